/*
 * Feeds a two-column grid of related picture sets, with an optional trailing more cell, and
 * records impressions for the cells shown. Item views hold a RelatedItemPresenter that binds each
 * ItemInfoParser's feed item, while the more cell is one cached view driven by a
 * RelatedGalleryPresenter and moreInfo. Impression tracking is gated by moreEnabled and by the
 * lifecycle callbacks: onResume and onPause start and stop it, and persistAction saves the action
 * handle that getActionHandle creates lazily from categoryKey.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.article.common.model.feed.ItemInfoParser;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionListAdapter;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.common.app.LifeCycleMonitor;

import java.util.List;

/**
 * 相关图集适配器
 */
public class RelatedPictureAdapter extends ImpressionListAdapter implements LifeCycleMonitor {
    
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Held by reference, not copied, so changes the caller makes to the list show up on the next
	 * getView.
	 */
	List<ItemInfoParser> items;
    Article article;
    Context context;
    Resources resources;
    LayoutInflater inflater;
    int layoutType;
    /**
     * Cell image size in pixels, computed by updateSizes from the screen width.
     */
    int itemWidth;
    int itemHeight;
    
    /**
     * Single view for the more cell, created on first use and reused on every later call.
     */
    private View moreView;
    /**
     * When set and the item count is odd, getCount adds one trailing cell for it.
     */
    private ArticleInfo.GalleryLabel moreInfo = null;
    private String categoryKey;
    /**
     * Must be true for impressions to be recorded, since both isActive and isImpressionEnabled
     * require it.
     */
    private boolean moreEnabled;
    private java.lang.ref.WeakReference<GridView> gridViewRef;
    
    /**
     * Only stores the label; the grid picks it up at the next notifyDataSetChanged or layout pass.
     */
    public void setMoreInfo(ArticleInfo.GalleryLabel moreInfo) {
        this.moreInfo = moreInfo;
    }
    
    public RelatedPictureAdapter(Context context, List<ItemInfoParser> items, Article article, int layoutType) {
        super(context);
        this.items = items;
        this.article = article;
        this.context = context;
        this.layoutType = layoutType;
        resources = this.context.getResources();
        inflater = LayoutInflater.from(context);
        // Sizes are computed once here, so updateSizes has to be called again if the screen width
        // changes.
        this.updateSizes();
    }
    
