/*
 * Base for list adapters whose rows show avatars. The constructor builds one image loader,
 * download manager and request helper, which every row shares; subclasses supply the row data and
 * views. The host lifecycle drives the loader: resume restarts it and sets active, pause clears
 * active and pauses the loader, the request helper and the toast helper, and stop stops the
 * loader. When the list recycles a row whose tag is a ViewHolder, its avatar image is cleared
 * before the row is reused.
 */
package com.ss.android.account.follow;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.ImageLoader;
import com.ss.android.newmedia.browser.CustomToast;

public abstract class AvatarListAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifeCycleCallback {

    /**
     * When this holds a redirect that claims a method, that method forwards its call through
     * PatchProxy and skips its own body; each method below checks it first.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;

    protected LayoutInflater inflater;
    protected CustomToast mediaHelper;

    protected DownloadManager imageManager;
    protected ImageLoader avatarLoader;

    protected HttpRequestHelper requestHelper;

    protected View contentView;

    /**
     * Set false in onPause and true again in onResume; it starts true, so a new adapter counts as
     * active before any lifecycle call.
     */
    protected boolean active = true;

    public AvatarListAdapter(Context context, ActivityState activityState) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        requestHelper = new HttpRequestHelper();

        Resources resources = context.getResources();
        // Both sizes are read in pixels from dimension resources and handed to the image loader
        // with the default round head drawable; they fix how large and how rounded each loaded
        // avatar is.
        final int headSize = resources.getDimensionPixelSize(R.dimen.social_list_avatar_size);
        final int cornerRadius = resources.getDimensionPixelSize(R.dimen.social_list_avatar_corner);

        imageManager = new DownloadManager(this.context);

        avatarLoader = new ImageLoader(R.drawable.default_round_head, requestHelper, imageManager, headSize,
                false, cornerRadius, true);

        mediaHelper = new CustomToast(context);
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    /**
     * Holder that a subclass stores as a row's tag; onMovedToScrapHeap acts only on rows tagged
     * with this type.
     */
    public static class ViewHolder {
        public View itemView;
        public ImageView imageView;
        public boolean recycled = false;

        protected ViewHolder() {

        }
    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6421, new Class[0], Void.TYPE);
            return;
        }
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
        active = true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6422, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6422, new Class[0], Void.TYPE);
            return;
        }
        if (avatarLoader != null) {
            avatarLoader.stop();
        }
    }

    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6423, new Class[0], Void.TYPE);
            return;
        }
        active = false;
        if (avatarLoader != null) {
            avatarLoader.pause();
        }
        if (mediaHelper != null) {
            mediaHelper.dismiss();
        }
        if (requestHelper != null) {
            requestHelper.pause();
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6425, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6425, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Views with no tag, or tagged with anything other than a ViewHolder, are left untouched.
        // Otherwise the image's tag and drawable are nulled, so a reused row does not keep showing
        // the previous avatar.
        if (null != view) {
            Object tagObj = view.getTag();
            if (null != tagObj && tagObj instanceof ViewHolder) {
                ImageView imageView = ((ViewHolder) view.getTag()).imageView;
                if (null != imageView) {
                    imageView.setTag(null);
                    imageView.setImageDrawable(null);
                }
            }
        }
    }
}
