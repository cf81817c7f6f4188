/*
 * Shows a digg ("like") control: one child AnimationImageView for the icon, plus a text label that
 * this ViewGroup paints itself after, before, above or below the icon. init reads the styled
 * attributes and then adds and measures the icon. setText and setTextSize cache the label's pixel
 * width and height; onMeasure adds these to the icon's cached size, the padding and
 * drawablePadding. onLayout then places the icon and computes the textX/textY baseline that onDraw
 * paints at. The selected flag holds the digg state: performDigg animates, may send a video event
 * and a floating DiggAnimationView, then flips it, while setSelected sets it quietly. updateTheme
 * recolors the label and background from selected and nightMode and must run after either changes.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

/**
 * 点赞容器View：一个动画图标加一段文字。
 */
public class DiggLayout extends ViewGroup {
    /**
     * Static hook read by the guard at the top of most methods: whenever PatchProxy.isSupport
     * reports a redirect for that method, the call goes to PatchProxy.accessDispatch and the local
     * body below the guard is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 图标与文字的排列方式. */
    private final static int DIRECTION_FORWARD = 0;//文本在图标后面.    
    private final static int DIRECTION_ABOVE = 3;//文本在图标上面.    
    private final static int DIRECTION_BELOW = 2;//文本在图标下面.    
    private final static int DIRECTION_BEHIND = 1;//文本在图标前面.    
    /**
     * Values of the childGravity attribute, matched in onLayout; GRAVITY_CENTER also centers
     * horizontally only when the text follows the icon, and in the other directions it behaves
     * like GRAVITY_CENTER_VERTICAL.
     */
    private final static int GRAVITY_TOP = 1;    
    private final static int GRAVITY_CENTER_VERTICAL = 2;    
    private final static int GRAVITY_BOTTOM = 3;    
    private final static int GRAVITY_CENTER = 4;    
    /**
     * Values of the textGravity attribute, read only in the text-after-icon layout; any other
     * value falls to the default branch, which computes the same baseline as
     * TEXT_GRAVITY_CENTER_VERTICAL.
     */
    private final static int TEXT_GRAVITY_CENTER_VERTICAL = 2;    
    private final static int TEXT_GRAVITY_BOTTOM = 3;    
    /**
     * One of the DIRECTION_* values, default 0; for a value outside 0 to 3, onMeasure counts only
     * the minimum sizes and onLayout never lays out the icon.
     */
    protected int drawableLocation;    
    protected int childGravity = GRAVITY_CENTER_VERTICAL;    
    protected int textGravity;    
    /**
     * Both are set by onLayout and read by onDraw; textY is the text baseline, not the top of the
     * text.
     */
    protected float textX;    
    protected float textY;    
    /**
     * Size preset: 1 gives 10sp text and a 1dp gap, 2 gives 12sp and 4dp; any other value leaves
     * textSize and drawablePadding at 0 unless the dl_txtsize or dl_drawablePadding attribute sets
     * them.
     */
    protected int type = 2;//默认第二种.    
    protected AnimationImageView animationImageView;    
    protected DiggAnimationView diggAnimationView;    
    protected Paint textPaint;    
    /**
     * Starts empty so onDraw paints nothing; setText ignores empty input, so the label cannot be
     * set back to empty through it.
     */
    protected String text = "";    
    protected Resources resources;    
    protected Paint.FontMetrics fontMetrics;    
    protected float drawablePadding;    
    /**
     * Cached label size in pixels, 0 until text is set; height is descent minus ascent of the
     * current font, independent of the actual characters.
     */
    protected float textWidth;    
    protected float textHeight;    
    protected float textSize;    
    /**
     * Size given to the last onLayout call, used there to center and align the icon and the text.
     */
    protected int width;    
    protected int height;    
    /**
     * Lower bounds from attributes, applied by onMeasure in every measure mode.
     */
    protected int minimumWidth;    
    protected int minimumHeight;    
    protected DisplayMetrics displayMetrics = new DisplayMetrics();    
    /**
     * These hold color resource ids, not color values; updateTheme passes the chosen id through
     * ThemeResources for the current mode and only then resolves it to a color.
     */
    protected int selectedColor;    
    protected int unselectedColor;    
    protected int currentTextColor;  
    /**
     * backgroundResDay comes from the bgResDay attribute; while it is 0, updateTheme leaves the
     * background alone.
     */
    protected int backgroundRes;    
    protected int backgroundResDay;    
    protected boolean nightMode; //夜间模式设置。true为 夜间模式。    
    protected boolean selected; //是否被点击过。true为 已被点击。    
    protected boolean alwaysDigg = false;//是否总是计数。true为 总是计数。    
    protected boolean enableFeedbackDialog = true;  //是否启用意见反馈弹窗,默认启用 
    /**
     * Wrap-content params for the icon child; its real size comes from the unspecified measure
     * calls in this class.
     */
    protected LayoutParams layoutParams;   