    public void updateSizes(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9027, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9027, new Class[0], Void.TYPE);
			return;
		}
    	// Two cells share the screen width minus one gap: a 1080 px screen with a 30 px gap gives
    	// itemWidth (1080 - 30) / 2 = 525 and itemHeight (int)(0.6540881 * 525) = 343, both
    	// rounded down.
    	int pixelWidth = ViewUtils.getScreenWidth(context);
        this.itemWidth = (pixelWidth - 
        		resources.getDimensionPixelOffset(R.dimen.pic_detail_related_picture_horizontal_gap))/2;
        this.itemHeight = (int)(0.6540881F * this.itemWidth);
    }
    
    /**
     * 设置列表数据
     */
    public void setItems(List<ItemInfoParser> items) {
		if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 9028, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, 9028, new Class[]{List.class}, Void.TYPE);
			return;
		}
    	// When a different list is passed, the old list is cleared in place, so any other holder
    	// of that list sees it empty afterwards.
    	if(this.items != null && this.items != items){
    		this.items.clear();
    	}
        this.items = items;
        notifyDataSetChanged();
    }
    

    
    @Override
    public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9029, new Class[0], Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9029, new Class[0], Integer.TYPE);
		}
    	if(this.items == null){
    		return 0;
    	}
    	// The more cell only fills the free slot of an odd-sized list: 5 items with moreInfo give
    	// 6 cells, 5 items without it give 5, and 4 items give 4 either way.
    	if(this.items.size() % 2 == 0){
    		return items.size();
    	}else{
    		return items.size() + (moreInfo != null ? 1 : 0);
    	}
    }

    @Override
    public Object getItem(int position) {
        // Returns the ItemInfoParser, or null for the more cell and for positions past the list.
        return this.getEntry(position);
    }
    
    public ItemInfoParser getEntry(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9030, new Class[]{Integer.TYPE}, ItemInfoParser.class)) {
			return (ItemInfoParser) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9030, new Class[]{Integer.TYPE}, ItemInfoParser.class);
		}
    	// The more position and positions past the list return null, which getView treats as
    	// leaving the view unbound.
    	if(this.items != null && !this.isMoreItem(position)){
    		if(items.size() > position){
                return this.items.get(position);
    		}
    	}
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across data changes.
        return position;
    }
  
    private View getMoreView(ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 9031, new Class[]{ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 9031, new Class[]{ViewGroup.class}, View.class);
		}
        // The view is inflated without a parent and sized only when first built, so later
        // updateSizes calls do not resize it.
        if (moreView == null) {
            moreView = inflater.inflate(R.layout.picture_detail_related_image_item_more, 
                    null);
            RelatedGalleryPresenter morePresenter = new RelatedGalleryPresenter(context);
            morePresenter.bindViews(moreView);
            moreView.setTag(morePresenter);
            morePresenter.resizeImages(this.itemWidth, this.itemHeight);
        } else {
            RelatedGalleryPresenter morePresenter = (RelatedGalleryPresenter) moreView.getTag();
            // A cached view with no presenter tag is returned without binding.
            if (morePresenter == null) {
                return moreView;
            }
        }
        
        ((RelatedGalleryPresenter)moreView.getTag()).bindData(moreInfo);
        return moreView;
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9032, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9032, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		}
        // The more cell ignores convertView and always returns the cached view.
        if (this.isMoreItem(position)) {
            return getMoreView(parent);
        }
        View v = convertView;
        RelatedItemPresenter presenter;
        // New views get a two-line title and the current cell size; recycled views keep the size
        // they were built with.
        if (v == null) {
            v = inflater.inflate(R.layout.picture_detail_related_image_item, 
            		null);
            presenter = new RelatedItemPresenter(context, layoutType);
            presenter.imageView = v.findViewById(R.id.related_imageview);
            presenter.titleView = v.findViewById(R.id.title_view);
            presenter.titleView.setLines(2);
            v.setTag(presenter);
            
            ViewGroup.LayoutParams lp = presenter.imageView.getLayoutParams();
            lp.width = this.itemWidth;
            lp.height = this.itemHeight;
            
            presenter.imageView.setLayoutParams(lp);
        } else {
            presenter = (RelatedItemPresenter)v.getTag();
            if (presenter == null) {
                return v;
            }
        }
        ItemInfoParser entry = getEntry(position);
        // Entries without a feed item are returned without binding.
        if (entry == null || entry.feedItem == null) {
            return v;
        }
        presenter.bindViews(v);
        // A missing article passes 0 as the parent group id.
        presenter.bindData(entry.feedItem, this.article == null ? 0 : this.article.mGroupId, entry.logPb);
        presenter.setItem(37, ArticleUtils.buildKey(entry.feedItem.mGroupId, entry.feedItem.mItemId));
        // Impressions are bound only while isActive holds, meaning the base adapter is active and
        // moreEnabled is set.
        if(this.isActive()){
            this.bindImpression(presenter);
        }
        return v;
    }

    @Override
    public boolean isImpressionEnabled(int position, ImpressionEvent impressionEvent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), impressionEvent}, this, changeQuickRedirect, false, 9033, new Class[]{Integer.TYPE, ImpressionEvent.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), impressionEvent}, this, changeQuickRedirect, false, 9033, new Class[]{Integer.TYPE, ImpressionEvent.class}, Boolean.TYPE);
		}
		return super.isImpressionEnabled(position, impressionEvent) && moreEnabled;
    }
    
    @Override
    public boolean isActive() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9034, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9034, new Class[0], Boolean.TYPE);
		}
    	return super.isActive() && moreEnabled;
    }
    
    public void setMoreEnabled(boolean flag){
    	this.moreEnabled = flag;
    }
    
    @Override
    public ActionHandle getActionHandle() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9035, new Class[0], ActionHandle.class)) {
			return (ActionHandle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9035, new Class[0], ActionHandle.class);
		}
        // Created lazily on the first call with a non-empty categoryKey, and null until then; once
        // created it is kept even if the key later changes.
        if(this.actionHandle == null && !StringUtils.isEmpty(categoryKey)){
            this.actionHandle = ImpressionHelper.getInstance().getAction(12, categoryKey);
        }
        return this.actionHandle;
    }
    
    public void setCategoryKey(String key){
    	this.categoryKey = key;
    }

    /** The grid the pictures show in; its cells are the impressions this adapter records. */
    public void setGridView(GridView gridView) {
        this.gridViewRef = gridView != null ? new java.lang.ref.WeakReference<GridView>(gridView) : null;
    }

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9036, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9036, new Class[0], Void.TYPE);
			return;
		}
		// resumed is inherited from the base adapter; impressions resume only if there is at least
		// one cell.
		resumed = true;
		if(this.getCount() > 0){
			this.resumeImpressions();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9037, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9037, new Class[0], Void.TYPE);
			return;
		}
		// Impressions are paused before resumed is cleared, the reverse of the order in onResume.
		this.pauseImpressions();
		this.resumed = false;
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		
	}

	public void persistAction() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9038, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9038, new Class[0], Void.TYPE);
			return;
		}
		// Saves nothing until getActionHandle has created a handle, and nothing while categoryKey
		// is empty.
		if(this.actionHandle != null && 
				!StringUtils.isEmpty(categoryKey)){
			ImpressionHelper.getInstance().saveOldImpression(actionHandle, categoryKey);
		}
	}

	private boolean isMoreItem(int i) {
		if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9039, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9039, new Class[]{Integer.TYPE}, Boolean.TYPE);
		}
		// The last position counts as the more cell whenever moreInfo is set; with 5 items and
		// moreInfo that is position 5.
		return moreInfo != null && i == getCount() - 1;
	}
}
