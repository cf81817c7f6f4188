/*
 * Backs a list of followed users, shown as an optional section of recommend entries (friendItems),
 * then one separator row, then the user rows (userItems). updateData copies both lists and
 * triggers notifyDataSetChanged, which also shows or hides the "no more content" state through the
 * StateViewHolder, depending on hasMore. getItem maps each flat position to an entry, the
 * separator or a user; getItemViewType and getView use that result to pick one of three row
 * builders. Each row builder copies entry fields into a UserProfile and then binds it through
 * bindUserInfo. UserViewHolder also listens to its FollowButton, so it can report clicks, label
 * the button and hide it where following is not offered.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.ui.follow_button.FollowBtnConstants;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.AvatarListAdapter;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.social.concern.ConcernUserListManager.ConcernEntry;
import com.ss.android.article.base.feature.user.social.concern.ConcernUserListManager.ConcernUser;
import com.ss.android.article.common.helper.FollowEventHelper;
import com.ss.android.article.weather.R;
import com.bytedance.article.common.ui.StateViewHolder;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class SocialFollowAdapter extends AvatarListAdapter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Colour matrix that scales red, green and blue to 95% and leaves alpha unchanged; nothing in
     * this class applies it.
     */
    public final static ColorFilter dimFilter = new ColorMatrixColorFilter(new float[]{
            0.95f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 0, 0, 0, 1, 0});
    /**
     * Adapter-owned copies of the caller's lists; updateData clears and refills them, so the
     * caller's lists are never held directly.
     */
    protected List<ConcernUser> userItems;
    protected List<ConcernEntry> friendItems;
    protected Context context3;
    protected SpipeData spipeData;
    protected AppData appData;
    /**
     * Chooses between the two list tags below, which decide the follow button's visibility, its
     * follow source and the analytics labels.
     */
    private final boolean isOwnList;
    private final int sourceType;
    /**
     * Either "myfol" (own list) or "fol" (someone else's list); set once in the constructor.
     */
    private String listTag;
    /**
     * Starts true, so no "no more content" state shows until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    /**
     * Read only by formatText; mode 1 turns on the "following" and "mutual follow" button labels.
     */
    private int reasonMode = 1;
    /**
     * Receives the show or hide calls for the list-end state on every notifyDataSetChanged.
     */
    private StateViewHolder listener;

    /**
     * The listener must be non-null, because notifyDataSetChanged calls it without a null check.
     */
    public SocialFollowAdapter(Context context3, View contentView, StateViewHolder listener,
                               ActivityState host, boolean isOwnList, int sourceType) {
        super(context3, host);
        this.userItems = new ArrayList<>();
        this.friendItems = new ArrayList<>();
        this.context3 = context3;
        this.contentView = contentView;
        this.listener = listener;
        this.spipeData = SpipeData.getInstance();
        this.appData = AppData.getInstance4();
        this.isOwnList = isOwnList;
        this.listTag = this.isOwnList ? "myfol" : "fol";
        this.sourceType = sourceType;
    }

    /**
     * Replaces both sections at once; a null argument leaves that section empty instead of
     * failing.
     */
    public void updateData(List<ConcernEntry> friendItemsList, List<ConcernUser> userItemsList) {
        // When PatchProxy.isSupport reports a handler for this method id, the arguments go to
        // accessDispatch and the else branch is skipped; most methods below use the same guard.
        if (PatchProxy.isSupport(new Object[]{friendItemsList, userItemsList},
                this, quickRedirect, false, 14665, new Class[]{List.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{friendItemsList, userItemsList},
                    this, quickRedirect, false, 14665, new Class[]{List.class, List.class}, void.class);
        } else {
            this.userItems.clear();
            if (userItemsList != null) {
                this.userItems.addAll(userItemsList);
            }
            this.friendItems.clear();
            if (friendItemsList != null) {
                this.friendItems.addAll(friendItemsList);
            }
            // Goes through the override below, so the list-end state is refreshed together with
            // the rows.
            this.notifyDataSetChanged();

        }
    }

    /**
     * Example: 2 entries and 3 users give 6 rows, and 0 entries with 3 users give 3 rows, with no
     * separator.
     */
    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14666, new Class[0], int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14666, new Class[0], int.class)).intValue();
        } else {
            // one extra row separates the two sections when friend entries are present
            return friendItems.size() > 0 ? friendItems.size() + userItems.size() + 1  : friendItems.size() + userItems.size();
        }
    }

    /**
     * Layout with F entries: positions 0..F-1 are entries, position F is the separator, and users
     * start at F+1. With F=2 and 3 users, position 2 is the separator and positions 3..5 are users
     * 0..2.
     */
    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 14667, new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 14667, new Class[]{int.class}, Object.class);
        } else if (position < 0) {
            return null;
        } else if (position < friendItems.size()) {
            return friendItems.get(position);
        } else if (position != 0 && position == friendItems.size()) {
            return new MoreItem();
        } else {
            // Skips the entries and, only when entries exist, the separator row. Positions past
            // the last user return null.
            int offset = friendItems.size() + (friendItems.size() > 0 ? 1 : 0);
            if (position - offset >= 0 && position - offset < userItems.size()) {
                return userItems.get(position - offset);
            }
            return null;
        }
    }

    /**
     * Must cover the three values returned by getItemViewType (0, 1 and 2), or the ListView could
     * recycle a row into the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 14668, new Class[]{int.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 14668, new Class[]{int.class}, int.class)).intValue();
        } else {
            Object obj = getItem(position);
            if (obj instanceof ConcernEntry) {
                return 0;
            }
            // Anything that is neither an entry nor a user, meaning the separator or a null from
            // an out-of-range position, counts as type 1 and is drawn as a divider.
            return obj instanceof ConcernUser ? 2 : 1;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only the separator row is disabled. Out-of-range positions are rejected before getItem is
     * called.
     */
    @Override
    public boolean isEnabled(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, 14669, new Class[]{int.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 14669, new Class[]{int.class}, boolean.class)).booleanValue();
        } else if (position < 0 || position >= getCount()) {
            return false;
        } else {
            Object obj = getItem(position);
            if (obj instanceof MoreItem) {
                return false;
            }
        }

        return true;
    }

    /**
     * Type 0 builds an entry row, type 2 a user row, and every other type a divider row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14670, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14670, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        } else {
            switch (getItemViewType(position)) {
                case 0: {
                    return buildRecommendView(position, convertView, parent);
                }

                case 2: {
                    return buildUserView(position, convertView, parent);
                }

                default: {
                    return buildDividerView(position, convertView, parent);
                }
            }
        }
    }

    /**
     * Binds a ConcernUser row. The user's fields are first written into the user's own
     * UserProfile, and bindUserInfo then copies them to the views, so these changes stay on the
     * item across later binds.
     */
    @NonNull
    private View buildUserView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14671, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14671, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        } else {
            UserViewHolder holder = null;
            // A recycled view is reused only if its tag is a UserViewHolder; otherwise it is
            // dropped and a fresh row is inflated.
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof UserViewHolder) {
                    holder = (UserViewHolder) tag;
                } else {
                    convertView = null;
                }

            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_friend_concern_adapter, parent, false);
                holder = new UserViewHolder(convertView, position);
                convertView.setTag(holder);
            }
            Object object = getItem(position);
            if (object instanceof ConcernUser) {
                ConcernUser concernUser = (ConcernUser) object;
                holder.item = concernUser;
                // The follow button is bound to a new SpipeUser built only from the id, not to the
                // ConcernUser itself.
                SpipeUser dummyForFollowButton = new SpipeUser(concernUser.mUserId);
                holder.followButton.bindUser(dummyForFollowButton, true);
                // Other people's lists send source "21", and the own list sends "0". onPreAction
                // uses the same pair.
                String followSource = listTag == "fol" ? "21" : "0";
                holder.followButton.setFollowSource(followSource);
                if (concernUser.userProfile != null) {
                    concernUser.userProfile.setGender(2);
                }
                // A non-blank description goes into schoolName, which bindUserInfo shows in
                // lastUpdateView, and it reveals the container. A blank or null description hides
                // the container.
                if (concernUser.description != null && !TextUtils.isEmpty(concernUser.description.trim())) {
                    concernUser.userProfile.setSchoolName(concernUser.description);
                    holder.container.setVisibility(View.VISIBLE);

                    // The agreed flag controls tipsView, so the tips line appears only for
                    // authenticated users.
                    if (concernUser.hasAuthentication()) {
                        concernUser.userProfile.setAgreed(true);
                        String tmpDesc = concernUser.userProfile.getAddress();
                        // Formatting happens only when the stored address contains no '['. The
                        // formatted text is saved back into the profile, so later binds see the
                        // saved value.
                        if (!tmpDesc.contains("[")) {
                            tmpDesc = context3.getResources().getString(R.string.my_concern_list_item_tips, concernUser.userProfile.getAddress());
                            concernUser.userProfile.setAddress(tmpDesc);
                        }
                    } else {
                        concernUser.userProfile.setAgreed(false);
                    }
                } else {
                    holder.container.setVisibility(View.GONE);
                }

                // midDescription fills reasonView through companyName. An empty value hides
                // reasonView through the visible flag.
                if (TextUtils.isEmpty(concernUser.midDescription)) {
                    concernUser.userProfile.setVisible(false);
                } else {
                    concernUser.userProfile.setCompanyName(concernUser.midDescription);
                    concernUser.userProfile.setVisible(true);
                }
                bindUserInfo(holder, concernUser.userProfile, concernUser.mUserId);
                holder.updateFollowVisibility(concernUser);
                holder.refreshDividerColor();

                if (context3 != null) {
                    // Hides the divider under the last row of the whole list.
                    holder.bottomDivider.setVisibility(position == getCount()-1 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            return convertView;
        }
    }

    /**
     * Each UserProfile field is applied only when its wrapper holds a non-null value, so a field
     * never set leaves its view unchanged. On a recycled row, that view still shows what the
     * previous row set. Pairs: userName and hasPassword drive nameView, companyName and visible
     * drive reasonView, address and agreed drive tipsView, and schoolName and editable drive
     * lastUpdateView.
     */
    private void bindUserInfo(UserViewHolder holder, UserProfile userProfile, long userId) {
        if (PatchProxy.isSupport(new Object[]{holder, userProfile, new Long(userId)}, this, quickRedirect, false, 14672, new Class[]{UserViewHolder.class, UserProfile.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, userProfile, new Long(userId)}, this, quickRedirect, false, 14672, new Class[]{UserViewHolder.class, UserProfile.class, long.class}, void.class);
        } else if (holder != null && userProfile != null) {
            holder.avatarView.bind(userProfile.getAvatarUrl(), userProfile.getEmail(), userId, userProfile.getSessionToken(), false);
            if (userProfile.userName.get() != null) {
                holder.nameView.setText(userProfile.getUserName());
            }
            if (userProfile.hasPassword.get() != null) {
                ViewUtils.setViewVisibility(holder.nameView, userProfile.getHasPassword() ? View.VISIBLE : View.GONE);
            }
            if (userProfile.companyName.get() != null) {
                holder.reasonView.setText(userProfile.getCompanyName());
            }
            if (userProfile.visible.get() != null) {
                ViewUtils.setViewVisibility(holder.reasonView, userProfile.getVisible() ? View.VISIBLE : View.GONE);
            }
            if (userProfile.address.get() != null) {
                holder.tipsView.setText(userProfile.getAddress());
            }
            if (userProfile.agreed.get() != null) {
                ViewUtils.setViewVisibility(holder.tipsView, userProfile.getAgreed() ? View.VISIBLE : View.GONE);
            }
            if (userProfile.schoolName.get() != null) {
                holder.lastUpdateView.setText(userProfile.getSchoolName());
            }
            if (userProfile.editable.get() != null) {
                ViewUtils.setViewVisibility(holder.lastUpdateView, userProfile.getEditable() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Binds a ConcernEntry row with the same layout and holder type as user rows, but this row has
     * its own view type, so its views are recycled separately.
     */
    @NonNull
    private View buildRecommendView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14673, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14673, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        } else {
            UserViewHolder holder = null;

            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof UserViewHolder) {
                    holder = (UserViewHolder) tag;
                } else {
                    convertView = null;
                }

            }

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_friend_concern_adapter, parent, false);
                holder = new UserViewHolder(convertView, position);
                convertView.setTag(holder);
            }

            Object object = getItem(position);
            if (object instanceof ConcernEntry) {
                ConcernEntry ce = (ConcernEntry) object;
                // A non-empty icon value is shown as text in lastUpdateView through schoolName and
                // editable. An empty one hides that view.
                if (TextUtils.isEmpty(ce.icon)) {
                    ce.userProfile.setEditable(false);
                } else {
                    ce.userProfile.setSchoolName(ce.icon);
                    ce.userProfile.setEditable(true);
                }
                // Entry rows always hide reasonView.
                ce.userProfile.setVisible(false);
                // Passes user id 0 to the avatar, because entries carry no user id here.
                // holder.item stays unset for this row.
                bindUserInfo(holder, ce.userProfile, 0);

                holder.refreshDividerColor();

                if (context3 != null) {
                    // Hides the divider under the last entry, which sits directly above the
                    // separator row.
                    holder.bottomDivider.setVisibility(position == (friendItems.size() - 1) ? View.INVISIBLE : View.VISIBLE);
                }
            }

            return convertView;
        }
    }

    /**
     * Builds the separator row. As with the other builders, a recycled view is reused only when
     * its tag has the matching holder type.
     */
    private View buildDividerView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14674, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, quickRedirect, false, 14674, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        } else {
            DividerViewHolder holder = null;
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof DividerViewHolder) {
                    holder = (DividerViewHolder) tag;
                } else {
                    convertView = null;
                }
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_friend_item_divider, parent, false);
                holder = new DividerViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Called on every bind; the holder repaints only when the mode value has changed.
            holder.applyNightTheme();

            return convertView;
        }
    }


    /**
     * Marker object for the separator position; getItem returns a new instance each time, and
     * callers test it only with instanceof.
     */
    private static class MoreItem {
    }


    /**
     * Does nothing when the value is unchanged, which avoids a redundant refresh of the list and
     * its list-end state.
     */
    public void setHasMore(boolean newHasMore) {
        if (PatchProxy.isSupport(new Object[]{new Byte(newHasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14678, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(newHasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14678, new Class[]{boolean.class}, void.class);
        } else if (newHasMore != hasMore) {
            hasMore = newHasMore;
            notifyDataSetChanged();
        }
    }

    /**
     * Updates follow-button visibility in place on rows currently attached to the ListView,
     * without rebuilding the adapter. Rows off screen pick up the change the next time getView
     * binds them.
     */
    public void refreshFollowState(ListView listView, RelationModel info3) {
        if (PatchProxy.isSupport(new Object[]{listView, info3}, this, quickRedirect, false, 14679, new Class[]{ListView.class, RelationModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listView, info3}, this, quickRedirect, false, 14679, new Class[]{ListView.class, RelationModel.class}, void.class);
        } else if (listView != null && info3 != null) {
            int count = listView.getChildCount();

            for (int i = 0; i < count; ++i) {
                View view = listView.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof UserViewHolder) {
                    UserViewHolder holder = (UserViewHolder) tag;
                    // A row matches when its user id equals either the relation's user id or its
                    // message user id.
                    if (holder.item != null && (holder.item.mUserId == info3.mUserId || holder.item.mUserId == info3.mMessageUserId)) {
                        holder.updateFollowVisibility(holder.item);
                    }
                }
            }

        }
    }

    /**
     * The list-end message shows only when nothing more is available and at least one user row
     * exists. An empty user list, or a list that has more to load, hides it.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14680, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14680, new Class[0], void.class);
        } else {
            if (!hasMore && userItems.size() != 0) {
                listener.showErrorStringRes(R.string.no_more_content);
            } else {
                listener.hide();
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Builds one follow analytics event and passes it to FollowEventHelper along with whether this
     * is a follow or an unfollow.
     */
    private void reportFollowClick(String userId, String enterFrom, String sourceType, boolean isFollow) {
        if (PatchProxy.isSupport(new Object[]{userId, enterFrom, sourceType, new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14681, new Class[]{String.class, String.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userId, enterFrom, sourceType, new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 14681, new Class[]{String.class, String.class, String.class, boolean.class}, void.class);
        } else {
            FollowEventHelper.FollowEvent event = new FollowEventHelper.FollowEvent();
            event.userId = userId;
            event.enterFrom = enterFrom;
            event.sourceType = sourceType;
            // Fixed for every event sent from this adapter.
            event.fromType = "from_others";
            FollowEventHelper.onFollowEvent(event, isFollow);
        }
    }

    /**
     * Holds the views of one entry or user row and acts as the follow button's text presenter,
     * pre-action listener and done listener; the constructor registers all three.
     */
    private class UserViewHolder implements FollowButton.FollowActionDoneListener, FollowButton.FollowActionPreListener, FollowButton.FollowTextPresenter {
        public static ChangeQuickRedirect quickRedirect;
        public View itemLayout;
        public UserAvatarView avatarView;
        public TextView nameView;
        public TextView newHintView;
        public TextView reasonView;
        public TextView tipsView;
        public TextView lastUpdateView;
        public View container;
        public View bottomDivider;
        public FollowButton followButton;
        /**
         * Set only when a user row is bound. onPreAction and refreshFollowState read it.
         */
        public ConcernUser item;
        public int position = -1;
        private boolean isNightMode = false;

        public UserViewHolder(View view, int position) {
            this.position = position;
            itemLayout = view.findViewById(R.id.item_layout);
            avatarView = view.findViewById(R.id.user_auth_view);
            container = view.findViewById(R.id.social_adapter_container);
            bottomDivider = view.findViewById(R.id.v_bottom_divider);
            nameView = view.findViewById(R.id.user_name);
            newHintView = view.findViewById(R.id.new_hint);
            reasonView = (TextView) view.findViewById(R.id.recommend_reason);
            tipsView = view.findViewById(R.id.social_adapter_tips);
            lastUpdateView = view.findViewById(R.id.social_adapter_last_update);
            followButton = view.findViewById(R.id.social_user_follow);
            followButton.setFollowTextPresenter(this);
            followButton.setFollowActionPreListener(this);
            followButton.setFollowActionDoneListener(this);
        }

        /**
         * Repaints the divider only when appData.isVivoSupported() differs from the cached value.
         * Since the cache starts false, nothing is repainted while that call returns false.
         */
        private void refreshDividerColor() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14682, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14682, new Class[0], void.class);
            } else {
                if (isNightMode != appData.isVivoSupported()) {
                    isNightMode = appData.isVivoSupported();
                    Resources resources = context3.getResources();

                    bottomDivider.setBackgroundColor(resources.getColor(R.color.divider));
                }
            }
        }

        /**
         * Shows the button on other people's lists and hides it on the own list. The logged-in
         * user's own entry is hidden in both cases.
         */
        private void updateFollowVisibility(ConcernUser concernUser) {
            if (PatchProxy.isSupport(new Object[]{concernUser}, this, quickRedirect, false, 14683, new Class[]{ConcernUser.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{concernUser}, this, quickRedirect, false, 14683, new Class[]{ConcernUser.class}, void.class);
            } else {
                if (listTag.equals("myfol")) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }

                // no follow button on the logged-in user's own entry
                if (spipeData.isLogin()) {
                    if (spipeData.getUserId() == concernUser.mUserId) {
                        followButton.setVisibility(View.GONE);
                        Log.d("UserId", "mSpipeData.getUserId = " + spipeData.getUserId() + ", user.mUserId = " + concernUser.mUserId);
                    }
                }
            }
        }

        /**
         * Rechecks visibility with a ConcernUser built only from the relation's user id, which is
         * all that updateFollowVisibility reads. Returns true.
         */
        @Override
        public boolean onActionDone(boolean isCanceled, int oldFollowType, int newFollowType, RelationModel follow) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isCanceled ? (byte) 1 : (byte) 0), new Integer(oldFollowType), new Integer(newFollowType), follow}, this, quickRedirect, false, 14684, new Class[]{boolean.class, int.class, int.class, RelationModel.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(isCanceled ? (byte) 1 : (byte) 0), new Integer(oldFollowType), new Integer(newFollowType), follow}, this, quickRedirect, false, 14684, new Class[]{boolean.class, int.class, int.class, RelationModel.class}, Boolean.TYPE)).booleanValue();
            } else {
                updateFollowVisibility(new ConcernUser(follow.mUserId));
                return true;
            }
        }

        /**
         * Runs before the follow action; the event reports the opposite of the current state,
         * because a tap turns the current state around.
         */
        @Override
        public void onPreAction() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14685, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14685, new Class[0], void.class);
            } else {
                String enterFrom = listTag.equals("fol") ? "other_following_list" : "my_following_list";
                String sourceType = listTag.equals("fol") ? "21" : "0";
                reportFollowClick("" +item.mUserId, enterFrom, sourceType, !item.isFollowing());
            }
        }

        /**
         * Starts from the red-packet text when the follow type is in RED_PACKET_FOLLOW_TYPES and
         * from "关注" ("follow") otherwise. Under reasonMode 1, a relation that is following and not
         * blocking changes that to "已关注" ("following"), or to "互相关注" ("mutual follow") when the
         * other side also follows.
         */
        @Override
        public String formatText(RelationModel relation, boolean isNewFollow, int followType) {
            if (PatchProxy.isSupport(new Object[]{relation, new Byte(isNewFollow ? (byte) 1 : (byte) 0), new Integer(followType)}, this, quickRedirect, false, 14686, new Class[]{RelationModel.class, boolean.class, int.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{relation, new Byte(isNewFollow ? (byte) 1 : (byte) 0), new Integer(followType)}, this, quickRedirect, false, 14686, new Class[]{RelationModel.class, boolean.class, int.class}, String.class);
            } else {
                String retString = FollowBtnConstants.RED_PACKET_FOLLOW_TYPES.contains(Integer.valueOf(followType)) ? AppData.getInstance4().getAppSettings().getRedpacketButtonText() : "关注";
                if (relation != null && context3 != null) {
                    switch (reasonMode) {
                        case 1:
                            if (!relation.isBlocking() && relation.isFollowing()) {
                                retString = relation.isFollowed() ? "互相关注" : "已关注";
                            }
                            break;

                        default:
                            break;
                    }
                }

                return retString;
            }
        }
    }

    /**
     * Holds the views of the separator row and caches the last mode value, so applyNightTheme can
     * skip repainting when the value is unchanged.
     */
    private static class DividerViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        private View root;
        private View topDivider;
        private View bottomDivider;
        public boolean isNightMode = false;

        DividerViewHolder(View view) {
            root = view;
            topDivider = view.findViewById(R.id.top_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }

        void applyNightTheme() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14687, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14687, new Class[0], void.class);
            } else {
                // Reads the mode from the AppData singleton, because this static holder has no
                // access to the adapter's appData field. It repaints both dividers and the
                // background.
                if (isNightMode != AppData.getInstance4().isVivoSupported()) {
                    isNightMode = AppData.getInstance4().isVivoSupported();
                    topDivider.setBackgroundColor(topDivider.getResources().getColor(R.color.ssxinxian1));
                    bottomDivider.setBackgroundColor(bottomDivider.getResources().getColor(R.color.ssxinxian1));
                    root.setBackgroundColor(root.getResources().getColor(R.color.ssxinmian3));
                }
            }
        }
    }
}
