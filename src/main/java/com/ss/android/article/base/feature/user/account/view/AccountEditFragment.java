/*
 * Shows a user's profile (avatar, name, description, gender, birthday, location) and lets it be
 * edited, acting as the view for an AccountEditPresenter. The presenter fills each row through a
 * setter taking (changed, value, enabled). The setter sets the text and colour, shows a
 * verify-status label when changed, sets the row's enabled state, hides the row's progress bar and
 * copies accepted values into accountResult. Row clicks pass through one shared listener to input
 * dialogs, a gender list, a date picker or a location screen, whose listeners hand the new value
 * to the presenter, show the row's progress bar and start a save. handleMsg takes avatar upload
 * success and failure messages from the WeakHandler that AccountEditConfig is also given. On
 * leaving, accountResult goes back to the calling activity under "account_info", unless an
 * enabled, visible save button first asks for confirmation.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountEditConfig;
import com.ss.android.account.model.ImageModel;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.account.model.AccountResult;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.ui.InputUserInfoDialog;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.theme.ThemeDialogs;

import java.util.Calendar;

/**
 * Acts as the presenter's view (AccountEditView), as the callback for the avatar picker
 * (AccountEditConfig.Callback) and as the receiver of handler messages (HandlerCallback).
 */
public class AccountEditFragment extends BaseMvpFragment implements WeakHandler.HandlerCallback, AccountEditConfig.Callback, AccountEditView {
    /**
     * Passed to every PatchProxy.isSupport / accessDispatch pair below, together with that
     * method's own numeric id.
     */
    public static ChangeQuickRedirect quickRedirect;
  /**
   * handleMsg switches on these two what codes; a message with any other what falls through the
   * switch and is ignored.
   */
  private static final int MSG_AVATAR_UPLOAD_SUCCESS = 1023;
  private static final int MSG_AVATAR_UPLOAD_FAIL = 1024;
  private TextView backButton;/*图片返回的id*/
  private View rootLayout;/*整个布局的id*/
  private TextView rightText;/*图片的保存的id*/
  private TextView title;/*我的个人信息的id*/
  private View avatarLayout;/*头像的id*/
  private TextView avatarPrompt;/*用户头像字条关于他的id*/
  private TextView avatarVerifyStatus;/*用户头像认证信息字体*/
  private NightModeAsyncImageView avatarImage;/*显示头像图片的id*/
  private ProgressBar avatarProgress;/*头像的进度条*/
  private View backImgLayout;/*背景layout的id*/
  private ImageView backImage;/*背景图片的id*/
  private View userNameLayout;/*用户名字的部局*/
  private TextView userNamePrompt;/*用户名字旁边提示字体的ID*/
  private TextView userNameVerifyStatus;/*用户认证*/
  private TextView userNameText;/*显示用户名字*/
  ProgressBar userNameProgress;/*显示用户名字的进度条*/
  private View descLayout;/*用户的描述部局*/
  private TextView descPrompt;/*用户的描述左边的字条关于他的id*/
  private TextView descVerifyStatus;/*认证后的描述显示*/
  private TextView descText;/*用户的描述*/
  ProgressBar descProgress;/*用户描述进度条的显示*/
  private View genderLayout;/*用户的性别部局*/
  private TextView genderText; /*用户性别展示*/
  private TextView genderVerifyStatus;/*性别后面认证提示*/
  ProgressBar genderProgress;/*性别显示的进度条*/
  private View birthdayLayout;/*生日部局*/
  private TextView birthdayText;/*显示生日*/
  private TextView birthdayVerifyStatus;/*认证后面的描述认证*/
  ProgressBar birthdayProgress;/*生日的进度条*/
  private View locationLayout;/*居住地点部局*/
  private TextView locationText;/*用户的居住地方*/
  private TextView locationVerifyStatus;/*用户的居住地方认证*/
  private ProgressBar locationProgress;/*居住地方进度条*/
  private View profileVerifyTipsLayout;/*提示性的文字*/
  /**
   * Built by whichever of initViews or getEditConfig runs first; onActivityResult forwards every
   * result to it, so it must exist before any activity result arrives.
   */
  private AccountEditConfig avatarPicker;

