/*
 * A browser screen that, on creation, may turn the inherited right button into an entry to the
 * user's own feedback. The button appears only when the "sp_feedback" preferences record earlier
 * feedback and the launching intent sets key_show_feedback_entrance. Its click listener receives
 * the last stored question id.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class FeedBackBrowserActivity extends BrowserActivity {
        public static ChangeQuickRedirect changeQuickRedirect;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,23591,new Class[]{Bundle.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,23591,new Class[]{Bundle.class},Void.TYPE);
        }
        else{
            super.onCreate(savedInstanceState);
            SharedPreferences prefs = getSharedPreferences("sp_feedback", Context.MODE_PRIVATE);
            boolean hasFeedback = prefs.getBoolean("key_has_feedback", false);
            // Defaults to 0 when no question id was stored.
            int questionId = prefs.getInt("key_last_question_id", 0);
            boolean showEntrance = false;
            if (getIntent() != null) {
                showEntrance = getIntent().getBooleanExtra("key_show_feedback_entrance", false);
            }
            // mRightBtn comes from BrowserActivity and may be null. All three conditions must
            // hold; otherwise the button stays as super.onCreate set it up.
            if (mRightBtn != null && hasFeedback && showEntrance) {
                mRightBtn.setText("\u6211\u7684\u53cd\u9988");
                // Resource id 0 on all four sides removes any icon, leaving only the text label.
                mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mRightBtn.setTextColor(getResources().getColor(R.color.bg_feedback_tab_line_selected));
                ViewUtils.setViewVisibility(mRightBtn, View.VISIBLE);
                mRightBtn.setOnClickListener(new BrowserRightBtnListener(this, questionId));
            }
        }
    }

}
