package com.ss.android.newmedia.activity.browser;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.ss.android.article.weather.R;

/**
 * The one click listener of the browser's title bar: the back button steps back (web history
 * first), the close-all button closes the page, the right button opens the operation menu.
 */
public class BackClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.browser_back_btn) {
            activity.onBackPressed();
        } else if (id == R.id.close_all_webpage) {
            activity.onBackBtnClick();
        } else if (activity.operationButtons != null && !activity.operationButtons.isEmpty()) {
            PopupMenu menu = new PopupMenu(activity, v);
            Menu items = menu.getMenu();
            for (BrowserActivity.OperationButton button : activity.operationButtons) {
                items.add(Menu.NONE, button.mId, Menu.NONE, button.mTitleRes);
            }
            menu.setOnMenuItemClickListener(activity.menuItemClickListener);
            menu.show();
        }
    }
}
