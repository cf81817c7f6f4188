/*
 * Declares only a source-retained annotation type with no members.
 */
package com.ss.android.article.base.app.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginDialogStrategyExtraHelper {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGIN_PAGE_FORM {
    }

}
