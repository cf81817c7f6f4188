package com.ss.android.article.base.feature.user.detail;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.Gson;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;

import org.json.JSONObject;

/**
 * The answer of /user/profile/homepage/v6/: {"message":"success","data":{profile}} binds the
 * header, the follow state and (on the first load) the tabs; an error answer shows its
 * description, a failed request the no-network view or the default error.
 */
public class ProfileResponseCallback implements Callback<String> {
    final UserProfileFragment profileFragment;

    ProfileResponseCallback(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        if (!profileFragment.isViewValid() || profileFragment.getActivity() == null) {
            return;
        }
        profileFragment.hideLoading();
        ProfileInfoModel profileInfo = null;
        String tip = null;
        try {
            JSONObject json = new JSONObject(response.body());
            JSONObject data = json.optJSONObject("data");
            if ("success".equals(json.optString("message")) && data != null) {
                profileInfo = new Gson().fromJson(data.toString(), ProfileInfoModel.class);
            } else if (data != null) {
                tip = data.optString("description");
            }
        } catch (Exception e) {
            profileInfo = null;
        }
        if (profileInfo == null) {
            profileFragment.showError(tip);
            return;
        }
        profileFragment.hideError();
        profileFragment.hideNoNetwork();
        profileFragment.hideAltLayout();
        profileFragment.profileInfo = profileInfo;
        profileFragment.updateFollowHelper();
        profileFragment.syncFollowState();
        profileFragment.updateProfileUi();
        profileFragment.updateTabs();
        // The tabs are built and the enter event is logged on the first load only.
        profileFragment.shouldReportEnter = false;
        profileFragment.sendProfileUpdate();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (!profileFragment.isViewValid() || profileFragment.getActivity() == null) {
            return;
        }
        profileFragment.hideLoading();
        if (profileFragment.profileInfo == null) {
            profileFragment.showError(null);
        }
    }
}
