/*
 * Adapts a list of SpipeUser records to a sectioned ListView of user rows with follow buttons,
 * configured by an integer list type and a source string given at construction. setUsers copies
 * the input into userList and, for list type 3, filters it and inserts SocialListSection header
 * entries; getCount, getItemViewType, isEnabled and getView then read that one list. For each user
 * row, getView writes per-type display values into the user's UserProfile, and bindUserInfo copies
 * whichever profile fields are set onto the row's views. Follow-button state and click analytics
 * go through UserViewHolder, which registers itself as the button's text presenter and
 * pre/post-action listener. Each method first asks PatchProxy whether a replacement is registered
 * through changeQuickRedirect and, if so, delegates to it instead of running the body.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.ui.follow_button.FollowBtnConstants;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.article.common.utils.PlatformIconUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.account.follow.AvatarListAdapter;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.helper.FollowEventHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.view.UserAvatarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends AvatarListAdapter, which supplies the inflater, the content view field and the base
 * ViewHolder used here.
 */
public class SocialUserBaseAdapter extends AvatarListAdapter {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Position of the non-SNS header in userList, or -1 until setUsers inserts one.
    */
   private int sectionIndex;
   protected Context context2;
   private int listType;
   private Resources resources;
   private String snsSectionTitle;
   private String nonSnsSectionTitle;
   protected SpipeData accountManager;
   protected AppData appData;
   /**
    * Backing data for every position-based method: real users mixed with SocialListSection
    * headers, which is why callers must type-check entries.
    */
   protected List<SpipeUser> userList;
   /**
    * Compared with equals in getView and updateFollowState, so it must not be null.
    */
   private String fromSource;

   /**
    * Section titles are read from resources once here, so setUsers only attaches strings to header
    * entries.
    */
   public SocialUserBaseAdapter(Context context, int listType, View contentView, ActivityState pageContext, String fromSource) {
      super(context, pageContext);
      this.sectionIndex = -1;
      this.userList = new ArrayList<>();
      this.listType = listType;
      this.context2 = context;
      this.contentView = contentView;
      this.accountManager = SpipeData.getInstance();
      this.appData = AppData.getInstance4();
      this.snsSectionTitle = context.getString(R.string.social_add_item_is_sns);
      this.nonSnsSectionTitle = context.getString(R.string.social_add_item_not_sns);
      ColorMatrix colorMatrix = new ColorMatrix();
      colorMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -100.0F, 0.0F, 1.0F, 0.0F, 0.0F, -100.0F, 0.0F, 0.0F, 1.0F, 0.0F, -100.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
      this.resources = this.context2.getResources();
      this.fromSource = fromSource;
   }

   /**
    * Replaces the adapter contents and notifies the list; a null argument leaves the adapter
    * empty.
    */
   public void setUsers(List<SpipeUser> users) {
      if (PatchProxy.isSupport(new Object[]{users}, this, changeQuickRedirect, false, 14714, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{users}, this, changeQuickRedirect, false, 14714, new Class[]{List.class}, Void.TYPE);
      } else {
         // Clearing first lets repeated calls replace rather than append.
         this.userList.clear();
         if (users != null) {
            if (this.listType == 3) {
               // Drop mobile contacts that have no matching local contact name
               Iterator<SpipeUser> iterator = users.iterator();

               while(iterator.hasNext()) {
                  SpipeUser user = iterator.next();
                  // The removal goes through the iterator of the caller's own list, so that list
                  // shrinks too.
                  if (TextUtils.equals(PlatformItem.MOBILE.name, user.mPlatform) && TextUtils.isEmpty(AccountUtils.getMobileContactName(this.context2, user.mMobileHash))) {
                     iterator.remove();
                  }
               }
            }

            // Copies users before headers are inserted, so header positions below are computed on
            // top of the filtered users.
            this.userList.addAll(users);
         }

         if (users != null && this.listType == 3) {
            // Insert section headers separating SNS friends from the other users
            int size = users.size();
            int headerOffset = 0;
            // Example: users [A sns, B sns, C other] give [SNS header, A, B] here; the loop then
            // finds C at index 2, shifts it to 3, and inserts the other header there, giving [SNS,
            // A, B, Other, C].
            if (size > 0 && users.get(0).mIsSnsFriend) {
               SocialListSection snsSection = new SocialListSection(0L);
               snsSection.info = this.snsSectionTitle;
               snsSection.mIsSnsFriend = true;
               this.userList.add(0, snsSection);
               headerOffset = 1;
            }

            // Only the first non-SNS user gets a header, so the layout presumes SNS friends come
            // first in the input.
            for(int index = 0; index < size; ++index) {
               if (!users.get(index).mIsSnsFriend) {
                  SocialListSection otherSection = new SocialListSection(0L);
                  otherSection.info = this.nonSnsSectionTitle;
                  otherSection.mIsSnsFriend = false;
                  // Accounts for the SNS header already at position 0, which moves every user one
                  // slot down.
                  if (headerOffset != 0) {
                     ++index;
                  }

                  // Keeps the insertion index within add()'s allowed range of 0 to size.
                  if (index > this.userList.size()) {
                     index = this.userList.size();
                  }

                  this.sectionIndex = index;
                  this.userList.add(index, otherSection);
                  break;
               }
            }
         }

         // Must run after every list change so the ListView re-queries counts and views.
         this.notifyDataSetChanged();
      }
   }

