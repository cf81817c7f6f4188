/*
 * Fills one child view of an answer card from an Answer model, choosing the work by the bound
 * view's resource id: avatar image, author name with verified badge and margin, author intro,
 * abstract text with a suffix and line limit, or the first thumbnail. setModel is called once per
 * view, and a model that is not an Answer leaves the view unchanged. The abstract's line limit
 * comes from computeMaxLines, which weighs layoutType, whether the answer has a thumbnail, and the
 * optional AnswerDisplayConfig. Clicks on the avatar, name and intro all use a listener from
 * createClickListener.
 */
package com.ss.android.wenda.card;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.MultiStyleTextView;
import com.ss.android.article.weather.R;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.wenda.a.AnswerDisplayConfig;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.model.Answer;

public class AnswerContentPresenter extends ViewPresenter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * A value of 2 selects the fold line limit in computeMaxLines; any other value falls through
     * to the thumbnail or plain limit.
     */
    private int layoutType = 0;
    /**
     * May be null, in which case computeMaxLines returns fixed defaults of 3 or 9 lines.
     */
    private AnswerDisplayConfig adapter;
    private String from;

    public AnswerContentPresenter(int layoutType, AnswerDisplayConfig adapter, String from) {
        this.layoutType = layoutType;
        this.adapter = adapter;
        this.from = from;
    }

    @Override
    public void setModel(Object object) {
        // Robust's PatchProxy forwards the call when a replacement is registered for this method
        // id, and the body below is then skipped.
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 31101, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 31101, new Class[]{Object.class}, Void.TYPE);
        } else if (object instanceof Answer) {
            Resources res = getView().getResources();
            Answer answer = (Answer) object;
            int fontSizeMode = AppData.getInstance().getFontSizeMode();
            int id = getView().getId();
            // A null author gives an empty avatar url, so only the placeholder color shows; the
            // listener is still attached but ignores clicks because mUser is null.
            if (id == R.id.user_avatar) {
                getViewFinder().setImageUrl(answer.mUser == null ? "" : answer.mUser.mAvatarUrl, R.color.bg_place_holder).setOnClickListener(createClickListener(answer));
            } else if (id == R.id.user_name) {
                // The same name view is fetched from the parent so that the TextView-only calls
                // below can be made on it directly.
                TextView userName = getParent().view.findViewById(R.id.user_name);
                if (answer.mUser == null || TextUtils.isEmpty(answer.mUser.mUserName)) {
                    // With no name the placeholder string is shown and no click listener is set by
                    // this branch.
                    getViewFinder().setText(R.string.unknown_user);
                } else {
                    getViewFinder().setText(answer.mUser.mUserName).setOnClickListener(createClickListener(answer));
                }
                // An mIsVerify of 0 clears every compound drawable; any other value puts the
                // verified icon in the right-hand slot.
                if (answer.mUser == null || answer.mUser.mIsVerify == 0) {
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.all_newv, 0);
                }
                // Without an intro the name gets an 8dp margin and with one it gets 0dp, so
                // spacing follows whether the intro row has text.
                if (answer.mUser == null || StringUtils.isEmpty(answer.mUser.mUserIntro)) {
                    ViewUtils.setMarginDp(userName, 8.0f);
                } else {
                    ViewUtils.setMarginDp(userName, 0.0f);
                }
            } else if (id == R.id.user_intro) {
                if (answer.mUser == null || TextUtils.isEmpty(answer.mUser.mUserIntro)) {
                    // INVISIBLE rather than GONE keeps the intro's space in the layout.
                    getViewFinder().setVisibility(View.INVISIBLE);
                } else {
                    getViewFinder().show().setText(answer.mUser.mUserIntro).setOnClickListener(createClickListener(answer));
                }
            } else if (id == R.id.abstract_layout) {
                if (answer.mAnswerAbstract == null || TextUtils.isEmpty(answer.mAnswerAbstract.mContent)) {
                    getViewFinder().hide();
                } else {
                    getViewFinder().show();
                    MultiStyleTextView abstractView = getView().findViewById(R.id.abstract_text);
                    abstractView.setMaxLines(computeMaxLines(answer));
                    // The suffix string is appended after the abstract and styled separately by
                    // the suffix setters below; FONT_SIZES must hold an entry for every font mode,
                    // or the lookup throws ArrayIndexOutOfBoundsException.
                    abstractView.setTextWithSuffix(answer.mAnswerAbstract.mContent, "\u5168\u6587");
                    abstractView.setContentTextSize(WDFontUtils.FONT_SIZES[fontSizeMode]);
                    abstractView.setSuffixTextSize(WDFontUtils.FONT_SIZES[fontSizeMode]);
                    abstractView.setContentTextColor(res.getColor(R.color.ssxinzi1));
                    abstractView.setSuffixTextColor(res.getColor(R.color.ssxinzi5));
                }
            } else if (id == R.id.thumb_container) {
                if (answer.hasThumbImage()) {
                    // Only the first image of the abstract's thumbnail list is shown.
                    getViewFinder().show().setImage(answer.mAnswerAbstract.mThumbImageList.get(0), R.color.bg_place_holder);
                } else {
                    getViewFinder().hide();
                }
            }
        }
    }

    /**
     * Layout type 2 uses the fold limit; otherwise an answer with a thumbnail uses the thumbnail
     * limit, and any other answer uses the normal limit. With no config the defaults are 3, 3 and
     * 9, so layoutType 1 with no thumbnail and a null adapter gives 9.
     */
    private int computeMaxLines(Answer answer) {
        if (PatchProxy.isSupport(new Object[]{answer}, this, quickRedirect, false, 31102, new Class[]{Answer.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{answer}, this, quickRedirect, false, 31102, new Class[]{Answer.class}, Integer.TYPE)).intValue();
        } else if (layoutType == 2) {
            return adapter == null ? 3 : adapter.getFoldMaxLines();
        } else if (answer.hasThumbImage()) {
            return adapter != null ? adapter.getThumbMaxLines() : 3;
        } else {
            return adapter == null ? 9 : adapter.getMaxLines();
        }
    }

    private View.OnClickListener createClickListener(final Answer answer) {
        // The author's avatar, name and intro open the author's profile.
        return v -> {
            // The profile opens only when the context is an Activity and mUserId is a non-empty
            // string of digits: "123" opens profile 123, while "" or "12a" does nothing. A digit
            // string beyond the long range makes parseLong throw NumberFormatException.
            if (answer.mUser != null && v.getContext() instanceof android.app.Activity && !TextUtils.isEmpty(answer.mUser.mUserId) && TextUtils.isDigitsOnly(answer.mUser.mUserId)) {
                AppData.getInstance().openProfile((android.app.Activity) v.getContext(), Long.parseLong(answer.mUser.mUserId), answer.mUser.mUserName, answer.mUser.mAvatarUrl, "wenda", false);
            }
        };
    }
}
