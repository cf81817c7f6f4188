/*
 * Shows an album's videos as a list inside a draggable page, marks the entry whose group id equals
 * groupId, and answers position queries (index, next, last, scroll target) over the same
 * albumItems list. onViewCreated either builds the header and schedules scrollToSelectionTask, or
 * asks the parent VideoDetailFragment to dismiss the page when albumInfo or its mediaName is
 * missing. Rows arrive through handleMsg, which hands a JSONArray to loadItemsFromJson. That
 * method refills albumItems and creates AlbumAdapter on first use. The adapter reads albumItems
 * directly, so the list must be non-null before a load or any query.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.ArticleItem;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.AdModelCallback;
import com.ss.android.article.base.ui.DragableRelativeLayout;
import com.ss.android.article.base.ui.RelatedItemViewHolder;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.theme.ThemeDrawables;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAlbumFragment extends AbsFragment implements WeakHandler.HandlerCallback {
  /**
   * When PatchProxy reports support for a method id through this redirect, each method below
   * forwards its arguments to PatchProxy.accessDispatch and skips its own body. Where the method
   * returns a value, it returns the dispatched result.
   */
  public static ChangeQuickRedirect patchRedirect;
  
  private ArticleItem albumInfo;
  
  AlbumAdapter adapter;
  
  /**
   * Shared with AlbumAdapter, which reads it for the count, the items and the row colors. It is
   * cleared, not replaced, on each load, so it has to hold a non-null list before handleMsg or any
   * lookup runs.
   */
  public List<Article> albumItems;
  
  private DisplayHelper displayHelper;
  
  private TextView emptyView;
  
  /**
   * Group id of the video now playing. It picks the initial selection while loading and the
   * highlighted row, and it is sent with the close_album event.
   */
  private long groupId;
  
  ListView listView;
  
  /**
   * Copied into the highlighted article's mReadTimestamp the first time that article's row is
   * bound.
   */
  private long readTimestamp;
  
  private Runnable scrollToSelectionTask;
  
  private int itemPaddingLeft;
  
  private int itemPaddingTop;
  
  private int itemWidth;
  
  private int itemHeight;
  
  private ImageLoader smallImageLoader;
  
  private ImageLoader largeImageLoader;
  
  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { inflater, container, savedInstanceState }, this, patchRedirect, false, 11125, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class))
      return (View)PatchProxy.accessDispatch(new Object[] { inflater, container, savedInstanceState }, this, patchRedirect, false, 11125, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class); 
    // The page root is cast to DragableRelativeLayout so that VideoDetailDragListener can receive
    // its drag events.
    DragableRelativeLayout dragableRelativeLayout = (DragableRelativeLayout)inflater.inflate(R.layout.video_detail_album_page, container, false);
    dragableRelativeLayout.setOnDragListener(new VideoDetailDragListener(this));
    return dragableRelativeLayout;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { view, savedInstanceState }, this, patchRedirect, false, 11126, new Class[] { View.class, Bundle.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { view, savedInstanceState }, this, patchRedirect, false, 11126, new Class[] { View.class, Bundle.class }, void.class);
      return;
    } 
    super.onViewCreated(view, savedInstanceState);
    // Without an album with a media name there is nothing to show, so the page closes itself
    // through the parent instead of building views.
    if (this.albumInfo != null && !StringUtils.isEmpty(this.albumInfo.mediaName)) {
      if (view != null) {
        initViews(view);
        // The 350 ms delay lets the list lay out before the selection task runs; removeScrollTask
        // cancels it if the view goes away first.
        view.postDelayed(this.scrollToSelectionTask, 350L);
      } 
    } else {
      closeFromParent();
    } 
  }
  
  private void removeScrollTask() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11127, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11127, new Class[0], void.class);
      return;
    } 
    // getView() is null once the view is gone, so a pending task can only be removed while a view
    // exists.
    if (getView() != null)
      getView().removeCallbacks(this.scrollToSelectionTask); 
  }
  
  @Override
  public void onDestroyView() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11128, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11128, new Class[0], void.class);
      return;
    } 
    // The pending scroll task is cancelled before the view is torn down so that it cannot run
    // against a detached list.
    removeScrollTask();
    EventBus.post(IVideoController.STOP_END_COVER);
    EventLogger2.onEvent(getContext(), "video", "close_album", this.groupId, 0L);
    super.onDestroyView();
  }
  
  private void initViews(View rootView) {
    if (PatchProxy.isSupport(new Object[] { rootView }, this, patchRedirect, false, 11129, new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { rootView }, this, patchRedirect, false, 11129, new Class[] { View.class }, void.class);
      return;
    } 
    Resources resources = getResources();
    TextView textView = rootView.findViewById(R.id.video_album_title);
    View closeView = rootView.findViewById(R.id.video_album_close);
    this.listView = rootView.findViewById(R.id.video_album_contents);
    this.emptyView = rootView.findViewById(R.id.empty);
    // ListView shows emptyView while no adapter is set or the adapter has no rows, so it also
    // covers the time before the first load.
    this.listView.setEmptyView(this.emptyView);
    closeView.setOnClickListener(new VideoDetailBackClickListener(this));
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    // The header reads as the formatted title prefix and a space, then the source in a smaller,
    // tinted style. Either part is left out when its string is empty.
    if (!StringUtils.isEmpty(this.albumInfo.title)) {
      spannableStringBuilder.append(resources.getString(R.string.album_title_prefix, new Object[] { this.albumInfo.title }));
      spannableStringBuilder.append(" ");
    } 
    if (!StringUtils.isEmpty(this.albumInfo.source)) {
      int i = spannableStringBuilder.length();
      spannableStringBuilder.append(this.albumInfo.source);
      // AbsoluteSizeSpan takes pixels, so a 42 px title gives the source 37 px.
      // Text later inserted at either edge does not take the span.
      spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int)(textView.getTextSize() - 5.0F)), i, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.ssxinzi3)), i, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } 
    textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    // When isVivoSupported is set, the page background and title color change, and an existing
    // adapter is redrawn so its rows apply the same check in getView.
    if (AppData.getInstance4().isVivoSupported()) {
      rootView.setBackgroundColor(resources.getColor(R.color.ssxinmian2));
      textView.setTextColor(resources.getColorStateList(R.color.ssxinzi3));
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged(); 
    } 
  }
  
  public Article getNextItem(Article item) {
    if (PatchProxy.isSupport(new Object[] { item }, this, patchRedirect, false, 11130, new Class[] { Article.class }, Article.class))
      return (Article)PatchProxy.accessDispatch(new Object[] { item }, this, patchRedirect, false, 11130, new Class[] { Article.class }, Article.class); 
    if (item == null)
      return null; 
    // Scans by item key and returns the entry right after the match. The scan stops before the
    // last index, so a match on the last entry, an unknown key or an empty list all give null.
    // Example: with keys [a, b, c], item b returns c and item c returns null.
    int j = this.albumItems.size();
    int i = 0;
    while (true) {
      if (i < j - 1) {
        Article article = this.albumItems.get(i);
        if (article != null && article.getItemKey() != null && article.getItemKey().equals(item.getItemKey())) {
          if (i == j - 1)
            return null; 
          return this.albumItems.get(i + 1);
        } 
        i++;
        continue;
      } 
      item = null;
      break;
    } 
    return item;
  }
  
  public void scrollToItem(Article item, boolean forward) {
    if (PatchProxy.isSupport(new Object[] { item, new Byte(forward ? (byte)1 : (byte)0) }, this, patchRedirect, false, 11131, new Class[] { Article.class, boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { item, new Byte(forward ? (byte)1 : (byte)0) }, this, patchRedirect, false, 11131, new Class[] { Article.class, boolean.class }, void.class);
      return;
    } 
    if (item == null)
      return; 
    // The scroll is posted to the list's queue only when both indexes were found and the list and
    // adapter already exist.
    int targetIndex = getScrollTargetIndex(item, forward);
    int itemIndex = indexOfItem(item);
    if (targetIndex != -1 && itemIndex != -1 && this.listView != null && this.adapter != null)
      this.listView.post(new VideoDetailScrollRunnable(this, item, itemIndex, targetIndex)); 
  }
  
  /**
   * Returns the index the list should scroll to. Moving forward, it goes two rows ahead unless the
   * item is among the last three rows. Moving backward, it goes one row back from index 2 or
   * higher. In every other case it returns the item's own index, and it returns -1 for a null
   * item, a null key or no match. Example with 10 items: forward from 4 gives 6, forward from 7
   * gives 7, backward from 5 gives 4, backward from 1 gives 1.
   */
  private int getScrollTargetIndex(Article item, boolean forward) {
    if (PatchProxy.isSupport(new Object[] { item, new Byte(forward ? (byte)1 : (byte)0) }, this, patchRedirect, false, 11132, new Class[] { Article.class, boolean.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { item, new Byte(forward ? (byte)1 : (byte)0) }, this, patchRedirect, false, 11132, new Class[] { Article.class, boolean.class }, int.class)).intValue(); 
    if (item == null || item.getItemKey() == null)
      return -1; 
    int j = this.albumItems.size();
    for (int i = 0;; i++) {
      if (i < j) {
        Article article = this.albumItems.get(i);
        if (article != null && article.getItemKey() != null && item.getItemKey() != null && this.albumItems.get(i).getItemKey().equals(item.getItemKey())) {
          if (forward) {
            if (i < j - 3)
              return i + 2; 
            return i;
          } 
          if (i > 1)
            return i - 1; 
          return i;
        } 
        continue;
      } 
      break;
    } 
    return -1;
  }
  
  /**
   * Returns the first position whose item key equals the item's key, skipping null entries. It
   * returns -1 for a null item, a null key or no match.
   */
  public int indexOfItem(Article item) {
    if (PatchProxy.isSupport(new Object[] { item }, this, patchRedirect, false, 11133, new Class[] { Article.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { item }, this, patchRedirect, false, 11133, new Class[] { Article.class }, int.class)).intValue(); 
    if (item != null && item.getItemKey() != null) {
      int j = this.albumItems.size();
      int i = 0;
      while (true) {
        if (i < j) {
          Article article = this.albumItems.get(i);
          if (article != null && article.getItemKey() != null && article.getItemKey().equals(item.getItemKey()))
            return i; 
          i++;
          continue;
        } 
        return -1;
      } 
    } 
    return -1;
  }
  
  /**
   * Only the final entry is compared. The result is false for a null item, an empty list, or a
   * last entry that is null or has no key.
   */
  public boolean isLastItem(Article item) {
    if (PatchProxy.isSupport(new Object[] { item }, this, patchRedirect, false, 11134, new Class[] { Article.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { item }, this, patchRedirect, false, 11134, new Class[] { Article.class }, boolean.class)).booleanValue(); 
    if (item == null)
      return false; 
    int i = this.albumItems.size();
    if (i == 0)
      return false; 
    Article article = this.albumItems.get(i - 1);
    return (article != null && article.getItemKey() != null) ? article.getItemKey().equals(item.getItemKey()) : false;
  }
  
  @Override
  public void handleMsg(Message msg) {
    if (PatchProxy.isSupport(new Object[] { msg }, this, patchRedirect, false, 11136, new Class[] { Message.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { msg }, this, patchRedirect, false, 11136, new Class[] { Message.class }, void.class);
      return;
    } 
    // Message 10 carrying a JSONArray is the album payload. It is dropped once the view is no
    // longer valid, so views are never touched after destruction.
    if (msg.what == 10 && msg.obj instanceof JSONArray && isViewValid()) {
      loadItemsFromJson((JSONArray)msg.obj);
      // Set after loading so that, if no row survived parsing, the empty view shows an error text.
      this.emptyView.setText(R.string.ss_error_unknown);
    } 
  }
  
  private void loadItemsFromJson(JSONArray jsonArray) {
    if (PatchProxy.isSupport(new Object[] { jsonArray }, this, patchRedirect, false, 11137, new Class[] { JSONArray.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { jsonArray }, this, patchRedirect, false, 11137, new Class[] { JSONArray.class }, void.class);
      return;
    } 
    if (jsonArray == null || jsonArray.length() < 0)
      return; 
    int length = jsonArray.length();
    // Old rows are removed before parsing, so an empty or failing payload leaves the album empty
    // rather than mixing old and new rows.
    this.albumItems.clear();
    int selection = -1;
    int i = 0;
    while (i < length) {
      try {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        long itemGroupId = jsonObject.optLong("group_id");
        // optLong gives 0 for a missing or non-numeric group_id, so such entries are skipped
        // without an error.
        if (itemGroupId > 0L) {
          long itemId = jsonObject.optLong("item_id");
          int aggrType = jsonObject.optInt("aggr_type");
          Article article = new Article(itemGroupId, itemId, aggrType);
          JsonBuilder.fill(jsonObject, article);
          // selection is this row's index in albumItems, not in the JSON array, because skipped
          // entries shift it. With duplicate group ids the last match wins.
          if (itemGroupId == this.groupId)
            selection = this.albumItems.size(); 
          this.albumItems.add(article);
        } 
        i++;
        continue;
      } catch (Exception exception) {
        // stop reading at the first entry that fails to parse
      } 
      break;
    } 
    // The adapter is created on the first load and attached to the list. Later loads clear its
    // selection and redraw it.
    if (this.adapter == null) {
      this.adapter = new AlbumAdapter();
      this.listView.setAdapter(this.adapter);
    } else {
      // Resetting to -1 lets the next getView pass choose the highlighted row again from groupId.
      this.adapter.setSelectedIndex(-1);
    } 
    // The selection is adjusted only when it lies past index 3. With 20 rows, selection 10 becomes
    // 8, so the current video sits two rows below the top. Selection 18 is above size minus 3:
    // setSelection first gets the list's bottom coordinate and then 18 itself. Selection 2, or -1
    // when nothing matched, reaches setSelection unchanged.
    if (selection > 3 && selection < this.albumItems.size()) {
      if (selection > this.albumItems.size() - 3) {
        this.listView.setSelection(this.listView.getBottom());
      } else if (selection > 3) {
        selection -= 2;
      } 
      this.adapter.notifyDataSetInvalidated();
    } 
    this.listView.setSelection(selection);
  }
  
  public void closeFromParent() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11138, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11138, new Class[0], void.class);
      return;
    } 
    // When the parent is not a VideoDetailFragment nothing happens, and the page stays open.
    if (getParentFragment() instanceof VideoDetailFragment)
      ((VideoDetailFragment)getParentFragment()).dismissAlbum(); 
  }
  
  /**
   * Binds albumItems into rows and tracks which row is highlighted. selectedIndex stays -1 until a
   * bound row or a loaded model matches a group id.
   */
  public class AlbumAdapter extends BaseAdapter implements AdModelCallback {
    public static ChangeQuickRedirect patchRedirect;
    
    private int selectedIndex;
    
    public AlbumAdapter() {
      this.selectedIndex = -1;
    }
    
    @Override
    public int getCount() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11144, new Class[0], int.class))
        return ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11144, new Class[0], int.class)).intValue(); 
      return VideoAlbumFragment.this.albumItems.size();
    }
    
    @Override
    public Object getItem(int position) {
      if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, patchRedirect, false, 11145, new Class[] { int.class }, Object.class))
        return PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, patchRedirect, false, 11145, new Class[] { int.class }, Object.class); 
      return VideoAlbumFragment.this.albumItems.get(position);
    }
    
    @Override
    public long getItemId(int position) {
      // Positions double as ids, so an id follows the row's place rather than the article across
      // reloads.
      return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (PatchProxy.isSupport(new Object[] { new Integer(position), convertView, parent }, this, patchRedirect, false, 11146, new Class[] { int.class, View.class, ViewGroup.class }, View.class))
        return (View)PatchProxy.accessDispatch(new Object[] { new Integer(position), convertView, parent }, this, patchRedirect, false, 11146, new Class[] { int.class, View.class, ViewGroup.class }, View.class); 
      boolean vivoSupported = AppData.getInstance4().isVivoSupported();
      // Out-of-range positions and null entries yield a null view instead of a row.
      if (position >= 0 && position < VideoAlbumFragment.this.albumItems.size()) {
        Article article = VideoAlbumFragment.this.albumItems.get(position);
        if (article == null)
          return null; 
        View rowView;
        RelatedItemViewHolder relatedItemViewHolder;
        // New rows get a RelatedItemViewHolder stored as the view's tag, and recycled rows reuse
        // it. All per-item state must therefore be reset in the binding below.
        if (convertView == null) {
          rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_videos_item, parent, false);
          relatedItemViewHolder = new RelatedItemViewHolder(VideoAlbumFragment.this.getActivity(), VideoAlbumFragment.this.displayHelper, VideoAlbumFragment.this.smallImageLoader, VideoAlbumFragment.this.largeImageLoader, VideoAlbumFragment.this.itemWidth, VideoAlbumFragment.this.itemHeight, VideoAlbumFragment.this.itemPaddingTop, VideoAlbumFragment.this.itemPaddingLeft);
          relatedItemViewHolder.bindViews(rowView);
          relatedItemViewHolder.setCallback(this);
          rowView.setTag(relatedItemViewHolder);
        } else {
          relatedItemViewHolder = (RelatedItemViewHolder)convertView.getTag();
          rowView = convertView;
        } 
        if (relatedItemViewHolder != null) {
          Resources resources = VideoAlbumFragment.this.getActivity().getResources();
          ThemeDrawables.applyClickableBackgroundStyle(rowView, vivoSupported);
          relatedItemViewHolder.bindData(article, VideoAlbumFragment.this.groupId, VideoAlbumFragment.this.albumInfo.colNo);
          relatedItemViewHolder.hideDivider();
          // Title color is set on every bind because recycled rows keep their previous color. The
          // first bound row that matches groupId while nothing is selected becomes the selection
          // and takes readTimestamp. Rows sharing the selected row's group id are also
          // highlighted. Read rows (mReadTimestamp above 0) use the pressed tint, and all other
          // rows use the default.
          if (article.mGroupId == VideoAlbumFragment.this.groupId && this.selectedIndex == -1) {
            this.selectedIndex = position;
            article.mReadTimestamp = VideoAlbumFragment.this.readTimestamp;
            relatedItemViewHolder.titleView.setTextColor(resources.getColor(R.color.ssxinzi5));
          } else if (this.selectedIndex != -1 && VideoAlbumFragment.this.albumItems.get(this.selectedIndex).mGroupId == article.mGroupId) {
            relatedItemViewHolder.titleView.setTextColor(resources.getColor(R.color.ssxinzi5));
          } else if (article.mReadTimestamp > 0L) {
            relatedItemViewHolder.titleView.setTextColor(resources.getColor(R.color.ssxinzi2_press));
          } else {
            relatedItemViewHolder.titleView.setTextColor(resources.getColor(R.color.ssxinzi2));
          } 
        } 
        return rowView;
      } 
      return null;
    }
    
    @Override
    public void onModelLoaded(Article item) {
      if (PatchProxy.isSupport(new Object[] { item }, this, patchRedirect, false, 11147, new Class[] { Article.class }, void.class)) {
        PatchProxy.accessDispatch(new Object[] { item }, this, patchRedirect, false, 11147, new Class[] { Article.class }, void.class);
        return;
      } 
      // A model for the already selected group changes nothing. Otherwise the first row with the
      // same group id becomes selected. When none matches, selectedIndex keeps its old value, and
      // the list is redrawn only if that value is not -1.
      if (this.selectedIndex != -1 && VideoAlbumFragment.this.albumItems.get(this.selectedIndex).mGroupId == item.mGroupId)
        return; 
      for (int i = 0; i < VideoAlbumFragment.this.albumItems.size(); i++) {
        if (VideoAlbumFragment.this.albumItems.get(i).mGroupId == item.mGroupId) {
          this.selectedIndex = i;
          break;
        } 
      } 
      if (this.selectedIndex != -1)
        notifyDataSetChanged(); 
    }
    
    /**
     * Passing -1 clears the highlight so that the next bind picks a row again from groupId.
     */
    public void setSelectedIndex(int index) {
      if (PatchProxy.isSupport(new Object[] { new Integer(index) }, this, patchRedirect, false, 11148, new Class[] { int.class }, void.class)) {
        PatchProxy.accessDispatch(new Object[] { new Integer(index) }, this, patchRedirect, false, 11148, new Class[] { int.class }, void.class);
        return;
      } 
      this.selectedIndex = index;
      notifyDataSetChanged();
    }
  }
}
