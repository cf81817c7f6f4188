/*
 * Toolbar row for a detail screen with a write-comment field, emoji button, comment button with a
 * count badge, and favorite, repost and share buttons. The constructor builds four 200 ms slide
 * animations and runs initView, which inflates new_tool_bar, finds the children and routes the
 * clicks of six of them to one ToolBarClickHandler. Styling runs in layers: applyTheme lays down
 * the normal style and themed icons, and setToolBarStyle can then swap in picture-group resources.
 * The share icon follows an int stored under recent_share_way and appears only when the
 * bottom-share AB setting is on, in which case it replaces the repost button.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.AnimationImageView;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.util.prefs.AppPreferences;
import com.ss.android.theme.ThemeResources;

public class DetailToolBar extends LinearLayout
{
    /**
     * Redirect slot read by PatchProxy; when isSupport accepts a call, accessDispatch runs in its
     * place and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Set through setOnChildViewClickCallback; package-visible rather than private.
     */
    ChildViewClickListener childViewClickCallback;
    /**
     * Last positive count passed to setCommentCount; starts at 0 and is not reset when a count of
     * 0 or less hides the badge.
     */
    private int commentCount;
    private TextView commentCountView;
    private View commentLayout;
    private View commontLayout;
    /**
     * One handler, built with this toolbar, receives clicks from the favor, write-comment, emoji,
     * comment, repost and share views.
     */
    private AccountEditClickListener actionClickListener;
    private AnimationImageView favorView;
    /**
     * Only written, through setPendingFlag.
     */
    private boolean pendingFlag;
    private ImageView repostView;
    private Animation slideDownIn;
    private Animation slideDownOut;
    private Animation slideUpIn;
    private Animation slideUpOut;
    private ImageView shareView;
    private TextView writeCommentView;
    private View writeCommentLayout;
    private ImageView emojiView;
    private ImageView viewCommentIcon;
    private ImageView viewUpIcon;
    
    public void setCommentText(final String text) {
        if (PatchProxy.isSupport(new Object[] { text }, this, DetailToolBar.redirect, false, 11524, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { text }, this, DetailToolBar.redirect, false, 11524, new Class[] { String.class }, Void.TYPE);
            return;
        }
        this.writeCommentView.setText((CharSequence)text);
    }
    
    public void setEmojiHidden(final boolean b) {
        if (PatchProxy.isSupport(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11525, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11525, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        // 8 and 0 are View.GONE and View.VISIBLE, so hiding also frees the emoji button's space in
        // the row.
        if (b) {
            ViewUtils.setViewVisibility(this.emojiView, 8);
            return;
        }
        ViewUtils.setViewVisibility(this.emojiView, 0);
    }
    
    public DetailToolBar(final Context context) {
        this(context, null);
    }
    
    public DetailToolBar(final Context context, final AttributeSet set) {
        super(context, set);
        this.commentCount = 0;
        this.actionClickListener = (AccountEditClickListener)new ToolBarClickHandler(this);
        // Type 0 is ABSOLUTE and type 1 RELATIVE_TO_SELF, so X never moves and Y is a fraction of
        // the bar's own height: slideUpIn goes from one height below to its place, slideDownIn
        // from one height above, slideUpOut from its place to one height above and slideDownOut to
        // one height below.
        this.slideUpIn = (Animation)new TranslateAnimation(0, 0.0f, 0, 0.0f, 1, 1.0f, 1, 0.0f);
        this.slideDownIn = (Animation)new TranslateAnimation(0, 0.0f, 0, 0.0f, 1, -1.0f, 1, 0.0f);
        this.slideUpOut = (Animation)new TranslateAnimation(0, 0.0f, 0, 0.0f, 1, 0.0f, 1, -1.0f);
        this.slideDownOut = (Animation)new TranslateAnimation(0, 0.0f, 0, 0.0f, 1, 0.0f, 1, 1.0f);
        // initView runs after the listener and animations exist, since it attaches the listener to
        // children and sets the animations' duration and fill.
        this.initView();
    }
    
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11526, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11526, new Class[0], Void.TYPE);
            return;
        }
        inflate(this.getContext(), R.layout.new_tool_bar, this);
        // 15 dp of horizontal padding is converted to pixels for this display; vertical padding is
        // 0.
        this.setPadding((int)ViewUtils.dip2Px(this.getContext(), 15.0f), 0, (int)ViewUtils.dip2Px(this.getContext(), 15.0f), 0);
        this.commentCountView = this.findViewById(R.id.action_comment_count);
        this.favorView = this.findViewById(R.id.action_favor);
        this.favorView.setOnClickListener(this.actionClickListener);
        this.writeCommentLayout = this.findViewById(R.id.layout_write_comment);
        (this.writeCommentView = (TextView)this.findViewById(R.id.write_comment_layout)).setOnClickListener(this.actionClickListener);
        // The initial text is the comment hint from AppData; setCommentText replaces it.
        this.writeCommentView.setText((CharSequence)AppData.getInstance4().getCommentHint());
        this.emojiView = this.findViewById(R.id.iv_emoji);
        this.emojiView.setOnClickListener(this.actionClickListener);
        this.commentLayout = this.findViewById(R.id.view_comment_layout);
        this.viewCommentIcon = this.findViewById(R.id.action_view_comment);
        this.commentLayout.setOnClickListener(this.actionClickListener);
        this.repostView = this.findViewById(R.id.action_repost);
        this.repostView.setOnClickListener(this.actionClickListener);
        this.shareView = this.findViewById(R.id.action_share);
        // Share starts hidden so it stays hidden when setShareBtnDrawable changes nothing because
        // the bottom-share setting is off.
        ViewUtils.setViewVisibility(this.shareView, 8);
        this.shareView.setOnClickListener(this.actionClickListener);
        // With no stored value the default 2 is used, which matches no case in setShareBtnDrawable
        // and so picks the default drawable.
        this.setShareBtnDrawable(AppPreferences.getInstance().getInt("recent_share_way", 2));
        this.commontLayout = this.findViewById(R.id.action_commont_layout);
        this.viewUpIcon = this.findViewById(R.id.action_view_up);
        // applyTheme runs only after every view it touches has been found; calling it earlier
        // would dereference null fields.
        this.applyTheme();
        this.slideUpIn.setDuration(200L);
        this.slideDownIn.setDuration(200L);
        this.slideUpOut.setDuration(200L);
        this.slideDownOut.setDuration(200L);
        // fillAfter keeps a view at the animation's end offset once it finishes, e.g. still one
        // height below its place after slideDownOut.
        this.slideUpIn.setFillAfter(true);
        this.slideDownIn.setFillAfter(true);
        this.slideUpOut.setFillAfter(true);
        this.slideDownOut.setFillAfter(true);
    }
    
    public void setOnChildViewClickCallback(final ChildViewClickListener childViewClickCallback) {
        this.childViewClickCallback = childViewClickCallback;
    }
    
    public void setRecentShareWay(final int n) {
        if (PatchProxy.isSupport(new Object[] { n }, this, DetailToolBar.redirect, false, 11527, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { n }, this, DetailToolBar.redirect, false, 11527, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Nothing changes unless the bottom-share setting is on, n is 0 or more and n differs from
        // the stored value. Example: stored 2 and n = 1 updates the icon and stores 1; a second
        // call with 1, or any call with -1, returns without work.
        if (AppData.getInstance4().getAbSettings().isBottomShare() && n >= 0 && AppPreferences.getInstance().getInt("recent_share_way", 2) != n) {
            this.setShareBtnDrawable(n);
            // The editor comes from the main_app_settings preferences; apply() updates the
            // in-memory value at once and writes to disk in the background.
            final SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor("main_app_settings");
            editor.putInt("recent_share_way", n);
            editor.apply();
        }
    }
    
    private void setShareBtnDrawable(final int n) {
        if (PatchProxy.isSupport(new Object[] { n }, this, DetailToolBar.redirect, false, 11528, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { n }, this, DetailToolBar.redirect, false, 11528, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Values 1 and 3 have their own icons; 2, 0 and every other value fall to the default
        // case. With the bottom-share setting off nothing happens, leaving repost visible and
        // share as it was.
        if (AppData.getInstance4().getAbSettings().isBottomShare()) {
            // With bottom share on, the share button takes the repost button's place.
            ViewUtils.setViewVisibility(this.repostView, 8);
            ViewUtils.setViewVisibility(this.shareView, 0);
            int drawable = 0;
            switch (n) {
                default: {
                    drawable = R.drawable.ic_share_wechat;
                    break;
                }
                case 1: {
                    drawable = R.drawable.ic_share_moment;
                    break;
                }
                case 3: {
                    drawable = R.drawable.ic_share_qq;
                    break;
                }
            }
            this.shareView.setAlpha(0.7f);
            this.shareView.setImageResource(drawable);
        }
    }
    
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11529, new Class[0], Void.TYPE);
            return;
        }
        // The flag is read once here and passed with each themed resource id through
        // passThroughResId.
        final boolean vivoSupported = AppData.getInstance4().isVivoSupported();
        // applyNormalStyle must run first: it also sets this bar's background, and the themed
        // background on the next line then replaces it.
        this.applyNormalStyle();
        ViewUtils.setViewBackgroundResource((View)this, ThemeResources.passThroughResId(R.drawable.detail_tool_bar_bg, vivoSupported));
        ViewUtils.setViewBackgroundResource((View)this.commentCountView, ThemeResources.passThroughResId(R.drawable.main_tab_badge_bg, vivoSupported));
        this.commentCountView.setTextColor(this.getContext().getResources().getColor(ThemeResources.passThroughResId(R.color.action_comment_text, vivoSupported)));
        this.viewCommentIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_action_comment, vivoSupported));
        this.repostView.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_action_repost, vivoSupported));
        this.favorView.setImageResources(R.drawable.new_love_tabbar_selected, R.drawable.new_love_tabbar, vivoSupported);
        this.favorView.applyTheme(vivoSupported);
        this.viewUpIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_action_relatedvideo, vivoSupported));
    }
    
    public void setToolBarStyle(final DetailStyle detailStyle) {
        if (PatchProxy.isSupport(new Object[] { detailStyle }, this, DetailToolBar.redirect, false, 11530, new Class[] { DetailStyle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { detailStyle }, this, DetailToolBar.redirect, false, 11530, new Class[] { DetailStyle.class }, Void.TYPE);
            return;
        }
        // Only NATIVE_PICGROUP_STYLE and WAP_PICGROUP_STYLE restyle the bar; they differ just in
        // background, mask color versus transparent. Any other style returns at once and keeps the
        // current look; calling applyTheme resets every view this method restyles.
        if (detailStyle == DetailStyle.NATIVE_PICGROUP_STYLE) {
            this.setBackgroundResource(R.color.gallery_top_bottom_mask);
        }
        else if (detailStyle == DetailStyle.WAP_PICGROUP_STYLE) {
            this.setBackgroundResource(R.color.transparent);
        }
        else {
            return;
        }
        this.applyPictureStyle();
        this.viewCommentIcon.setImageResource(R.drawable.picture_detail_comment_icon_bg);
        this.commentCountView.setTextColor(this.getContext().getResources().getColor(R.color.ssxinzi8));
        ViewUtils.setViewBackgroundResource((View)this.commentCountView, R.drawable.picture_detail_page_comment_icon_tag_bg);
        // Picture style passes false instead of the AppData flag, and none of these ids go through
        // passThroughResId, so this look does not follow the theme flag.
        this.favorView.setImageResources(R.drawable.icon_details_collect_press, R.drawable.icon_details_collect, false);
        this.repostView.setImageResource(R.drawable.picture_detail_share_icon_bg);
    }
    
    private void applyNormalStyle() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11531, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11531, new Class[0], Void.TYPE);
            return;
        }
        // Resources here are loaded directly, not through passThroughResId, so these views get the
        // same drawables and colors whatever the theme flag.
        ViewUtils.setViewBackground((View)this, this.getContext().getResources().getDrawable(R.drawable.detail_tool_bar_bg));
        this.writeCommentView.setTextColor(this.getContext().getResources().getColorStateList(R.color.ssxinzi1_selector));
        this.writeCommentView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.ic_new_write_svg), null, null, null);
        ViewUtils.setViewBackground(this.writeCommentLayout, this.getContext().getResources().getDrawable(R.drawable.bg_detail_comment_btn));
        this.emojiView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.ic_emoji_svg));
    }
    
    private void applyPictureStyle() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11532, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11532, new Class[0], Void.TYPE);
            return;
        }
        this.writeCommentView.setTextColor(this.getContext().getResources().getColor(R.color.ssxinzi12));
        this.writeCommentView.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.ic_new_write_picture_svg), null, null, null);
        ViewUtils.setViewBackgroundResource(this.writeCommentLayout, R.drawable.picture_detail_page_comment_tv_bg);
        // The emoji icon is the same drawable as in the normal style; only the write-comment text
        // color, icon and background differ.
        this.emojiView.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.ic_emoji_svg));
    }
    
    public void setCommentCount(final int i) {
        if (PatchProxy.isSupport(new Object[] { i }, this, DetailToolBar.redirect, false, 11533, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { i }, this, DetailToolBar.redirect, false, 11533, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        // Example: 5 shows the badge with "5", sets the comment icon's third margin to
        // detail_tool_bar_comment_margin and stores 5; a later 0 hides the badge and sets that
        // margin to 0, but commentCount stays 5.
        if (i > 0) {
            ViewUtils.updateLayoutMargin(this.viewCommentIcon, -3, -3, this.getResources().getDimensionPixelOffset(R.dimen.detail_tool_bar_comment_margin), -3);
            ViewUtils.setViewVisibility(this.commentCountView, 0);
            // Any Throwable from setText is swallowed; commentCount then keeps its old value
            // although the badge is already visible.
            try {
                this.commentCountView.setText((CharSequence)String.valueOf(i));
                this.commentCount = i;
            }
            catch (Throwable t) {}
        }
        else {
            ViewUtils.setViewVisibility(this.commentCountView, 8);
            ViewUtils.updateLayoutMargin(this.viewCommentIcon, -3, -3, 0, -3);
        }
    }
    
    public boolean isFavorSelected() {
        // Returns the favor view's selected state, unless PatchProxy takes the call.
        return !PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11534, new Class[0], Boolean.TYPE) ? this.favorView.isSelected() : ((boolean)PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11534, new Class[0], Boolean.TYPE));
    }
    
    public void setFavorIconSelected(final boolean selected) {
        if (PatchProxy.isSupport(new Object[] { new Byte(selected ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11535, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(selected ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11535, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        this.favorView.setSelected(selected);
    }
    
    public void setWriteCommentEnabled(final boolean enabled) {
        if (PatchProxy.isSupport(new Object[] { new Byte(enabled ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11536, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(enabled ? (byte) 1 : (byte) 0) }, this, DetailToolBar.redirect, false, 11536, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        this.writeCommentView.setEnabled(enabled);
    }
    
    public void setPendingFlag(final boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }
    
    public void clearFavorAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11538, new Class[0], Void.TYPE);
            return;
        }
        this.favorView.clearAnimation();
    }
    
    public int[] getToolBarSmileFaceCor() {
        if (PatchProxy.isSupport(new Object[0], this, DetailToolBar.redirect, false, 11539, new Class[0], int[].class)) {
            return (int[])PatchProxy.accessDispatch(new Object[0], this, DetailToolBar.redirect, false, 11539, new Class[0], int[].class);
        }
        // The array receives the emoji view's top-left corner on screen; adding half the measured
        // width moves x to its horizontal center, e.g. left 300 and width 60 give {330, top}.
        // Before the first measure the width is 0 and x stays at the left edge.
        if (this.emojiView != null) {
            final int[] array = { 0, 0 };
            this.emojiView.getLocationOnScreen(array);
            array[0] += this.emojiView.getMeasuredWidth() / 2;
            return array;
        }
        // A null emojiView yields {0, 0}, the same value as a view placed at the screen origin.
        return new int[] { 0, 0 };
    }
    
    /**
     * Callback set stored in childViewClickCallback by setOnChildViewClickCallback; onEmojiToggled
     * is the only one that takes an argument.
     */
    public interface ChildViewClickListener
    {
        void onCommentClicked();
        
        void onEmojiToggled(final boolean p0);
        
        void onFavorClicked();
        
        void onRepostClicked();
        
        void onShareClicked();
    }
}
