/*
 * Horizontal strip of common emojis that inflates a title from its layout and then appends one
 * clickable ImageView for each valid model in EmojiManager's common list. Each image gets an
 * EmojiCommonClickListener that reads this board's itemClickListener at click time, so the
 * listener may be set after the images exist. refresh rebuilds the images and keeps the first
 * child.
 */
package com.ss.android.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.List;

public class EmojiCommonBoard extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible so EmojiCommonClickListener can read it. While it is null, clicks on the
     * images do nothing.
     */
    EmojiListener itemClickListener;
    private TextView titleView;

    public EmojiCommonBoard(Context context) {
        super(context);
        initView();
    }

    public EmojiCommonBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiCommonBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20656, new Class[0], Void.TYPE);
            return;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.emoji_common_board, this);
        titleView = findViewById(R.id.txt_common_board);
        // Images load during construction, so later changes to the common list only show after
        // refresh.
        loadEmojis();
    }

    public void applyTheme(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20657, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20657, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Reached only when no patch redirect handled the call. The color state list comes
            // from a resource and does not depend on isNightMode.
            titleView.setTextColor(getResources().getColorStateList(R.color.ssxinzi1_selector));
        }
    }

    public void setOnEmojiItemClickListener(EmojiListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20658, new Class[0], Void.TYPE);
            return;
        }
        // Keeps child 0 and removes every later child, so the images are not duplicated when
        // loadEmojis appends again. For example, with one first child and 5 images, 5 views are
        // removed.
        removeViews(1, getChildCount() - 1);
        loadEmojis();
    }

    private void loadEmojis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20659, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20659, new Class[0], Void.TYPE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        List<EmojiModel> emojiModelList = EmojiManager.getInstance(getContext()).getCommonEmojiList();
        if (emojiModelList != null && emojiModelList.size() > 0) {
            for (EmojiModel model : emojiModelList) {
                // Models that fail the isInvalid checks are skipped, so every image added has a
                // drawable id of 0 or more.
                if (model.isInvalid()) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                // Height is fixed at 20dp while width wraps. With adjustViewBounds the width
                // follows the drawable's aspect ratio, so a square drawable shows 20dp wide, plus
                // the 2dp and 6dp side padding.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewUtils.dpToPx(getContext(), 20.0f));
                params.setMargins(0, 0, (int) ViewUtils.dpToPx(getContext(), 8.0f), 0);
                imageView.setImageResource(model.getLocalDrawableId());
                imageView.setAdjustViewBounds(true);
                imageView.setPadding((int)ViewUtils.dpToPx(getContext(), 2.0f), 0, (int)ViewUtils.dpToPx(getContext(), 6.0f), 0);
                addView(imageView, params);
                imageView.setOnClickListener(new EmojiCommonClickListener(this, model));
            }
        }
        // Debug log of the milliseconds spent building the images.
        Logger.debug("EmojiCommonBoard ", " cost time " + (System.currentTimeMillis() - currentTime));
    }

}
