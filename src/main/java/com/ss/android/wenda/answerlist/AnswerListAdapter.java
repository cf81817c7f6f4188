/*
 * Turns a list of answers into list rows by building a tree of presenters for each row. mode
 * selects the layout: in mode 1 the first row uses a top layout that also shows the answer count,
 * and mode also picks the impression action type. The constructor and setters store mode, from,
 * extraParam, gdExtJson and categoryResponse, which are copied into each child presenter when a
 * row's presenters are created, so later setter calls reach only rows created afterwards.
 * answerCount is shared state that AnswerCountPresenter reads and writes. Every overridden method
 * first gives the Robust patch hook a chance to run instead.
 */
package com.ss.android.wenda.answerlist;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.weather.R;
import com.ss.android.presenter.Presenter;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.topic.view.PresenterListAdapter;
import com.ss.android.wenda.card.AnswerContentPresenter;
import com.ss.android.wenda.card.BuryPresenter;
import com.ss.android.wenda.a.AnswerDisplayConfig;
import com.ss.android.wenda.card.CategoryEntrancePresenter;
import com.ss.android.wenda.card.DiggPresenter;
import com.ss.android.wenda.card.ThumbImagePresenter;
import com.ss.android.wenda.model.Answer;
import com.ss.android.wenda.model.response.CategoryResponse;

/**
 * 回答列表-Adapter
 */
public class AnswerListAdapter extends PresenterListAdapter<Answer> {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Mode 1 gives the top row layout and action type 15, mode 2 gives action type 16, and any
     * other value gives type 0 and only plain rows.
     */
    public int mode = 0;
    AnswerDisplayConfig displayConfig;
    private String from;
    /**
     * Zero or less means unknown; AnswerCountPresenter then fills it from getCount.
     */
    int answerCount;
    /**
     * Read only when presenters are created, so it must be set before the rows it should reach are
     * built.
     */
    private CategoryResponse categoryResponse;
    private String extraParam;
    private String gdExtJson;

    public AnswerListAdapter(String from, int mode,  String extraParam, String gdExtJson) {
        this.mode = mode;
        this.from = from;
        this.displayConfig = AnswerDisplayConfig.getInstance();
        // extraParam stays null unless StringUtils.isEmpty(extraParam) is false.
        if (!StringUtils.isEmpty(extraParam)) {
            this.extraParam = extraParam;
        }
        this.gdExtJson = gdExtJson;
    }

    /** The question page's extra parameters, which the rows hand on with their requests from now on. */
    public void setExtra(String extra) {
        // Empty values are ignored, so the previous extra is kept.
        if (!StringUtils.isEmpty(extra)) {
            this.extraParam = extra;
        }
    }

    public void setCategoryResponse(CategoryResponse categoryResponse) {
        this.categoryResponse = categoryResponse;
    }

