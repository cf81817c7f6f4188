/*
 * Binds one related-album row on a detail page and opens the album dialog when the row is tapped.
 * Callers first call bindView to look up the child views and attach the click listener, then bind
 * to fill them from an ArticleItem; bind sets text, image, font size and theme colors in turn. The
 * bound album and group id stay in fields, and onAlbumClick, reached by a tap or by clickAlbum,
 * reads them to log an event, mark the album liked and show a VideoAlbumDialog. nightMode caches
 * the last applied theme so updateTheme redraws only when it changes.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model2.ArticleItem;
import com.ss.android.article.base.ui.VideoAlbumDialog;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedAlbumHolder {
	public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private final DisplayHelper displayHelper;
    private AppData appSettings;
    private final Resources resources;

    
    /**
     * Size forced on the right-hand image in bindView, and passed on with pageType and pageFrom to
     * the dialog opened on click.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final int pageType;
    private final int pageFrom;
    
    /**
     * Set only by bind with a non-null item, and null until then.
     */
    private ArticleItem album;
    
    private long groupId;
    
    private ImageLoader imageOptions;
    private ImageLoader thumbOptions;
    
    private View rootView;
    private ImageView dividerView;
    public TextView titleView;
    private NightModeAsyncImageView rightImage;
    private TextView commentCountView;
    private TextView videoSourceView;
    private TextView videoTagView;
    private TextView albumCountView;

    /**
     * Theme last applied by updateTheme; it starts false, so an update while the setting also
     * reads false changes nothing.
     */
    private boolean nightMode = false;
    
    /**
     * One listener for the holder's lifetime; it holds this holder and calls back into
     * onAlbumClick.
     */
    private final View.OnClickListener clickListener = new RelatedAlbumClickListener(this);
    
    
    public RelatedAlbumHolder(Context context, DisplayHelper displayHelper, ImageLoader imageOptions, ImageLoader thumbOptions,
                              int imageWidth, int imageHeight, int pageType, int pageFrom){
        this.context = context;
        this.displayHelper = displayHelper;
        this.appSettings = AppData.getInstance4();
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.pageType = pageType;
        this.pageFrom = pageFrom;
        this.imageOptions = imageOptions;
        this.thumbOptions = thumbOptions;
    }
    
    public void bindView(View view){
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9016, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9016, new Class[]{View.class}, Void.TYPE);
			return;
		}
    	// Each lookup must match an id in the row layout; setImageSize and bindClickListener below
    	// dereference rightImage and rootView, so a layout without them throws here.
    	this.rootView = view.findViewById(R.id.root);
		this.dividerView = view.findViewById(R.id.divider);
        this.titleView = view.findViewById(R.id.title);
        this.rightImage = view.findViewById(R.id.right_image);
        this.albumCountView = view.findViewById(R.id.right_album_count);
        this.videoSourceView = view.findViewById(R.id.video_source);
        this.commentCountView = view.findViewById(R.id.comment_count);
        this.videoTagView = view.findViewById(R.id.video_tag);
        setImageSize(rightImage, imageWidth, imageHeight);
        bindClickListener();
    }
    
    public void bind(ArticleItem item, long groupId){
		if (PatchProxy.isSupport(new Object[]{item, new Long(groupId)}, this, changeQuickRedirect, false, 9017, new Class[]{ArticleItem.class, Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item, new Long(groupId)}, this, changeQuickRedirect, false, 9017, new Class[]{ArticleItem.class, Long.TYPE}, Void.TYPE);
			return;
		}
    	// A null item leaves the previous album and the views as they were.
    	if(item != null){
    		this.album = item;
        	this.groupId = groupId;
        	// bindText colors the title using the current nightMode before updateTheme runs, and
        	// updateTheme recolors only if the theme changed since its last call.
        	bindText();
        	bindImage();
        	bindTextSize();
            updateTheme();
    	}
    }
    
    private void bindText(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9018, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9018, new Class[0], Void.TYPE);
			return;
		}
    	if(album == null){
    		return;
    	}
    	this.titleView.setText(album.title);
	    // A positive timestamp selects the pressed color list and disables the title; zero or
	    // negative keeps the normal color and leaves the title enabled.
	    this.titleView.setTextColor(resources.getColorStateList(
	                ThemeResources.passThroughResId(album.timestamp > 0 ? R.color.ssxinzi2_press : R.color.ssxinzi2, this.nightMode))); 
	    this.titleView.setEnabled(album.timestamp <= 0);
        // The count is formatted by ViewUtils.formatCount and then followed by the
        // album_count_prefix string.
        this.commentCountView.setText(ViewUtils.formatCount(album.commentCount) + context.getString(R.string.album_count_prefix));
        videoSourceView.setText(album.source);
        this.albumCountView.setText(ViewUtils.formatCount(album.commentCount));

        this.videoTagView.setText(album.showTag);
        
    }
    
    private void bindImage(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9019, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9019, new Class[0], Void.TYPE);
			return;
		}
    	// With no middleImage no load is started, so the image view keeps its current content.
    	ImageInfo info = album.middleImage;
    	if(info != null){
    		ImageInfoUtils.loadImage(rightImage, info);
    	}
    }
    
    private void bindTextSize(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9020, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9020, new Class[0], Void.TYPE);
			return;
		}
    	int m = appSettings.getFontSizeMode();
        // Font size modes outside 0 to 3 fall back to 0, keeping the index in that range; a mode
        // of 5, for example, picks TEXT_SIZES[0].
        int mode = m >= 0 && m <= 3 ? m : 0;
    	titleView.setTextSize(AltTextSizeLevels.TEXT_SIZES[mode]);
    }
    
    private void bindClickListener(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9021, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9021, new Class[0], Void.TYPE);
			return;
		}
        this.rootView.setOnClickListener(this.clickListener);
    }
    
    void onAlbumClick(View v){
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9022, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9022, new Class[]{View.class}, Void.TYPE);
			return;
		}
    	// The catch on Throwable covers everything in this block, so any exception or error is
    	// printed and the click simply ends.
    	try{
	        // clickAlbum passes rootView, which stays null until bindView runs, so a programmatic
	        // click before that stops here.
	        if(v == null) return;
	        // A positive video subject id is attached to the logged event as video_subject_id;
	        // otherwise the same event is logged without extra params.
	        if (album.videoSubjectId > 0) {
	            JSONObject params = new JSONObject();
	            try {
	                params.put("video_subject_id", album.videoSubjectId);
	            }
	            catch (JSONException e) {
	
	            }
	            EventLogger2.logEvent(context, "video", "detail_click_album", album.mediaId, 0, params);
	        } else {
	            EventLogger2.logEvent(context, "video", "detail_click_album", album.mediaId, 0);
	        }
	        
	        // The click sets setUserLike(true) on the album's detailInfo, when it has one, before
	        // the dialog opens.
	        if(album != null && album.detailInfo != null){
	        	album.detailInfo.setUserLike(true);
	        }
	        
	        // The dialog opens only when the context is a DetailView; the context is also cast to
	        // Activity, and a failed cast is swallowed by the catch below.
	        if(context instanceof DetailView){
	            int type = ((DetailView)context).getPageType();
	            // Height budget for the dialog: screen height minus the value from getPageType and
	            // the status bar height, for example 1920 - 150 - 60 = 1710.
	            int extraHeight = ViewUtils.getScreenHeight(context) - type - ViewUtils.getStatusBarHeight(context);
	            new VideoAlbumDialog((Activity)context, displayHelper, imageOptions, thumbOptions, imageWidth, imageHeight, pageType, pageFrom, groupId, extraHeight, album).updateHeight();
	        }
    	}catch(Throwable e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Opens the album as if the row were tapped, using rootView as the clicked view, so bindView
     * must have run first.
     */
    public void clickAlbum(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9023, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9023, new Class[0], Void.TYPE);
			return;
		}
    	onAlbumClick(this.rootView);
    }
    
    public void updateTheme(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9024, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9024, new Class[0], Void.TYPE);
			return;
		}
    	// Returns early when the flag from appSettings.isVivoSupported() matches the one last
    	// applied; after a change it reads album.timestamp, so a bound album is needed by then.
    	if(this.nightMode == appSettings.isVivoSupported())
            return;

        this.nightMode = appSettings.isVivoSupported();
        ThemeDrawables.applyClickableBackgroundStyle(rootView, this.nightMode);
        // Same rule as bindText, a positive timestamp taking the pressed color, but a single color
        // is set here instead of a state list.
        if(album.timestamp > 0){
            this.titleView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2_press, this.nightMode)));
        }else{
            this.titleView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2, nightMode)));
        }

        dividerView.setImageResource(ThemeResources.passThroughResId(R.color.detail_devider_line_bg, nightMode));

        this.videoTagView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi5, nightMode)));
        this.videoTagView.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.related_album_lable_bg, nightMode));
        this.videoSourceView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi3, nightMode)));
        this.commentCountView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi3, nightMode)));

        this.albumCountView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi12, nightMode)));
        // Only the bottom compound drawable is set; the 0 ids leave the other three sides without
        // a drawable.
        this.albumCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, ThemeResources.passThroughResId(R.drawable.collect_video_details, nightMode));
    }
    
    private void setImageSize(ImageView image, int width, int height) {
		if (PatchProxy.isSupport(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9025, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{image, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9025, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
        // A view with no layout params yet is left as is, and a zero or negative size keeps the
        // layout's own value for that side, so (300, 0) sets only the width.
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            image.setLayoutParams(lp);
        }
    }
}