    /**
     * All setup happens in init; the one- and two-argument constructors chain here with null attrs
     * and defStyle 0.
     */
    public DiggLayout(Context context, AttributeSet attrs,int defStyle) {        
        super(context, attrs, defStyle);       
         init(context, attrs, defStyle);    
     }   
     
    public DiggLayout(Context context) {        
        this(context, null);    
    }   
     
    public DiggLayout(Context context, AttributeSet attrs) {        
        this(context, attrs, 0);    
    }    
    
    /**
     * Order matters: resources and displayMetrics are filled first because the sp/dp conversions
     * use them. The icon is added and measured before any layout pass because onMeasure reads its
     * measured size. The paint gets its size and fontMetrics before updateTheme gives it a color.
     */
    public void init(Context context, AttributeSet attrs,int defStyle) {       
         if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 15328, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
        	 PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 15328, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);               
        	 return;
        } 
        
         resources = context.getResources();
         // Display metrics drive TypedValue.applyDimension; with density and scaledDensity both 2,
         // for example, 12sp becomes 24px and 4dp becomes 8px.
         WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
         windowManager.getDefaultDisplay().getMetrics(displayMetrics);
         /* 获取日夜间模式 */        
         boolean newStyle = false;       
         // The night flag is read once here and stored; setTextColors and performDigg reuse the
         // stored value instead of reading it again.
         boolean night = ThemeDialogs.isNightMode();        
         nightMode=night;       
         animationImageView = new AnimationImageView(context);               
         //setClipToPadding()和setClipChildren（）表示子布局是否可超出父容器，false 为可以.   
        
         setClipToPadding(false);    
         setClipChildren(false);   
         // A ViewGroup skips onDraw by default, and the label exists only in onDraw, so without
         // this no text would appear.
         setWillNotDraw(false);//但是我们却要绘制内容。 
    
         //设置默认图标，后面可以调用setImageResources()方法更改。 
         animationImageView.setImageResources(R.drawable.digup_video_pressed, R.drawable.digup_video_normal, night); 
    
         textPaint=new Paint(Paint.ANTI_ALIAS_FLAG); 
    
         if(attrs != null){  
             TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.DiggLayout, defStyle, 0);  
             // Missing attribute means preset 2; the switch sets the preset sizes, which later
             // attributes may override.
             type = typeArray.getInt(R.styleable.DiggLayout_type, 2);           
             switch (type) {               
                 case 1:{
                    textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
                    drawablePadding=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
                    break;
                }               
                case 2:{
                   textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
                   drawablePadding=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
                break; 
            }           }           
            // new_style swaps the icon to the tabbar pair and sets 13sp text after the preset;
            // further down it also switches the unselected color.
            newStyle = typeArray.getBoolean(R.styleable.DiggLayout_new_style, false);
            if (newStyle) {
                animationImageView.setImageResources(R.drawable.digup_tabbar_pressed, R.drawable.digup_tabbar_normal, night);
                textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, displayMetrics);
           }            
           childGravity = typeArray.getInt(R.styleable.DiggLayout_childGravity, GRAVITY_CENTER_VERTICAL);            
           textGravity = typeArray.getInt(R.styleable.DiggLayout_textGravity, TEXT_GRAVITY_CENTER_VERTICAL);           
           minimumWidth = (int) typeArray.getDimension(R.styleable.DiggLayout_minimumWidth, 0);            
           minimumHeight = (int) typeArray.getDimension(R.styleable.DiggLayout_minimumHeight, 0);            
           backgroundResDay = typeArray.getResourceId(R.styleable.DiggLayout_bgResDay, 0);            
           drawableLocation = typeArray.getInt(R.styleable.DiggLayout_drawableLocation, 0);            
           // These two attributes are read last with the current values as defaults, so an
           // explicit size or gap beats both the preset and new_style.
           textSize=typeArray.getDimension(R.styleable.DiggLayout_dl_txtsize, textSize);            
           drawablePadding=typeArray.getDimension(R.styleable.DiggLayout_dl_drawablePadding, drawablePadding);            
           typeArray.recycle();        
       }else{
            // Without attrs, type keeps its field value 2 (12sp, 4dp), and the other settings keep
            // their field defaults: text after icon, center-vertical icon, default text baseline
            // and no background.
            switch (type) {               
                case 1:{
                   textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics);
                   drawablePadding=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
                   break;
               }              
               case 2:{
                   textSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
                   drawablePadding=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
                   break;
               }  
           }        
       }      
       layoutParams = new LayoutParams(          
               LayoutParams.WRAP_CONTENT,          
               LayoutParams.WRAP_CONTENT);    
       addView(animationImageView, layoutParams);    
       // Unspecified specs give the icon its natural size; onMeasure never measures the child, so
       // this and the calls in the image setters are the only places its measured size is updated.
       animationImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));   
        textPaint.setTextSize(textSize);   
        // Cached metrics feed textHeight and every baseline formula in onLayout; setTextSize
        // refreshes them.
        fontMetrics = textPaint.getFontMetrics();    
        selectedColor = R.color.ssxinzi4;   
        unselectedColor = R.color.ssxinzi3;  
        if (newStyle) {
            unselectedColor = R.color.ssxinzi1;
       }      
        // Applies the first text color, for the unselected state, and the background and icon
        // theme for the mode read above.
        updateTheme(night);
    }   
    
    /**
     * The parameters are (unPressed, pressed) but they are forwarded as (pressed, unPressed).
     * Night mode is read again here, and the image is re-measured.
     */
    public void setImageResources(int unPressed, int pressed) {        
        if (PatchProxy.isSupport(new Object[]{new Integer(unPressed), new Integer(pressed)}, this, changeQuickRedirect, false, 15329, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(unPressed), new Integer(pressed)}, this, changeQuickRedirect, false, 15329, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
       }  
       
       boolean night = ThemeDialogs.isNightMode();        
       nightMode=night;        
       animationImageView.setImageResources(pressed, unPressed, night);       
       animationImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
       // The new icon may have a different size, so the pass here makes onMeasure and onLayout run
       // with it.
       requestLayout();
       invalidate();  
   }
   
    /**
     * Both arguments are color resource ids; updateTheme applies the one matching the current
     * selected state at once, with the stored night flag.
     */
    public void setTextColors(int selected, int unSelected) {        
        if (PatchProxy.isSupport(new Object[]{new Integer(selected), new Integer(unSelected)}, this, changeQuickRedirect, false, 15330, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selected), new Integer(unSelected)}, this, changeQuickRedirect, false, 15330, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }       
        selectedColor = selected;       
        unselectedColor = unSelected;        
        updateTheme(nightMode);
    }   
     
    /**
     * performDigg uses this view for the floating animation and creates one from the activity only
     * while the field is null; updateTheme also themes it.
     */
    public void setDiggAnimationView(DiggAnimationView diggAnimationView) {        
        this.diggAnimationView = diggAnimationView;
    }   
    
    public void setText(int resourceId) {        
        if (PatchProxy.isSupport(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 15331, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, 15331, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }       
        // The string is resolved here and handed to setText(String), so an empty resource string
        // is ignored like empty input there.
        setText(resources.getString(resourceId));
    }   
    
    public void setText(String string) {        
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, 15332, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, false, 15332, new Class[]{String.class}, Void.TYPE);
            return;
       }        
       // Null or empty input changes nothing; otherwise the label size is cached so onMeasure and
       // onLayout can use it.
       if(!TextUtils.isEmpty(string)){            
           text=string;            
           textWidth = textPaint.measureText(text);            
           textHeight = fontMetrics.descent - fontMetrics.ascent;            requestLayout();       
        }
    }   
      
     /**
      * This refreshes the paint, fontMetrics and, once text is set, textWidth and textHeight, so
      * measure and layout use the new size.
      */
     public void setTextSize(float textSize) {        
         if (PatchProxy.isSupport(new Object[]{new
                   Float(textSize)}, this, changeQuickRedirect, false, 15333, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 15333, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }        
        if(textPaint!=null){
            textPaint.setTextSize(textSize);
            fontMetrics= textPaint.getFontMetrics();
            if(!TextUtils.isEmpty(text)){
                textWidth = textPaint.measureText(text);
                textHeight = fontMetrics.descent - fontMetrics.ascent;
            }
            requestLayout();
         }
    }      
     
     /**
      * Gap in pixels between icon and label, used in all measure and layout formulas.
      */
     public void setDrawablePadding(float drawablePadding) {        
         if (PatchProxy.isSupport(new Object[]{new Float(drawablePadding)}, this, changeQuickRedirect, false, 15334, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(drawablePadding)}, this, changeQuickRedirect, false, 15334, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }        
        this.drawablePadding = drawablePadding;        
        requestLayout();
     }   
     
      // 从外部触发点赞动画    
    public void startDiggAnimation() {
       if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15335, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15335, new Class[0], Void.TYPE);
            return;
        }        
        // The icon is the anchor, with offsets 4 and 2; the guards in performDigg still apply, so
        // nothing happens while animating or when already digged unless alwaysDigg is set.
        performDigg(animationImageView,4,2);
    }  
      
    //always digg without check status    
    public void setAlwaysDigg(boolean alwaysDigg){        
        // With true, every performDigg call plays the animation and flips selected, so a second
        // call turns the state back to undigged.
        this.alwaysDigg = alwaysDigg;
    }  
    /**
     * Worked case with selected false and alwaysDigg false: the icon animates, the video event is
     * sent if the activity is alive and the feedback flag is on, the floating view follows view,
     * selected becomes true and the text switches to the selected color. A second call then
     * returns early with no change.
     */
    public void performDigg(View view, float bannerX, float bannerY) { 
        if (PatchProxy.isSupport(new Object[]{view, new Float(bannerX), new Float(bannerY)}, this, changeQuickRedirect, false, 15336, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(bannerX), new Float(bannerY)}, this, changeQuickRedirect, false, 15336, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
           return;
        }      
        // Calls while the icon is still animating are dropped, so rapid taps cannot flip the state
        // twice; a null anchor also ends here.
        if(isAnimating() || view == null){           
            return;
        }      
        if (!alwaysDigg && selected) {
            return;
        }        
         animationImageView.playDiggAnimation();       
         // The event is sent only while an activity is found for this view and is not finishing,
         // and only on the undigged-to-digged step.
         if (ViewUtils.findActivity(this) != null && !ViewUtils.findActivity(this).isFinishing()) {
            if((!selected) && enableFeedbackDialog){
                // The callback is optional: when ServiceLocator has none, the event is skipped and
                // the digg still goes on.
                VideoCallback videoCallback = ServiceLocator.getService(VideoCallback.class);
                 if(videoCallback != null){
                    videoCallback.onVideoEvent(ViewUtils.findActivity(this),1);
               }
            }
        }      
        //need to create DiggAnimationView when it is null   
        if (diggAnimationView == null && ViewUtils.findActivity(this) != null && !ViewUtils.findActivity(this).isFinishing()) {
        	// Created once and kept in the field, so later diggs reuse the same floating view.
        	diggAnimationView = DiggAnimationView.attachToActivity(ViewUtils.findActivity(this));
        }      
        // The floating animation runs only when going from undigged to digged; bannerX and bannerY
        // pass through unchanged to followView.
        if (diggAnimationView != null && !selected) {
            diggAnimationView.followView(view, bannerX, bannerY);
        } else {
          Logger.d("DiggLayout", "onDiggClick, diggAnimationView is null");
       }        
      // The flip comes after all effects, so every check above sees the state before this digg;
      // updateTheme then recolors for the new state.
      selected = !selected;       
       updateTheme(nightMode);
    }   
      
     @Override    
    public void setSelected(boolean selected) {        
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15337, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15337, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
       }        
       // Sets the state with no animation, event or floating view, keeps the icon's selected state
       // in step and recolors the text.
       this.selected=selected;        
       animationImageView.setSelected(selected);        
       updateTheme(nightMode);
    } 
    
    /** The digged state, as isDigged reads it. */
    public boolean isDiggSelected() {
        return isDigged();
    }

    /** Flips the digged state: a digg plays the digg animation, an undigg only redraws. */
    public void toggleDigg() {
        if (selected) {
            setSelected(false);
        } else {
            // The whole layout is the anchor, with zero offsets; if the icon is still animating,
            // performDigg returns and the state stays undigged.
            performDigg(this, 0, 0);
        }
    }

    public boolean isDigged(){        
        return selected;
    }   
      
    /**
     * Package-visible guard for performDigg; the answer comes from the icon view alone.
     */
    boolean isAnimating() {        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], Boolean.TYPE)).booleanValue();
        }        
        return animationImageView.isAnimating();
    }    
    
    /**
     * Unlike setImageResources, the arguments go through in the order given and the caller's night
     * flag is used without being stored in nightMode.
     */
    public void setImageResourcesAnimated(int pressed, int unPressed, boolean nightMode) {        
        if (PatchProxy.isSupport(new Object[]{new Integer(pressed), new Integer(unPressed), new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15339, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pressed), new Integer(unPressed), new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15339, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
           return;
         }        
        if(animationImageView != null) {
            animationImageView.setImageResources(pressed, unPressed, nightMode);
            animationImageView
                  .measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            requestLayout();
         }
     }    
     
     /**
      * The label color id is chosen from selected, mapped for the mode and resolved. The
      * background is set only when backgroundResDay is positive, from the drawable when the
      * mapping returns the same id and by resource id otherwise. The icon and any floating view
      * are themed, and invalidate repaints the label.
      */
     public void updateTheme(boolean nightMode) {        
         if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15340, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15340, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }        
        this.nightMode = nightMode;        
        currentTextColor = ThemeResources.passThroughResId(selected? selectedColor :unselectedColor, nightMode);        
        textPaint.setColor(resources .getColor(currentTextColor));        
        //set background resource 
        if (backgroundResDay > 0) {
            backgroundRes = ThemeResources.passThroughResId(backgroundResDay, nightMode);
            if (backgroundRes == backgroundResDay) {
                setBackgroundDrawable(getResources().getDrawable(backgroundRes));
            } else {
                setBackgroundResource(backgroundRes);
             }
        }        
        animationImageView.applyTheme(nightMode);        
        if (diggAnimationView != null) {
            diggAnimationView.applyTheme(nightMode);
        }        
        invalidate();
    } 
    
    @Override    
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {       
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15341, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15341, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }       
        int widthSize = 0;        
        final int widthMode =MeasureSpec.getMode(widthMeasureSpec);        
        final int widthMeasureSize =MeasureSpec.getSize(widthMeasureSpec);        
        int heightSize = 0;        
        final int heightMode =MeasureSpec.getMode(heightMeasureSpec);        
        final int heightMeasureSize =MeasureSpec.getSize(heightMeasureSpec);        
        if(drawableLocation == DIRECTION_FORWARD||drawableLocation == DIRECTION_BEHIND){
            widthSize =(int) (getPaddingLeft()+animationImageView.getMeasuredWidth()+drawablePadding+textWidth+getPaddingRight());
            heightSize =(int)Math.max(animationImageView.getMeasuredHeight()+getPaddingTop()+getPaddingBottom(),textHeight);
        }else if(drawableLocation == DIRECTION_BELOW||drawableLocation == DIRECTION_ABOVE){
            widthSize =(int)(getPaddingLeft()+getPaddingRight()+
                    Math.max(animationImageView.getMeasuredWidth(),textWidth));
            heightSize =(int)(getPaddingBottom()+getPaddingTop()+
                    drawablePadding+textHeight+animationImageView.getMeasuredHeight());
        }        
        // For EXACTLY the result is the largest of content, minimum and spec size, so content
        // bigger than the exact size wins; for AT_MOST and UNSPECIFIED the spec size is not
        // consulted.
        if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
            //explicit size set from layout
            heightSize = Math.max(Math.max(heightSize, minimumHeight), heightMeasureSize);
        } else {
            heightSize = Math.max(heightSize, minimumHeight);
        }        
        if (widthMode != MeasureSpec.AT_MOST && widthMode !=MeasureSpec.UNSPECIFIED) {
            //explicit size set in layout
           widthSize = Math.max(Math.max(widthSize, minimumWidth), widthMeasureSize);
        } else {
            widthSize = Math.max(widthSize, minimumWidth);
        }        
        setMeasuredDimension(widthSize, heightSize);
    } 
    
    @Override    
    public void onLayout(boolean changed, int left, int top, int right,int bottom) {        
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte)1 : (byte)0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15342, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte)1 : (byte)0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15342, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }       
        height = bottom - top;        
        width = right - left;        
        int childLeft, childTop;       
        if (drawableLocation == DIRECTION_FORWARD) {            
            childTop = 0;            
            childLeft = getPaddingLeft();            
            switch (childGravity) {                
                case GRAVITY_TOP:{
                   childTop = getPaddingTop();
                   break;
                 }              
                 case GRAVITY_CENTER_VERTICAL:                
                     childTop=getPaddingTop()                         +(height-getPaddingBottom()-getPaddingTop()-animationImageView.getMeasuredHeight())/2;                     break;                
                case GRAVITY_CENTER:{
                    // Centers icon, gap and text as one block: width 100, no padding and content
                    // 78 gives childLeft = (100 - 78) / 2 = 11.
                    int contentWidth=(int) (animationImageView.getMeasuredWidth()+drawablePadding+textWidth);
                    childLeft=getPaddingLeft();
                    childLeft+=(width-getPaddingLeft()-getPaddingRight()-contentWidth)/2;
                    childTop=getPaddingTop()
                    +(height-getPaddingBottom()-getPaddingTop()-animationImageView.getMeasuredHeight())/2;
                    break;
                }                
                case GRAVITY_BOTTOM:{                   
                    childTop = height - getPaddingBottom()-animationImageView.getMeasuredHeight();                   
                    break;               
                 }                
                // An unknown childGravity leaves the icon at top 0 and at the left padding.
                default:                   
                    break;
            }          
         animationImageView.layout(childLeft, childTop, childLeft +animationImageView.getMeasuredWidth(),childTop + animationImageView.getMeasuredHeight());
           switch (textGravity) {
                case TEXT_GRAVITY_CENTER_VERTICAL:{
                    // Centers the text on the icon's middle: ascent is negative, so subtracting
                    // half of (ascent + descent) moves the baseline down, plus 2px. Example:
                    // childTop 10, icon 40, ascent -14, descent 4 gives 10 + 20 + 5 + 2 = 37.
                    textY=childTop+animationImageView.getMeasuredHeight()/2-(fontMetrics.ascent+fontMetrics.descent)/2.0f+2f;
                    break;
                }                
               case TEXT_GRAVITY_BOTTOM:{
                   // The baseline sits visualBottom pixels above the icon's bottom: 6 when UIUtils
                   // reports a screen width of at least 480 px, otherwise 4.
                   int visualBottom = 4;                    				        if (UIUtils.getScreenWidth(getContext()) >= 480) {
                        visualBottom = 6;
                   }                   
                   textY=childTop+animationImageView.getMeasuredHeight()-visualBottom;
                   break;
                    }               
                default:{
                   textY=childTop+animationImageView.getMeasuredHeight()/2-(fontMetrics.ascent+fontMetrics.descent)/2.0f+2f;
                   break;
               }           }           
           // The text starts right after the icon plus the gap, in both gravity branches.
           textX=childLeft+animationImageView.getMeasuredWidth()+drawablePadding;      
       }else if(drawableLocation == DIRECTION_BEHIND) {
            //1.recalculate location of two views   
            
        	//draw text in the center horizontal
            textX = (width-textWidth-drawablePadding-animationImageView.getMeasuredWidth())/2.0f;
            // Text comes first, then the icon. textX centers the pair across the full width,
            // ignoring padding: width 100, text 30, gap 8 and icon 40 give textX 11 and icon left
            // 49. contentHeight is the taller of text and icon, and childTop is the top of that
            // band.
            int contentHeight = Math.max((int)textHeight, animationImageView.getMeasuredHeight());
            childTop = 0;            switch (childGravity) {
            case GRAVITY_TOP:{                   
                childTop = getPaddingTop();                  
                break;              
            }            
            case GRAVITY_CENTER:                
            case GRAVITY_CENTER_VERTICAL:{                   
                // Centering here uses the whole height and ignores padding; GRAVITY_CENTER falls
                // through to the same case.
                childTop =(height-contentHeight)/2;                   
                break;               
            }           
            case GRAVITY_BOTTOM:{                  
                   childTop = height - getPaddingBottom() - contentHeight;
                   break;               
                }                
            default:                   
                break;
            }          
            //2.set location of two views   
            
        	 childLeft=(int) (textX+textWidth+drawablePadding);
             // The icon is centered vertically inside the band. The text box is centered in it
             // too, and subtracting the negative ascent puts the baseline below the box top.
             int imageViewTop = childTop+(contentHeight - animationImageView.getMeasuredHeight())/2;
             animationImageView.layout(childLeft, imageViewTop, childLeft+ animationImageView.getMeasuredWidth(),imageViewTop +  animationImageView.getMeasuredHeight());
             //set text layout location   
             
            textY=childTop+(contentHeight - textHeight)/2.0f
                   - fontMetrics.ascent;
          }  
      else if(drawableLocation == DIRECTION_BELOW||drawableLocation == DIRECTION_ABOVE){ 
         // Icon and text are stacked: the column height is textHeight + gap + icon height, each
         // cut to an int, and childTop is the column's top. Example: height 100, text 16, gap 8
         // and icon 40 center it at (100 - 64) / 2 = 18. Both parts are centered across the full
         // width, ignoring padding.
         childTop = 0;            
         //1.calculate image layout location   
         
         switch (childGravity) {                
            case GRAVITY_TOP:{                   
                childTop = getPaddingTop();                   
                break;              
             }              
              case GRAVITY_CENTER:                
              case GRAVITY_CENTER_VERTICAL:{                   
                  childTop =(height-(int)textHeight-(int)drawablePadding -animationImageView.getMeasuredHeight())/2;                    break;               
              }              
              case GRAVITY_BOTTOM:{                   
                  childTop = height - getPaddingBottom()                            
                          -(int)textHeight-(int)drawablePadding -animationImageView.getMeasuredHeight();                   
                  break;               
                  }                
             default:                   
                break;
            }          
          //2.calculate center horizontal layout location   
          
        childLeft = (width-animationImageView.getMeasuredWidth()) /2;          
        textX=(width-textWidth)/2.0f;          
        //3.set center horizontal layout location   
        
        if(drawableLocation == DIRECTION_BELOW){
             // Icon on top, text below it: baseline = childTop + gap + icon height - ascent, e.g.
             // 18 + 8 + 40 + 14 = 80.
             animationImageView.layout(childLeft, childTop, childLeft +animationImageView.getMeasuredWidth(),childTop + animationImageView.getMeasuredHeight());
              textY=childTop +drawablePadding+animationImageView.getMeasuredHeight()-fontMetrics.ascent;
          }else{
              // Text on top: its baseline is the column top minus ascent, and the icon moves down
              // by text height plus gap, e.g. 18 + 16 + 8 = 42.
              textY=childTop-fontMetrics.ascent;
              childTop=childTop
                       +(int)textHeight+(int)drawablePadding;               
              animationImageView.layout(childLeft, childTop, childLeft +animationImageView.getMeasuredWidth(),childTop + animationImageView.getMeasuredHeight());
          }    
      }
  }
        
      @Override    
      public void onDraw(Canvas canvas) {        
          if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 15343, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 15343, new Class[]{Canvas.class}, Void.TYPE);
            return;
        } 
        // Nothing is painted until setText has stored non-empty text.
        if(TextUtils.isEmpty(text)){            
            return;
        }
        //draw digg text    
        
        canvas.drawText(text,textX,textY,textPaint);
    }    
    
    /**
     * When false, performDigg skips the VideoCallback event on a digg; the animation and state
     * change still happen.
     */
    public void setEnableFeedbackDialog(boolean enable) {        
        enableFeedbackDialog=enable;
    }    
     
    /**
     * Clears the animation of the icon view only; selected and the text color are left unchanged.
     */
    public void clearDiggAnimation(){        
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0], Void.TYPE);
            return;
        }        
        if(animationImageView != null){
           animationImageView.clearAnimation();
       }
   }
}
