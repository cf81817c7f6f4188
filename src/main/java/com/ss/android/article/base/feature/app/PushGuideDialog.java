/*
 * Builds and runs a styled prompt dialog with a top image, a title, body text, a cancel icon and a
 * confirm button. The constructor inflates the layout and wires the views, and callers then use
 * setContent and setConfirmButton before show. The two click listeners read the package-private
 * context and pageName fields to log events and to call dismissIfShowing. show and dismiss start
 * and stop the top image when it is an AnimationDrawable. Each method first lets PatchProxy take
 * over the call when a redirect is installed.
 */
package com.ss.android.article.base.feature.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

public class PushGuideDialog extends Dialog implements View.OnTouchListener {

    public static ChangeQuickRedirect quickRedirect;

    // 开通消息通知dialog
	Context context;

    private FrameLayout rootLayout;

    private ImageView topImage;

    private ImageView cancelButton;

	private TextView titleText;

	private TextView contentText;

	private TextView confirmButton;

    private Drawable iconDrawable;

	String pageName;

	public PushGuideDialog(Context context, String page) {
        super(context, R.style.PermissionCustomDialog);

        // Must run before initViews, since every findViewById there looks inside this layout.
        setContentView(R.layout.dialog_push_guide);
        this.context = context;
        this.pageName = page;
        initViews();
    }
    
    private void initViews() {
    	if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8282, new Class[0], void.class)) {
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8282, new Class[0], void.class);
    		return;
    	}

        rootLayout = findViewById(R.id.root);
		topImage = findViewById(R.id.top_image);
		titleText = findViewById(R.id.content_title);
		contentText = findViewById(R.id.content_text);
        cancelButton = findViewById(R.id.dialog_cancel);
        confirmButton = findViewById(R.id.dialog_confirm);
        // The cancel click is wired here, but the confirm button gets its click listener only in
        // setConfirmButton, so until then a tap on it only changes its alpha.
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // The top image and the cancel icon are drawn at half opacity when this AppData flag is
        // true, and fully opaque otherwise.
        boolean isNightMode = AppData.inst().isVivoSupported();
        rootLayout.setBackgroundResource(R.drawable.background_permission_dialog_2);
        topImage.setAlpha(isNightMode ? 0.5f : 1.0f);
        cancelButton.setAlpha(isNightMode ? 0.5f : 1.0f);
        titleText.setTextColor(context.getResources().getColor(R.color.ssxinzi1));
        contentText.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        confirmButton.setTextColor(context.getResources().getColor(R.color.ssxinzi5));

        // Both buttons share onTouch for press feedback.
        cancelButton.setOnTouchListener(this);
        confirmButton.setOnTouchListener(this);

        // Touching outside cancels the dialog, and Dialog's cancel path ends in dismiss, so the
        // overridden dismiss below still stops the animation.
        setCanceledOnTouchOutside(true);
    }
    
    void dismissIfShowing() {
    	if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8283, new Class[0], void.class)) {
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8283, new Class[0], void.class);
    		return;
    	}

    	// Dismisses only when the context is an Activity that is not finishing and the dialog is
    	// on screen. With a non-Activity context nothing happens, so the dialog stays open after a
    	// button tap.
    	if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (this.isShowing()) {
            	this.dismiss();
            }
        }
    }

    public void setConfirmButton(int strId, View.OnClickListener listener) {
    	if (PatchProxy.isSupport(new Object[]{new Integer(strId), listener}, this, quickRedirect, false, 8284, new Class[] {int.class, View.OnClickListener.class}, void.class)) {
    		PatchProxy.accessDispatch(new Object[]{new Integer(strId), listener}, this, quickRedirect, false, 8284, new Class[] {int.class, View.OnClickListener.class}, void.class);
    		return;
    	}

        confirmButton.setText(strId);
        // A new ConfirmClickListener replaces any earlier one, so calling this twice keeps only
        // the last label and listener.
        confirmButton.setOnClickListener(new ConfirmClickListener(this, listener));
    }

	public void setContent(int drawableId, int titleId, int contentId) {
    	if (PatchProxy.isSupport(new Object[]{new Integer(drawableId), new Integer(titleId), new Integer(contentId)}, this, quickRedirect, false, 8285, new Class[] {int.class, int.class, int.class}, void.class)) {
    		PatchProxy.accessDispatch(new Object[]{new Integer(drawableId), new Integer(titleId), new Integer(contentId)}, this, quickRedirect, false, 8285, new Class[] {int.class, int.class, int.class}, void.class);
    		return;
    	}

		// Stored so that show and dismiss can start and stop it. Call setContent before show, or
		// an animation set afterwards will not start until the next show.
		iconDrawable = context.getResources().getDrawable(drawableId);
		topImage.setBackgroundDrawable(iconDrawable);
		titleText.setText(titleId);
        contentText.setText(contentId);
	}

	/**
	 * Replaces only the body text, for example with a string built at run time; a later setContent
	 * call overwrites it again.
	 */
	public void setContentText(CharSequence text) {
    	if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 8286, new Class[] {CharSequence.class}, void.class)) {
    		PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 8286, new Class[] {CharSequence.class}, void.class);
    		return;
    	}

		contentText.setText(text);
	}

    @Override
    public void show() {
    	if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8287, new Class[0], void.class)) {
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8287, new Class[0], void.class);
    		return;
    	}

        // The animation is started only after the window is shown, and it is left alone if it is
        // already running.
        super.show();
        if (iconDrawable != null && (iconDrawable instanceof AnimationDrawable)) {
        	AnimationDrawable ad = (AnimationDrawable) iconDrawable;
			if (!ad.isRunning()) {
				ad.start();
			}
        }

		// Logged on every show call, so showing the same instance twice records two events.
		EventLogger.onEvent(context, "pop", pageName + "_show");
    }

    @Override
    public void dismiss() {
    	if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8288, new Class[0], void.class)) {
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8288, new Class[0], void.class);
    		return;
    	}

    	// Stopped before super.dismiss, and only if it is running, so a second dismiss does not
    	// try to stop it again.
    	if (iconDrawable != null && (iconDrawable instanceof AnimationDrawable)) {
        	AnimationDrawable ad = (AnimationDrawable) iconDrawable;
			if (ad.isRunning()) {
				ad.stop();
			}
        }
        super.dismiss();
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (PatchProxy.isSupport(new Object[]{v, event}, this, quickRedirect, false, 8289, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, quickRedirect, false, 8289, new Class[]{View.class, MotionEvent.class}, boolean.class);
		}
		
		// ACTION_DOWN dims the pressed view to half opacity, and UP or CANCEL restores it, so a
		// press dragged off the button still resets. Other actions, such as MOVE, leave the alpha
		// as it is.
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				v.setAlpha(1.0f);
				break;
		}
		
		// Returning false leaves the event unconsumed, so the view still performs its normal click
		// handling and the click listeners fire.
		return false;
	}
    
}