  /**
   * Both input dialogs are created on first use and reused on later opens; onDestroyView dismisses
   * them and drops the references.
   */
  InputUserInfoDialog signatureDialog;
  InputUserInfoDialog usernameDialog;/*名字的提示*/
  /**
   * Calls handleMsg on this fragment for each message posted to it; the same handler is handed to
   * AccountEditConfig.
   */
  final WeakHandler handler = new WeakHandler(this);

  /**
   * Holds the latest values the setters accepted; it is the "account_info" extra put in the
   * activity result by handleBack and ExitConfirmListener.
   */
  AccountResult accountResult = new AccountResult();

  @Override
  @NonNull
  public MvpPresenter createPresenter(Context context) {
      // Every getPresenter() cast to AccountEditPresenter in this class relies on the presenter
      // coming from buildPresenter.
      return buildPresenter(context);
  }

    @Override
    public int getLayoutId() {
        return R.layout.account_edit_fragment;
    }

    @Override
    public void initViews(View view) {
        // When PatchProxy reports support for this method id, the call is dispatched through it
        // and the rest of the body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 14379, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 14379, new Class[]{View.class}, void.class);
            return;
        }
        // Created lazily and shared with getEditConfig, so whichever runs first builds the one
        // instance both use.
        if (avatarPicker == null) {
                avatarPicker = new AccountEditConfig(getActivity(), this, handler, this);
            }
            // setupViews, bindListeners and every setter use these fields directly, so this lookup
            // has to run before any of them.
            rootLayout = view.findViewById(R.id.layout_root);
            backButton = view.findViewById(R.id.back);
            rightText = view.findViewById(R.id.right_text);/*图片的保存的id*/
            title = view.findViewById(R.id.title);

            avatarLayout = view.findViewById(R.id.layout_user_avatar);
            avatarPrompt = view.findViewById(R.id.txt_user_avatar_prompt);
            avatarVerifyStatus = view.findViewById(R.id.txt_user_avatar_verify_status);
            avatarImage = view.findViewById(R.id.img_user_avatar);
            avatarProgress = view.findViewById(R.id.progress_user_avatar);

            backImgLayout = view.findViewById(R.id.layout_back_img);
            backImage = view.findViewById(R.id.img_back_img);

            userNameLayout = view.findViewById(R.id.layout_user_name);
            userNamePrompt = view.findViewById(R.id.txt_user_name_prompt);
            userNameVerifyStatus = view.findViewById(R.id.txt_user_name_verify_status);
            userNameText = view.findViewById(R.id.txt_user_name);
            userNameProgress = view.findViewById(R.id.progress_user_name);

            descLayout = view.findViewById(R.id.layout_user_desc);
            descPrompt = view.findViewById(R.id.txt_user_desc_prompt);
            descVerifyStatus = view.findViewById(R.id.txt_user_desc_verify_status);
            descText = view.findViewById(R.id.txt_user_desc);
            descProgress = view.findViewById(R.id.progress_user_desc);

            genderLayout = view.findViewById(R.id.layout_gender);
            genderText = view.findViewById(R.id.tv_current_gender);
            genderVerifyStatus = view.findViewById(R.id.txt_user_gender_verify_status);
            genderProgress = view.findViewById(R.id.progress_user_gender);

            birthdayLayout = view.findViewById(R.id.layout_birthday);
            birthdayText = view.findViewById(R.id.tv_current_birthday);
            birthdayVerifyStatus = view.findViewById(R.id.txt_user_birthday_verify_status);
            birthdayProgress = view.findViewById(R.id.progress_user_birthday);

            locationLayout = view.findViewById(R.id.layout_location);
            locationText = view.findViewById(R.id.tv_current_location);
            locationVerifyStatus = view.findViewById(R.id.txt_user_location_verify_status);
            locationProgress = view.findViewById(R.id.progress_user_location);

