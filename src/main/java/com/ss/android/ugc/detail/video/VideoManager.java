/*
 * Downloads videos over HTTP for playback and for saving, and keeps each file in a cache or save
 * directory. Each file name joins a digest of the video's play uri with its expected byte length,
 * so a later lookup can tell a complete file from a partial one by comparing that length with the
 * file size. The public calls play, save, stopPlay and deleteLocalVideo share state held by the
 * singleton: the current play task and runnable, and a FIFO queue of save tasks whose head is the
 * one being saved. Downloads run on a three-thread pool, and each runnable reports progress and
 * its outcome by posting a message carrying its Task to a handler on the main looper. handleMsg
 * then notifies the save listener and moves the save queue on to its next head.
 */
package com.ss.android.ugc.detail.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.concurrent.DefaultThreadFactory;
import com.bytedance.common.utility.CommentFeature;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.newmedia.util.StorageUtils;
import com.ss.android.ugc.detail.detail.model.VideoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton that owns all download state and is the callback for its own main-looper WeakHandler,
 * so every result message a VideoRunnable posts is handled here on the main thread.
 */
public class VideoManager implements WeakHandler.HandlerCallback {
    /**
     * Message codes posted by VideoRunnable and by save() and switched on in handleMsg; progress
     * is posted for play and save downloads alike, while the completed, failed and canceled codes
     * are split by task type.
     */
    public static final int MSG_DOWNLOAD_PROGRESS = 0;
    // save event
    public static final int MSG_SAVE_COMPLETED = 1;
    public static final int MSG_SAVE_FAILED = 2;
    public static final int MSG_SAVE_CANCELED = 3;
    // download event
    public static final int MSG_DOWNLOAD_COMPLETED = 4;
    public static final int MSG_DOWNLOAD_FAILED = 5;
    public static final int MSG_DOWNLOAD_CANCELED = 6;
    /**
     * Posted with a one-second delay when save() drops a queue head that needs no download, so the
     * next head is tried on a later pass.
     */
    public static final int MSG_TRY_SAVE = 7;
    /**
     * Posted when free space is below the response's Content-Length or no target directory path is
     * known; it is used for both task types.
     */
    public static final int MSG_SD_SPACE_NOT_ENOUGH = 8;

    private static final String THREAD_TAG = "video_thread";
    /**
     * Cache ceiling of 100 MiB, that is 104,857,600 bytes; checkSDAvailable trims the cache back
     * to it before a play download starts.
     */
    private static final long CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Minimum free space of 50 MiB, that is 52,428,800 bytes; below it play() reports the card
     * unavailable.
     */
    private static final long SD_LEAST_SIZE = 50 * 1024 * 1024;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Absolute cache path set by the constructor; if no cache directory is available it stays
     * null, lookups in it return null and play tasks get no file path.
     */
    private static String mCacheDir;
    /**
     * Absolute save directory path where finished saves live; null has the same effect for save
     * tasks.
     */
    private static String mSaveDir;

    /**
     * Created on the first inst() call; later calls return the same instance.
     */
    private static VideoManager mInstance;
    private OkHttpClient okHttpClient;
    private Executor mExecutor;
    private WeakHandler mHandler;
    // 当前播放任务
    private Task mPlayTask;
    // 播放任务执行体
    private VideoRunnable mPlayRunnable;
    // 保存任务执行队列
    private Queue<Task> mSaveTasks;
    // 保存任务执行体
    private VideoRunnable mSaveRunnable;

    /**
     * Receives every save callback; when null the events are dropped but the queue still advances.
     */
    private OnSaveVideoListener mSaveVideoListener;

    /**
     * Save callbacks, invoked either directly inside save() or from handleMsg on the main looper.
     */
    public interface OnSaveVideoListener {
        /**
         * When saving a video, the system will notify the current saving progress.
         *
         * @param progress Save the video progress, value [0-100]
         */
        void onSaveProgress(VideoModel video, int progress);

        /**
         * Called when a save request starts
         */
        void onSaveStart(VideoModel video);

        /**
         * path is the file in the save directory, either found already complete or just written by
         * the save task.
         */
        void onSaveSuccess(VideoModel video, String path);

        /**
         * code is 3 for an invalid model, 0 when no SD card is mounted, 2 when every download url
         * failed, and 1 when free space was too small or no save directory is known.
         */
        void onSaveFailed(VideoModel video, int code);

