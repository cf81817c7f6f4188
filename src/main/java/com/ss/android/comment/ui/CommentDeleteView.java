/*
 * Vertical, horizontally centred panel that inflates the comment_detail_delete layout into itself,
 * colours its background and info text from colour resources, and takes every touch that reaches
 * it so views underneath never get the gesture.
 */
package com.ss.android.comment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

public class CommentDeleteView extends LinearLayout {

	public static ChangeQuickRedirect redirect;
	private TextView deleteInfoView;
	private ImageView deleteArticleImage;

	public CommentDeleteView(Context context) {
		this(context, null);
	}

	public CommentDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflates straight into this view, so the layout's children become its children. The two
	 * lookups must follow inflation, and applyTheme must follow the lookups, because applyTheme
	 * uses deleteInfoView without a null check.
	 */
	private void initView() {
		// When PatchProxy reports a handler for this method, the call goes to it and the body
		// below is skipped; most methods in these files start with the same guard.
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17642, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17642, new Class[0], Void.TYPE);
			return;
		}
		inflate(getContext(), R.layout.comment_detail_delete, this);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		deleteInfoView = findViewById(R.id.delete_info);
		deleteArticleImage = findViewById(R.id.delete_article);
		applyTheme();
	}

	/**
	 * Public so colours can be reapplied later, but only after initView has run, since
	 * deleteInfoView must already be set.
	 */
	public void applyTheme() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 17643, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 17643, new Class[0], Void.TYPE);
			return;
		}
		AppData appdata = AppData.getInstance();
		appdata.isVivoSupported();
		Resources source = getContext().getResources();
		int bgcolor = R.color.detail_activity_bg_color;
		setBackgroundColor(source.getColor(bgcolor));
		int textColor = R.color.detailactivity_delete_text_color;
		deleteInfoView.setTextColor(source.getColor(textColor));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bool;
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 17644, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			bool = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 17644, new Class[]{MotionEvent.class}, Boolean.TYPE);
			return bool;
		}
		// Consume every touch so it does not reach views underneath
		super.onTouchEvent(event);
		// Returning true whatever super returned makes this view the target for the rest of the
		// gesture.
		return true;
	}
}
