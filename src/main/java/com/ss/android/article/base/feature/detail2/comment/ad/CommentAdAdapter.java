/*
 * Builds the row view for a comment-area ad. It picks a holder type from the ad's image mode and
 * reuses the recycled view when its tag already holds that holder type. getView is the entry
 * point: mode 4 goes to MultiImageAdHolder, mode 2 to RightImageAdHolder and mode 3 to
 * CommentAdBigImageHolder. Any other mode, or a null item, yields a blank View. Every holder
 * created here shares the adapter's context, callback, source tag and one weakly keyed map of
 * download listeners. Callers append ads to a separate list through addAd and read it through
 * getAds.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 评论区广告视图适配器
 */
public class CommentAdAdapter {
	public static ChangeQuickRedirect patchRedirect;
	private Context context;
	/**
	 * Keyed weakly by holder, so an entry can go away once its holder is unreachable.
	 * MultiImageAdHolder stores its download listener here under itself.
	 */
	private Map<AdCommentItem, TTAppDownloadListener> downloadListeners;
	private AdCommentItem.Callback callback;
	private ArrayList<TTFeedAd> ads;
	private String sourceTag;

	public CommentAdAdapter(Context context, String sourceTag, AdCommentItem.Callback callback){
		this.context = context;
		this.downloadListeners = new WeakHashMap<>();
		this.callback = callback;
		this.ads = new ArrayList<>();
		this.sourceTag = sourceTag;
	}

	public View getView(CommentItem data, int position, View convertView, ViewGroup parent) {
		// Robust hook: when a patch is registered, the patched method supplies the returned view.
		if (PatchProxy.isSupport(new Object[]{data, position, convertView, parent}, this, patchRedirect, false, 9567, new Class[]{CommentItem.class, int.class, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{data, position, convertView, parent}, this, patchRedirect, false, 9567, new Class[]{CommentItem.class, int.class, View.class, ViewGroup.class}, View.class);
		} else if (data != null) {
				TTFeedAd ad = data.ttFeedAd;
				// Example: for an ad with image mode 4, a convertView already tagged with a
				// MultiImageAdHolder is reused, otherwise a new one is inflated. The ad and
				// position are then bound into that holder.
				if (ad.getImageMode() == 4) {
					convertView = createMultiImageView(convertView, parent);
					MultiImageAdHolder holder = (MultiImageAdHolder) convertView.getTag();
					holder.bindAd(ad, position);
				} else if (ad.getImageMode() == 2) {
					convertView = createSmallImageView(convertView, parent);
					RightImageAdHolder holder = (RightImageAdHolder) convertView.getTag();
					holder.bind(ad, position);
				} else if (ad.getImageMode() == 3) {
					convertView = createLargeImageView(convertView, parent);
					CommentAdBigImageHolder holder = (CommentAdBigImageHolder) convertView.getTag();
					holder.bind(ad, position);
				} else {
					convertView = createEmptyView(convertView);
				}				
		} else {
			convertView = createEmptyView(convertView);
		}
		
		return convertView;
	}
	
	private View createLargeImageView(View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{convertView, parent}, this, patchRedirect, false, 9568, new Class[]{View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, patchRedirect, false, 9568, new Class[]{View.class, ViewGroup.class}, View.class);
		} else {
			// A recycled view tagged with another holder type cannot be rebound as this type, so
			// it is dropped and a fresh one is inflated.
			if (convertView == null || !(convertView.getTag() instanceof CommentAdBigImageHolder)) {
                convertView = null;
            }

			if (convertView == null) {
				// The holder is built first because it supplies the layout id. bindViews fills its
				// view fields before getView binds data into it, and the tag lets later reuse find
				// the holder again.
				CommentAdBigImageHolder holder = new CommentAdBigImageHolder(context, callback, sourceTag, downloadListeners);
				convertView = LayoutInflater.from(context).inflate(holder.getLayoutId(), parent, false);
				holder.bindViews(convertView);
				convertView.setTag(holder);
			}
			return convertView;
		}
	}

	private View createMultiImageView(View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{convertView, parent}, this, patchRedirect, false, 9569, new Class[]{View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, patchRedirect, false, 9569, new Class[]{View.class, ViewGroup.class}, View.class);
		} else {
			// Same reuse rule as for the large-image view: only a view already tagged with a
			// MultiImageAdHolder is kept.
			if (convertView == null || !(convertView.getTag() instanceof MultiImageAdHolder)) {
                convertView = null;
            }

			if (convertView == null) {
				MultiImageAdHolder holder = new MultiImageAdHolder(context, callback, sourceTag, downloadListeners);
				convertView = LayoutInflater.from(context).inflate(holder.getLayoutId(), parent, false);
				holder.bindViews(convertView);
				convertView.setTag(holder);
			}
			return convertView;
		}
	}

	private View createSmallImageView(View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{convertView, parent}, this, patchRedirect, false, 9570, new Class[]{View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, patchRedirect, false, 9570, new Class[]{View.class, ViewGroup.class}, View.class);
		} else {
			if (convertView == null || !(convertView.getTag() instanceof RightImageAdHolder)) {
                convertView = null;
            }

			if (convertView == null) {
				RightImageAdHolder holder = new RightImageAdHolder(context, callback, sourceTag, downloadListeners);
				convertView = LayoutInflater.from(context).inflate(holder.getLayoutId(), parent, false);
				// This holder type is wired with initViews, not bindViews, before it is stored as
				// the view's tag.
				holder.initViews(convertView);
				convertView.setTag(holder);
			}
			return convertView;
		}
	}
	
	private View createEmptyView(View convertView){
		if (PatchProxy.isSupport(new Object[]{convertView}, this, patchRedirect, false, 9571, new Class[]{View.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{convertView}, this, patchRedirect, false, 9571, new Class[]{View.class}, View.class);
		} else {
			// Both branches build a new blank View, so the passed convertView is not reused for a
			// null item or an unsupported mode.
			return convertView == null? new View(context) : new View(context);
		}
	}

	public ArrayList<TTFeedAd> getAds(){
		// Returns the list field itself, so changes made by the caller are the adapter's own list.
		return ads;
	}
	
	public void addAd(TTFeedAd ad){
		if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 9572, new Class[]{TTFeedAd.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 9572, new Class[]{TTFeedAd.class}, void.class);
		} else {
			// The ad is appended as given: no null or duplicate check is made.
			if(ads != null)
				ads.add(ad);
		}
	}
}
