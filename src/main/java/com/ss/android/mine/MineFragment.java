/*
 * Builds and runs the personal page. onCreateView inflates my_page and binds its views.
 * onActivityCreated then runs initData, which sets up the account manager, two ImageLoaders
 * sharing one HttpRequestHelper and AvatarDrawableCache, and spacings from the screen size; after
 * that, updateLoginEntries wires the shared click listener and sets the weixin button's
 * visibility. refreshUserInfo runs on each onResume and from onAccountRefresh, and shows either
 * the user-info block or the login block depending on accountManager.isLogin(). startLogin records
 * loginSource so the next account refresh can log which platform succeeded. onStop and onDestroy
 * pause and release the loaders, the request helper, the account listener and the MessageBus
 * registration made in onCreate.
 */
package com.ss.android.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.model.BooleanHolder;
import com.ss.android.article.base.feature.feedback.FeedbackDialog;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.message.MessageTabActvity;
import com.ss.android.article.base.ui.CircularImageView;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.SettingsLauncher;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.ImageLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MineFragment extends AbsFragment implements AccountRefreshListener
{

    /**
     * Consulted by the PatchProxy.isSupport guard at the top of the methods below. When the guard
     * reports a patch, the arguments are boxed, the call goes through PatchProxy.accessDispatch,
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
	private ImageView favoriteArrow;
	private ImageView eventsArrow;
	private ImageView notificationArrow;
	private ImageView settingsArrow;
	private ImageView feedbackArrow;
	private View favoriteView;
	private View eventsView;
	private View notificationView;
	private View settingsView;
	private View feedbackView;
    
    /**
     * Shared by avatarLoader and latestAvatarLoader; onDestroy stops it after destroying both
     * loaders.
     */
    private HttpRequestHelper requestHelper;
    
    /**
     * Null until initData runs in onActivityCreated. refreshUserInfo checks for that, and
     * onDestroy removes the refresh listener only when this was set.
     */
    private SpipeData accountManager;
    
    private ImageLoader avatarLoader;
    /**
     * Second loader, sized from my_page_lastest_user_max_avatar_size. It gets no load listener, so
     * only avatarLoader's results change the header.
     */
    private ImageLoader latestAvatarLoader;
    private Resources resources;
    private HashMap<String, SoftReference<Drawable>> drawableCache;
    private View rootScrollView;
    /**
     * Package-private so that MineAvatarCallback can clear its background once an avatar bitmap
     * loads.
     */
    RelativeLayout headerLayout;
    private LinearLayout userInfoLayout;
    private CircularImageView avatarView;
    private TextView userNameTv;
    private View loginLayout;
    private ImageView mobileLoginBtn;
    private ImageView weixinLoginBtn;
    private ImageView qzoneLoginBtn;
    private View loginSpace2;
    private IWXAPI wxApi;
    private View favoriteDivider;
    private View eventsDivider;
    private View notificationDivider;
    private View settingsDivider;
    private View feedbackDivider;
    /**
     * debugView, hostEdit and detailEdit are package-private so DebugLongClickListener and the
     * text watchers can reach them.
     */
    View debugView;
    EditText hostEdit;
    EditText detailEdit;
    /**
     * Set in initData; the debug text watchers call setCityName through it.
     */
    AppData appFacade;
    
    private TextView favoriteTv;
    private TextView eventsTv;
    private TextView notificationTv;
    private TextView settingsTv;
    private TextView feedbackTv;
    private Activity activity;


    
    private boolean initialized = false;
    
    /**
     * Platform given to the last startLogin call. onAccountRefresh reads it to pick a success
     * event and then resets it to null.
     */
    private String loginSource = null;
    private View loginSpace3;
    
    private void bindViews(View view)
    {
        if (PatchProxy.isSupport(new Object[] { view }, this, changeRedirect, false, 22679, new Class[] { View.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { view }, this, changeRedirect, false, 22679, new Class[] { View.class }, Void.TYPE);
        	return;
        }
      	  
        // With a null view nothing is bound, and every view field stays null.
        if (view != null)
        {
          this.rootScrollView = view.findViewById(R.id.root_scroll_view);
          this.headerLayout = view.findViewById(R.id.my_page_header);
          this.avatarView = view.findViewById(R.id.user_avatar_iv);
          this.userNameTv = view.findViewById(R.id.user_name_tv);
          this.userInfoLayout = view.findViewById(R.id.usr_info_layout);
          this.loginLayout = view.findViewById(R.id.login_layout);
          this.mobileLoginBtn = view.findViewById(R.id.mobile_btn);
          this.weixinLoginBtn = view.findViewById(R.id.weixin_btn);
          this.qzoneLoginBtn = view.findViewById(R.id.qzone_btn);
          this.loginSpace2 = view.findViewById(R.id.login_space_2);
          this.loginSpace3 = view.findViewById(R.id.login_space_3);
           
          this.favoriteView = view.findViewById(R.id.favorite_view);
          this.favoriteTv = view.findViewById(R.id.favorite_tv);
          this.favoriteArrow = view.findViewById(R.id.favorite_right_arrow);
          this.favoriteDivider = view.findViewById(R.id.favorite_divider);
          
          this.eventsView = view.findViewById(R.id.events_view);
          this.eventsTv = view.findViewById(R.id.events_tv);
          this.eventsArrow = view.findViewById(R.id.events_right_arrow);
          this.eventsDivider = view.findViewById(R.id.events_divider);
          
          // The events entry is shown only when the app settings enable event reminders; otherwise
          // it is GONE and takes no space.
          if(AppData.getInstance4().getAppSettings().isEventRemindEnable()){
        	  ViewUtils.setViewVisibility(this.eventsView, View.VISIBLE);
          }else{
        	  ViewUtils.setViewVisibility(this.eventsView, View.GONE);
          }
          
          this.notificationView = view.findViewById(R.id.notification_view);
          this.notificationTv = view.findViewById(R.id.notification_tv);
          this.notificationArrow = view.findViewById(R.id.notification_right_arrow);
          this.notificationDivider = view.findViewById(R.id.notification_divider);
          
          this.settingsView = view.findViewById(R.id.settings_view);
          this.settingsTv = view.findViewById(R.id.settings_tv);
          this.settingsArrow = view.findViewById(R.id.settings_right_arrow);
          this.settingsDivider = view.findViewById(R.id.settings_divider);
          
          this.feedbackView = view.findViewById(R.id.feedback_view);
          this.feedbackTv = view.findViewById(R.id.feedback_tv);
          this.feedbackArrow = view.findViewById(R.id.feedback_right_arrow);
          this.feedbackDivider = view.findViewById(R.id.feedback_divider);
          
          this.debugView = view.findViewById(R.id.debug_view);
          this.hostEdit = view.findViewById(R.id.host);
          this.detailEdit = view.findViewById(R.id.detail);
        }
    }
    
    /**
     * A single instance, shared by all ten views wired in bindClickListeners.
     */
    private AccountEditClickListener loginListener = new MineClickListener(this);

   
    
    /**
     * Layout metrics that initData fills in from the display; each stays 0 until then.
     */
    private float coverHeight = 0.0F;
    private float screenWidth = 0.0F;
    private float firstSpacing = 0.0F;
    private float largeSpacing = 0.0F;
    private float smallSpacing = 0.0F;
    private float maxSpacing = 0.0F;
    private boolean pendingRefresh = false;
    private AccountLoginService accountSessionService;
    
    /**
     * Needs the view fields filled by bindViews. updateLoginEntries calls it from
     * onActivityCreated, which follows onCreateView.
     */
    public void bindClickListeners()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22680, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22680, new Class[0], Void.TYPE);
        	return;
        }
    
        mobileLoginBtn.setOnClickListener(loginListener);
        weixinLoginBtn.setOnClickListener(loginListener);
        qzoneLoginBtn.setOnClickListener(loginListener);
        favoriteView.setOnClickListener(loginListener);
        notificationView.setOnClickListener(loginListener);
        settingsView.setOnClickListener(loginListener);
        feedbackView.setOnClickListener(loginListener);
        eventsView.setOnClickListener(loginListener);
        avatarView.setOnClickListener(loginListener);
        userNameTv.setOnClickListener(loginListener);
    }
   
    
    public void openFavorites()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22682, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22682, new Class[0], Void.TYPE);
        	return;
        }
        
        // When the fragment has no activity, the method does nothing, event logging included.
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
	        trackEvent("favorite");
	        Bundle bundle = new Bundle();
	        bundle.putString("enter_name", "favorite");
	        EventLogger.onEvent("personal_enter_click", bundle);
	        Intent intent = new Intent();
	        // The target is given as a class-name string, so it is resolved only when
	        // startActivity runs.
	        intent.setClassName(activity, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
	        startActivity(intent);
        }
    }
    
    public void openEvents()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22683, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22683, new Class[0], Void.TYPE);
        	return;
        }

        FragmentActivity activity = getActivity();
        if (activity != null)
        {
	        trackEvent("personal_reminder");
	        // Logged with a null JSON payload, while favorites, notifications, settings and
	        // feedback send a Bundle carrying enter_name.
	        EventLogger.onEvent("click_beiwang", (JSONObject) null);
	        Intent intent = new Intent();
	        intent.setClassName(activity, "com.ss.android.feed.main.MyEventsActivity");
	        startActivity(intent);
        }
    }
    
    public void openNotifications()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22684, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22684, new Class[0], Void.TYPE);
        	return;
        }
       
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
	        trackEvent("enter_notification");
	        Bundle bundle = new Bundle();
	        bundle.putString("enter_name", "notification");
	        EventLogger.onEvent("personal_enter_click", bundle);
	        MessageTabActvity.start(activity,false,"notify");
        }
    }
    
    public void openSettings()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22685, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22685, new Class[0], Void.TYPE);
        	return;
        }
       
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
	        trackEvent("enter_setting");
	        Bundle bundle = new Bundle();
	        bundle.putString("enter_name", "setting");
	        EventLogger.onEvent("personal_enter_click", bundle);
	        SettingsLauncher.openSettings(activity, "news");
        }
    }
    
    public void openFeedback()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22686, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22686, new Class[0], Void.TYPE);
        	return;
        }

        // Here both events are logged before the activity check, so they are recorded even when no
        // dialog can be shown.
        trackEvent("enter_feedback");
        Bundle bundle = new Bundle();
        bundle.putString("enter_name", "feedback");
        EventLogger.onEvent("personal_enter_click", bundle);
        FragmentActivity activity = getActivity();
        if (activity != null)
        {   
            new FeedbackDialog(activity, this).show(false);
        }
    }
    
    private LayoutInflater inflater;

	

    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 22687, new Class[] { Bundle.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeRedirect, false, 22687, new Class[] { Bundle.class }, Void.TYPE);
        	return;
        }
        
        super.onCreate(savedInstanceState);
         
        accountSessionService = ServiceLocator.getService(AccountLoginService.class);

        // Registering lets the @Subscriber method receive bus events until onDestroy unregisters.
        MessageBus.register(this);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[] { inflater ,container,savedInstanceState}, this, changeRedirect, false, 22688, new Class[] { LayoutInflater.class,ViewGroup.class,Bundle.class }, View.class)) {
        	return (View)PatchProxy.accessDispatch(new Object[] { inflater,container,savedInstanceState }, this, changeRedirect, false, 22688, new Class[] { LayoutInflater.class,ViewGroup.class,Bundle.class }, View.class);
        }
        
        this.inflater = inflater;
        // attachToRoot is false, so the container only supplies layout params, and the view is
        // returned for the fragment to attach.
        View view = inflater.inflate(R.layout.my_page, container,false);
        bindViews(view);
        // Inside FeedActivity the scroll view gets 30dp of top padding, converted to pixels for
        // the current density.
        if(getActivity() instanceof FeedActivity){
        	rootScrollView.setPadding(0, (int) ViewUtils.dip2Px(getContext(),30.0F), 0, 0);
        }
        // The debug long-press and text watchers are attached only when ChannelUtils.isAllowed
        // accepts the host activity.
        if (ChannelUtils.isAllowed(getActivity())) {
			initDebugListeners();
		}
        return view;
    }
    
    public void onActivityCreated(Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 22689, new Class[] { Bundle.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeRedirect, false, 22689, new Class[] { Bundle.class }, Void.TYPE);
        	return;
        }

        super.onActivityCreated(savedInstanceState);
 
        // initData must come first, because updateLoginEntries reads the wxApi that initData
        // creates.
        initData();
        updateLoginEntries();
    }
    
    public void onResume()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22690, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22690, new Class[0], Void.TYPE);
        	return;
        }
       
        super.onResume();
        // The null checks cover a fragment whose initData has not run. refreshUserInfo then shows
        // any login change made while the page was away.
        if (avatarLoader != null)
        {
            avatarLoader.resume();
        }
        if (latestAvatarLoader != null)
        {
            latestAvatarLoader.resume();
        }
        refreshUserInfo();
    }
    
    public void onStop()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22691, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22691, new Class[0], Void.TYPE);
        	return;
        }
       
        super.onStop();
        if (avatarLoader != null)
        {
            avatarLoader.stop();
        }
        if (latestAvatarLoader != null)
        {
            latestAvatarLoader.stop();
        }
    }
    
    public void onDestroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22692, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22692, new Class[0], Void.TYPE);
        	return;
        }
        
        super.onDestroy();
        // Each resource is released only if initData created it; the request helper is stopped
        // after both loaders that share it are destroyed.
        if (avatarLoader != null)
        {
            avatarLoader.destroy();
        }
        if (latestAvatarLoader != null)
        {
            latestAvatarLoader.destroy();
        }
        if (requestHelper != null)
        {
            requestHelper.stop();
        }
        if (accountManager != null)
        {
            accountManager.removeRefreshListener(this);
        }
        MessageBus.unregister(this);
    }
    
    private void initData()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22693, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22693, new Class[0], Void.TYPE);
        	return;
        }
       
        // The activity is cached here and used below for resources, the drawable cache and the
        // window metrics.
        this.activity = getActivity();
        this.accountManager = SpipeData.getInstance();
        appFacade = AppData.getInstance4();
        wxApi = appFacade.createWxApi(getActivity());

        // Makes this fragment receive onAccountRefresh calls; onDestroy removes it again.
        this.accountManager.addRefreshListener(this);

        this.requestHelper = new HttpRequestHelper();
        AvatarDrawableCache avatarDrawableCache = new AvatarDrawableCache(activity);
        this.resources = activity.getResources();
        this.drawableCache = new HashMap<>();
        int i = resources.getDimensionPixelSize(R.dimen.my_page_max_avatar_size);
        // Both loaders share the placeholder drawable, request helper and AvatarDrawableCache.
        // They differ in the pixel size read from dimens and in the remaining flags.
        this.avatarLoader = new ImageLoader(R.drawable.social_profile_avatar_bg, this.requestHelper, avatarDrawableCache, i, false, 0, false);
        i = resources.getDimensionPixelSize(R.dimen.my_page_lastest_user_max_avatar_size);
        this.latestAvatarLoader = new ImageLoader(R.drawable.social_profile_avatar_bg, this.requestHelper, avatarDrawableCache, i, false, i, true);
        this.avatarLoader.setImageLoadListener(new MineAvatarCallback(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cap for firstSpacing, 80dp in pixels: for example 240px at density 3, or 160px at
        // density 2.
        this.maxSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, displayMetrics);
        this.screenWidth = ((float)ViewUtils.getScreenWidth(activity));
        // Height for a 16:9 cover; a 1080px-wide screen gives 607.5px.
        this.coverHeight = (this.screenWidth * 9.0F / 16.0F);
        // Screen width split into weighted parts for the entry spacings
        float f1 = 6.0F * 3.0F + (2.0F * 7.0F + 4.0F * 15.0F);
        // The total weight is 6*3 + 2*7 + 4*15 = 92. On a 1080px screen, largeSpacing = 15/92*1080
        // ≈ 176.1px and smallSpacing = 7/92*1080 ≈ 82.2px.
        this.largeSpacing = (15.0F / f1 * this.screenWidth);
        this.smallSpacing = (7.0F / f1 * this.screenWidth);
        f1 = this.largeSpacing;
        // firstSpacing is largeSpacing capped at maxSpacing. At density 3 the cap is 240px and
        // 176.1px stays; at density 2 the cap is 160px and firstSpacing becomes 160px.
        if (this.largeSpacing > this.maxSpacing) {
            f1 = this.maxSpacing;
        }
        this.firstSpacing = f1;
    }
    
    private void initDebugListeners() {
		if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22694, new Class[0], Void.TYPE)) {
       	  PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22694, new Class[0], Void.TYPE);
       	  return;
        }
   
		// A long press on the feedback entry reveals the debug inputs, while a plain tap still
		// reaches the loginListener set in bindClickListeners.
		feedbackView.setOnLongClickListener(new DebugLongClickListener(this));
	    
	    // DetailTextWatcher goes on hostEdit and MineTextWatcher on detailEdit; a long press later
	    // adds a HostTextWatcher to hostEdit as well.
	    hostEdit.addTextChangedListener(new DetailTextWatcher(this));
        
	    detailEdit.addTextChangedListener(new MineTextWatcher(this));

	}
    
    private void updateLoginEntries() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22695, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22695, new Class[0], Void.TYPE);
        	return;
        }
   
        bindClickListeners();

        // The weixin button and its spacer are VISIBLE (0) only when wxApi exists and reports the
        // app installed; otherwise both are GONE (8).
        boolean showWxButton = wxApi != null && wxApi.isWXAppInstalled();
        {
            ViewUtils.setViewVisibility(weixinLoginBtn, showWxButton ? 0 : 8);
            ViewUtils.setViewVisibility(loginSpace2, showWxButton ? 0 : 8);
        }
    }
    

	/**
	 * Receives BooleanHolder events from MessageBus while the fragment is registered, between
	 * onCreate and onDestroy.
	 */
	@Subscriber
	public void onEventRemindConfigChangeEvent(BooleanHolder holder){
	}
	
    public void onAccountRefresh(boolean success, int errorStringId)
    {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch.
        if (PatchProxy.isSupport(new Object[] { new Byte(success ? (byte)1 : (byte)0), new Integer(errorStringId) }, this, changeRedirect, false, 22697, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { new Byte(success ? (byte)1 : (byte)0), new Integer(errorStringId) }, this, changeRedirect, false, 22697, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE);
        	return;
        }
        
      // When the view is no longer valid the refresh is ignored, and loginSource keeps its value
      // for a later refresh.
      if (isViewValid())
      {
        if (this.accountManager.isLogin())
        {
            // Only these four platforms log a success event. Any other loginSource, including
            // "mobile" or null, logs nothing.
            if ("qzone_sns".equals(this.loginSource))
            {
                trackEvent("login_qzone_success");
            }
            else if ("qq_weibo".equals(this.loginSource))
            {
                trackEvent("login_qq_success");
            }
            else if ("sina_weibo".equals(this.loginSource))
            {
                trackEvent("login_sina_success");
            }
            else if ("weixin".equals(this.loginSource))
            {
                trackEvent("login_weixin_success");
            }
            
        }
        
        // Cleared on every valid refresh, logged in or not, so one login attempt is reported at
        // most once.
        this.loginSource = null;
        refreshUserInfo();
      }
    }
    
    private void refreshUserInfo()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22698, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22698, new Class[0], Void.TYPE);
        	return;
        }

        // Requires that initData has set accountManager and that the view still exists.
        if ((this.accountManager != null) && (isViewValid()))
        {
            if (this.accountManager.isLogin())
            {
                ViewUtils.setViewVisibility(this.userInfoLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(this.loginLayout, View.GONE);
                // The avatar arrives asynchronously, and MineAvatarCallback then clears the header
                // background.
                this.avatarLoader.bindImage(this.avatarView, this.accountManager.getAvatarUrl());
                this.userNameTv.setText(this.accountManager.getUserName());
            }
            else
            {
                ViewUtils.setViewVisibility(this.userInfoLayout, View.GONE);
                ViewUtils.setViewVisibility(this.loginLayout, View.VISIBLE);
                updateLoggedOutState();
            }
            refreshEventsState();
        }
    }
    
    private void updateLoggedOutState()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22699, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22699, new Class[0], Void.TYPE);
        	return;
        }
        
        if (this.accountManager.isLogin())
        {

        }
    }
    
    void startLogin(String platform)
    {
        if (PatchProxy.isSupport(new Object[] { platform }, this, changeRedirect, false, 22701, new Class[] { String.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { platform }, this, changeRedirect, false, 22701, new Class[] { String.class }, Void.TYPE);
        	return;
        }
       
        // Without an activity the call is dropped, and loginSource keeps its old value.
        Context context = getActivity();
        if (context != null)
        {
            this.loginSource = platform;
          
            // Start events are logged only for qzone_sns, mobile and weixin; other platforms open
            // the login screen without one.
            if ("qzone_sns".equals(this.loginSource))
            {
                trackEvent("login_qzone");
             }
            
            if ("mobile".equals(this.loginSource))
            {
                trackEvent("login_mobile");
              }
            if ("weixin".equals(this.loginSource))
            {
                trackEvent("login_weixin");
               }

            // "mobile" goes to LoginNavigator, tagged with extra_source mine_tab. Every other
            // platform string, null included, opens AuthorizeActivity with that string as the
            // platform extra.
            if ("mobile".equals(this.loginSource))
            {
            	Bundle bundle = new Bundle();
            	bundle.putString("extra_source", "mine_tab");
            	LoginNavigator.getInstance().startLogin(context, bundle);
            }
            else
            {
	            Intent intent = new Intent(context, AuthorizeActivity.class);
	            intent.putExtra("platform", platform);
	            context.startActivity(intent);
	            
            }
        }
    }
    
    private void trackEvent(String label)
    {
        if (PatchProxy.isSupport(new Object[] { label }, this, changeRedirect, false, 22702, new Class[] { String.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { label }, this, changeRedirect, false, 22702, new Class[] { String.class }, Void.TYPE);
        	return;
        }

        // Every event from this page uses the category "mine_tab", with the given label.
        EventLogger2.onEvent(getActivity(), "mine_tab", label);
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (PatchProxy.isSupport(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this, changeRedirect, false, 22704, new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this, changeRedirect, false, 22704, new Class[] { Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE);
        	return;
        }
        
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reaches AccountUtils; any other result goes only to
        // the superclass.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK))
        {
            AccountUtils.handleActivityResult(getActivity());

        }
    }

    
    final void openAvatarEdit()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22705, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22705, new Class[0], Void.TYPE);
        	return;
        }
        
        // Nothing happens when the user is logged out, when appFacade builds no intent, or when
        // there is no context.
        if (this.accountManager.isLogin())
        {
            Intent scrollView = appFacade.buildArticleIntent(getContext(), false, "self_head_image", "mine_tab");
            if ((scrollView != null) && (getContext() != null))
            {
                getContext().startActivity(scrollView);
            }
        }
    }
    
    private void refreshEventsState()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 22706, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 22706, new Class[0], Void.TYPE);
        	return;
        }
      
        if (this.accountManager.isLogin())
        {

        }
    }

}
