/*
 * Shows an album of related videos anchored to the bottom of the screen. It closes on a close tap,
 * a drag, a fullscreen change or an item selection. onCreate wires the views, applies the theme
 * and then starts AlbumDataLoader on a background thread. The loader's JSON result comes back on
 * the main looper through mHandler to handleMsg, and bindAlbumItems parses it into mAlbumItems for
 * AlbumAdapter to render. mGroupId, the current video, is logged on close, highlighted in the list
 * and used as the scroll target.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TaskRunner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.ArticleItem;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.BaseWindowDialog;
import com.ss.android.common.dialog.DialogWindowHelper;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAlbumDialog extends BaseWindowDialog implements IVideoFullscreen, DragDismissListView.OnDragListener, WeakHandler.IHandler {
    /**
     * Checked by every method of this class except the constructor: when PatchProxy.isSupport
     * finds a replacement for the method's numeric id here, accessDispatch runs it and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The activity passed to the constructor; used for strings, the adapter's inflater, row
     * holders and event logging.
     */
    Context mContext;
    Resources mResources;
    /** The dialog's content, inflated once. */
    ViewGroup backImgLayout;
    /** The window parameters: full width at the bottom, the height set by updateHeight. */
    DialogWindowHelper mWindowHelper;
    /**
     * Supplies the isVivoSupported flag, which picks the variant ThemeResources.passThroughResId
     * returns for each colour and drawable.
     */
    AppData mSettings;
    /**
     * Bound to the main looper, so the message AlbumDataLoader posts from its background thread
     * reaches handleMsg on the UI thread, where views may be touched.
     */
    WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Written only by bindAlbumItems on the main thread, which clears it before each refill;
     * AlbumAdapter reads it for its count, items and rows.
     */
    final List<Article> mAlbumItems = new ArrayList<>();
    /**
     * The two loaders, mDragListener and the four margins are only handed unchanged to each new
     * RelatedItemViewHolder in getView.
     */
    public final ImageLoader mAvatarLoader;
    public final int mBottomMargin;
    public final DisplayHelper mDragListener;
    public final ImageLoader mImageLoader;
    public final int mLeftMargin;
    public final int mRightMargin;
    public final int mTopMargin;
    private AlbumAdapter mAdapter;
    /**
     * Group id of the video being shown; matched against each entry for highlighting and for the
     * scroll target.
     */
    long mGroupId;
    private int mHeight;
    private TextView mTitleView;
    private ImageView mCloseView;
    private ImageView mDividerView;
    private DragDismissListView mListView;
    private TextView mEmptyView;
    /**
     * Its url drives loading, title and source build the header, colNo goes to every row, and
     * detailInfo is hidden on close.
     */
    final ArticleItem mAlbum;

    private class AlbumAdapter extends BaseAdapter implements AlbumItemListener {
        public static ChangeQuickRedirect changeRedirect;
        private LayoutInflater mInflater = LayoutInflater.from(VideoAlbumDialog.this.mContext);

        public AlbumAdapter() {
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15802, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15802, new Class[0], Integer.TYPE)).intValue() : VideoAlbumDialog.this.mAlbumItems.size();
        }

        @Override
        public Object getItem(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 15803, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 15803, new Class[]{Integer.TYPE}, Object.class) : VideoAlbumDialog.this.mAlbumItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 15804, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 15804, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Read on every call, so rebound rows pick up the current theme flag.
            boolean nightMode = VideoAlbumDialog.this.mSettings.isVivoSupported();
            if (position < 0 || position >= VideoAlbumDialog.this.mAlbumItems.size()) {
                return null;
            }
            Article item = VideoAlbumDialog.this.mAlbumItems.get(position);
            if (item == null) {
                return null;
            }
            RelatedItemViewHolder holder;
            // A new row inflates related_videos_item and stores its holder as the tag. A recycled
            // row takes its holder back from the tag, so it relies on rows having been made by
            // this branch.
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.related_videos_item, parent, false);
                holder = new RelatedItemViewHolder(VideoAlbumDialog.this.mContext, VideoAlbumDialog.this.mDragListener, VideoAlbumDialog.this.mImageLoader, VideoAlbumDialog.this.mAvatarLoader, VideoAlbumDialog.this.mLeftMargin, VideoAlbumDialog.this.mTopMargin, VideoAlbumDialog.this.mRightMargin, VideoAlbumDialog.this.mBottomMargin);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RelatedItemViewHolder) convertView.getTag();
            }
            // A recycled view without a tag yields a null holder; that view is then returned
            // unbound.
            if (holder != null) {
                ThemeDrawables.applyClickableBackgroundStyle(convertView, nightMode);
                holder.bindData(item, VideoAlbumDialog.this.mGroupId, VideoAlbumDialog.this.mAlbum.colNo);
                holder.hideDivider();
                // Highlight the item that is currently playing
                if (item.mGroupId == VideoAlbumDialog.this.mGroupId) {
                    holder.titleView.setTextColor(VideoAlbumDialog.this.mResources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi5, nightMode)));
                } else {
                    holder.titleView.setTextColor(VideoAlbumDialog.this.mResources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi2, nightMode)));
                }
            }
            return convertView;
        }

        @Override
        public void onItemSelected(Article item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeRedirect, false, 15805, new Class[]{Article.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeRedirect, false, 15805, new Class[]{Article.class}, Void.TYPE);
                return;
            }
            VideoAlbumDialog.this.dismiss();
        }
    }

    /**
     * AlbumAdapter is the one implementation here, and its version dismisses the dialog.
     */
    public interface AlbumItemListener {
        void onItemSelected(Article article);
    }

    public VideoAlbumDialog(Activity activity, DisplayHelper dragListener, ImageLoader imageLoader, ImageLoader avatarLoader, int leftMargin, int topMargin, int rightMargin, int bottomMargin, long groupid, int height, ArticleItem album) {
        super(activity);
        this.mContext = activity;
        this.mResources = activity.getResources();
        this.mSettings = AppData.getInstance4();
        this.mDragListener = dragListener;
        this.mLeftMargin = leftMargin;
        this.mTopMargin = topMargin;
        this.mRightMargin = rightMargin;
        this.mBottomMargin = bottomMargin;
        this.mImageLoader = imageLoader;
        this.mAvatarLoader = avatarLoader;
        this.mGroupId = groupid;
        this.mHeight = height;
        this.mAlbum = album;
        // When opened from a DetailView, the dialog registers for fullscreen changes, so
        // onFullscreen closes it when the video switches mode.
        if (this.mContext instanceof DetailView) {
            ((DetailView) this.mContext).setFullscreenVideo(this);
        }
    }

    @Override
    public ViewGroup createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15788, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15788, new Class[0], ViewGroup.class);
        }
        if (this.backImgLayout == null) {
            // Uses the application context and no parent; later calls return this same tree.
            this.backImgLayout = (ViewGroup) LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.video_album_dialog, null);
        }
        return this.backImgLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, 15789, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, 15789, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super.onCreate runs first. initViews must precede applyNightMode, which restyles the
        // views it looks up. Loading starts last, so mListView and mEmptyView exist when the
        // result is bound.
        super.onCreate(savedInstanceState);
        initViews();
        applyNightMode();
        loadAlbumData();
    }

    @Override
    public DialogWindowHelper createDialogWindowHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15790, new Class[0], DialogWindowHelper.class)) {
            return (DialogWindowHelper) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15790, new Class[0], DialogWindowHelper.class);
        }
        if (this.mWindowHelper == null) {
            // Built with the application context and kept, so updateHeight edits this same
            // helper's layout params.
            this.mWindowHelper = new AlbumDialogWindowParams(this, NewMediaAppBase.getInstance());
        }
        return this.mWindowHelper;
    }

    public void updateHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15791, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15791, new Class[0], Void.TYPE);
            return;
        }
        // Needs mWindowHelper from createDialogWindowHelper first. This replaces the MATCH_PARENT
        // height with mHeight, then calls refreshLayout.
        this.mWindowHelper.getLayoutParams().height = this.mHeight;
        refreshLayout();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15792, new Class[0], Void.TYPE);
            return;
        }
        this.mTitleView = (TextView) findView(R.id.video_album_title);
        this.mCloseView = (ImageView) findView(R.id.video_album_close);
        this.mDividerView = (ImageView) findView(R.id.video_album_title_devider);
        this.mListView = (DragDismissListView) findView(R.id.video_album_contents);
        this.mEmptyView = (TextView) findView(R.id.empty);
        // The empty view takes the list's place while the adapter has no items, including before
        // the first load returns.
        this.mListView.setEmptyView(this.mEmptyView);
        // Makes this dialog the drag callback, so a dismissing drag arrives at onDragDismiss.
        this.mListView.setOnDrag(this);
        this.mCloseView.setOnClickListener(new AlbumCloseListener(this));
        // The header is the title formatted into album_title_prefix plus a space, then the source
        // in a smaller span with the ssxinzi3 colour; if both fields are empty, the header is
        // blank.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(this.mAlbum.title)) {
            sb.append(this.mContext.getString(R.string.album_title_prefix, new Object[]{this.mAlbum.title}));
            sb.append(" ");
        }
        if (!StringUtils.isEmpty(this.mAlbum.source)) {
            int sourceStart = sb.length();
            sb.append(this.mAlbum.source);
            // getTextSize is in pixels, so with a 42 px title the source is 37 px; the cast drops
            // any fraction.
            sb.setSpan(new AbsoluteSizeSpan((int) (this.mTitleView.getTextSize() - 5.0f)), sourceStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(this.mResources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi3, this.mSettings.isVivoSupported()))), sourceStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.mTitleView.setText(sb, TextView.BufferType.SPANNABLE);
    }

    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15793, new Class[0], Void.TYPE);
            return;
        }
        boolean nightMode = this.mSettings.isVivoSupported();
        // Only a true flag restyles anything; otherwise the inflated layout keeps its own colours
        // and drawables.
        if (nightMode) {
            this.backImgLayout.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinmian2, nightMode));
            this.mTitleView.setTextColor(this.mResources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi3, nightMode)));
            this.mCloseView.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.close_video_details, nightMode));
            this.mDividerView.setImageResource(ThemeResources.passThroughResId(R.color.detail_devider_line_bg, nightMode));
            // During onCreate the adapter does not exist yet, so this does not run there; rows
            // read the flag themselves in getView.
            if (this.mAdapter != null) {
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadAlbumData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15794, new Class[0], Void.TYPE);
        } else if (this.mAlbum == null || StringUtils.isEmpty(this.mAlbum.url)) {
            dismiss();
        } else {
            new TaskRunner(new AlbumDataLoader(this), "video_album,", true).start();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeRedirect, false, 15795, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeRedirect, false, 15795, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Only message 10 carrying a JSONArray is acted on; any other message or payload is
        // ignored after the superclass sees it.
        super.handleMsg(msg);
        switch (msg.what) {
            case 10:
                if (msg.obj instanceof JSONArray) {
                    bindAlbumItems((JSONArray) msg.obj);
                    // Set after binding, this text shows through the empty view only when no entry
                    // was kept.
                    this.mEmptyView.setText(R.string.ss_error_unknown);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void bindAlbumItems(JSONArray data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, 15796, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, 15796, new Class[]{JSONArray.class}, Void.TYPE);
        } else if (data != null && data.length() >= 0) {
            int length = data.length();
            this.mAlbumItems.clear();
            long groupId;
            int currentPos = -1;
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject json = data.getJSONObject(i);
                    // An absent key makes optLong return 0, so entries without a positive group_id
                    // are skipped.
                    groupId = json.optLong("group_id");
                    if (groupId > 0) {
                        Article item = new Article(groupId, json.optLong("item_id"), json.optInt("aggr_type"));
                        JsonBuilder.populate(json, item);
                        if (groupId == this.mGroupId) {
                            // Records the index in mAlbumItems, not in data, because skipped
                            // entries shift positions. With data ids [0, 5, 7] and mGroupId 7, the
                            // first entry is dropped and currentPos becomes 1; if the id repeats,
                            // the last match wins.
                            currentPos = this.mAlbumItems.size();
                        }
                        this.mAlbumItems.add(item);
                    }
                } catch (Exception e) {
                    // Stop parsing at the first malformed entry
                    break;
                }
            }
            // The adapter is created on the first result and reused after that, with a notify for
            // each later rebind.
            if (this.mAdapter == null) {
                this.mAdapter = new AlbumAdapter();
                this.mListView.setAdapter(this.mAdapter);
            } else {
                this.mAdapter.notifyDataSetChanged();
            }
            // Scroll so that the current item is visible
            if (currentPos > 3 && currentPos < this.mAlbumItems.size()) {
                if (this.mAlbumItems.size() - currentPos < 3) {
                    this.mListView.setSelection(this.mListView.getBottom());
                } else if (currentPos > 3) {
                    currentPos -= 2;
                }
                this.mListView.setSelection(currentPos);
                this.mAdapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        // Any mode change closes the dialog, whether fullscreen is true or false.
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 15797, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 15797, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDragDismiss() {
        // Called by mListView through the setOnDrag registration in initViews; the dialog then
        // closes.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15798, new Class[0], Void.TYPE);
        } else {
            dismiss();
        }
    }
}
