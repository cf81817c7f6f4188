package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search box with its suggestion drop-down. While the drop-down is held visible (the
 * clear-history dialog is up) it is not dismissed; while a search is loading it is not shown.
 */
public class SSAutoCompleteTextView extends AutoCompleteTextView {
    private boolean dropDownAlwaysVisible;
    private boolean loading;

    public SSAutoCompleteTextView(Context context) {
        super(context);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDropDownAlwaysVisiable(boolean alwaysVisible) {
        this.dropDownAlwaysVisible = alwaysVisible;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean enoughToFilter() {
        return dropDownAlwaysVisible || super.enoughToFilter();
    }

    @Override
    public void dismissDropDown() {
        if (dropDownAlwaysVisible) {
            return;
        }
        super.dismissDropDown();
    }

    @Override
    public void showDropDown() {
        if (loading) {
            return;
        }
        super.showDropDown();
    }
}
