/*
 * Presenter for a profile-editing screen that keeps the logged-in account (SpipeData) and its view
 * in step. onCreate reads the edit config, derives the user type and sends one audit-info request.
 * mergeAuditInfo folds audit responses into auditModel, applyAuditState shows either pending audit
 * values or the account's own values, and syncUserInfo copies changed fields back into the
 * account; the static dispatch methods expose the last two to the callback classes. The setters
 * collect edits, and saveUserInfo or saveExtraUserInfo sends them, both guarded by the shared
 * saveRequested flag. Most methods first ask PatchProxy whether a replacement body exists and, if
 * one does, forward the call and skip their own code.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountEditConfig;
import com.ss.android.account.http.IAccountApi;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.account.model.MessageResponse;
import com.ss.android.account.model.ResponseWrapper;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;
import com.ss.android.article.base.feature.user.account.view.AccountEditView;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.utils.ProxyUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AccountEditPresenter extends AbsMvpPresenter<AccountEditView> {
    /**
     * Passed to every PatchProxy check in this class; no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0: account with a media id, 1: verified user, 2: any other user.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USER_TYPE {
    }

    /**
     * Accumulated audit response: the first non-null response is stored as is, and later ones are
     * merged into this same object by mergeAuditInfo.
     */
    UserAuditModel auditModel;

    private SpipeData accountManager;

    /**
     * Kept so that onDestroy can cancel the audit request while it is still pending.
     */
    Call<ResponseWrapper<UserAuditModel>> auditInfoCall;

    /**
     * Only their setters store these three, and they do not touch the view's saving state;
     * buildExtraUserInfo reads them when saveExtraUserInfo runs.
     */
    String gender;
    String birthday;
    LocationResult location;

    /**
     * Each flag is set before its request is enqueued, so repeated calls send nothing while it
     * stays true. saveRequested is shared by both save methods.
     */
    boolean auditRequested = false;
    boolean saveRequested = false;

    /**
     * Stays 2 until updateUserType runs; USER_TYPE lists the three values.
     */
    private int userType = 2;

    /**
     * Pending edits that saveUserInfo sends. Each of their setters also turns the view's saving
     * state on, and resetState clears all three.
     */
    private String userName;
    private String avatarUrl;
    private String description;
    private AccountEditConfig editConfig;

    /**
     * Each callback is created once per presenter and receives this presenter, so it can reach the
     * package-private state and the dispatch methods.
     */
    Callback<ResponseWrapper<UserAuditModel>> saveInfoCallback = new UserAuditCallback(this);

    Callback<ResponseWrapper<UserAuditModel>> auditInfoCallback = new AuditRefreshCallback(this);

    Callback<MessageResponse> saveExtraInfoCallback = new UserInfoCallback(this);

    // Give the request callbacks access to the private merge and sync logic.
    static void dispatchMergeAuditInfo(AccountEditPresenter presenter, UserAuditModel model) {
        presenter.mergeAuditInfo(model);
    }

    static void dispatchSyncUserInfo(AccountEditPresenter presenter, boolean needToast) {
        presenter.syncUserInfo(needToast);
    }

    public AccountEditPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle outState) {
        // PatchProxy.isSupport decides whether a replacement body is registered for this method.
        // If one is, accessDispatch runs it with the same arguments and the else branch is
        // skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState, outState}, this, changeQuickRedirect, false, 14349, new Class[]{Bundle.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState, outState}, this, changeQuickRedirect, false, 14349, new Class[]{Bundle.class, Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState, outState);
            // This must be set before updateUserType and loadUserAuditInfo, because both skip
            // their work when accountManager is null.
            accountManager = SpipeData.getInstance();
            if (hasMvpView()) {
                // editConfig is only taken when hasMvpView() holds, and onAvatarClick reads it without a
                // check.
                editConfig = getMvpView().getEditConfig();
                getMvpView().setSaving(false);
            }
            // userType is set before the audit request is sent, and applyAuditState branches on
            // it.
            updateUserType();
            loadUserAuditInfo();
        }
    }

    @USER_TYPE
    public int getUserType() {
        return userType;
    }

    public SpipeData getAccountManager() {
        return accountManager;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14350, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14350, new Class[0], void.class);
        } else {
            super.onDestroy();
            // Cancels only a call that exists and is not already cancelled. auditInfoCall stays
            // null when loadUserAuditInfo skipped the request.
            if (auditInfoCall != null && !auditInfoCall.isCanceled()) {
                auditInfoCall.cancel();
            }
        }
    }

    private void updateUserType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14351, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14351, new Class[0], void.class);
        } else if (accountManager != null) {
            // A media id outranks verification. For example, mMediaId 5 on a verified account
            // gives 0, mMediaId 0 with verification gives 1, and neither gives 2.
            userType = accountManager.mMediaId > 0L ? 0
                    : accountManager.isUserVerified() ? 1
                            : 2;

            if (hasMvpView()) {
                getMvpView().setUserType(userType);
            }
        }
    }

    final void applyBasicInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14352, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14352, new Class[0], void.class);
        } else {
            // Shows only gender, birthday and location, taken from the account's stored values.
            // Gender becomes its decimal string, so 2 is passed as "2".
            UserModel userModel = null;

            if (accountManager != null) {
                userModel = new UserModel();
                userModel.setArea(accountManager.getLocation());
                userModel.setBirthday(accountManager.getBirthday());
                userModel.setGender(String.valueOf(accountManager.getGender()));
            }

            if (userModel != null && hasMvpView()) {
                getMvpView().setGender(false, userModel.getGender(), true);
                getMvpView().setBirthday(false, userModel.getBirthday(), true);
                getMvpView().setLocation(false, userModel.getArea(), true);
            }
        }
    }

    final void applyAuditState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14353, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14353, new Class[0], void.class);
        } else {
            // Reads auditModel once into a local; audit values can reach the view only for user
            // types 0 and 1.
            UserAuditModel userAuditModel = auditModel;
            UserModel userModel = null;

            if (accountManager != null) {
                userModel = new UserModel();
                userModel.setAvatarUrl(accountManager.getAvatarUrl());
                userModel.setUserName(accountManager.getUserName());
                userModel.setDescription(accountManager.getDescription());
                userModel.setArea(accountManager.getLocation());
                userModel.setBirthday(accountManager.getBirthday());
                userModel.setGender(String.valueOf(accountManager.getGender()));
                // The verify status is reset to false here. It is set back to true only where a
                // pending audit value is shown below: type 0 while auditing, or type 1 with a
                // pending name.
                accountManager.setVerifyStatus(false);
            }

            // Media-id accounts. While the audit is in progress, avatar, nickname and description
            // each take the audited value if it is non-empty, else the account's own value, with
            // the first view flag true. When the account is not auditing but the audit expire time
            // is above 0, account values are shown with the last flag false; otherwise the last
            // flag is true.
            if (userType == 0) {
                if (userAuditModel != null && userAuditModel.getPgcAuditModel() != null) {
                    if (userAuditModel.getPgcAuditModel().isAuditing()) {
                        // If the audit entry or hasMvpView() is missing, none of the three fields is set
                        // and the verify status stays false.
                        if (hasMvpView() && userAuditModel.getPgcAuditModel().getAuditModel() != null) {
                            if (!TextUtils.isEmpty(userAuditModel.getPgcAuditModel().getAuditModel().getAvatarUrl())) {
                                getMvpView().setAvatar(true, Uri.parse(userAuditModel.getPgcAuditModel().getAuditModel().getAvatarUrl()), false);
                            } else if (userModel != null && !TextUtils.isEmpty(userModel.getAvatarUrl())) {
                                getMvpView().setAvatar(true, Uri.parse(userModel.getAvatarUrl()), false);
                            }
                            if (!TextUtils.isEmpty(userAuditModel.getPgcAuditModel().getAuditModel().getUserName())) {
                                getMvpView().setNickname(true, userAuditModel.getPgcAuditModel().getAuditModel().getUserName(), false);
                            } else if (userModel != null && !TextUtils.isEmpty(userModel.getUserName())) {
                                getMvpView().setNickname(true, userModel.getUserName(), false);
                            }
                            if (!TextUtils.isEmpty(userAuditModel.getPgcAuditModel().getAuditModel().getDescription())) {
                                getMvpView().setDescription(true, userAuditModel.getPgcAuditModel().getAuditModel().getDescription(), false);
                            } else if (userModel != null && !TextUtils.isEmpty(userModel.getDescription())) {
                                getMvpView().setDescription(true, userModel.getDescription(), false);
                            }
                            if (accountManager != null) {
                                accountManager.setVerifyStatus(true);
                            }
                        }
                    } else if (userAuditModel.getPgcAuditModel().getAuditExpireTime() > 0L) {
                        if (userModel != null && hasMvpView()) {
                            getMvpView().setAvatar(false, Uri.parse(userModel.getAvatarUrl()), false);
                            getMvpView().setNickname(false, userModel.getUserName(), false);
                            getMvpView().setDescription(false, userModel.getDescription(), false);
                        }
                    } else {
                        if (userModel != null && hasMvpView()) {
                            getMvpView().setAvatar(false, Uri.parse(userModel.getAvatarUrl()), true);
                            getMvpView().setNickname(false, userModel.getUserName(), true);
                            getMvpView().setDescription(false, userModel.getDescription(), true);
                        }
                    }
                } else {
                    if (userModel != null && hasMvpView()) {
                        getMvpView().setAvatar(false, Uri.parse(userModel.getAvatarUrl()), true);
                        getMvpView().setNickname(false, userModel.getUserName(), true);
                        getMvpView().setDescription(false, userModel.getDescription(), true);
                    }
                }
            } else if (userType == 1) {
                if (userAuditModel != null && userAuditModel.getVerifiedAuditModel() != null) {
                    if (hasMvpView()) {
                        if (userAuditModel.getVerifiedAuditModel().getAuditModel() != null && !TextUtils.isEmpty(userAuditModel.getVerifiedAuditModel().getAuditModel().getUserName())) {
                            getMvpView().setNickname(true, userAuditModel.getVerifiedAuditModel().getAuditModel().getUserName(), false);
                            if (accountManager != null) {
                                accountManager.setVerifyStatus(true);
                            }
                        } else if (userModel != null && !TextUtils.isEmpty(userModel.getUserName())) {
                            // When there is no pending name, the account's nickname is shown with
                            // flags (false, value, true), and the verify status stays false.
                            getMvpView().setNickname(false, userModel.getUserName(), true);
                        }
                    }
                } else {
                    if (userModel != null && hasMvpView()) {
                        getMvpView().setNickname(false, userModel.getUserName(), true);
                    }
                }
                if (userModel != null && hasMvpView()) {
                    getMvpView().setAvatar(false, Uri.parse(userModel.getAvatarUrl()), true);
                    getMvpView().setDescription(false, userModel.getDescription(), true);
                }
            } else {
                if (userModel != null && hasMvpView()) {
                    getMvpView().setAvatar(false, Uri.parse(userModel.getAvatarUrl()), true);
                    getMvpView().setNickname(false, userModel.getUserName(), true);
                    getMvpView().setDescription(false, userModel.getDescription(), true);
                }
            }
            // Gender, birthday and location are applied for every user type, after the
            // type-specific fields.
            if (userModel != null && hasMvpView()) {
                getMvpView().setGender(false, userModel.getGender(), true);
                getMvpView().setBirthday(false, userModel.getBirthday(), true);
                getMvpView().setLocation(false, userModel.getArea(), true);
            }
        }
    }

    public void onAvatarClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14354, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14354, new Class[0], void.class);
        } else {
            // Logs the avatar event first, then hands the pick over to the edit config taken in
            // onCreate.
            reportEditEvent("account_setting_avatar");
            // editConfig is only set in a() when hasMvpView() held then.
            editConfig.pickAvatar();
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 14355, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 14355, new Class[]{String.class}, void.class);
        } else {
            // Storing a new avatar URL marks the view as saving. saveUserInfo sends the value, and
            // resetState clears it.
            this.avatarUrl = avatarUrl;
            if (hasMvpView()) {
                getMvpView().setSaving(true);
            }
        }
    }

    public void setDescription(String description) {
        if (PatchProxy.isSupport(new Object[]{description}, this, changeQuickRedirect, false, 14356, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, changeQuickRedirect, false, 14356, new Class[]{String.class}, void.class);
        } else {
            this.description = description;
            if (hasMvpView()) {
                getMvpView().setSaving(true);
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setUserName(String userName) {
        if (PatchProxy.isSupport(new Object[]{userName}, this, changeQuickRedirect, false, 14357, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userName}, this, changeQuickRedirect, false, 14357, new Class[]{String.class}, void.class);
        } else {
            this.userName = userName;
            if (hasMvpView()) {
                getMvpView().setSaving(true);
            }
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setLocation(LocationResult location) {
        this.location = location;
    }

    public void saveUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14358, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14358, new Class[0], void.class);
        } else if (accountManager != null && accountManager.isLogin() && accountManager.getUserId() > 0L && !saveRequested && (getMvpView() == null || getMvpView().isEditing())) {
            // Getting here needs a logged-in account with a positive user id, no earlier save
            // request, and either no view or a view that is editing.
            saveRequested = true;

            // Sends the name, description and avatar URL collected by the setters. Any of them may
            // still be null if it was never set or if resetState ran. The callback is wrapped by
            // ProxyUtils.createProxy before the request is enqueued.
            RetrofitServiceCache.createService("http://api.example", IAccountApi.class)
                    .saveUserInfo(userName, description, avatarUrl)
                    .enqueue(ProxyUtils.createProxy(saveInfoCallback));
        }
    }

    public void saveExtraUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14359, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14359, new Class[0], void.class);
        } else if (accountManager != null && accountManager.isLogin() && accountManager.getUserId() > 0L && !saveRequested && (getMvpView() == null || getMvpView().isEditing())) {
            // Because this sets the same saveRequested flag as saveUserInfo, a pending basic save
            // blocks this one, and the reverse.
            saveRequested = true;

            // The request carries only the map built from birthday, location and gender, and its
            // callback is enqueued without the ProxyUtils wrapper.
            RetrofitServiceCache.createService("http://api.example", IAccountApi.class)
                    .saveExtraUserInfo(buildExtraUserInfo())
                    .enqueue(saveExtraInfoCallback);
        }
    }

    private Map<String, String> buildExtraUserInfo() {
        Map<String, String> infoMap = null;

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14360, new Class[0], Map.class)) {
            infoMap = (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14360, new Class[0], Map.class);
        } else {
            // Null or empty values are left out, and location.area is sent under the key "city".
            // For example, birthday unset, province "P", area "" and gender "1" give {province=P,
            // gender=1}. With nothing set, the map is empty rather than null.
            infoMap = new HashMap<>();
            if (!StringUtils.isEmpty(birthday)) {
                infoMap.put("birthday", birthday);
            }
            if (location != null) {
                if (!StringUtils.isEmpty(location.province)) {
                    infoMap.put("province", location.province);
                }
                if (!StringUtils.isEmpty(location.area)) {
                    infoMap.put("city", location.area);
                }
            }
            if (!StringUtils.isEmpty(gender)) {
                infoMap.put("gender", gender);
            }
        }

        return infoMap;
    }

    private void loadUserAuditInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14361, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14361, new Class[0], void.class);
        } else if (accountManager != null && accountManager.isLogin() && accountManager.getUserId() > 0L && !auditRequested && (getMvpView() == null || getMvpView().isEditing())) {
            // The request is sent at most once: auditRequested is set before sending, so later
            // calls on this presenter skip it. The guard conditions match those of the save
            // methods.
            auditRequested = true;

            // The Call is kept in auditInfoCall so that onDestroy can cancel it.
            auditInfoCall = RetrofitServiceCache.createService("http://api.example", IAccountApi.class)
                    .getUserAuditInfo();
            auditInfoCall.enqueue(ProxyUtils.createProxy(auditInfoCallback));
        }
    }

    private void mergeAuditInfo(UserAuditModel second) {
        if (PatchProxy.isSupport(new Object[]{second}, this, changeQuickRedirect, false, 14362, new Class[]{UserAuditModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{second}, this, changeQuickRedirect, false, 14362, new Class[]{UserAuditModel.class}, void.class);
        } else if (second != null) {
            if (auditModel == null) {
                auditModel = second;
            } else {
                auditModel.setPgcAuditModel(mergeAuditModel(auditModel.getPgcAuditModel(), second.getPgcAuditModel()));
                auditModel.setVerifiedAuditModel(mergeAuditModel(auditModel.getVerifiedAuditModel(), second.getVerifiedAuditModel()));
                auditModel.setCurrentModel(mergeUserModel(auditModel.getCurrentModel(), second.getCurrentModel()));
            }
        }
    }

    private UserAuditModel.AuditModel mergeAuditModel(UserAuditModel.AuditModel first, UserAuditModel.AuditModel second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 14363, new Class[]{UserAuditModel.AuditModel.class, UserAuditModel.AuditModel.class}, UserAuditModel.AuditModel.class)) {
            return (UserAuditModel.AuditModel) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 14363, new Class[]{UserAuditModel.AuditModel.class, UserAuditModel.AuditModel.class}, UserAuditModel.AuditModel.class);
        } else if (second != null) {
            if (first != null) {
                // The expire time keeps the old value unless the new one is above 0: old 300 with
                // new 0 gives 300, and new 500 gives 500. The auditing flag always takes the new
                // value, since pickBoolean returns its second argument.
                first.setAuditExpireTime(pickLong(first.getAuditExpireTime(), second.getAuditExpireTime()));
                first.setAuditModel(mergeUserModel(first.getAuditModel(), second.getAuditModel()));
                first.setAuditing(pickBoolean(first.isAuditing(), second.isAuditing()));
            } else {
                // With no earlier entry, the new one is adopted as is. With no new entry, the old
                // one is returned unchanged.
                first = second;
            }
        }
        return first;
    }

    private UserModel mergeUserModel(UserModel first, UserModel second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 14364, new Class[]{UserModel.class, UserModel.class}, UserModel.class)) {
            return (UserModel) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 14364, new Class[]{UserModel.class, UserModel.class}, UserModel.class);
        } else if (second != null) {
            // Only avatar URL, user name and description are merged. The first model's other
            // fields, such as gender, birthday and area, stay as they were, and syncUserInfo later
            // reads them from the merged current model.
            if (first != null) {
                first.setAvatarUrl(pickString(first.getAvatarUrl(), second.getAvatarUrl()));
                first.setUserName(pickString(first.getUserName(), second.getUserName()));
                first.setDescription(pickString(first.getDescription(), second.getDescription()));
            } else {
                first = second;
            }
        }
        return first;
    }

    private String pickString(String first, String second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 14365, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 14365, new Class[]{String.class, String.class}, String.class);
        } else if (first != null) {
            if (second == null || second.equals(first)) {
                second = first;
            }
        }
        return second;
    }

    private long pickLong(long first, long second) {
        // A new value of 0 or below never replaces the old one, so -1 or 0 keeps first.
        return second > 0 ? second : first;
    }

    private boolean pickBoolean(boolean first, boolean second) {
        return second;
    }

    private void syncUserInfo(boolean needToast) {
        if (PatchProxy.isSupport(new Object[]{(byte) (needToast ? 1 : 0)}, this, changeQuickRedirect, false, 14366, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (needToast ? 1 : 0)}, this, changeQuickRedirect, false, 14366, new Class[]{boolean.class}, void.class);
        } else if (auditModel != null && auditModel.getCurrentModel() != null) {
            // Holds the last changed field, which picks the toast to show.
            int hasChange = 0;
            // Nothing happens without a merged current model. Each non-null field that differs
            // from the account manager's value is written back, and a null account value counts as
            // different.
            UserModel currentModel = auditModel.getCurrentModel();

            if (accountManager != null) {
                if (currentModel.getAvatarUrl() != null && (accountManager.getAvatarUrl() == null || !currentModel.getAvatarUrl().equals(accountManager.getAvatarUrl()))) {
                    accountManager.setAvatarUrl(currentModel.getAvatarUrl());
                    hasChange = 1;
                }
                if (currentModel.getUserName() != null && (accountManager.getUserName() == null || !currentModel.getUserName().equals(accountManager.getUserName()))) {
                    accountManager.setUserName(currentModel.getUserName());
                    // The new name is stored both as the user name and as the screen name.
                    accountManager.setScreenName(currentModel.getUserName());
                    hasChange = 2;
                }
                if (currentModel.getDescription() != null && (accountManager.getDescription() == null || !currentModel.getDescription().equals(accountManager.getDescription()))) {
                    accountManager.setDescription(currentModel.getDescription());
                    hasChange = 3;
                }
                if (currentModel.getGender() != null) {
                    // The gender string maps "1" to 1, "2" to 2, and anything else, such as "0" or
                    // "x", to 0. The account is written only when the number differs.
                    int gendar;
                    if ("1".equals(currentModel.getGender())) {
                        gendar = 1;
                    } else if ("2".equals(currentModel.getGender())) {
                        gendar = 2;
                    } else {
                        gendar = 0;
                    }
                    if (accountManager.getGender() != gendar) {
                        accountManager.setGender(gendar);
                        hasChange = 4;
                    }
                }
                if (currentModel.getBirthday() != null && (accountManager.getBirthday() == null || !currentModel.getBirthday().equals(accountManager.getBirthday()))) {
                    accountManager.setBirthday(currentModel.getBirthday());
                    hasChange = 5;
                }
                if (currentModel.getArea() != null && (accountManager.getLocation() == null || !currentModel.getArea().equals(accountManager.getLocation()))) {
                    accountManager.setLocation(currentModel.getArea());
                    hasChange = 6;
                }
                // Listeners are notified and a toast shown only when something changed and
                // needToast is true. Only the last changed field gets a toast, so a new avatar
                // plus a new birthday shows just the birthday message.
                if (hasChange > 0 && needToast) {
                    accountManager.notifyErrorListeners(true, 0, null);
                    switch (hasChange) {
                        case 1:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_upload_avatar_success);
                            break;
                        case 2:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_update_user_name_success);
                            break;
                        case 3:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_update_desc_success);
                            break;
                        case 4:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_update_user_gender_success);
                            break;
                        case 5:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_update_user_birthday_success);
                            break;
                        case 6:
                            ViewUtils.showToast(getContext(),
                                    R.drawable.doneicon_popup_textpage, R.string.account_update_user_location_success);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    final void resetState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14367, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14367, new Class[0], void.class);
        } else {
            // Drops the pending name, avatar and description, so a later saveUserInfo passes null
            // for them, and turns the view's saving state off. Gender, birthday and location are
            // kept.
            userName = null;
            avatarUrl = null;
            description = null;
            if (hasMvpView()) {
                getMvpView().setSaving(false);
            }
        }
    }

    public void reportEditEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 14368, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 14368, new Class[]{String.class}, void.class);
        } else {
            // Every edit-screen event is logged under the tag "edit_profile" with the given label.
            reportEvent("edit_profile", label);
        }
    }

    public void reportEvent(String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{tag, label}, this, changeQuickRedirect, false, 14369, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, label}, this, changeQuickRedirect, false, 14369, new Class[]{String.class, String.class}, void.class);
        } else {
            Context context = getContext();
            // No event is logged when getContext() returns null.
            if (context != null) {
                EventLogger.onEvent(context, tag, label);
            }
        }
    }

    public void showToast(int layout, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layout), message}, this, changeQuickRedirect, false, 14370, new Class[]{int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layout), message}, this, changeQuickRedirect, false, 14370, new Class[]{int.class, String.class}, void.class);
        } else {
            Context context = getContext();
            // The toast is skipped when getContext() returns null.
            if (context != null) {
                ViewUtils.showToast(context, layout, message);
            }
        }
    }
}