    @Override
    public void bindImpression(int position, ImpressionEvent event) {
        // Records the row's answer id on the event; a null event, or a position with no item,
        // leaves the event as it was.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), event}, this, quickRedirect, false, 30990, new Class[]{int.class, ImpressionEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), event}, this, quickRedirect, false, 30990, new Class[]{int.class, ImpressionEvent.class}, void.class);
        } else if (event != null) {
            Answer item = getItem(position);
            if (item != null) {
                event.setItem(39, item.mAnsId);
            }
        }
    }

    @Override public ActionHandle getActionHandle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30991, new Class[0], ActionHandle.class)) {
            return (ActionHandle)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30991, new Class[0], ActionHandle.class);
        }else {
            // Built once and cached, so the action type comes from the mode in force at the first
            // call.
            if (actionHandle == null) {
                actionHandle = ImpressionHelper.getInstance().getAction(getActionType(), from);
            }
            return actionHandle;
        }
    }

    @Override public Presenter createPresenter(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30992, new Class[]{int.class, ViewGroup.class}, Presenter.class)) {
            return (Presenter)PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30992, new Class[]{int.class, ViewGroup.class}, Presenter.class);
        }else {
            Presenter presenter = null;
            // View type 0 gets the top row presenters and type 1 the plain ones; getItemViewType
            // returns only these two values.
            switch (getItemViewType(position)) {
                case 0:
                    presenter = createTopPresenter(position, parent);
                    break;
                case 1:
                    presenter = createItemPresenter(position, parent);
                    break;
                default:
                    break;
            }
            return presenter;
        }
    }

    /**
     * Maps mode to the impression action type, so mode 2 gives 16. It is read only when the action
     * handle is first built.
     */
    private int getActionType() {
        int actionType = 0;
        switch (mode) {
            case 1:
                actionType = 15;
                break;
            case 2:
                actionType = 16;
                break;
            default:
                break;
        }
        return actionType;
    }

    /**
     * Only position 0 in mode 1 is a top row; position 0 in mode 2, for example, is type 1.
     */
    @Override public int getItemViewType(int position) {
        return position == 0
        && mode == 1 ? 0 : 1;
    }

    /**
     * Matches the two values getItemViewType can return.
     */
    @Override public int getViewTypeCount() {
        return 2;
    }

    /**
     * Builds the same presenters as createItemPresenter on the top layout, and adds the background
     * colour and the section title presenter that shows the answer count.
     */
    public Presenter createTopPresenter(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30993, new Class[]{int.class, ViewGroup.class}, Presenter.class)) {
            return (Presenter)PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30993, new Class[]{int.class, ViewGroup.class}, Presenter.class);
        }else {
            View view = ViewFactory.inflate(parent, R.layout.answer_list_item_top);
            DetailViewStyler.applyBackgroundColor(1, view);
            // Each view id gets its own AnswerContentPresenter. The CategoryEntrancePresenter is
            // added without a view id and receives the position it was created for.
            return new Presenter(view).putPresenter(R.id.user_avatar, new AnswerContentPresenter
                    (mode, displayConfig, extraParam))
                    .putPresenter(R.id.user_name,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.user_intro,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.abstract_layout,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.thumb_container, new ThumbImagePresenter(mode))
                    .putPresenter(R.id.digg_btn, new DiggPresenter(mode, gdExtJson)).putPresenter
                            (R.id.bury_btn, new BuryPresenter(mode, gdExtJson))
                    .putPresenter(R.id.section_title_tv, new AnswerCountPresenter(this))
                    .addPresenter(new CategoryEntrancePresenter(categoryResponse, position, extraParam, gdExtJson, mode, from));
        }
    }

    /**
     * Builds a plain row. The current mode, extraParam, gdExtJson, categoryResponse and from are
     * captured here, so the row keeps them even if the adapter's fields change later.
     */
    public Presenter createItemPresenter(int position, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30994, new Class[]{int.class, ViewGroup.class}, Presenter.class)) {
            return (Presenter)PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, quickRedirect, false, 30994, new Class[]{int.class, ViewGroup.class}, Presenter.class);
        }else {
            View view = ViewFactory.inflate(parent, R.layout.answer_list_item);
            return new Presenter(view).putPresenter(R.id.user_avatar, new AnswerContentPresenter
                    (mode, displayConfig, extraParam))
                    .putPresenter(R.id.user_name,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.user_intro,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.abstract_layout,
                            new AnswerContentPresenter(mode, displayConfig, extraParam))
                    .putPresenter(R.id.thumb_container, new ThumbImagePresenter(mode))
                    .putPresenter(R.id.digg_btn, new DiggPresenter(mode, gdExtJson)).putPresenter
                            (R.id.bury_btn, new BuryPresenter(mode, gdExtJson))
                    .addPresenter(new CategoryEntrancePresenter(categoryResponse, position, extraParam, gdExtJson, mode, from));
        }
    }

    /**
     * A positive count is shown as is; zero or less makes the title fall back to the loaded row
     * count.
     */
    public void setAnswerCount(int count) {
        this.answerCount = count;
    }

    @Override public void bindPresenter(int position, Presenter presenter) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), presenter}, this, quickRedirect, false, 30995, new Class[]{int.class, Presenter.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), presenter}, this, quickRedirect, false, 30995, new Class[]{int.class, Presenter.class}, void.class);
        } else if (presenter != null) {
            // When the presenter at index 0 is a CategoryEntrancePresenter, its id is set to the
            // position being bound. This happens before super.bindPresenter hands the row its
            // model.
            ViewPresenter viewPresenter = presenter.getPresenter(0);
            if (viewPresenter instanceof CategoryEntrancePresenter) {
                ((CategoryEntrancePresenter) viewPresenter).setCategoryId(position);
            }
            super.bindPresenter(position, presenter);
        }
    }
}
