/*
 * Presenter shared by several views of a question card; setModel picks its work from the bound
 * view's id. The title gets bold text, paddings and sizes chosen by the user's font size mode. The
 * description is collapsed with an appended suffix and handed to DescExpandListener. The tag
 * layout gets one tag per concern tag, and the bottom view gets a background color. descExpanded
 * is the only state: DescSpanClickListener sets it, and this class reads it so it does not
 * collapse the description again.
 */
package com.ss.android.wenda.card;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.ui.EllipsisAppendSuffixTextView;
import com.ss.android.article.weather.R;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.wenda.answer.detail2.WDFontUtils;
import com.ss.android.wenda.a.AnswerDisplayConfig;
import com.ss.android.wenda.model.ConcernTag;
import com.ss.android.wenda.model.Question;
import com.ss.android.wenda.ui.MultiStyleTextView;

import im.quar.autolayout.utils.AutoUtils;

public class QuestionBinder extends ViewPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts false for each binder; once true, the description branch skips all setup and leaves
     * the expanded state as DescSpanClickListener set it.
     */
    boolean descExpanded = false;

    @Override
    public void setModel(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 31118, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 31118, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (model instanceof Question) {
            // The mode is used below as an array index into WDFontUtils, so it must stay within
            // those arrays' bounds.
            int fontSizeMode = AppData.getInstance4().getFontSizeMode();
            Resources res = getView().getResources();

            Question question = (Question) model;
            int id = getView().getId();
            if (id == R.id.question_title) {
                MultiStyleTextView title = (MultiStyleTextView) getView();
                // Sizes are given in dp and sp and converted with the view's context; for example
                // 40 dp becomes 80 px on a screen with density 2.
                title.setPadding((int) ViewUtils.dpToPx(title.getContext(), 40.0F));
                title.setAlignRight(true);

                title.setQuestionTextSize(ViewUtils.spToPx(title.getContext(), (float) WDFontUtils.b[fontSizeMode]));
                title.setQuestionTextType(Typeface.DEFAULT_BOLD);
                title.setAnswerCountTextSize(ViewUtils.spToPx(title.getContext(), (float) WDFontUtils.c[fontSizeMode]));
                title.setMultiLineVerticalPadding((int) ViewUtils.dpToPx(title.getContext(), 16.0F));
                title.setLineSpacing((int) ViewUtils.dpToPx(title.getContext(), 4.0F));

                title.setQuestionTextColor(res.getColor(R.color.ssxinzi1));
                title.setContent(question.mTitle, "");
            } else if (id == R.id.question_desc) {
                // divide_line and question_desc_all are looked up from the parent card view, so
                // both must exist in the same card layout.
                View divideLine = getParent().view.findViewById(R.id.divide_line);
                // A missing or empty description hides both the description view and the divider
                // line.
                if (question.mQuestionDesc == null || StringUtils.isEmpty(question.mQuestionDesc.mContent)) {
                    getViewFinder().hide();
                    divideLine.setVisibility(View.GONE);
                } else {
                    divideLine.setBackgroundColor(res.getColor(R.color.ssxinxian1));
                    final int maxLines = AnswerDisplayConfig.getInstance().getDescMaxLines();
                    final EllipsisAppendSuffixTextView descView =(EllipsisAppendSuffixTextView) getViewFinder().getCurrentView();
                    final TextView expandView = getParent().view.findViewById(R.id.question_desc_all);
                    descView.setTextSize(WDFontUtils.d[fontSizeMode]);
                    expandView.setTextSize(WDFontUtils.d[fontSizeMode]);
                    if (!descExpanded) {
                        // The if-branch is empty on purpose: force ellipsis is turned on only when
                        // there are thumbnail images and the config hides them. In that case the
                        // expand suffix appears even for short text, and expanding reveals the
                        // images.
                        if (CollectionUtils.isEmpty(question.mQuestionDesc.mThumbImages)
                                || AnswerDisplayConfig.getInstance().isShowThumbImages()) {
                        } else {
                            descView.setForceEllipsis(true);
                        }
                        // The expand view starts hidden; DescExpandListener shows it after a draw
                        // if the text was truncated.
                        expandView.setVisibility(View.GONE);
                        descView.setMaxLines(maxLines);
                        descView.setAppendSuffix("\u5c55\u5f00");
                        getViewFinder().setTextColor(res.getColor(R.color.ssxinzi2));
                        // A new listener is built on every bind and captures this question and
                        // these resources.
                        descView.setDispatchDrawListener(new DescExpandListener(this, descView, expandView,  question, res));
                        getViewFinder().show().setText("\u63cf\u8ff0: " + question.mQuestionDesc.mContent);
                    }
                }
            }  else if (id == R.id.tag_layout) {
                if (CollectionUtils.isEmpty(question.mConcernTags)) {
                    getViewFinder().hide();
                } else {
                    TagLayout tagLayout = (TagLayout) getView();
                    // Tags are added only while the layout has no children, so binding again does
                    // not add duplicates.
                    if (tagLayout.getChildCount() == 0) {
                        for (ConcernTag tag : question.mConcernTags) {
                            // Spacing is 12 units scaled by AutoUtils, both horizontally and
                            // vertically.
                            tagLayout.setHorizontalSpacing(AutoUtils.scaleValue(12));
                            tagLayout.setVerticalSpacing(AutoUtils.scaleValue(12));
                            // Each tag gets its own listener holding that tag, so a tap opens that
                            // tag's schema.
                            tagLayout.addTag(tag.mName, new ConcernTagClickListener(this, tag, tagLayout));
                        }
                    }
                }
            } else if (id == R.id.bottom_view) {
                getView().setBackgroundColor(res.getColor(R.color.ssxinmian3));
            }
        }
    }

}
