package com.ss.android.article.base.feature.user.account.view;

import android.net.Uri;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.account.action.AccountEditConfig;

/**
 * The account edit screen as AccountEditPresenter drives it. In each set* call, changed means the
 * value waits for review and enabled whether the row can be edited.
 */
public interface AccountEditView extends MvpView {
    void setUserType(int userType);

    AccountEditConfig getEditConfig();

    boolean isEditing();

    void setAvatar(boolean changed, Uri uri, boolean enabled);

    void setNickname(boolean changed, String nickname, boolean enabled);

    void setDescription(boolean changed, String desc, boolean enabled);

    void setLocation(boolean changed, String location, boolean enabled);

    void setGender(boolean changed, String gender, boolean enabled);

    void setBirthday(boolean changed, String birthday, boolean enabled);

    void setSaving(boolean isSaving);

    void showAvatarLoading();
}