   @Override
   public int getCount() {
      // Counts headers as well as users.
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14715, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14715, new Class[0], Integer.TYPE)).intValue() : this.userList.size();
   }

   /**
    * Returns null both for headers and for out-of-range positions, so callers get no SpipeUser for
    * a header row.
    */
   @Override
   public Object getItem(int position) {
      if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14716, new Class[]{Integer.TYPE}, Object.class)) {
         return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14716, new Class[]{Integer.TYPE}, Object.class);
      } else {
         Object item;
         if (position >= 0 && position < this.userList.size()) {
            Object entry = this.userList.get(position);
            item = entry;
            if (entry instanceof SocialListSection) {
               return null;
            }
         } else {
            item = null;
         }

         return item;
      }
   }

   @Override
   public int getViewTypeCount() {
      int typeCount;
      if (this.listType == 3) {
         typeCount = 1;
      } else {
         typeCount = 2;
      }

      return typeCount;
   }

   /**
    * 0 for header rows, 1 for user rows, so recycled views are matched to the right layout.
    */
   @Override
   public int getItemViewType(int position) {
      if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14717, new Class[]{Integer.TYPE}, Integer.TYPE)) {
         return ((Integer)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14717, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
      } else {
         return this.userList.get(position) instanceof SocialListSection ? 0 : 1;
      }
   }

   /**
    * Returning false makes the ListView consult isEnabled per row.
    */
   @Override
   public boolean areAllItemsEnabled() {
      return false;
   }

   /**
    * Header rows cannot be clicked or selected.
    */
   @Override
   public boolean isEnabled(int position) {
      if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 14718, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 14718, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
      } else {
         return !(this.userList.get(position) instanceof SocialListSection);
      }
   }

   /**
    * Header rows go to getSectionView; user rows reuse or inflate a row, set per-type values on
    * the user's profile, and then bind, style and tint it in that order.
    */
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14719, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14719, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         View resultView;
         if (this.userList.get(position) instanceof SocialListSection) {
            resultView = this.getSectionView(position, convertView, parent);
         } else {
            // A recycled header view carries a SectionViewHolder tag and is discarded so a fresh
            // user row is inflated.
            if (convertView != null && !(convertView.getTag() instanceof SocialUserBaseAdapter.UserViewHolder)) {
               convertView = null;
            }

            final SpipeUser user = this.userList.get(position);
            final SocialUserBaseAdapter.UserViewHolder holder;
            if (convertView == null) {
               convertView = this.inflater.inflate(R.layout.profile_friend_user_adapter, parent, false);
               holder = this.new UserViewHolder(position);
               holder.itemView = convertView.findViewById(R.id.item_layout);
               holder.avatarView = convertView.findViewById(R.id.user_auth_view);
               holder.followButton = convertView.findViewById(R.id.social_user_follow);
               holder.userName = convertView.findViewById(R.id.user_name);
               holder.newHint = convertView.findViewById(R.id.new_hint);
               holder.recommendReason = convertView.findViewById(R.id.recommend_reason);
               holder.lastUpdateText = convertView.findViewById(R.id.social_adapter_last_update);
               holder.platformIcon = convertView.findViewById(R.id.social_platform);
               holder.reasonLayout = convertView.findViewById(R.id.reason_layout);
               holder.bottomDivider = convertView.findViewById(R.id.v_bottom_divider);
               holder.bindUser(user);
               convertView.setTag(holder);
            } else {
               holder = (SocialUserBaseAdapter.UserViewHolder)convertView.getTag();
            }

            // The holder is rebound to the current user on every call, since a recycled row may
            // have shown someone else.
            holder.user = user;
            holder.bindUser(user);
            if (user.mInfoModel != null) {
               user.mInfoModel.setGender(2);
            }

            // Each case stores display text in the user's UserProfile (companyName for the reason
            // line, schoolName and editable for the last-update line), and bindUserInfo later
            // copies those fields to the views; the writes persist on the shared SpipeUser object.
            switch(this.listType) {
            case 1:
            case 2:
               if (user.mInfoModel == null) {
                  break;
               }

               // A blank or whitespace-only last update hides the last-update line through the
               // editable flag.
               if (user.mLastUpdate != null && !TextUtils.isEmpty(user.mLastUpdate.trim())) {
                  user.mInfoModel.setSchoolName(user.mLastUpdate);
                  user.mInfoModel.setEditable(true);
               } else {
                  user.mInfoModel.setEditable(false);
               }

               // The logged-in user's own row shows no reason area.
               if (this.accountManager.isLogin() && user.mUserId == this.accountManager.getUserId()) {
                  holder.reasonLayout.setVisibility(View.GONE);
               } else {
                  holder.reasonLayout.setVisibility(View.VISIBLE);
               }

               // Reason text is chosen by priority: a matching phone contact name with the mobile
               // icon, else the platform screen name with that platform's icon, else mReason with
               // no icon, else the whole reason area is hidden.
               if (!TextUtils.isEmpty(user.mMobileHash)) {
                  String contactName = AccountUtils.getMobileContactName(this.context2, user.mMobileHash);
                  if (!TextUtils.isEmpty(contactName)) {
                     this.bindPlatformIcon(holder.platformIcon, "mobile");
                     user.mInfoModel.setCompanyName(contactName);
                     break;
                  }
               }

               if (!TextUtils.isEmpty(user.mPlatform) && !TextUtils.isEmpty(user.mPlatformScreenName)) {
                  this.bindPlatformIcon(holder.platformIcon, user.mPlatform);
                  user.mInfoModel.setCompanyName(user.mPlatformScreenName);
               } else {
                  if (!TextUtils.isEmpty(user.mReason)) {
                     holder.platformIcon.setVisibility(View.GONE);
                     user.mInfoModel.setCompanyName(user.mReason);
                     break;
                  }

                  holder.reasonLayout.setVisibility(View.GONE);
               }
               break;
            // Friend-adding list: the last update becomes the reason line and the last-update line
            // is hidden.
            case 3:
               if (user.mInfoModel == null) {
                  break;
               }

               user.mInfoModel.setEditable(false);
               user.mInfoModel.setCompanyName(user.mLastUpdate);
               ImageView platformIcon = holder.platformIcon;
               int platformVisibility;
               // 8 and 0 are View.GONE and View.VISIBLE; bindPlatformIcon below may hide the icon
               // again if no icon resource exists.
               if (StringUtils.isEmpty(user.mPlatform)) {
                  platformVisibility = 8;
               } else {
                  platformVisibility = 0;
               }

               platformIcon.setVisibility(platformVisibility);
               this.bindPlatformIcon(holder.platformIcon, user.mPlatform);
               // Mobile-platform users show the local contact name, or the contacts_friends string
               // when no contact matches.
               if (TextUtils.equals(PlatformItem.MOBILE.name, user.mPlatform)) {
                  String contactName = AccountUtils.getMobileContactName(this.context2, user.mMobileHash);
                  UserProfile profile = user.mInfoModel;
                  if (StringUtils.isEmpty(contactName)) {
                     contactName = this.context2.getString(R.string.contacts_friends);
                  }

                  profile.setCompanyName(contactName);
               }
               break;
            // Writes the description straight into the view; bindUserInfo runs afterwards and
            // overwrites it if the profile carries a school name.
            case 4:
            case 5:
            case 6:
               holder.lastUpdateText.setText(user.mDescription);
               holder.followButton.setVisibility(View.GONE);
               break;
            // Blacklist list: the follow button only blocks and unblocks, and the reason area
            // appears only when a description exists.
            case 7:
               holder.followButton.setVisibility(View.VISIBLE);
               holder.followButton.setOnlyBlockMode(true);
               if (user.mInfoModel == null) {
                  break;
               }

               user.mInfoModel.setEditable(false);
               holder.reasonLayout.setVisibility(View.GONE);
               if (!StringUtils.isEmpty(user.mDescription)) {
                  user.mInfoModel.setCompanyName(user.mDescription);
                  holder.reasonLayout.setVisibility(View.VISIBLE);
               }
            }

            // Runs after the switch so the profile fields it reads already hold this list type's
            // values.
            this.bindUserInfo(holder, user.mInfoModel, user.mUserId, user.mUserDecoration);
            this.updateFollowState(user, holder);
            this.applyTheme(holder);
            // Checked after updateFollowState so the button stays hidden for this source
            // regardless of the earlier visibility.
            if (this.fromSource.equals("myfol")) {
               holder.followButton.setVisibility(View.GONE);
            }

            // Done after applyTheme, which paints every divider in the divider color, so the last
            // row ends up with a transparent divider.
            if (this.context2 != null) {
               View bottomDivider = holder.bottomDivider;
               int dividerColor;
               if (position == this.getCount() - 1) {
                  dividerColor = this.context2.getResources().getColor(R.color.transparent);
               } else {
                  dividerColor = this.context2.getResources().getColor(R.color.divider);
               }

               bottomDivider.setBackgroundColor(dividerColor);
            }

            resultView = convertView;
         }

         return resultView;
      }
   }

   /**
    * Applies only the profile fields whose observable value is non-null; a field left unset keeps
    * whatever the recycled row showed before.
    */
   private void bindUserInfo(SocialUserBaseAdapter.UserViewHolder holder, UserProfile profile, long userId, String userDecoration) {
      if (PatchProxy.isSupport(new Object[]{holder, profile, new Long(userId), userDecoration}, this, changeQuickRedirect, false, 14720, new Class[]{SocialUserBaseAdapter.UserViewHolder.class, UserProfile.class, Long.TYPE, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{holder, profile, new Long(userId), userDecoration}, this, changeQuickRedirect, false, 14720, new Class[]{SocialUserBaseAdapter.UserViewHolder.class, UserProfile.class, Long.TYPE, String.class}, Void.TYPE);
      } else {
         if (holder != null && profile != null) {
            holder.avatarView.bind(profile.getAvatarUrl(), profile.getEmail(), userId, userDecoration, false);
            // Reads the raw field holder to test presence, then the getter for the value.
            if (profile.userName.get() != null) {
               holder.userName.setText(profile.getUserName());
            }

            // The hasPassword flag drives the visibility of the name view.
            if (profile.hasPassword.get() != null) {
               TextView userNameView = holder.userName;
               int userNameVisibility;
               if (profile.getHasPassword()) {
                  userNameVisibility = 0;
               } else {
                  userNameVisibility = 8;
               }

               ViewUtils.setVisibility(userNameView, userNameVisibility);
            }

            // companyName fills the reason line and visible decides whether it shows.
            if (profile.companyName.get() != null) {
               holder.recommendReason.setText(profile.getCompanyName());
            }

            if (profile.visible.get() != null) {
               TextView reasonView = holder.recommendReason;
               int reasonVisibility;
               if (profile.getVisible()) {
                  reasonVisibility = 0;
               } else {
                  reasonVisibility = 8;
               }

               ViewUtils.setVisibility(reasonView, reasonVisibility);
            }

            // schoolName fills the last-update line and editable decides whether it shows.
            if (profile.schoolName.get() != null) {
               holder.lastUpdateText.setText(profile.getSchoolName());
            }

            if (profile.editable.get() != null) {
               TextView lastUpdateView = holder.lastUpdateText;
               int lastUpdateVisibility;
               if (profile.getEditable()) {
                  lastUpdateVisibility = 0;
               } else {
                  lastUpdateVisibility = 8;
               }

               ViewUtils.setVisibility(lastUpdateView, lastUpdateVisibility);
            }
         }

      }
   }

   /**
    * Hides the icon for a null or empty platform, or when PlatformIconUtils returns no resource id
    * (0 or less); otherwise shows that platform's drawable.
    */
   private void bindPlatformIcon(ImageView iconView, String platform) {
      if (PatchProxy.isSupport(new Object[]{iconView, platform}, this, changeQuickRedirect, false, 14721, new Class[]{ImageView.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{iconView, platform}, this, changeQuickRedirect, false, 14721, new Class[]{ImageView.class, String.class}, Void.TYPE);
      } else if (!StringUtils.isEmpty(platform) && iconView != null) {
         int iconRes = PlatformIconUtils.getPlatformIconRes(platform);
         if (iconRes <= 0) {
            iconView.setVisibility(View.GONE);
         } else {
            iconView.setImageDrawable(this.resources.getDrawable(iconRes));
            iconView.setVisibility(View.VISIBLE);
         }
      } else if (iconView != null) {
         iconView.setVisibility(View.GONE);
      }

   }

   /**
    * Inflates or reuses a header row and sets its text from the SocialListSection at this
    * position.
    */
   private View getSectionView(int position, View convertView, ViewGroup parent) {
      if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14722, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
         return (View)PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14722, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
      } else {
         // A recycled user row is discarded here, mirroring the check in getView.
         if (convertView != null && !(convertView.getTag() instanceof SectionViewHolder)) {
            convertView = null;
         }

         SectionViewHolder sectionHolder;
         if (convertView == null) {
            // Inflated without a parent, so layout parameters come from the ListView when the view
            // is attached.
            convertView = this.inflater.inflate(R.layout.profile_friend_item_section, (ViewGroup)null);
            sectionHolder = new SectionViewHolder();
            sectionHolder.sectionText = convertView.findViewById(R.id.social_add_section_text);
            convertView.setTag(sectionHolder);
         } else {
            sectionHolder = (SectionViewHolder)convertView.getTag();
         }

         sectionHolder.sectionText.setText(((SocialListSection)this.userList.get(position)).info);
         return convertView;
      }
   }

   /**
    * Repaints the row background and divider only when appData.isVivoSupported() differs from the
    * value cached in the holder's recycled flag, then caches the new value.
    */
   private void applyTheme(SocialUserBaseAdapter.UserViewHolder holder) {
      if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 14723, new Class[]{SocialUserBaseAdapter.UserViewHolder.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 14723, new Class[]{SocialUserBaseAdapter.UserViewHolder.class}, Void.TYPE);
      } else if (holder.recycled != this.appData.isVivoSupported()) {
         holder.recycled = this.appData.isVivoSupported();
         Resources res = this.context2.getResources();
         holder.itemView.setBackgroundColor(res.getColor(R.color.ssxinmian4));
         holder.bottomDivider.setBackgroundColor(res.getColor(R.color.divider));
      }

   }

   /**
    * Follow source string handed to the follow button: "21" or "0" for type 1 depending on
    * fromSource "fol", "22" or "24" for type 2 depending on "fan", "20" for type 3, and an empty
    * string for other types.
    */
   private String getNewSource() {
      String newSource = "";
      switch(this.listType) {
      case 1:
         if ("fol".equals(this.fromSource)) {
            newSource = "21";
         } else {
            newSource = "0";
         }
         break;
      case 2:
         if ("fan".equals(this.fromSource)) {
            newSource = "22";
         } else {
            newSource = "24";
         }
         break;
      case 3:
         newSource = "20";
      }

      return newSource;
   }

   /**
    * Sets only the follow button's visibility: hidden for the "myfol" source and list types 4 to
    * 6, visible otherwise.
    */
   private void updateFollowState(SpipeUser user, SocialUserBaseAdapter.UserViewHolder holder) {
      if (PatchProxy.isSupport(new Object[]{user, holder}, this, changeQuickRedirect, false, 14724, new Class[]{SpipeUser.class, SocialUserBaseAdapter.UserViewHolder.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{user, holder}, this, changeQuickRedirect, false, 14724, new Class[]{SpipeUser.class, SocialUserBaseAdapter.UserViewHolder.class}, Void.TYPE);
      } else {
         if (this.fromSource.equals("myfol") || (this.listType >= 4 && this.listType <= 6)) {
            holder.followButton.setVisibility(View.GONE);
         } else {
            holder.followButton.setVisibility(View.VISIBLE);
         }

         // The logged-in user cannot follow themselves
         if (this.accountManager.isLogin() && this.accountManager.getUserId() == user.mUserId) {
            // INVISIBLE rather than GONE keeps the button's space so the row layout matches the
            // other rows.
            holder.followButton.setVisibility(View.INVISIBLE);
            Log.d("UserId", "mSpipeData.getUserId = " + this.accountManager.getUserId() + ", user.mUserId = " + user.mUserId);
         }

      }
   }

   /**
    * Only rows currently attached to the ListView are refreshed; off-screen rows pick up state the
    * next time getView binds them.
    */
   public void refreshUserItems(ListView listView, RelationModel relation) {
      if (PatchProxy.isSupport(new Object[]{listView, relation}, this, changeQuickRedirect, false, 14725, new Class[]{ListView.class, RelationModel.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{listView, relation}, this, changeQuickRedirect, false, 14725, new Class[]{ListView.class, RelationModel.class}, Void.TYPE);
      } else if (listView != null && relation != null) {
         int childCount = listView.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            Object tag = listView.getChildAt(index).getTag();
            if (tag instanceof SocialUserBaseAdapter.UserViewHolder) {
               SocialUserBaseAdapter.UserViewHolder holder = (SocialUserBaseAdapter.UserViewHolder)tag;
               // A row matches when its user is either the relation's user or its message user.
               if (holder.user != null && (holder.user.mUserId == relation.mUserId || holder.user.mUserId == relation.mMessageUserId)) {
                  this.updateFollowState(holder.user, holder);
               }
            }
         }

      }
   }

   /**
    * Logs the event with its label through EventLogger2; no URL is involved.
    */
   public void openUrl(String event, String label) {
      if (PatchProxy.isSupport(new Object[]{event, label}, this, changeQuickRedirect, false, 14726, new Class[]{String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{event, label}, this, changeQuickRedirect, false, 14726, new Class[]{String.class, String.class}, Void.TYPE);
      } else {
         EventLogger2.logEvent(this.context2, event, label);
      }
   }

   /**
    * Reports a follow or unfollow with the fixed source "from_others"; follow is the direction of
    * the action being taken.
    */
   private void sendFollowEvent(String userId, String label, String newSource, boolean follow) {
      if (PatchProxy.isSupport(new Object[]{userId, label, newSource, new Byte((byte)(follow?1:0))}, this, changeQuickRedirect, false, 14727, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{userId, label, newSource, new Byte((byte)(follow?1:0))}, this, changeQuickRedirect, false, 14727, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
      } else {
         FollowEventHelper.FollowEvent followEvent = new FollowEventHelper.FollowEvent();
         followEvent.userId = userId;
         followEvent.label = label;
         followEvent.newSource = newSource;
         followEvent.source = "from_others";
         FollowEventHelper.onFollowEvent(followEvent, follow);
      }
   }

   /**
    * Per-row holder that also acts as the follow button's text presenter and pre/post-action
    * listener, so callbacks can reach both the row's views and its current user.
    */
   private class UserViewHolder extends AvatarListAdapter.ViewHolder implements FollowButton.FollowActionDoneListener, FollowButton.FollowActionPreListener, FollowButton.FollowTextPresenter {
      public static ChangeQuickRedirect changeQuickRedirect;
      public View bottomDivider;
      public FollowButton followButton;
      public TextView lastUpdateText;
      public UserAvatarView avatarView;
      public TextView newHint;
      /**
       * Set once when the holder is created and not updated when the row is recycled.
       */
      public int position = -1;
      public ImageView platformIcon;
      public View reasonLayout;
      public TextView recommendReason;
      public SpipeUser user;
      public TextView userName;

      public UserViewHolder(int position) {
         super();
         this.position = position;
      }

      /**
       * Rebinds the follow button to the user and re-registers this holder as its presenter and
       * listeners, with the source taken from getNewSource.
       */
      public void bindUser(SpipeUser user) {
         if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 14728, new Class[]{SpipeUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 14728, new Class[]{SpipeUser.class}, Void.TYPE);
         } else {
            this.followButton.bindUser(user, true);
            this.followButton.setFollowSource(SocialUserBaseAdapter.this.getNewSource());
            this.followButton.setFollowTextPresenter(this);
            this.followButton.setFollowActionPreListener(this);
            this.followButton.setFollowActionDoneListener(this);
         }
      }

      @Override
      public boolean onActionDone(boolean success, int action, int status, RelationModel relation) {
         if (PatchProxy.isSupport(new Object[]{new Byte((byte)(success?1:0)), new Integer(action), new Integer(status), relation}, this, changeQuickRedirect, false, 14729, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{new Byte((byte)(success?1:0)), new Integer(action), new Integer(status), relation}, this, changeQuickRedirect, false, 14729, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE);
         } else {
            // Visibility depends only on the user id, so a bare SpipeUser built from the relation
            // is enough; the success flag and status are not consulted.
            SocialUserBaseAdapter.this.updateFollowState(new SpipeUser(relation.mUserId), this);
            return true;
         }
      }

      @Override
      public void onPreAction() {
         if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14730, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14730, new Class[0], Void.TYPE);
         } else if (SocialUserBaseAdapter.this.context2 != null) {
            String userSource;
            String label;
            String newSource;
            switch(SocialUserBaseAdapter.this.listType) {
            case 1:
               if ("fol".equals(SocialUserBaseAdapter.this.fromSource)) {
                  userSource = "21";
               } else {
                  userSource = "0";
               }

               // Stores the source on the bound user as well as in the event; the labels split
               // into "other" and "my" lists by fromSource.
               this.user.mNewSource = userSource;
               if (SocialUserBaseAdapter.this.fromSource.equals("fol")) {
                  label = "other_following_list";
               } else {
                  label = "my_following_list";
               }

               if (SocialUserBaseAdapter.this.fromSource.equals("fol")) {
                  newSource = "21";
               } else {
                  newSource = "0";
               }

               SocialUserBaseAdapter.this.sendFollowEvent("" + this.user.mUserId, label, newSource, !this.user.isFollowing());
               break;
            case 2:
               if ("fan".equals(SocialUserBaseAdapter.this.fromSource)) {
                  userSource = "22";
               } else {
                  userSource = "24";
               }

               this.user.mNewSource = userSource;
               if (SocialUserBaseAdapter.this.fromSource.equals("fan")) {
                  label = "other_fan_list";
               } else {
                  label = "my_fan_list";
               }

               if (SocialUserBaseAdapter.this.fromSource.equals("fan")) {
                  newSource = "22";
               } else {
                  newSource = "24";
               }

               SocialUserBaseAdapter.this.sendFollowEvent("" + this.user.mUserId, label, newSource, !this.user.isFollowing());
               break;
            case 3:
               this.user.mNewSource = "20";
               SocialUserBaseAdapter.this.sendFollowEvent("" + this.user.mUserId, "add_friend", "20", !this.user.isFollowing());
               break;
            // Blacklist rows log a click event instead of a follow event, chosen by whether the
            // user is currently blocked.
            case 7:
               String blacklistAction;
               if (this.user.isBlocking()) {
                  blacklistAction = "list_click_deblacklist";
               } else {
                  blacklistAction = "list_click_blacklist";
               }

               SocialUserBaseAdapter.this.openUrl("blacklist", blacklistAction);
            }
         }

      }

      @Override
      public String formatText(RelationModel relation, boolean isFollowing, int style) {
         if (PatchProxy.isSupport(new Object[]{relation, new Byte((byte)(isFollowing?1:0)), new Integer(style)}, this, changeQuickRedirect, false, 14731, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{relation, new Byte((byte)(isFollowing?1:0)), new Integer(style)}, this, changeQuickRedirect, false, 14731, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class);
         } else {
            String text;
            if (FollowBtnConstants.STYLE_GROUP_TWO.contains(style)) {
               text = AppData.getInstance4().getAppSettings().getRedpacketButtonText();
            } else {
               text = "关注";
            }

            if (relation != null && SocialUserBaseAdapter.this.context2 != null) {
               // Types 1 to 3 show unblock when blocking, mutual follow when following and
               // followed, and following when only following; other states keep the default.
               switch(SocialUserBaseAdapter.this.listType) {
               case 1:
               case 2:
               case 3:
                  if (relation.isBlocking()) {
                     text = "解除拉黑";
                  } else if (relation.isFollowing()) {
                     if (relation.isFollowed()) {
                        text = "互相关注";
                     } else {
                        text = "已关注";
                     }
                  }
                  break;
               // In the blacklist list the caption is always one of the two block states, never
               // the follow text.
               case 7:
                  if (relation.isBlocking()) {
                     text = "解除拉黑";
                  } else {
                     text = "已解除";
                  }
                  break;
               default:
                  break;
               }
            }

            return text;
         }
      }
   }

   /**
    * Header entry that subclasses SpipeUser so it can sit in userList; it uses user id 0 and
    * carries its title in info.
    */
   private class SocialListSection extends SpipeUser {
      public String info;

      public SocialListSection(long userId) {
         super(userId);
      }
   }

   /**
    * Holds the header row's text view; checked is only ever set to false.
    */
   private static class SectionViewHolder {
      public boolean checked;
      public TextView sectionText;

      private SectionViewHolder() {
         this.checked = false;
      }
   }
}
