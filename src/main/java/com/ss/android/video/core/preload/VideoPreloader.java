/*
 * Process-wide wrapper around the native TTAVPreloader. It loads the preloader library and gates
 * ad video preloading on the network state and settings. It also looks up and pins preload tasks
 * by handle, and on task completion forwards the preloaded item and its ad cell to
 * PreloadEventReporter. Every task operation goes through the preloader field and quietly does
 * nothing, or returns null or -1, while that field is null; the library flag is static and shared
 * by all callers.
 */
package com.ss.android.video.core.preload;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.library.LibraryLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.ttpreloader.listener.TTAVPreloaderListener;
import com.ss.ttpreloader.preloader.TTAVPreloader;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;

/**
 * VideoPreloader
 * 视频预加载器
 */
public class VideoPreloader implements TTAVPreloaderListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Native preloader; every task method checks it for null first.
     */
    private TTAVPreloader preloader;
    private PreloadEventReporter reporter;
    /**
     * Ad cells keyed by task handle, looked up in onFinishTask to attach ad data to the report.
     */
    private LongSparseArray<CellRef> adInfos;
    /**
     * Static, so the load result outlives each call; once it is true, loadPreloaderLib does not
     * try to load again.
     */
    private static boolean libraryLoaded = false;

    private VideoPreloader(){

    }

    /**
     * 单例模式
     */
    private static class InstanceHolder {
        /**
         * Lazy, thread-safe singleton: the JVM creates the instance when getInstance first touches
         * this holder class.
         */
        static VideoPreloader instance = new VideoPreloader();
    }
    /**
     * Always returns the same instance.
     */
    public static VideoPreloader getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 预加载任务完成
     * @param taskHandle 任务
     * @param status     错误码
     */
    @Override
    public void onFinishTask(int status, long taskHandle) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), new Long(taskHandle)}, this, changeQuickRedirect, false, 28559, new Class[]{int.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), new Long(taskHandle)}, this, changeQuickRedirect, false, 28559, new Class[]{int.class, long.class}, void.class);
            return;
        }

        // Completion is ignored unless preloader, reporter and the ad map are all set; a handle
        // with no ad cell yields null, and the reporter then sends nothing.
        if(reporter == null || preloader == null || adInfos == null)
            return;
        reporter.reportPreload(preloader.getPreloaderItem(taskHandle), adInfos.get(taskHandle));
    }



    /**
     * 打印日志
     * @param category 日志分类
     * @param level 日志级别
     * @param msg 日志详情
     */
    @Override
    @SuppressWarnings("UnusedParameters")
    public void onLogInfo(int category, int level, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), new Integer(level), msg}, this, changeQuickRedirect, false, 28560, new Class[]{int.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(category), new Integer(level), msg}, this, changeQuickRedirect, false, 28560, new Class[]{int.class, int.class, String.class}, void.class);
            return;
        }

        // Only the message is logged, under a fixed tag; category and level are not used.
        Logger.debug("TTVideoPreLoader", msg);
    }



    /**
     * 获取广告视频预加载开关
     * 网络条件/预加载开关
     */
    public boolean isAdPreloadEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28563, new Class[0], boolean.class))
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28563, new Class[0], boolean.class);

        // The network is checked first, so the settings lookup is skipped when offline.
        if (!NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance()))
            return false;
        if (!AppData.getInstance4().getAppSettings().isAdVideoPreLoadEnabled())
            return false;
        return true;
    }

    /**
     * 持有一个预加载资源, 务必与releaseTask配套使用
     * @param taskHandle 任务
     */
    public void retainTask(long taskHandle) {
        if (PatchProxy.isSupport(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28565, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28565, new Class[]{long.class}, void.class);
            return;
        }

        // Each retain should be matched by one releaseTask with the same handle; both are no-ops
        // while preloader is null.
        if (preloader != null)
            preloader.retainFileCite(taskHandle);
    }

    /**
     * 释放一个预加载资源, 与retainTask配套使用
     * @param taskHandle 任务
     */
    public void releaseTask(long taskHandle) {
        if (PatchProxy.isSupport(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28566, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28566, new Class[]{long.class}, void.class);
            return;
        }

        if (preloader != null)
            preloader.releaseFileCite(taskHandle);
    }


    /**
     * 根据TaskId获取预加载数据
     * @param taskHandle 任务
     * @return TTAVPreloaderItem 预加载数据
     */
    public TTAVPreloaderItem getPreloaderItem(long taskHandle) {
        if (PatchProxy.isSupport(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28567, new Class[]{long.class}, TTAVPreloaderItem.class))
            return (TTAVPreloaderItem) PatchProxy.accessDispatch(new Object[]{new Long(taskHandle)}, this, changeQuickRedirect, false, 28567, new Class[]{long.class}, TTAVPreloaderItem.class);

        // Null when there is no preloader; otherwise, whatever the native preloader returns for
        // the handle.
        return preloader != null ? preloader.getPreloaderItem(taskHandle) : null;
    }


    /**
     * 根据ID获取预播放的TaskId
     * @param videoId 视频iD
     * @param res     分辨率
     * @return 任务ID, 失败时返回-1
     */
    public long getTaskId(String videoId, int res) {
        if (PatchProxy.isSupport(new Object[]{videoId, new Integer(res)}, this, changeQuickRedirect, false, 28571, new Class[]{String.class, int.class}, long.class))
            return ((Long) PatchProxy.accessDispatch(new Object[]{videoId, new Integer(res)}, this, changeQuickRedirect, false, 28571, new Class[]{String.class, int.class}, long.class)).longValue();

        // An empty or null id, or a negative resolution, returns -1 before the preloader is asked;
        // for example, ("", 1) and ("v1", -1) both give -1.
        if(TextUtils.isEmpty(videoId) || res < 0)
            return -1;

        return preloader != null ? preloader.getTaskHandle(videoId, res) : -1;
    }



    /**
     * 加载预加载器so库
     * @return bool 加载结果
     */
    public boolean loadPreloaderLib() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28573, new Class[0], boolean.class))
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28573, new Class[0], boolean.class);

        if (!libraryLoaded) {
            // A failed load leaves the flag false, so the next call tries again.
            libraryLoaded = LibraryLoader.loadLibrary(AppData.getInstance4().getAppContext().getContext(), "ttpreloader");
        }
        return libraryLoaded;
    }


    /**
     * Reports the cached flag only; it never attempts a load.
     */
    public boolean isLibLoaded() {
        return libraryLoaded;
    }

}