            profileVerifyTipsLayout = view.findViewById(R.id.layout_profile_verify_tips);
    }

   @Override
    public void onInit() {

    }


    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 14380, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 14380, new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        // Every editable row starts disabled; each one is enabled only when the presenter calls
        // its setter with enabled set to true.
        title.setText(R.string.account_manager_edit_profile);
            rightText.setText(R.string.account_manager_save_profile);
            avatarLayout.setEnabled(false);
            userNameLayout.setEnabled(false);
            descLayout.setEnabled(false);
            genderLayout.setEnabled(false);
            birthdayLayout.setEnabled(false);
            locationLayout.setEnabled(false);
            // The save button starts disabled and grey until something calls setSaving(true).
            setSaving(false);
    }

    @Override
    public void bindListeners(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 14381, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 14381, new Class[]{View.class}, void.class);
            return;
        }
        // All rows share the single clickListener; EditFieldClickListener.doClick tells them apart
        // by view id.
        backButton.setOnClickListener(clickListener);
            rightText.setOnClickListener(clickListener);
            avatarLayout.setOnClickListener(clickListener);
            backImgLayout.setOnClickListener(clickListener);
            userNameLayout.setOnClickListener(clickListener);
            descLayout.setOnClickListener(clickListener);
            rootLayout.setOnClickListener(clickListener);
            genderLayout.setOnClickListener(clickListener);
            birthdayLayout.setOnClickListener(clickListener);
            locationLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14382, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14382, new Class[0], void.class);
            return;
        }
        // Dismissing here keeps the dialogs from outliving the view, and nulling them makes the
        // next show call build fresh ones for the current activity.
        super.onDestroyView();
        if (signatureDialog != null) {
            signatureDialog.dismiss();
            signatureDialog = null;
        }
        if (usernameDialog != null) {
            usernameDialog.dismiss();
            usernameDialog = null;
        }
    }

    @Override
    public void setUserType(int error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(error)}, this, quickRedirect, false, 14383, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(error)}, this, quickRedirect, false, 14383, new Class[]{int.class}, void.class);
            return;
        }
        // Only 0 shows the save button and the verify tips; any other value hides both.
        rightText.setVisibility(error == 0 ? View.VISIBLE : View.GONE);
        profileVerifyTipsLayout.setVisibility(error == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAvatar(boolean changed, Uri uri, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), uri, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14384, new Class[]{boolean.class, Uri.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), uri, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14384, new Class[]{boolean.class, Uri.class, boolean.class}, void.class);
            return;
        }
        // A changed avatar shows the verify-status label and is drawn at half opacity (0.5f)
        // further down.
        avatarVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        // A null uri leaves accountResult.avatarUrl as it was but is still passed to setImageURI.
        if (uri != null) {
            if (uri.getScheme() != null && !uri.getScheme().startsWith("http")) {
            }
            // Stores the uri string whatever its scheme, so this can be a local content or file
            // uri as well as a remote one.
            accountResult.avatarUrl = uri.toString();
        }
        avatarImage.setImageURI(uri);
        avatarLayout.setEnabled(enabled);
        avatarImage.setAlpha(changed ? 0.5f : 1.0f);
        avatarImage.setVisibility(View.VISIBLE);
        // Undoes showAvatarLoading, which hides the image and shows this progress bar.
        avatarProgress.setVisibility(View.GONE);
    }

    @Override
    public void setNickname(boolean changed, String nickname, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), nickname, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14385, new Class[]{boolean.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), nickname, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14385, new Class[]{boolean.class, String.class, boolean.class}, void.class);
            return;
        }
        userNameVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        userNameText.setText(nickname);
        userNameLayout.setEnabled(enabled);
        // Stored even when null, unlike description, location and birthday, which keep the old
        // value on null or empty input.
        accountResult.userName = nickname;
        // Text colour: changed gives ssxinzi9; unchanged and enabled gives ssxinzi3; unchanged and
        // disabled also falls back to ssxinzi9.
        int nightColor = this.getResources().getColor(R.color.ssxinzi9);
        int dayColor = enabled ? getResources().getColor(R.color.ssxinzi3) : nightColor;
        userNameText.setTextColor(changed ? nightColor : dayColor);
        // INVISIBLE, unlike GONE in the other setters, keeps the bar's space in the layout.
        userNameProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setDescription(boolean changed, String desc, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), desc, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14386, new Class[]{boolean.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), desc, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14386, new Class[]{boolean.class, String.class, boolean.class}, void.class);
            return;
        }
        descVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        // A null description leaves both the shown text and accountResult.description unchanged.
        if (desc != null) {
            // Newlines are removed without a space, then the ends trimmed and runs of spaces
            // collapsed: " a\nb   c " becomes "ab c".
            desc = desc.replaceAll("\n", "").trim().replaceAll(" +", " ");
            descText.setText(desc);
            accountResult.description = desc;
        }
        descLayout.setEnabled(enabled);
        int nightColor = this.getResources().getColor(R.color.ssxinzi9);
        int dayColor = enabled ? getResources().getColor(R.color.ssxinzi3) : nightColor;
        descText.setTextColor(changed ? nightColor : dayColor);
        descProgress.setVisibility(View.GONE);
    }

    @Override
    public void setGender(boolean changed, String gender, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), gender, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14387, new Class[]{boolean.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), gender, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14387, new Class[]{boolean.class, String.class, boolean.class}, void.class);
            return;
        }
        // "1" shows male and "2" female and both set accountResult.gender; any other non-null value shows the need-to-edit prompt
        // and leaves accountResult.gender as it was.
        genderVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        // A null gender skips the text update entirely and leaves the previous text on screen.
        if (gender != null) {
            // Only newlines and outer spaces are removed, so " 2\n" still matches "2".
            gender = gender.replaceAll("\n", "").trim();
            genderText.setTextColor(getResources().getColor(R.color.ssxinzi1));
            if (gender.equals("1")) {
                genderText.setText(R.string.gender_male);
                accountResult.gender = 1;
            } else if (gender.equals("2")) {
                genderText.setText(R.string.gender_female);
                accountResult.gender = 2;
            } else {
                genderText.setTextColor(getResources().getColor(R.color.ssxinzi6));
                genderText.setText(R.string.need_to_edit);
            }
        }
        genderLayout.setEnabled(enabled);
        // Unlike name and description, the unchanged colour here is ssxinzi3 even when the row is
        // disabled.
        int dayColor = getResources().getColor(R.color.ssxinzi3);
        int nightColor = getResources().getColor(R.color.ssxinzi9);
        // This overrides the colour set above: only empty or "0" keeps ssxinzi6, and any other
        // value, including unrecognised ones, gets changed ? ssxinzi9 : ssxinzi3.
        if (StringUtils.isEmpty(gender)||"0".equals(gender)) {
            genderText.setTextColor(getResources().getColor(R.color.ssxinzi6));
        } else {
            genderText.setTextColor(changed ? nightColor : dayColor);
        }
        genderProgress.setVisibility(View.GONE);
    }

    @Override
    public void setLocation(boolean changed, String location, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), location, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14388, new Class[]{boolean.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), location, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14388, new Class[]{boolean.class, String.class, boolean.class}, void.class);
            return;
        }
        // A non-empty value is normalised, shown and stored in accountResult.location; empty shows the need-to-edit prompt.
        locationVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(location)) {
            locationText.setTextColor(getResources().getColor(R.color.ssxinzi1));
            // Same normalising as the description: newlines removed, ends trimmed, runs of spaces
            // collapsed to one.
            location = location.replaceAll("\n", "").trim().replaceAll(" +", " ");
            locationText.setText(location);
            accountResult.location = location;
        } else {
            locationText.setTextColor(getResources().getColor(R.color.ssxinzi6));
            locationText.setText(R.string.need_to_edit);
        }
        locationLayout.setEnabled(enabled);
        int dayColor = getResources().getColor(R.color.ssxinzi3);
        int nightColor = this.getResources().getColor(R.color.ssxinzi9);
        // The colour is chosen again on the normalised value, so this branch decides the final
        // colour of the row.
        if (!StringUtils.isEmpty(location)) {
            locationText.setTextColor(changed ? nightColor : dayColor);
        } else {
            locationText.setTextColor(getResources().getColor(R.color.ssxinzi6));
        }
        locationProgress.setVisibility(View.GONE);
    }

    @Override
    public void setBirthday(boolean changed, String birthday, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), birthday, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14389, new Class[]{boolean.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), birthday, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14389, new Class[]{boolean.class, String.class, boolean.class}, void.class);
            return;
        }
        birthdayVerifyStatus.setVisibility(changed ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(birthday)) {
            birthdayText.setTextColor(getResources().getColor(R.color.ssxinzi1));
            birthday = birthday.replaceAll("\n", "").trim().replaceAll(" +", " ");
            // The screen shows AccountUtils.formatBirthday's rendering, while accountResult keeps
            // the normalised raw string.
            birthdayText.setText(AccountUtils.formatBirthday(birthday));
            accountResult.birthday = birthday;
        } else {
            birthdayText.setTextColor(getResources().getColor(R.color.ssxinzi6));
            birthdayText.setText(R.string.need_to_edit);
        }
        birthdayLayout.setEnabled(enabled);
        int dayColor = getResources().getColor(R.color.ssxinzi3);
        int nightColor = this.getResources().getColor(R.color.ssxinzi9);
        if (!StringUtils.isEmpty(birthday)) {
            birthdayText.setTextColor(changed ? nightColor : dayColor);
        } else {
            birthdayText.setTextColor(getResources().getColor(R.color.ssxinzi6));
        }
        birthdayProgress.setVisibility(View.GONE);
    }

    @Override
    public void setSaving(boolean isSaving) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSaving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14390, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSaving ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14390, new Class[]{boolean.class}, void.class);
            return;
        }
        // true enables the button with the btn_common_text colour; false disables it and greys it
        // with ssxinzi9.
        rightText.setEnabled(isSaving);
        int dayColor = getResources().getColor(R.color.btn_common_text);
        int nightColor = getResources().getColor(R.color.ssxinzi9);
        rightText.setTextColor(isSaving ? dayColor : nightColor);
    }

  @NonNull
  public AccountEditPresenter buildPresenter(Context context){
      if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 14391, new Class[]{Context.class}, AccountEditPresenter.class)) {
          return (AccountEditPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 14391, new Class[]{Context.class}, AccountEditPresenter.class);
      }
      // A new presenter per call; createPresenter is the only caller shown here.
      return new AccountEditPresenter(context);
  }

    @Override
    public void showAvatarLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14392, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14392, new Class[0], void.class);
            return;
        }
         // Only touches the views while isViewValid() reports true, so a late call after the view
         // is gone does nothing.
         if (isViewValid()) {
                avatarProgress.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.GONE);
            }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 14394, new Class[]{Message.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 14394, new Class[]{Message.class}, void.class);
            return;
        }
        // Messages can arrive after the view is gone; this check drops them.
        if (isViewValid()) {
                switch (msg.what) {
                    case MSG_AVATAR_UPLOAD_SUCCESS:
                        // The presenter gets the uploaded image's uri string while the view shows
                        // the local uri, so accountResult.avatarUrl ends up holding the local one
                        // via setAvatar.
                        if (msg.obj instanceof ImageModel) {
                            ImageModel imageModel = (ImageModel) msg.obj;
                            ((AccountEditPresenter) getPresenter()).setAvatarUrl(imageModel.getUriStr());
                            int result = ((AccountEditPresenter) getPresenter()).getUserType();
                            // User type 0 only shows the new avatar and enables the save button
                            // for a later manual save; 1 or 2 saves at once; any other value does
                            // neither.
                            if (result == 0) {
                                avatarProgress.setVisibility(View.GONE);
                                avatarImage.setVisibility(View.VISIBLE);
                                // changed is false, so the avatar shows at full opacity without
                                // the verify-status label, and the row is re-enabled.
                                setAvatar(false, imageModel.getLocalUri(), true);
                                setSaving(true);
                            } else if (result == 2 || result == 1) {
                                ((AccountEditPresenter) getPresenter()).saveUserInfo();
                            }
                        }
                        ((AccountEditPresenter) getPresenter()).reportEditEvent("changed_avatar");
                        break;
                    // On failure the old image comes back and an upload-fail toast is shown; the
                    // presenter's avatar url is left as it was.
                    case MSG_AVATAR_UPLOAD_FAIL:
                        avatarProgress.setVisibility(View.GONE);
                        avatarImage.setVisibility(View.VISIBLE);
                        ViewUtils.displayToast(getActivity(), R.drawable.close_popup_textpage, R.string.account_avatar_upload_fail);
                        break;
                }
            }
    }

    @Override
    public AccountEditConfig getEditConfig() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14395, new Class[0], AccountEditConfig.class)) {
            return (AccountEditConfig) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14395, new Class[0], AccountEditConfig.class);
        }
        if (avatarPicker == null) {
                avatarPicker = new AccountEditConfig(getActivity(), this, handler, this);
            }
            return avatarPicker;
    }

    public void showUsernameDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14396, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14396, new Class[0], void.class);
            return;
        }
        // With no activity attached nothing happens, not even the event report.
        if (getActivity() != null) {
                ((AccountEditPresenter) getPresenter()).reportEditEvent("account_setting_username");
                // The dialog keeps the user type it was built with; later opens reuse it and do
                // not re-read getUserType().
                if (usernameDialog == null) {
                    usernameDialog = new InputUserInfoDialog(getActivity(), 0,
                            ((AccountEditPresenter) getPresenter()).getUserType());
                }
                String usernameStr = userNameText.getText().toString();
                // The limit is 10, or the current name's length if longer, so an existing name is
                // never cut: a 14-character name gives 14, a 6-character one gives 10.
                usernameDialog.setMaxLength(usernameStr.length() > 10 ? usernameStr.length() : 10);
                usernameDialog.setHint(getResources().getString(R.string.username_hint));
                usernameDialog.setLeftCountHint(getString(R.string.account_modify_left_number));
                usernameDialog.setText(usernameStr);
                // A new listener replaces the previous one on each open, so input is always
                // reported to this fragment.
                usernameDialog.setInputListener(new NicknameClickListener(this));
                usernameDialog.show();
            }
    }

    public void showSignatureDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14397, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14397, new Class[0], void.class);
            return;
        }
        // The account manager must exist because it supplies the description when the presenter
        // has none.
        if (getActivity() != null&& ((AccountEditPresenter) getPresenter()).getAccountManager() != null) {
            ((AccountEditPresenter) getPresenter()).reportEditEvent("account_setting_signature");
            // The presenter's edited description wins; only when it is empty does the account
            // manager's stored one fill in.
            String desc = (!TextUtils.isEmpty(((AccountEditPresenter) getPresenter()).getDescription()) ?
                    ((AccountEditPresenter) getPresenter()).getDescription() : ((AccountEditPresenter) getPresenter()).getAccountManager().getDescription());
            // Normalised before use, so the length limit below counts the cleaned text.
            desc = desc.replaceAll("\n", "").trim().replaceAll(" +", " ");
            if (signatureDialog == null) {
                signatureDialog = new InputUserInfoDialog(getActivity(), 1,
                        ((AccountEditPresenter) getPresenter()).getUserType());
            }
            // At least 30 characters, or the cleaned description's length if longer: a
            // 42-character text gives 42.
            signatureDialog.setMaxLength(desc.length() > 30 ? desc.length() : 30);
            signatureDialog.setHint(getResources().getString(R.string.modify_desc_title));
            signatureDialog.setLeftCountHint(getString(R.string.account_left_number));
            signatureDialog.setText(desc);
            signatureDialog.setInputListener(new DescriptionClickListener(this));
            signatureDialog.show();
        }
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 14398, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 14398, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
          return;
      }
      super.onActivityResult(requestCode, resultCode, data);
      // Every result reaches avatarPicker first, including the location result handled below.
      avatarPicker.onActivityResult(requestCode, resultCode, data);
        // 110: result of the location picker
        if (requestCode == 110) {
            // A cancelled pick or a missing intent changes nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                LocationResult locationResult = data.getParcelableExtra("location");
                ((AccountEditPresenter) getPresenter()).setLocation(locationResult);
                // The bar is shown before the save starts; setLocation hides it again when it is
                // next called.
                locationProgress.setVisibility(View.VISIBLE);
                ((AccountEditPresenter) getPresenter()).saveExtraUserInfo();
            }
        }
  }


  public void showSaveConfirm(final Context context, final DialogInterface.OnClickListener callback, DialogInterface.OnClickListener cancel) {
      if (PatchProxy.isSupport(new Object[]{context, callback, cancel}, this, quickRedirect, false, 14399, new Class[]{Context.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{context, callback, cancel}, this, quickRedirect, false, 14399, new Class[]{Context.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE);
          return;
      }
      // Without a context or a save callback no dialog is shown at all.
      if (context == null || callback == null) {
          return;
      }
        AlertDialog.AlertDialogBuilder builder = AppData.getInstance4().createDialogBuilder(context);
        builder.setMessage(R.string.account_manager_save_profile_tips);
        builder.setNegativeButton(R.string.label_cancel, cancel);
        // The positive button runs callback and the negative one runs cancel; this method itself
        // does not finish the activity.
        builder.setPositiveButton(R.string.account_manager_save_profile, callback);
        builder.show();
  }

  /**
   * Returns true when a confirm dialog was shown and the caller must not finish; returns false
   * after setting the activity result, so the caller may finish.
   */
  public boolean handleBack() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14400, new Class[0], Boolean.TYPE)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14400, new Class[0], Boolean.TYPE);
      }
      // The save button counts only when it is both enabled and visible. setUserType hides it on
      // error, and then leaving never prompts.
      if (rightText != null && rightText.isEnabled() && rightText.getVisibility() == View.VISIBLE) {
            showSaveConfirm(getActivity(),new ProfileConfirmListener(this),new ExitConfirmListener(this));
            return true;
        }
        else if (getActivity() != null) {
            // Leaving without a prompt still returns the collected accountResult with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("account_info", accountResult);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        return false;
    }

    /**
     * Created with the fragment, so it already exists when bindListeners hands it to every row.
     */
    private AccountEditClickListener clickListener = new EditFieldClickListener(this);

    /*性别*/
    void showGenderDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14401, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14401, new Class[0], Void.TYPE);
            return;
        }
        // The presenter's edited gender wins; otherwise the account manager's gender is turned
        // into a string for the comparison below.
        String currentGender = null;
        if (!TextUtils.isEmpty(((AccountEditPresenter) getPresenter()).getGender())) {
            currentGender = ((AccountEditPresenter) getPresenter()).getGender();
        } else {
            currentGender = String.valueOf(((AccountEditPresenter) getPresenter()).getAccountManager().getGender());
        }

        // "2" preselects the second item; "1" and every other value, including none, preselect the
        // first.
        int select = 0;
        if ("1".equals(currentGender)) {
            select = 0;
        } else if ("2".equals(currentGender)) {
            select = 1;
        }
        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getContext());
        // The items in user_gender_choice must stay in this order: index 0 maps to "1" and index 1
        // to "2" in GenderDialogListener.
        builder.setSingleChoiceItems(R.array.user_gender_choice, select, new GenderDialogListener(this));
        builder.setCancelable(true);
        // A null listener lets the cancel button only close the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

