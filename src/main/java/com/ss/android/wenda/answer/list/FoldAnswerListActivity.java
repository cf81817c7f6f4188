/*
 * Hosts a FoldAnswerListFragment and is opened through the static start method, which packs the
 * question id and optional extras into the intent. onCreate inflates the layout, keeps the title
 * bar and places a new fragment in the container. The title bar is exposed so others can show a
 * search icon through showSearch and run its slide-in through hideProgress. Unlike
 * AnswerListActivity, this activity sets no full-screen flag and does not read the intent itself.
 */
package com.ss.android.wenda.answer.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;
import com.ss.android.newmedia.activity.TransitionToastActivity;

/**
 * Screen for a question's folded answers. It hosts a FoldAnswerListFragment in the same
 * layout as AnswerListActivity.
 */
public class FoldAnswerListActivity extends TransitionToastActivity {
    public static ChangeQuickRedirect quickRedirect;
    private DetailTitleBar titleBar;

    public DetailTitleBar getTitleBar() {
        return this.titleBar;
    }

    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        // The color is given as a resource id. Status bar visibility is left as StatusBarConfig
        // sets it by default.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30957, new Class[0], StatusBarConfig.class) ? (StatusBarConfig)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30957, new Class[0], StatusBarConfig.class) : (new StatusBarConfig()).setColorRes(R.color.status_bar_color_white);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 30958, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 30958, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
            this.setContentView(R.layout.answer_list_activity);
            this.titleBar = this.findViewById(R.id.title_bar);
            // Each onCreate, including one after the activity is recreated, puts a new fragment in
            // the container. commitAllowingStateLoss avoids an exception if state has already been
            // saved.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FoldAnswerListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30959, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30959, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // This uses titleBar, so it depends on onCreate having found the title bar view first.
            this.titleBar.animateChildrenIn();
        }
    }

    public static void start(Context context, String questionId, String gdExtJson, String apiParam) {
        if (PatchProxy.isSupport(new Object[]{context, questionId, gdExtJson, apiParam}, (Object)null, quickRedirect, true, 30960, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, questionId, gdExtJson, apiParam}, (Object)null, quickRedirect, true, 30960, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (context != null && !StringUtils.isEmpty(questionId)) {
            // Reached only with a non-null context and a non-empty question id. Otherwise start
            // does nothing.
            Intent intent = new Intent(context, FoldAnswerListActivity.class);
            intent.putExtra("qid", questionId);
            // Empty extras are left out instead of stored. For example, start(ctx, "1", "", null)
            // puts only qid.
            if (!StringUtils.isEmpty(gdExtJson)) {
                intent.putExtra("gd_ext_json", gdExtJson);
            }

            if (!StringUtils.isEmpty(apiParam)) {
                intent.putExtra("api_param", apiParam);
            }

            context.startActivity(intent);
        }
    }

    public void showSearch(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 30961, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 30961, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            // 0 is View.VISIBLE, so this shows the search icon and sends its clicks to the given
            // listener.
            this.titleBar.setSearchIconVisibility(0);
            this.titleBar.setSearchClickListener(listener);
        }
    }

    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30962, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30962, new Class[0], Void.TYPE);
        } else {
            // No progress view is involved. "Hiding progress" here means running the title bar's
            // slide-in animation.
            this.titleBar.requestSlideInAnimation();
        }
    }
}
