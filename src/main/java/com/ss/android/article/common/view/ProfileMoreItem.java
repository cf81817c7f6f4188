package com.ss.android.article.common.view;

/**
 * One row of the profile "more" menu: its label and what a tap on it runs.
 */
public class ProfileMoreItem {
    public String name;
    public Action action;

    public ProfileMoreItem(String name, Action action) {
        this.name = name;
        this.action = action;
    }

    public interface Action {
        void onAction();
    }
}