/*生日显示*/
    void showBirthdayDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14402, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14402, new Class[0], void.class);
            return;
        }
        // The presenter's edited birthday wins; the account manager's stored one is the fallback.
        String currentBirthday = null;
        if (!TextUtils.isEmpty(((AccountEditPresenter) getPresenter()).getBirthday())) {
            currentBirthday = ((AccountEditPresenter) getPresenter()).getBirthday();
        } else {
            currentBirthday = ((AccountEditPresenter) getPresenter()).getAccountManager().getBirthday();
        }
        // The picker opens on today's date unless the current birthday passes
        // AccountUtils.isValidBirthday.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so getDateField must
        // give the month on the same base.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        if (AccountUtils.isValidBirthday(currentBirthday)) {
            year = AccountUtils.getDateField(currentBirthday, Calendar.YEAR);
            month = AccountUtils.getDateField(currentBirthday, Calendar.MONTH);
            day = AccountUtils.getDateField(currentBirthday, Calendar.DATE);
        }
        DatePickerDialog dpd = new DatePickerDialog(getContext(), new BirthdayDateListener(this),
                year, month, day);
        dpd.setCancelable(true);
        dpd.show();
    }

    @Override
    public boolean isEditing() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14403, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14403, new Class[0], Boolean.TYPE);
        }
          // With no network every field's progress bar except the avatar's is hidden, a
          // no-connection toast is shown and false is returned; otherwise true.
          if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            userNameProgress.setVisibility(View.GONE);
            descProgress.setVisibility(View.GONE);
            genderProgress.setVisibility(View.GONE);
            locationProgress.setVisibility(View.GONE);
            birthdayProgress.setVisibility(View.GONE);
            ToastUtils.showToast(getContext(), R.string.ss_error_no_connections, R.drawable.close_popup_textpage);
            return false;
        }
        return true;
    }

    /** The fields' clicks (debounced): back, save, and each field's editor. */
    static class EditFieldClickListener extends AccountEditClickListener {
        /**
         * Each static listener holds the fragment directly and reads its presenter on every event.
         */
        final AccountEditFragment fragment;

        EditFieldClickListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            AccountEditPresenter presenter = (AccountEditPresenter) fragment.getPresenter();
            int id = v.getId();
            if (id == R.id.back) {
                // If handleBack showed the confirm dialog the activity stays open; finishing is
                // then left to ExitConfirmListener.
                if (!fragment.handleBack() && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            } else if (id == R.id.right_text) {
                // Saves through the presenter; the button only reacts once setSaving(true) has
                // enabled it.
                presenter.saveUserInfo();
            } else if (id == R.id.layout_user_avatar) {
                presenter.onAvatarClick();
            } else if (id == R.id.layout_user_name) {
                fragment.showUsernameDialog();
            } else if (id == R.id.layout_user_desc) {
                fragment.showSignatureDialog();
            } else if (id == R.id.layout_gender) {
                fragment.showGenderDialog();
            } else if (id == R.id.layout_birthday) {
                fragment.showBirthdayDialog();
            } else if (id == R.id.layout_location && fragment.getActivity() != null) {
                presenter.reportEditEvent("account_setting_location");
                // Request code 110 must match the check in onActivityResult, which reads the
                // "location" extra.
                fragment.startActivityForResult(new Intent(fragment.getActivity(),
                        com.ss.android.article.base.feature.user.location.ProvinceSelectedActivity.class), 110);
            }
        }
    }

    /** The name typed in the name dialog becomes the edited name; with edit status 1 or 2 it is saved at once. */
    static class NicknameClickListener implements InputUserInfoDialog.InputListener {
        final AccountEditFragment fragment;

        NicknameClickListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onInput(String text) {
            AccountEditPresenter presenter = (AccountEditPresenter) fragment.getPresenter();
            // The presenter gets the text first; setNickname then hides the progress bar, so it
            // must be shown after that call to stay visible during the save.
            presenter.setUserName(text);
            fragment.setNickname(false, text, true);
            if (presenter.getUserType() == 2 || presenter.getUserType() == 1) {
                fragment.userNameProgress.setVisibility(View.VISIBLE);
                presenter.saveUserInfo();
            }
        }
    }

    /** The text typed in the signature dialog becomes the edited description; with edit status 1 or 2 it is saved at once. */
    static class DescriptionClickListener implements InputUserInfoDialog.InputListener {
        final AccountEditFragment fragment;

        DescriptionClickListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onInput(String text) {
            AccountEditPresenter presenter = (AccountEditPresenter) fragment.getPresenter();
            // The presenter gets the raw text, while setDescription shows and stores the
            // normalised form in accountResult.
            presenter.setDescription(text);
            fragment.setDescription(false, text, true);
            if (presenter.getUserType() == 2 || presenter.getUserType() == 1) {
                // Shown after setDescription, which hides it, so the bar stays visible during the
                // save.
                fragment.descProgress.setVisibility(View.VISIBLE);
                presenter.saveUserInfo();
            }
        }
    }

    /** Leaving with unsaved changes: "save" sends them. */
    static class ProfileConfirmListener implements DialogInterface.OnClickListener {
        final AccountEditFragment fragment;

        ProfileConfirmListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((AccountEditPresenter) fragment.getPresenter()).saveUserInfo();
        }
    }

    /** Leaving with unsaved changes: "cancel" leaves without them. */
    static class ExitConfirmListener implements DialogInterface.OnClickListener {
        final AccountEditFragment fragment;

        ExitConfirmListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With no activity attached the click does nothing.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                // The result carries whatever accountResult holds at that moment, so unsaved edits
                // shown on screen are still reported.
                intent.putExtra("account_info", fragment.accountResult);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /** The chosen gender ("1" male, "2" female) is saved at once. */
    static class GenderDialogListener implements DialogInterface.OnClickListener {
        final AccountEditFragment fragment;

        GenderDialogListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A single-choice list closes on the first pick; there is no confirm button.
            dialog.dismiss();
            AccountEditPresenter presenter = (AccountEditPresenter) fragment.getPresenter();
            presenter.reportEditEvent("account_setting_gender");
            // which 1 maps to "2", and any other index to "1".
            presenter.setGender(which == 1 ? "2" : "1");
            // Shown before saveExtraUserInfo; setGender hides it once the presenter reports back
            // through it.
            fragment.genderProgress.setVisibility(View.VISIBLE);
            presenter.saveExtraUserInfo();
        }
    }

    /** The picked birthday (yyyy-MM-dd) is saved at once. */
    static class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
        final AccountEditFragment fragment;

        BirthdayDateListener(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
            AccountEditPresenter presenter = (AccountEditPresenter) fragment.getPresenter();
            presenter.reportEditEvent("account_setting_birthday");
            // The picker's month is zero-based, hence month + 1: (1990, 0, 5) becomes
            // "1990-01-05"; Locale.US keeps the digits ASCII.
            presenter.setBirthday(String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            fragment.birthdayProgress.setVisibility(View.VISIBLE);
            // Birthday, gender and location all go through saveExtraUserInfo, while name,
            // description and avatar use saveUserInfo.
            presenter.saveExtraUserInfo();
        }
    }
}
