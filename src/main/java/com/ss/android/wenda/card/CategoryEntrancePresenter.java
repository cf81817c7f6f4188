/*
 * Binds an answer card's root view. Every Answer gets a click handler that logs an event and opens
 * the answer detail, while the category entrance block is shown only when the held
 * CategoryResponse matches categoryId. The entrance comes from a ViewStub that is inflated the
 * first time it is needed and then reused, with its views cached in fields. While the entrance
 * shows, the divider line is hidden, and the divider shows whenever the entrance does not.
 */
package com.ss.android.wenda.card;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.wenda.answer.detail2.NewAnswerDetailActivity;
import com.ss.android.wenda.answer.list.AnswerListActivity;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.CategoryResponse;

/**
 * 检查是否有频道入口信息，假如有入口信息显示入口View, 在View
 * 点击前往特定频道
 */

public class CategoryEntrancePresenter extends ViewPresenter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once at construction; when it is null the entrance stays hidden.
     */
    CategoryResponse response;
    /**
     * Compared with response.categoryId on each bind, and setCategoryId can change it between
     * binds.
     */
    int categoryId;
    /**
     * Null until the stub is first inflated; logoView, enterButton and introText are assigned at
     * the same moment.
     */
    ViewGroup entranceLayout;
    ImageView logoView;
    TextView enterButton;
    TextView introText;
    /**
     * Created once and then handed each new answer, so a reused card keeps a single listener.
     */
    AnswerClickListener clickListener;
    String title;
    String subtitle;
    int position;
    String source;

    public CategoryEntrancePresenter(CategoryResponse response, int categoryId, String title, String subtitle,
                                     int position, String source) {
        this.response = response;
        this.categoryId = categoryId;
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
        this.source = source;
    }

    @Override
    public void setModel(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 31098, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 31098, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (object instanceof Answer) {
            Answer answer = (Answer) object;
            if (clickListener == null) {
                clickListener = new AnswerClickListener(answer);
            } else {
                clickListener.setAnswer(answer);
            }
            getView().setOnClickListener(clickListener);
            View divideLine = getParent().view.findViewById(R.id.divider_line);
            // The entrance is hidden and the divider shown when there is no response or it belongs
            // to another category, for example response.categoryId 5 while categoryId is 7.
            if (response == null || response.categoryId != categoryId || response == null) {
                ViewUtils.setViewVisibility(entranceLayout, View.GONE);
                ViewUtils.setViewVisibility(divideLine, View.VISIBLE);
                return;
            }
            if (entranceLayout == null) {
                // A ViewStub can be inflated only once, so the result is kept in entranceLayout
                // and the child lookups run only on the first matching bind.
                entranceLayout = (ViewGroup) ((ViewStub) getView().findViewById(R.id.wenda_category_entrance_stub)).inflate();
                logoView = entranceLayout.findViewById(R.id.wenda_logo);
                enterButton = entranceLayout.findViewById(R.id.wenda_category_enter_btn);
                introText = entranceLayout.findViewById(R.id.wenda_category_introduce_text);
            }
            Resources res = getView().getContext().getResources();
            ViewUtils.setViewVisibility(entranceLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(divideLine, View.GONE);
            if (entranceLayout != null) {
                entranceLayout.setVisibility(View.VISIBLE);
                logoView.setImageResource(R.drawable.ask_card_logo_wap);
                enterButton.setTextColor(res.getColorStateList(R.color.wenda_category_enter_text_color));
                introText.setText(response.introduction);
                introText.setTextColor(res.getColor(R.color.ssxinzi1));
                entranceLayout.setBackgroundResource(R.drawable.mian3);
                // A new listener is made on every bind; the button and the whole block open the
                // same url.
                CategoryEntranceClickListener listener = new CategoryEntranceClickListener(this);
                enterButton.setOnClickListener(listener);
                entranceLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * Takes effect on the next setModel; an entrance already on screen is not updated by this
     * call.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Logs an event that depends on the host activity, then opens the answer's schema in the
     * detail page; when answer is null a click does nothing. In AnswerListActivity the answer id
     * is logged through ParseUtils.parseLong with 0 as its fallback argument.
     */
    static class AnswerClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect quickRedirect;
        Answer answer;

        public AnswerClickListener(Answer answer) {
            this.answer = answer;
        }

        public void setAnswer(Answer answer) {
            this.answer = answer;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 31100, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 31100, new Class[]{View.class}, Void.TYPE);
            } else if (answer != null) {
                if (view.getContext() instanceof AnswerListActivity) {
                    EventLogger.onEvent(view.getContext(), "question", "answer", ParseUtils.parseLong(answer.mAnsId, 0L), 0L);
                } else if (view.getContext() instanceof FoldAnswerListActivity) {
                    EventLogger.onEvent(view.getContext(), "question", "fold_answer");
                }
                NewAnswerDetailActivity.start(view.getContext(), answer.mSchema);
            }
        }
    }

}
