/*
 * Groups two enums, Feature and Share, under one interface, so a value of either can be passed
 * where a ShareType is expected. Every constant is built with zero text, icon and item ids, and
 * each carries public fields that any code can rewrite.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;

public abstract interface ShareType
{
  /**
   * Enum constants are single shared instances, so writing a field such as mStatus on one constant
   * changes it for every user of that constant.
   */
  public static enum Feature
    implements ShareType
  {
    VIEW_PGC(0, 0, 0),
    FAVOR(0, 0, 0),
    NIGHT_THEME(0, 0, 0),
    DISPLAY_SETTING(0, 0, 0),
    REPORT(0, 0, 0),
    SPREAD(0, 0, 0),
    ASK_BAN_COMMENT(0, 0, 0),
    ASK_ALLOW_COMMENT(0, 0, 0),
    ASK_DELETE_ANSWER(0, 0, 0),
    FOLLOW(0, 0, 0),
    UN_FOLLOW(0, 0, 0),
    BLACK_USER(0, 0, 0),
    UNBLACK_USER(0, 0, 0),
    DELETE_SELF_POST(0, 0, 0),
    THREAD_SET_RATE(0, 0, 0),
    THREAD_CANCEL_RATE(0, 0, 0),
    THREAD_SET_STAR(0, 0, 0),
    THREAD_CANCEL_STAR(0, 0, 0),
    THREAD_SET_TOP(0, 0, 0),
    THREAD_CANCEL_TOP(0, 0, 0),
    THREAD_DELETE(0, 0, 0),
    DIGDOWN(0, 0, 0),
    DIGUP(0, 0, 0),
    DISLIKE(0, 0, 0),
    FOLLOW_PGC(0, 0, 0),
    EDIT(0, 0, 0),
    TOUTIAOQUAN(0, 0, 0),
    RECOMMEND_GOODS(0, 0, 0),
    DOWNLOAD(0, 0, 0),
    SYSTEMSHARE(0, 0, 0);

    public static ChangeQuickRedirect changeQuickRedirect;
    public int mTextResId = 0;
    public int mIconResId = 0;
    public int mItemId = 0;
    public String mIconUrl = "";
    public boolean mStatus = false;
    public String mTextStr = "";

    /**
     * The assignments to mStatus and mIconUrl repeat the field initializers; since every constant
     * passes zeros, the ids stay 0 unless written later.
     */
    Feature(int textResId, int iconResId, int itemId)
    {
      this.mTextResId = textResId;
      this.mIconResId = iconResId;
      this.mItemId = itemId;
      this.mStatus = false;
      this.mIconUrl = "";
    }
  }

  /**
   * Same fields and constructor as Feature, minus mTextStr.
   */
  public static enum Share
    implements ShareType
  {
    WX_TIMELINE(0, 0, 0),
    WX(0, 0, 0),
    QQ(0, 0, 0),
    QZONE(0, 0, 0),
    WEIBO_XL(0, 0, 0),
    WEIBO_TX(0, 0, 0),
    MESSAGE(0, 0, 0),
    MAIL(0, 0, 0),
    LINK(0, 0, 0),
    TEXT(0, 0, 0),
    LINK_COPY(0, 0, 0),
    ALIPAY(0, 0, 0),
    ALIPAY_SHQ(0, 0, 0),
    DINGDING(0, 0, 0);

    public static ChangeQuickRedirect changeQuickRedirect;
    public int mTextResId = 0;
    public int mIconResId = 0;
    public int mItemId = 0;
    public String mIconUrl = "";
    public boolean mStatus = false;

    Share(int textResId, int iconResId, int itemId)
    {
      this.mTextResId = textResId;
      this.mIconResId = iconResId;
      this.mItemId = itemId;
      this.mStatus = false;
      this.mIconUrl = "";
    }
  }
}
