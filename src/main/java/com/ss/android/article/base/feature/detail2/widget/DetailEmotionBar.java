/*
 * Builds the row of reaction buttons under an article detail: admire, like, report or dislike, two
 * optional share shortcuts, and a strip of avatars of admiring users. initViews inflates the
 * layout, caches the child views and gives one shared TouchAlphaListener to the five buttons; the
 * public setters then change counts, toggle states, click listeners and sizes on those cached
 * views. shareStyle is read once at construction, and together with whether the host context is a
 * NewDetailActivity it decides both the first share visibility and which sizing branch
 * setAdmireButtonVisible takes. applyTheme picks drawables from isReport and the like state, so
 * those should be set before it runs.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.UserAuthView;
import com.ss.android.article.weather.R;

import im.quar.autolayout.utils.AutoUtils;

import java.util.List;

public class DetailEmotionBar extends LinearLayout {
  /**
   * Handed to PatchProxy at the top of each method; when PatchProxy.isSupport returns true, the
   * call goes through accessDispatch instead and the rest of the method body is skipped.
   */
  public static ChangeQuickRedirect quickRedirect;

  /**
   * Starts true, so a new bar shows the report label and icon until setIsReport(false) switches it
   * to dislike.
   */
  private boolean isReport = true;
  /**
   * Holds the last value given to setAdmireNum; nothing here reads it except getAdmireNum.
   */
  private int admireNum;
  private View admireLayout;
  private TextView admireText;
  private View likeLayout;
  private DiggLayout likeButton;
  private View reportLayout;
  private TextView reportText;
  private View sharePos1Layout;
  private TextView sharePos1Text;
  private View sharePos2Layout;
  private TextView sharePos2Text;
  private View avatarLayout;
  private LinearLayout avatarContainer;
  private TextView admireCountText;
  /**
   * Raised by one in addRewardUser and overwritten with the list size in setRewardUserAvatars, so
   * it counts null list entries too.
   */
  private int avatarCount;
  /**
   * Share layout variant from the A/B settings, read once in initViews; the value 1 turns on the
   * share shortcuts (when hosted by a NewDetailActivity) and the four-button sizing.
   */
  private int shareStyle;

  public DetailEmotionBar(Context context) {
    super(context);
    initViews();
  }

  /**
   * The constructor calls this, and every other method dereferences the views it looks up, so they
   * depend on it having run.
   */
  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11565, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11565, new Class[0],
          Void.TYPE);
      return;
    }
    setOrientation(VERTICAL);

    // Read before the share views are wired, because their visibility below depends on it.
    shareStyle = AppData.getInstance4().getAbSettings().getArticleDetailShareStyle();

    // Inflating with this view as root attaches the layout's children directly, so the
    // findViewById calls below search them.
    LayoutInflater.from(getContext()).inflate(R.layout.emotion_layout_v2, this);

    admireLayout = findViewById(R.id.layout_admire);
    admireText = findViewById(R.id.txt_admire);
    admireLayout.setBackgroundResource(R.drawable.detail_emotion_bg_untoggled);
    // Icons are vector resources loaded through loadDrawable and placed to the left of the label
    // text.
    admireText.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.details_admire_icon_svg), null, null, null);

    reportLayout = findViewById(R.id.layout_dislike_report);
    reportText = findViewById(R.id.txt_report);

    likeLayout = findViewById(R.id.layout_like);
    likeButton = findViewById(R.id.detail_like);
    likeButton.setTextColors(R.color.ssxinzi4, R.color.ssxinzi1_selector);
    likeButton.setImageResources(R.drawable.details_like_icon_svg,
        R.drawable.details_like_icon_press_svg);

    sharePos1Layout = findViewById(R.id.layout_share_position1);
    sharePos1Text = findViewById(R.id.txt_share_position1);
    sharePos1Text.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.tt_share_ic_wx_svg), null, null, null);
    // The first share shortcut shows only for style 1 inside a NewDetailActivity; the second
    // starts hidden and is only shown by setAdmireButtonVisible(false) under the same condition.
    ViewUtils.setViewVisibility(sharePos1Layout,
        shareStyle == 1 && getContext() instanceof NewDetailActivity ? VISIBLE : GONE);

    sharePos2Layout = findViewById(R.id.layout_share_position2);
    sharePos2Text = findViewById(R.id.txt_share_position2);
    sharePos2Text.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.tt_share_ic_wxfriends_svg), null, null, null);
    ViewUtils.setViewVisibility(sharePos2Layout, GONE);

    avatarLayout = findViewById(R.id.admire_users_layout);
    avatarContainer = findViewById(R.id.user_avatar_container);
    admireCountText = findViewById(R.id.txt_admire_user_count);

    // One listener instance serves all five buttons; it only changes alpha and returns false, so
    // the click listeners set later still fire.
    TouchAlphaListener listener = new TouchAlphaListener(this);

    // Uses the isReport default so the label and icon match what setIsReport and applyTheme would
    // draw.
    reportText.setText(isReport ? R.string.action_report : R.string.article_dislike);
    reportText.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(isReport ? R.drawable.details_report_icon_svg
            : R.drawable.details_delete_icon_svg), null, null, null);

    admireLayout.setOnTouchListener(listener);
    likeLayout.setOnTouchListener(listener);
    reportLayout.setOnTouchListener(listener);
    sharePos1Layout.setOnTouchListener(listener);
    sharePos2Layout.setOnTouchListener(listener);
  }

  /**
   * Each icon is built here from a vector resource against this view's Resources.
   */
  private Drawable loadDrawable(int res) {
    if (PatchProxy.isSupport(new Object[] {res}, this, quickRedirect, false, 11566, new Class[] {
        int.class
    }, Drawable.class)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[] {res}, this, quickRedirect, false, 11566,
          new Class[] {int.class}, Drawable.class);
    }

    return VectorDrawableCompat.create(getResources(), res, null);
  }

  public void setDiggAnimationView(DiggAnimationView view) {
    if (PatchProxy.isSupport(new Object[] {view}, this, quickRedirect, false, 11567, new Class[] {
        DiggAnimationView.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, quickRedirect, false, 11567, new Class[] {
          DiggAnimationView.class
      }, Void.TYPE);
      return;
    }
    // A null view is ignored and the like button keeps whatever animation view it had.
    if (view == null || likeButton == null)
      return;
    likeButton.setDiggAnimationView(view);
  }

  public void setLiked(boolean value) {
    if (PatchProxy.isSupport(new Object[] {new Byte(value ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 11568, new Class[] {
        boolean.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(value ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 11568, new Class[] {
          boolean.class
      }, Void.TYPE);
      return;
    }
    // Sets the state directly, with no animation, and switches the background in step so the pill
    // matches it.
    likeButton.setSelected(value);
    likeLayout.setBackgroundResource(value ? R.drawable.detail_emotion_bg_toggled
        : R.drawable.detail_emotion_bg_untoggled);
  }

  public void toggleLike() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11569, new Class[0],
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11569, new Class[0],
          Void.TYPE);
      return;
    }
    // The animation call runs first, so the background below is chosen from the digg state that
    // this call leaves behind.
    likeButton.startDiggAnimation();
    likeLayout.setBackgroundResource(likeButton.isDigged() ? R.drawable.detail_emotion_bg_toggled
        : R.drawable.detail_emotion_bg_untoggled);
  }

  public void setLikeChecked(boolean liked) {
    if (PatchProxy.isSupport(new Object[] {new Byte(liked ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 11571, new Class[] {
        boolean.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(liked ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 11571, new Class[] {
          boolean.class
      }, Void.TYPE);
      return;
    }
    // Passed straight to DiggLayout; unlike setLiked, this does not touch the background.
    likeButton.setAlwaysDigg(liked);
  }

  public void setLikeNum(int likeNum) {
    if (PatchProxy.isSupport(new Object[] {likeNum}, this, quickRedirect, false, 11572, new Class[] {
        int.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {likeNum}, this, quickRedirect, false, 11572, new Class[] {
          int.class
      }, Void.TYPE);
      return;
    }
    // Zero or negative counts show the generic digg label instead of a number: 0 shows the label,
    // and 12 shows "12".
    if (likeNum <= 0)
      likeButton.setText(R.string.detail_digg);
    else
      likeButton.setText(String.valueOf(likeNum));
  }

  public void setAdmireNum(int num) {
    if (PatchProxy.isSupport(new Object[] {num}, this, quickRedirect, false, 11573, new Class[] {
        int.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {num}, this, quickRedirect, false, 11573, new Class[] {
          int.class
      }, Void.TYPE);
      return;
    }
    // Stored for getAdmireNum; the displayed text is the detail_admire_count format string filled
    // with num.
    admireNum = num;

    admireCountText.setText(getResources().getString(R.string.detail_admire_count, num));
  }

  public int getAdmireNum() {
    return admireNum;
  }

  public void setIsReport(boolean isReport) {
    if (PatchProxy.isSupport(new Object[] {new Byte(isReport ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 11574, new Class[] {
        boolean.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(isReport ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 11574, new Class[] {
          boolean.class
      }, Void.TYPE);
      return;
    }
    // Kept in the field so applyTheme later redraws the matching icon.
    this.isReport = isReport;

    AppData.getInstance4().getAbSettings().isUseSvgIcon();

    // The field above is updated either way; only the view update is guarded.
    if (reportText != null) {

      reportText.setText(isReport ? R.string.action_report : R.string.article_dislike);
      int icon = isReport ? R.drawable.details_report_icon_svg
          : R.drawable.details_delete_icon_svg;
      Drawable drawable = VectorDrawableCompat.create(getResources(), icon, null);
      reportText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
  }

  public int getAvatarCount() {
    return avatarCount;
  }

  public void setOnAdmireClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11575, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11575, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    admireLayout.setOnClickListener(listener);
  }

  public void setOnLikeClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11576, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11576, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    likeLayout.setOnClickListener(listener);
  }

  public void setOnReportClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11577, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11577, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    reportLayout.setOnClickListener(listener);
  }

  public void setOnAvatarClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11578, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11578, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    // The avatar strip has no TouchAlphaListener, so unlike the buttons it does not dim on touch.
    avatarLayout.setOnClickListener(listener);
  }

  public void setOnShareFirstPosClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11579, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11579, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    sharePos1Layout.setOnClickListener(listener);
  }

  public void setOnShareSecondPosClickListener(OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[] {listener}, this, quickRedirect, false, 11580, new Class[] {
        OnClickListener.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {listener}, this, quickRedirect, false, 11580, new Class[] {
          OnClickListener.class
      }, Void.TYPE);
      return;
    }
    sharePos2Layout.setOnClickListener(listener);
  }

  public void setAdmireButtonVisible(boolean visible) {
    if (PatchProxy.isSupport(new Object[] {new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 11581, new Class[] {
        boolean.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 11581, new Class[] {
          boolean.class
      }, Void.TYPE);
      return;
    }
    // Sizes come from the raw screen width in pixels, not from this view's measured width, so this
    // works before the view is laid out.
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    int emotionWidth, emotionMargin, emotionHeight;

    // The 15dp outer margin, rounded to the nearest pixel by the +0.5; at density 3 this is 45.5,
    // which becomes 45.
    int marginLeft = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
        .getDisplayMetrics()) + 0.5);
    // Style 1 fits four buttons, so it uses a smaller default gap (5dp) and a narrower scaled
    // width (165) than the three-button style (7dp, 214).
    if (shareStyle == 1) {
      emotionMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
          .getDisplayMetrics()));
      emotionWidth = AutoUtils.scaleValue(165);
    } else {
      emotionMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources()
          .getDisplayMetrics()));
      emotionWidth = AutoUtils.scaleValue(214);
    }
    emotionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources()
        .getDisplayMetrics());
    LayoutParams lp;
    // Same condition as the share visibility in initViews: without style 1 inside a
    // NewDetailActivity, both share shortcuts are hidden and only admire, like and report are laid
    // out.
    if (shareStyle != 1 || !(getContext() instanceof NewDetailActivity)) {
      ViewUtils.setViewVisibility(sharePos1Layout, GONE);
      ViewUtils.setViewVisibility(sharePos2Layout, GONE);
      if (visible) {
        ViewUtils.setViewVisibility(admireLayout, VISIBLE);
        // Splits the leftover width across the two gaps between three buttons; for example,
        // screenWidth 1080, marginLeft 45 and emotionWidth 300 give (1080-90-900)/2 = 45 per gap.
        int tempMargin = (screenWidth - marginLeft * 2 - emotionWidth * 3) / 2;
        if (tempMargin <= 0) {
          // no room left: keep the default margin and shrink the buttons instead
          emotionWidth = (screenWidth - marginLeft * 2 - emotionMargin * 2) / 3;
        } else {
          emotionMargin = tempMargin;
        }
        lp = (LayoutParams) admireLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        admireLayout.setLayoutParams(lp);

        lp = (LayoutParams) likeLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        // Only the middle like button gets side margins, so the computed gap lands on both sides
        // of it and between all three buttons.
        lp.setMargins(emotionMargin, 0, emotionMargin, 0);
        likeLayout.setLayoutParams(lp);

        lp = (LayoutParams) reportLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        reportLayout.setLayoutParams(lp);
      } else {
        ViewUtils.setViewVisibility(admireLayout, GONE);
        // With admire hidden, the width is split into three equal gaps around two buttons; for
        // example, 1080 wide with emotionWidth 300 gives gap 160, an inner margin of 80 on each
        // button and an outer margin of 160-45 = 115.
        int gap = (screenWidth - emotionWidth * 2) / 3;
        emotionMargin = gap / 2;
        // The 15dp margin is taken off the gap, and the result is reused as like's left margin and
        // report's right margin.
        marginLeft = gap - marginLeft;
        lp = (LayoutParams) likeLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        lp.setMargins(marginLeft, 0, emotionMargin, 0);
        likeLayout.setLayoutParams(lp);

        lp = (LayoutParams) reportLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        lp.setMargins(emotionMargin, 0, marginLeft, 0);
        reportLayout.setLayoutParams(lp);
      }
    } else {
      int tempMarginLfet;

      /**
       * visible for admire button?  admire vs sharePos1 vs sharePos2 vs like vs report </br>
       * visible:   1         1       0           1       1 <br/>
       * invisible:   0         1       1           1       1  <br/>
       */

      ViewUtils.setViewVisibility(sharePos1Layout, VISIBLE);
      ViewUtils.setViewVisibility(sharePos2Layout, visible ? GONE : VISIBLE);

      // Always sized for four buttons, because admire takes the place of the second share shortcut
      // when visible, so the count is four either way.
      tempMarginLfet = (screenWidth - marginLeft * 2 - emotionWidth * 4) / 3;
      // Unlike the three-button case, the threshold here is the default margin, not zero; for
      // example, 1080 wide, marginLeft 45 and emotionWidth 250 give (1080-90-1000)/3 = -3, so at
      // density 3 the widths shrink to (1080-90-45)/4 = 236 with 15px gaps.
      if (tempMarginLfet <= emotionMargin) {
        // margin would be too small: keep the default margin and shrink the buttons instead
        emotionWidth = (screenWidth - marginLeft * 2 - emotionMargin * 3) / 4;
      } else {
        emotionMargin = tempMarginLfet;
      }

      // Admire's size is only set when it is shown; this branch does not change admire's
      // visibility.
      if (visible) {
        lp = (LayoutParams) admireLayout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        admireLayout.setLayoutParams(lp);
      }

      lp = (LayoutParams) likeLayout.getLayoutParams();
      lp.width = emotionWidth;
      lp.height = emotionHeight;
      // Like gets a left gap only when admire is visible; otherwise its left margin is 0.
      if (visible) {
        lp.setMargins(emotionMargin, 0, 0, 0);
      } else {
        lp.setMargins(0, 0, 0, 0);
      }
      likeLayout.setLayoutParams(lp);

      lp = (LayoutParams) reportLayout.getLayoutParams();
      lp.width = emotionWidth;
      lp.height = emotionHeight;
      lp.setMargins(emotionMargin, 0, 0, 0);
      reportLayout.setLayoutParams(lp);

      lp = (LayoutParams) sharePos1Layout.getLayoutParams();
      lp.width = emotionWidth;
      lp.height = emotionHeight;
      lp.setMargins(emotionMargin, 0, 0, 0);
      sharePos1Layout.setLayoutParams(lp);

      // The second share shortcut is only visible, and so only sized, when admire is hidden.
      if (!visible) {
        lp = (LayoutParams) sharePos2Layout.getLayoutParams();
        lp.width = emotionWidth;
        lp.height = emotionHeight;
        lp.setMargins(emotionMargin, 0, 0, 0);
        sharePos2Layout.setLayoutParams(lp);
      }
    }
  }

  public boolean isAdmireVisible() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11582, new Class[0],
        boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11582,
          new Class[0], boolean.class);
    }

    // Reads the view's actual visibility rather than a stored flag, so it reflects whichever call
    // last changed it.
    return admireLayout.getVisibility() == View.VISIBLE;
  }

  public void addRewardUser(FeedUser user) {
    if (PatchProxy.isSupport(new Object[] {user}, this, quickRedirect, false, 11583, new Class[] {
        FeedUser.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {user}, this, quickRedirect, false, 11583, new Class[] {
          FeedUser.class
      }, Void.TYPE);
      return;
    }
    // The counter rises on each call; only setRewardUserAvatars resets it.
    avatarCount++;

    View avatar = createAvatarView(user);
    avatarContainer.addView(avatar);
    // The first added avatar makes the strip visible.
    if (avatarLayout.getVisibility() != VISIBLE)
      avatarLayout.setVisibility(VISIBLE);
  }

  public void setRewardUserAvatars(List<FeedUser> users) {
    if (PatchProxy.isSupport(new Object[] {users}, this, quickRedirect, false, 11584, new Class[] {
        List.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {users}, this, quickRedirect, false, 11584, new Class[] {
          List.class
      }, Void.TYPE);
      return;
    }
    avatarCount = users.size();
    if (avatarCount > 0) {
      if (avatarLayout.getVisibility() != VISIBLE)
        avatarLayout.setVisibility(VISIBLE);
    } else if (avatarLayout.getVisibility() == VISIBLE) {
      avatarLayout.setVisibility(GONE);
      return;
    }
    // Appends to the container without removing earlier children, so repeated calls add up their
    // avatars.
    for (int i = 0; i < users.size(); i++) {
      FeedUser user = users.get(i);
      if (user == null)
        continue;
      View avatar = createAvatarView(user);
      avatarContainer.addView(avatar);
    }
  }

  private View createAvatarView(FeedUser user) {
    if (PatchProxy.isSupport(new Object[] {user}, this, quickRedirect, false, 11585, new Class[] {
        FeedUser.class
    }, View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[] {user}, this, quickRedirect, false, 11585,
          new Class[] {FeedUser.class}, View.class);
    }

    // Inflated against the container to get its layout params, but not attached; callers add the
    // view themselves.
    View avatar = LayoutInflater.from(getContext())
        .inflate(R.layout.rewards_user_avatar, avatarContainer, false);
    UserAuthView imgView = avatar.findViewById(R.id.avatar);
    // Writes fixed gender and notify values onto the user's own accountInfo before binding, so
    // anyone holding the same FeedUser sees the change.
    user.accountInfo.setGender(1);
    user.accountInfo.setNotifyEnabled(true);
    imgView.bindUser(user.accountInfo);
    return avatar;
  }

  public void applyTheme(boolean isDarkMode) {
    if (PatchProxy.isSupport(new Object[] {new Byte(isDarkMode ? (byte) 1 : (byte) 0)}, this, quickRedirect,
        false, 11586, new Class[] {
        boolean.class
    }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(isDarkMode ? (byte) 1 : (byte) 0)}, this, quickRedirect,
          false, 11586, new Class[] {
          boolean.class
      }, Void.TYPE);
      return;
    }
    // Backgrounds, text colours and icons are all fetched again from resources; isDarkMode itself
    // only reaches likeButton and the avatar views.
    admireLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.detail_emotion_bg_untoggled));
    admireText.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1));
    admireText.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.details_admire_icon_svg), null, null, null);

    // The like background follows the button's current digg state, as setLiked and toggleLike do.
    likeLayout.setBackgroundDrawable(getContext().getResources()
        .getDrawable(likeButton.isDigged() ? R.drawable.detail_emotion_bg_toggled
            : R.drawable.detail_emotion_bg_untoggled));
    likeButton.updateTheme(isDarkMode);

    reportLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.detail_emotion_bg_untoggled));
    reportText.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1));
    // The report icon follows the isReport field, so setIsReport must already have run for the
    // right icon to show.
    reportText.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(isReport ? R.drawable.details_report_icon_svg
            : R.drawable.details_delete_icon_svg), null, null, null);

    sharePos1Layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.detail_emotion_bg_untoggled));
    sharePos1Text.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1));
    sharePos1Text.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.tt_share_ic_wx_svg), null, null, null);

    sharePos2Layout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.detail_emotion_bg_untoggled));
    sharePos2Text.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1));
    sharePos2Text.setCompoundDrawablesWithIntrinsicBounds(
        loadDrawable(R.drawable.tt_share_ic_wxfriends_svg), null, null, null);

    admireCountText.setTextColor(getContext().getResources().getColor(R.color.ssxinzi1));
    // Walks the avatar views added by addRewardUser or setRewardUserAvatars; any child that lacks
    // one of the ids is skipped for that part.
    int count = avatarContainer.getChildCount();
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        View avatar = avatarContainer.getChildAt(i);
        UserAuthView imgView = avatar.findViewById(R.id.avatar);
        if (imgView != null) {
          imgView.setVerifiedStyle(isDarkMode);
        }

        ImageView vIcon = avatar.findViewById(R.id.mark_v);
        if (vIcon != null) {
          vIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.all_newv_small));
        }
      }
    }
  }
}