        /**
         * Fired when a save download is canceled, which stopPlay() does to the running save
         * runnable.
         */
        void onSaveCanceled(VideoModel video);
    }

    /**
     * Set video save event listener
     */
    public void setOnSaveVideoListener(OnSaveVideoListener listener) {
        this.mSaveVideoListener = listener;
    }

    public static VideoManager inst() {
        // Methods that open with this guard return the result dispatched through PatchProxy
        // instead of running their body when it reports support.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 27329, new Class[]{}, VideoManager.class)) {
            return (VideoManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 27329, new Class[]{}, VideoManager.class);
        }
        if (mInstance == null) {
            mInstance = new VideoManager();
        }
        return mInstance;
    }

    private VideoManager() {
        // Directory lookups happen once here; the static paths they set are read by
        // Task.getRealPath and by the file lookups.
        File cacheDir = StorageUtils.getVideoCacheDir();
        File saveDir = StorageUtils.getVideoSaveDir();
        if (cacheDir != null) {
            mCacheDir = cacheDir.getAbsolutePath();
        }
        if (saveDir != null) {
            mSaveDir = saveDir.getAbsolutePath();
        }

        // 超时时间5秒
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to 5 seconds; other timings are left to the client
        // builder's defaults.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        okHttpClient = builder.build();

        // Save queue: the head is the task being saved, the rest wait in arrival order.
        mSaveTasks = new LinkedList<Task>();
        // Binding to the main looper makes handleMsg run on the main thread, where the save queue
        // is also changed.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        // At most three downloads run at once, so a play runnable and a save runnable can run side
        // by side.
        mExecutor = Executors.newFixedThreadPool(3, new DefaultThreadFactory(THREAD_TAG, true));
    }

    /*------------------------------------------- Play video  -------------------------------------------*/

    /**
     * Play the video. When a video file is found locally, it is fetched from the cache,
     * otherwise the download is performed.
     *
     * @return Return the play result code，see {@link PlayRes#code}
     */
    public PlayRes play(VideoModel videoModel) {
        if (PatchProxy.isSupport(new Object[]{videoModel}, this, changeQuickRedirect, false, 27330, new Class[]{VideoModel.class}, PlayRes.class)) {
            return (PlayRes) PatchProxy.accessDispatch(new Object[]{videoModel}, this, changeQuickRedirect, false, 27330, new Class[]{VideoModel.class}, PlayRes.class);
        }
        PlayRes result = new PlayRes();
        // Play validation checks the play url list; an invalid model gives code 3.
        if (!checkVideoModel(videoModel, true)) {
            result.code = 3;
            return result;
        }
        // The task's prefix is a digest of the play uri, which is how its files are found on disk.
        final Task playTask = new Task(videoModel, Task.ITaskType.PLAY);
        // If the user keeps clicking play and the same download task is still running,
        // keep loading.
        if (mPlayTask != null && StringUtils.equal(mPlayTask.uri, playTask.uri) &&
                mPlayTask.type == playTask.type && mPlayTask.running && mPlayRunnable != null) {
            // Code 1 means a download already running is loading this video, so no second download
            // starts.
            result.code = 1;
            return result;
        }
        // First check if the video is fully downloaded in the cache directory.
        FileInfo fileInfo = getFileDownloadInfo(mCacheDir, playTask.prefix);
        // A file counts as complete only when the length in its name equals its size on disk:
        // abc_2048 holding 2048 bytes is complete, holding 1000 bytes it is not.
        if (fileInfo == null || fileInfo.totalBytes != fileInfo.realBytes) {
            // If the download is not complete, check if the task is saving the video.
            if (!mSaveTasks.isEmpty() &&
                    StringUtils.equal(mSaveTasks.peek().uri, playTask.uri)) {
                // When the head save task is downloading the same uri, turning on its progress
                // reporting lets that save download serve playback instead of starting a second
                // download.
                Task task = mSaveTasks.peek();
                if (task.running && mSaveRunnable != null) {
                    //let it save and play
                    mSaveRunnable.setCanReportProgress(true);
                    result.code = 1;

                    return result;
                }
            }
            // Judging whether the video is downloaded to "Video directory"
            fileInfo = getFileDownloadInfo(mSaveDir, playTask.prefix);
            // The save directory is checked second, so a finished save is reused for playback.
            if (fileInfo == null || fileInfo.totalBytes != fileInfo.realBytes) {
                // First check if the SD card is available.
                if (!checkSDAvailable()) {
                    // Code 2 means no card is mounted or less than 50 MiB is free; when the card
                    // is usable the cache may be trimmed as a side effect.
                    result.code = 2;
                    return result;
                }
                // If the video is not downloaded, the download task is performed.
                if (mPlayRunnable != null) {
                    // Only one play download is kept: the previous runnable is asked to stop and
                    // posts its own cancel message once it notices.
                    mPlayRunnable.cancelTask();
                }
                mPlayRunnable = new VideoRunnable(okHttpClient, playTask, mHandler);
                mPlayRunnable.setCanReportProgress(true);
                mPlayTask = playTask;
                // running is set before execute so run() does not return at once, and so a
                // repeated play() of the same uri takes the early code-1 return above.
                mPlayTask.running = true;
                mExecutor.execute(mPlayRunnable);
                result.code = 1;
                return result;
            }
        }
        // If the video already exists in the cache or video directory,
        // use the local url directly.
        result.code = 0;
        result.data = fileInfo.path;
        return result;
    }

    private boolean checkVideoModel(VideoModel video, boolean isPlay) {
        if (PatchProxy.isSupport(new Object[]{video, new Byte(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27331, new Class[]{VideoModel.class, boolean.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{video, new Byte(isPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27331, new Class[]{VideoModel.class, boolean.class}, boolean.class);
        }
        if (video == null) {
            // A null model throws rather than returning false.
            throw new IllegalArgumentException("VideoModel could not be null");
        }
        List<String> urls = null;
        if (isPlay) {
            // Play checks the play url list, while save and delete check the download url list.
            urls = video.getVideoUrlList();
        } else {
            urls = video.getDownloadUrlList();
        }
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        // Empty entries are removed through the returned list's iterator, so a list holding only
        // empty strings fails the second empty check.
        for (Iterator<String> it = urls.iterator(); it.hasNext(); ) {
            String url = it.next();
            if (TextUtils.isEmpty(url)) {
                it.remove();
            }
        }
        if (urls.isEmpty()) {
            return false;
        }
        // The play uri is required because it seeds the task's file-name prefix.
        if (TextUtils.isEmpty(video.getPlayUri())) {
            return false;
        }
        return true;
    }

    private boolean checkSDAvailable() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 27332, new Class[]{}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 27332, new Class[]{}, boolean.class);
        }
        // First check if the sdcard is mounted
        if (!StorageUtils.isSdcardMounted()) {
            return false;
        }
        // When there is less than 50MB space left on the sdcard, it is not available.
        long freeSize = StorageUtils.getAvailableSize();
        if (freeSize < SD_LEAST_SIZE) {
            return false;
        }
        // When the cache directory exceeds 100MB, it is trimmed.
        // The file of the save task at the head of the queue is kept.
        long occupySize = StorageUtils.getDirSize(mCacheDir);
        // A 90 MiB cache returns true untouched; a 120 MiB one is passed to trimDir with the 100
        // MiB limit and the head save task's prefix.
        if (occupySize <= CACHE_SIZE) {
            return true;
        }
        // fileName stays null when no save is queued.
        String fileName = null;
        if (!mSaveTasks.isEmpty()) {
            fileName = mSaveTasks.peek().prefix;
        }
        StorageUtils.trimDir(CACHE_SIZE, mCacheDir, fileName);
        // Trimming does not change the result; the card is reported available either way.
        return true;
    }

    /**
     * Stop the current download (play) task.
     */
    public void stopPlay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 27333, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 27333, new Class[]{}, void.class);
            return;
        }
        // Nulling the field makes a later play() start fresh; the canceled runnable still finishes
        // on its own and posts its cancel event.
        if (mPlayRunnable != null) {
            mPlayRunnable.cancelTask();
            mPlayRunnable = null;
        }
        // If there is video downloading, you need to stop the download.
        if (mSaveRunnable != null) {
            // The save runnable is canceled too; its MSG_SAVE_CANCELED later removes it from the
            // queue head.
            mSaveRunnable.cancelTask();
            mSaveRunnable = null;
        }
    }

    /*------------------------------------------- Save  video ------------------------------------------*/

    /**
     * Save the video. If the same video already exists in the save queue, it will no longer be saved.
     * The videos are saved in FIFO order. If the video already exists in the
     * "Video Directory", the {@link OnSaveVideoListener#onSaveSuccess}
     * event is directly returned; when there is no SDCard, the {@link OnSaveVideoListener#onSaveFailed}
     * event is returned.
     */
    public void save(VideoModel video) {
        if (PatchProxy.isSupport(new Object[]{video}, this, changeQuickRedirect, false, 27334, new Class[]{VideoModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{video}, this, changeQuickRedirect, false, 27334, new Class[]{VideoModel.class}, void.class);
            return;
        }
        // onSaveStart fires before validation, so a rejected save still gets a start event
        // followed by onSaveFailed.
        if (mSaveVideoListener != null) {
            mSaveVideoListener.onSaveStart(video);
        }
        if (!checkVideoModel(video, false)) {
            if (mSaveVideoListener != null) {
                mSaveVideoListener.onSaveFailed(video, 3);
            }
            return;
        }
        // Only mount state is checked here; free space is checked later by the download against
        // Content-Length.
        if (!StorageUtils.isSdcardMounted()) {
            if (mSaveVideoListener != null) {
                mSaveVideoListener.onSaveFailed(video, 0);
            }
            return;
        }
        Task saveTask = new Task(video, Task.ITaskType.SAVE);
        // fromQueue false marks a new request that may still need to be enqueued.
        save(saveTask, false);
    }

    /**
     * 保存流程如下：
     * 0）"视频目录"已经下载满足，返回成功结果
     * 1) 任务不存在，则加入任务队列
     * 2) 若是唯一的任务，则触发下载任务
     */
    private void save(Task task, boolean fromQueue) {
        if (PatchProxy.isSupport(new Object[]{task, new Byte(fromQueue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27335, new Class[]{Task.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{task, new Byte(fromQueue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27335, new Class[]{Task.class, boolean.class}, void.class);
            return;
        }
        // mustSave ends false when another queued task has the same uri, a running play download
        // has it, or a complete copy is already in the save directory.
        boolean mustSave = true;
        // Check whether the current save queue already exists, if it exists,
        // it will not be added again.
        for (Iterator<Task> iterator = mSaveTasks.iterator(); iterator.hasNext(); ) {
            Task sTask = iterator.next();
            // The identity check skips the task itself, so a head re-run with fromQueue true is
            // not mistaken for its own duplicate.
            if (sTask != task && StringUtils.equal(sTask.uri, task.uri)) {
                mustSave = false;
                break;
            }
        }
        if (mPlayTask != null && StringUtils.equal(mPlayTask.uri, task.uri) && mPlayRunnable != null && mPlayTask.running) {
            mustSave = false;
        }
        // "Video Directory" exists, no re-save needed
        FileInfo fileInfo = getFileDownloadInfo(mSaveDir, task.prefix);
        if (fileInfo != null && fileInfo.totalBytes == fileInfo.realBytes) {
            mustSave = false;
            // return custom save events
            if (mSaveVideoListener != null) {
                // Success is reported at once with the existing file's path.
                mSaveVideoListener.onSaveSuccess(task.videoModel, fileInfo.path);
            }
        }
        // A queue head that no longer needs a download is dropped; when more remain, the next head
        // is retried one second later through MSG_TRY_SAVE instead of recursing here.
        if (fromQueue && !mustSave) {
            mSaveTasks.poll();
            if (!mSaveTasks.isEmpty()) {
                mHandler.sendEmptyMessageDelayed(MSG_TRY_SAVE, 1000);
                return;
            }
        }
        // A new request is enqueued only when it needs a download, so a duplicate or already-saved
        // request is not queued.
        if (!fromQueue && mustSave) {
            mSaveTasks.offer(task);
        }
        // Only start downloading when this is the only task in the queue,
        // otherwise it waits in the queue.
        if (mustSave && !task.running && (fromQueue || mSaveTasks.size() == 1)) {
            // mSaveRunnable refers to the most recently started save runnable, which play() and
            // stopPlay() use.
            mSaveRunnable = new VideoRunnable(okHttpClient, task, mHandler);
            mSaveRunnable.setCanReportProgress(true);
            task.running = true;
            mExecutor.execute(mSaveRunnable);
        }
    }

    /**
     * Handles download and save events on the main thread.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 27336, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 27336, new Class[]{Message.class}, void.class);
            return;
        }
        // Each case gets the Task that the runnable attached as msg.obj.
        switch (msg.what) {
            // A play download finished; if the head save task has the same uri, save(head, true)
            // re-checks whether it still needs a download.
            case MSG_DOWNLOAD_COMPLETED: {
                Task task = (Task) msg.obj;
                if (!mSaveTasks.isEmpty()) {
                    Task sTask = mSaveTasks.peek();
                    if (StringUtils.equal(task.uri, sTask.uri)) {
                        save(mSaveTasks.peek(), true);
                    }
                }
                break;
            }
            // A failed play download of the head's uri re-runs the head with save(head, true) in
            // the same way.
            case MSG_DOWNLOAD_FAILED: {
                Task task = (Task) msg.obj;
                if (!mSaveTasks.isEmpty()) {
                    Task sTask = mSaveTasks.peek();
                    if (StringUtils.equal(task.uri, sTask.uri)) {
                        save(mSaveTasks.peek(), true);
                    }
                }
                break;
            }
            // A canceled play download needs no queue change.
            case MSG_DOWNLOAD_CANCELED: {
                Task task = (Task) msg.obj;
                break;
            }
            case MSG_DOWNLOAD_PROGRESS: {
                Task task = (Task) msg.obj;
                if (mSaveVideoListener != null) {
                    // The percent uses long arithmetic before the cast: 512,000 of 2,048,000 bytes
                    // gives 25. Play downloads post this message too, so the listener sees them as
                    // save progress.
                    mSaveVideoListener.onSaveProgress(task.videoModel, (int) (task.curBytes * 100 / task.totalBytes));
                }
                break;
            }
            case MSG_SAVE_COMPLETED: {
                Task task = (Task) msg.obj;
                // A save is only ever started for the task at the queue head, so the finished task
                // is removed as the head without comparing the two.
                mSaveTasks.poll();
                // 通知保存成功
                if (mSaveVideoListener != null) {
                    mSaveVideoListener.onSaveSuccess(task.videoModel, task.path);
                }
                // 通知任务队列，继续往下走
                if (!mSaveTasks.isEmpty()) {
                    save(mSaveTasks.peek(), true);
                }
                break;
            }
            case MSG_SAVE_FAILED: {
                // Failure code 2 means every download url was tried without success.
                Task task = (Task) msg.obj;
                if (mSaveVideoListener != null) {
                    mSaveVideoListener.onSaveFailed(task.videoModel, 2);
                }
                // The head is removed only when it is this task, and then the next head is
                // started.
                if (mSaveTasks.peek() == task) {
                    mSaveTasks.poll();
                    if (!mSaveTasks.isEmpty()) {
                        save(mSaveTasks.peek(), true);
                    }
                }
                break;
            }
            case MSG_SAVE_CANCELED: {
                // A canceled save is reported and, when it is the head, dropped so the queue moves
                // on.
                Task task = (Task) msg.obj;
                if (mSaveVideoListener != null) {
                    mSaveVideoListener.onSaveCanceled(task.videoModel);
                }
                if (mSaveTasks.peek() == task) {
                    mSaveTasks.poll();
                    if (!mSaveTasks.isEmpty()) {
                        save(mSaveTasks.peek(), true);
                    }
                }
                break;
            }
            // Delayed retry scheduled by save() after it dropped a head that needed no download.
            case MSG_TRY_SAVE: {
                if (!mSaveTasks.isEmpty()) {
                    save(mSaveTasks.peek(), true);
                }
                break;
            }
            case MSG_SD_SPACE_NOT_ENOUGH: {
                Task task = (Task) msg.obj;
                // Space failures of play downloads are not reported to the save listener; for
                // saves the failure code is 1.
                if (mSaveVideoListener != null && task.type == Task.ITaskType.SAVE) {
                    mSaveVideoListener.onSaveFailed(task.videoModel, 1);
                }
                if (mSaveTasks.peek() == task) {
                    mSaveTasks.poll();
                    if (!mSaveTasks.isEmpty()) {
                        save(mSaveTasks.peek(), true);
                    }
                }
                break;
            }
        }
    }

    /*------------------------------------------- Common tool method -----------------------------------*/

    private static FileInfo getFileDownloadInfo(String parentPath, String prefix) {
        if (PatchProxy.isSupport(new Object[]{parentPath, prefix}, null, changeQuickRedirect, true, 27337, new Class[]{String.class, String.class}, FileInfo.class)) {
            return (FileInfo) PatchProxy.accessDispatch(new Object[]{parentPath, prefix}, null, changeQuickRedirect, true, 27337, new Class[]{String.class, String.class}, FileInfo.class);
        }
        // Finds a file in parentPath whose name before its last underscore equals prefix, reads
        // the expected length from the part after it, and returns null on an empty argument, a
        // missing directory, an empty listing or no match.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(parentPath)) {
            return null;
        }
        File parentFile = new File(parentPath);
        // A missing directory is created, so null follows only when creation fails.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!parentFile.exists()) {
            return null;
        }
        File[] files = parentFile.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        FileInfo resFileInfo = null;
        File file;
        for (File childFile : files) {
            file = childFile;
            if (file.isFile()) {
                String name = file.getName();
                // Names without an underscore are skipped.
                int index = name.lastIndexOf("_");
                if (index >= 0) {
                    String filePrefix = name.substring(0, index);
                    if (StringUtils.equal(prefix, filePrefix)) {
                        resFileInfo = new FileInfo();
                        resFileInfo.realBytes = file.length();
                        resFileInfo.prefix = filePrefix;
                        resFileInfo.realFileName = name;
                        resFileInfo.path = file.getPath();
                        try {
                            // The length runs from the underscore to a dot that follows it, or
                            // else to the end: abc_2048.mp4 and abc_2048 both give 2048, while in
                            // a.b_2048 the dot lies before the underscore so the whole tail is
                            // used.
                            int pointIndex = name.lastIndexOf(".");
                            if (pointIndex < index) {
                                resFileInfo.totalBytes = Long.valueOf(name.substring(index + 1, name.length()));
                            } else {
                                resFileInfo.totalBytes = Long.valueOf(name.substring(index + 1, pointIndex));
                            }
                        } catch (Exception ex) {
                            // An unparsable length becomes -1, which never equals a file length,
                            // so the file counts as incomplete.
                            resFileInfo.totalBytes = -1;
                        }
                        // The first match in listing order wins.
                        break;
                    }
                }
            }
        }
        return resFileInfo;
    }

    private static FileInfo getFileDownloadInfo(String prefix) {
        if (PatchProxy.isSupport(new Object[]{prefix}, null, changeQuickRedirect, true, 27338, new Class[]{String.class}, FileInfo.class)) {
            return (FileInfo) PatchProxy.accessDispatch(new Object[]{prefix}, null, changeQuickRedirect, true, 27338, new Class[]{String.class}, FileInfo.class);
        }
        // The cache directory is searched first, and the save directory only when nothing matches
        // there.
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        FileInfo info = getFileDownloadInfo(mCacheDir, prefix);
        if (info == null) {
            info = getFileDownloadInfo(mSaveDir, prefix);
        }
        return info;
    }

    /**
     * Get the final URL by splicing parameters
     */
    public static String getFinalUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 27339, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 27339, new Class[]{String.class}, String.class);
        }
        // Common app-log parameters are added first, then the first non-empty DNS server property
        // as a dns parameter.
        String finalUrl = AppLog.addCommonParams(url, false);
        UrlParamBuilder builder = new UrlParamBuilder(finalUrl);
        // get dns server address
        try {
            // android.os.SystemProperties is reached by reflection, and get(key) is invoked
            // statically for net.dns1 to net.dns4 in that order.
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method getMethod = spClass.getMethod("get", String.class);
            final String[] ITEMS =
                    {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            String dnsServer;
            for (String item : ITEMS) {
                dnsServer = (String) getMethod.invoke(null, item);
                if (!TextUtils.isEmpty(dnsServer)) {
                    builder.addStringParam("dns", dnsServer);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            // Any reflection failure is printed and the url is returned without the dns parameter.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Delete local videos, including caches and public videos directories.
     */
    public void deleteLocalVideo(VideoModel video) {
        if (PatchProxy.isSupport(new Object[]{video}, this, changeQuickRedirect, false, 27340, new Class[]{VideoModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{video}, this, changeQuickRedirect, false, 27340, new Class[]{VideoModel.class}, void.class);
            return;
        }
        // Validation uses the download url list, as save does; an invalid model deletes nothing.
        if (!checkVideoModel(video, false)) {
            return;
        }
        // This is the same digest the Task constructor uses, so the same files are found.
        String prefix = CommentFeature.digest(video.getPlayUri());
        // Cache directory
        FileInfo fileInfo = getFileDownloadInfo(mCacheDir, prefix);
        if (fileInfo != null) {
            // Only the first matching file in each directory is deleted.
            StorageUtils.deleteFile(fileInfo.path);
        }
        // Video directory
        fileInfo = getFileDownloadInfo(mSaveDir, prefix);
        if (fileInfo != null) {
            StorageUtils.deleteFile(fileInfo.path);
        }
    }

    /*------------------------------------------- Inner private model  -----------------------------------*/

    private static class Task {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Play uri; duplicate checks between tasks compare this value.
         */
        public String uri;
        /**
         * Request url for the download url being tried, set by run() before each attempt.
         */
        public String url;

        /**
         * Cached target path; run() clears it after a failed attempt so the next url builds its
         * own.
         */
        public String path;

        /**
         * Builds the path lazily from the cache directory for play tasks or the save directory for
         * save tasks, and stays null while that directory is unknown; the first call fixes the
         * name, so it is first called after download() sets totalBytes.
         */
        public String getRealPath() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27342, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27342, new Class[0], String.class);
            } else {
                if (path == null) {
                    String saveDir = type == ITaskType.PLAY ? mCacheDir : mSaveDir;
                    if (!StringUtils.isEmpty(saveDir)) {
                        path = saveDir + File.separator + getFileName();
                    }
                }
                return path;
            }
        }

        /**
         * PLAY files go to the cache directory and SAVE files to the save directory; the type also
         * picks which end messages run() posts.
         */
        public interface ITaskType {
            int PLAY = 0;
            int SAVE = 1;
        }

        /**
         * Content-Length of the current response, which getFileName puts into the file name.
         */
        public long totalBytes;
        /**
         * Bytes written so far, reset for each attempt and used for the progress percent.
         */
        public long curBytes;
        /**
         * True from the start of a download until run() ends; play() and save() read it to spot
         * downloads already under way.
         */
        public boolean running;
        public int type = ITaskType.PLAY;
        public VideoModel videoModel;
        /**
         * Cached name, cleared together with path.
         */
        public String fileName;
        /**
         * Digest of uri, shared by every file of this video.
         */
        public String prefix;

        /**
         * The type of the task, the default is to play the task.
         */
        public Task(VideoModel videoModel, int type) {
            this.videoModel = videoModel;
            this.type = type;
            this.uri = videoModel.getPlayUri();
            this.prefix = CommentFeature.digest(this.uri);
        }

        public String getFileName() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27341, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27341, new Class[0], String.class);
            }
            if (fileName == null) {
                // Prefix abc with totalBytes 2048 gives abc_2048, which getFileDownloadInfo parses
                // back into prefix abc and length 2048.
                fileName = prefix + "_" + totalBytes;
            }
            return fileName;
        }
    }

    /**
     * Result of a directory lookup: realBytes is the size on disk and totalBytes the length read
     * from the name, or -1.
     */
    private static class FileInfo {
        public String path;
        public String prefix;
        public String realFileName;
        public long realBytes;
        public long totalBytes;
    }

    /**
     * 文件下载任务
     */
    public static class VideoRunnable implements Runnable {
        /**
         * 下载结果
         */
        private static final int DOWNLOAD_SUCCESS = 0;
        /**
         * Results of download(); run() maps them to messages according to the task type.
         */
        private static final int DOWNLOAD_FAILED = 1;
        private static final int DOWNLOAD_CANCELD = 2;
        private static final int DOWNLOAD_SD_NOT_ENOUGH = 3;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set from another thread by cancelTask and read by the worker after each chunk, hence
         * volatile.
         */
        private volatile boolean mIsCanceled;
        /**
         * play() can switch this on while the download runs, so it is read for each chunk.
         */
        private volatile boolean mCanReportProgress;

        private OkHttpClient okHttpClient;
        private Task mTask;
        private Handler mHandler;

        /**
         * The handler receives every event with the task as msg.obj.
         */
        public VideoRunnable(OkHttpClient okHttpClient, Task task, Handler handler) {
            this.okHttpClient = okHttpClient;
            this.mTask = task;
            this.mHandler = handler;
        }

        /**
         * Only raises a flag: the download stops after its next chunk, and run() then posts the
         * cancel message.
         */
        public void cancelTask() {
            mIsCanceled = true;
        }

        public void setCanReportProgress(boolean report) {
            mCanReportProgress = report;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27343, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27343, new Class[0], Void.TYPE);
                return;
            }
            // A task not marked running is skipped without posting any event.
            if (mTask == null || !mTask.running) {
                return;
            }
            // Download urls are tried in order until one succeeds, is canceled or runs out of
            // space.
            for (String url : mTask.videoModel.getDownloadUrlList()) {
                // Each attempt uses the url with the common and dns parameters added.
                mTask.url = getFinalUrl(url);
                int code = download(mTask);
                if (code == DOWNLOAD_SUCCESS) {
                    // running is cleared before posting, so the main thread sees the task as idle
                    // when it handles the message.
                    mTask.running = false;
                    sendEvent(mTask.type == Task.ITaskType.SAVE ? VideoManager.MSG_SAVE_COMPLETED :
                            MSG_DOWNLOAD_COMPLETED);
                    return;
                }
                // The partial file is deleted and path and name are cleared, so the next url's
                // attempt names its file after its own Content-Length.
                StorageUtils.deleteFile(mTask.getRealPath());
                mTask.path = null;
                mTask.fileName = null;
                if (code == DOWNLOAD_CANCELD) {
                    mTask.running = false;
                    sendEvent(mTask.type == Task.ITaskType.SAVE ? VideoManager.MSG_SAVE_CANCELED :
                            MSG_DOWNLOAD_CANCELED);
                    return;
                }
                // Running out of space ends the loop instead of trying further urls.
                if (code == DOWNLOAD_SD_NOT_ENOUGH) {
                    mTask.running = false;
                    sendEvent(MSG_SD_SPACE_NOT_ENOUGH);
                    return;
                }
            }
            // Reached when every url failed, or when the url list was empty.
            mTask.running = false;
            sendEvent(mTask.type == Task.ITaskType.SAVE ? VideoManager.MSG_SAVE_FAILED : MSG_DOWNLOAD_FAILED);
        }

        /**
         * Streams one url into the task's file and returns a result code; IO and number-format
         * exceptions become DOWNLOAD_FAILED.
         */
        private int download(Task task) {
            if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 27344, new Class[]{Task.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 27344, new Class[]{Task.class}, Integer.TYPE);
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            Request request = new Request.Builder().url(task.url).build();
            Response response = null;
            try {
                // execute() blocks this worker thread until the response arrives or the call
                // fails, for example on the 5-second connect timeout.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // A missing or non-numeric Content-Length makes parseInt throw
                    // NumberFormatException, which is caught below as a failed download.
                    task.totalBytes = Integer.parseInt(response.header("Content-Length"));
                    task.curBytes = 0;
                    // Free space must cover the whole announced length before any byte is written.
                    if (StorageUtils.getAvailableSize() < task.totalBytes) {
                        return DOWNLOAD_SD_NOT_ENOUGH;
                    }
                    inputStream = response.body().byteStream();
                    // No storage directory to write to
                    if (TextUtils.isEmpty(task.getRealPath())) {
                        return DOWNLOAD_SD_NOT_ENOUGH;
                    }
                    outputStream = new FileOutputStream(task.getRealPath());
                    // Data is copied in 1 KiB chunks; after each chunk a progress event may be
                    // posted and then cancellation is checked.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, byteCount);
                        task.curBytes += byteCount;
                        if (mCanReportProgress) {
                            sendEvent(VideoManager.MSG_DOWNLOAD_PROGRESS);
                        }
                        // Determine if you need to terminate the task externally
                        if (mIsCanceled) {
                            // Returning here leaves the partial file behind, which run() then
                            // deletes.
                            return DOWNLOAD_CANCELD;
                        }
                    }
                    if (task.totalBytes != task.curBytes) {
                        String oldPath = task.getRealPath();
                        task.totalBytes = task.curBytes;
                        task.fileName = null;
                        StorageUtils.renameFile(oldPath, task.getRealPath());
                    }
                } else {
                    return DOWNLOAD_FAILED;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return DOWNLOAD_FAILED;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return DOWNLOAD_FAILED;
            } finally {
                // Streams and the response body are closed on every exit path; close errors are
                // only printed.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Success is returned only after the stream reached its end without cancellation.
            return DOWNLOAD_SUCCESS;
        }

        private void sendEvent(int msgType) {
            if (PatchProxy.isSupport(new Object[]{new Integer(msgType)}, this, changeQuickRedirect, false, 27345, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(msgType)}, this, changeQuickRedirect, false, 27345, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // The message carries the task itself, so handleMsg reads its fields as they are when
            // the message is handled on the main looper.
            mHandler.obtainMessage(msgType, mTask).sendToTarget();
        }
    }

}
