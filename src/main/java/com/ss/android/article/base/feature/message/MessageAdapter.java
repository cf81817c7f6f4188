/*
 * Binds a list of message cells to rows of a ListView for one of two list types, and handles each
 * row's clicks and image loading. getView inflates a row the first time, caching its child views
 * in a ViewHolder, then fills the row from the cell's DongtaiMessage: name, role, verified mark,
 * avatar, text and time. setTextWithLinks turns URLs in the text into clickable spans for list
 * type 5. Rows moved to the scrap heap drop their message, and the lifecycle callbacks resume,
 * pause or stop whichever image loader the constructor built. Each method first asks PatchProxy
 * whether a replacement is registered under patchRedirect; if one is, it dispatches there instead
 * of running its own body.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.UrlUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter implements AbsListView.RecyclerListener,
  LifeCycleMonitor {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Description text sizes indexed by the font-size mode from AppData; getView maps modes outside
   * 0..3 to index 0, so mode 2 gives 19 and mode 7 gives 17.
   */
  static final int[] textSizes = new int[]{17, 15, 19, 21};
  
  final SpipeData accountManager = SpipeData.getInstance();
  
  final AppData appSettings;
  final Context context;
  final int listType;
  /**
   * Cells shown by the adapter, shared with the caller; a null cell gives a row that is inflated
   * and themed but not filled.
   */
  final List<FeedCellWrapper<DongtaiMessage>> items;
  /**
   * Receives row clicks through each ViewHolder; if it is null when a row is inflated, that row
   * gets no click listeners.
   */
  MessageActionListener listener;
  
  final LayoutInflater inflater;
  final HttpRequestHelper requestHelper;
  DownloadManager imageCache;
  final Resources resources;
  ImageLoader rightImageLoader;
  FeedAdapterCallback timeFormatter;
  ImageLoader leftImageLoader;
  
  /**
   * Only one of the two image loaders is created: list type 4 gets rightImageLoader, sized by
   * update_right_image_size, and every other type gets leftImageLoader, sized by
   * update_left_image_size. The other loader stays null, which is why the lifecycle methods
   * null-check both.
   */
  public MessageAdapter(Context context, List<FeedCellWrapper<DongtaiMessage>> items, int listType,
                        MessageActionListener listener) {
    this.appSettings = AppData.getInstance();
    this.context = context;
    this.listType = listType;
    this.items = items;
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);
    this.requestHelper = new HttpRequestHelper();
    this.imageCache = DownloadManager.getInstance(context);
    this.resources = context.getResources();
    if (this.listType == 4) {
      int imageSize = this.resources.getDimensionPixelSize(R.dimen.update_right_image_size);
      this.rightImageLoader = new ImageLoader(this.context,
        this.requestHelper, 8, 8, 1, this.imageCache, imageSize, imageSize);
    } else {
      int imageSize = this.resources.getDimensionPixelSize(R.dimen.update_left_image_size);
      this.leftImageLoader = new ImageLoader(this.context, this.requestHelper, 8,
        8, 1, this.imageCache, imageSize, imageSize);
    }
    this.timeFormatter = new FeedAdapterCallback(context);
  }
  
  @Override
  public int getCount() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13221, new Class[0], Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13221, new Class[0], Integer.TYPE)).intValue();
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 13222, new Class[]{Integer.TYPE}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 13222, new Class[]{Integer.TYPE}, Object.class);
    }
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position) {
    // Ids are positions, so an id is not stable when the list changes.
    return position;
  }
  
  /**
   * List type 4 uses the message layout; every other type uses the notification layout, and
   * getView looks up the root view by a matching id.
   */
  public int getLayoutId() {
    if (this.listType == 4) {
      return R.layout.update_msg_item;
    }
    return R.layout.update_notification_item;
  }
  
  @Override
  public View getView(int index, View view, ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[]{new Integer(index), view, parent}, this, patchRedirect, false, 13223, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
      view = (View) PatchProxy.accessDispatch(new Object[]{new Integer(index), view, parent}, this, patchRedirect, false, 13223, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
    } else {
      // The cell is fetched directly by index; a cell whose item is null leaves msg null, and the
      // fill block below is then skipped.
      FeedCellWrapper<DongtaiMessage> item = this.items.get(index);
      DongtaiMessage msg;
      if (item != null) {
        msg = item.item;
      } else {
        msg = null;
      }
      ViewHolder holder;
      // A null view means no recycled row is available, so a new one is inflated and its child
      // views are cached once in a ViewHolder stored as the view's tag; recycled rows reuse that
      // tag.
      if (view == null) {
        view = this.inflater.inflate(getLayoutId(), parent, false);
        holder = new ViewHolder(this.listener);
        if (this.listType == 4) {
          holder.itemLayout = view.findViewById(R.id.msg_item_layout);
        } else {
          holder.itemLayout = view.findViewById(R.id.notification_item_layout);
        }
        holder.avatarLayout = view.findViewById(R.id.avatar_layout);
        holder.avatar = view.findViewById(R.id.avatar);
        holder.verifiedMark = view.findViewById(R.id.mark_v);
        holder.contentLayout = view.findViewById(R.id.item_layout);
        holder.nameView = view.findViewById(R.id.message_name);
        holder.newTag = view.findViewById(R.id.message_new);
        holder.descriptionView = view.findViewById(R.id.message_description);
        holder.timeView = view.findViewById(R.id.message_time);
        holder.divider = view.findViewById(R.id.divider);
        holder.roleView = view.findViewById(R.id.user_role);
        // The name, the avatar area and the whole row all share one click listener, which reports
        // the id of the view that was tapped.
        if (this.listener != null) {
          holder.itemLayout.setOnClickListener(holder.clickListener);
          holder.nameView.setOnClickListener(holder.clickListener);
          holder.avatarLayout.setOnClickListener(holder.clickListener);
        }
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      // Theming runs before holder.message is replaced, so applyTheme's choice of name colour
      // reads the message this row showed before; the branches below set the name colour again
      // where they set a name.
      applyTheme(holder);
      if (msg != null) {
        // The holder keeps the bound message, position and list type so that a later click reports
        // the row's current message.
        holder.message = msg;
        holder.position = index;
        holder.messageType = this.listType;
        // In list type 5, a system-type message shows a fixed label and the system icon instead of
        // the sender's name, role, verified mark and avatar.
        if ((this.listType == 5) && (isSystemMessage(msg))) {
          holder.nameView.setTextColor(this.resources.getColor(R.color.ssxinzi4));
          ViewUtils.setViewVisibility((View) holder.nameView, View.VISIBLE);
          holder.nameView.setText(this.resources.getString(R.string.update_system_notification));
          holder.verifiedMark.setVisibility(View.GONE);
          holder.roleView.setVisibility(View.GONE);
          holder.avatar.setImageDrawable(this.resources.getDrawable(R.drawable.system_notice_icon));
        } else {
          if ((msg.user != null) && (!StringUtils.isEmpty(msg.user.screenName))) {
            holder.nameView.setText(msg.user.screenName);
            holder.nameView.setTextColor(this.resources.getColor(R.color.ssxinzi5));
          } else {
            // The name is cleared because a recycled row may still show the previous sender.
            holder.nameView.setText("");
          }
          holder.roleView.setVisibility(View.GONE);
          if ((msg.user != null) && (msg.user.userRole != null) && (!StringUtils.isEmpty(msg.user.userRole.mRoleName))) {
            UserRole userRole = msg.user.userRole;
            holder.roleView.setVisibility(View.VISIBLE);
            com.ss.android.article.base.utils.ViewUtils.setRoleStyle(holder.roleView, userRole);
          }
          if ((msg.user != null) && (msg.user.userVerified)) {
            holder.verifiedMark.setVisibility(View.VISIBLE);
          } else {
            holder.verifiedMark.setVisibility(View.GONE);
          }
          // The avatar URL is set only when one is present, so a recycled row without a URL keeps
          // whatever image it already had.
          if ((msg.user != null) && (!StringUtils.isEmpty(msg.user.avatarUrl))) {
            holder.avatar.setUrl(msg.user.avatarUrl);
          }
        }
        holder.newTag.setVisibility(View.GONE);
        int fontSizeMode = this.appSettings.getFontSizeMode();
        // Guards the textSizes lookup against modes outside 0..3, which would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if ((fontSizeMode < 0) || (fontSizeMode > 3)) {
          fontSizeMode = 0;
        }
        holder.descriptionView.setTextSize(textSizes[fontSizeMode]);
        // Like-type messages in list type 4 show only the like icon with empty text; every other
        // message first clears any icon left over from a recycled row.
        if ((this.listType == 4) && (isLikeMessage(msg))) {
          holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
            this.resources.getDrawable(R.drawable.comment_like_icon), null, null, null);
          holder.descriptionView.setText("");
        } else {
          holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          if (!StringUtils.isEmpty(msg.content)) {
            if (this.listType == 5) {
              setTextWithLinks(holder.descriptionView, msg.content);
            } else {
              holder.descriptionView.setText(msg.content);
            }
          } else {
            holder.descriptionView.setText("");
          }
        }
        // createTime is multiplied by 1000, so the formatter receives the time in milliseconds.
        holder.timeView.setText(timeFormatter.formatTime(item.item.createTime * 1000L));
      }
    }
    return view;
  }
  
  /**
   * Text is scanned for URLs only when it contains "http"; otherwise it is set as plain text. Each
   * WEB_URL match that passes Linkify's URL filter and UrlUtils.isValidUrl becomes a span. For
   * example, if a match ends at 20 and the character at 20 is '/' in text without '?', the span
   * runs to 21.
   */
  public static void setTextWithLinks(TextView textView, String text) {
    if (!PatchProxy.isSupport(new Object[]{textView, text}, null, patchRedirect, true, 13224, new Class[]{TextView.class, String.class}, Void.TYPE)) {
      if ((!StringUtils.isEmpty(text)) && (text.contains("http"))) {
        ArrayList<LinkRange> ranges = new ArrayList<>();
        Pattern webUrl = Patterns.WEB_URL;
        Linkify.MatchFilter sUrlMatchFilter = Linkify.sUrlMatchFilter;
        Matcher matcher = webUrl.matcher(text);
        int textLength = text.length();
        int index = 0;
        // index is the end of the last match handled; the scan stops at a match that starts before
        // it, is empty or runs past the text, and ranges already found are still applied.
        while (matcher.find()) {
          int resultStart = matcher.start();
          int resultEnd = matcher.end();
          if ((resultStart < index) || (resultStart >= resultEnd) || (resultEnd > textLength)) {
            break;
          }
          if (sUrlMatchFilter.acceptMatch(text, resultStart, resultEnd)) {
            String url = matcher.group(0);
            if (UrlUtils.isValidUrl(url)) {
              index = resultEnd;
              // A trailing slash belongs to the link unless the text carries a query
              if ((resultEnd < textLength) && (text.charAt(resultEnd) == '/') && (!text.contains("?")))
                index = resultEnd + 1;
              LinkRange range = new LinkRange();
              range.url = url;
              range.start = resultStart;
              range.end = index;
              ranges.add(range);
              continue;
            }
          }
          // A rejected match still moves index past itself, so the next match must start after it.
          index = resultEnd;
        }
        
        // With no accepted URLs, the text is set plainly and the movement method is left
        // unchanged.
        if (ranges.isEmpty()) {
          textView.setText(text);
          return;
        }

        SpannableString spannableString = new SpannableString(text);
        for (LinkRange range : ranges) {
          // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
          // linked.
          spannableString.setSpan(new HttpURLSpan(range.url), range.start, range.end, 33);
        }
        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps on the spans to them; without it, the spans would
        // not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        textView.setText(text);
      }
    } else {
      PatchProxy.accessDispatch(new Object[]{textView, text}, null, patchRedirect, true, 13224, new Class[]{TextView.class, String.class}, Void.TYPE);
    }
  }
  
  /**
   * Sets the row's colours from the current theme, and the avatar's night mode from
   * AppData.isNightMode; a null holder is ignored.
   */
  private void applyTheme(ViewHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 13225, new Class[]{ViewHolder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 13225, new Class[]{ViewHolder.class}, Void.TYPE);
    } else if (holder != null) {
      boolean bIsNightMode = this.appSettings.isNightMode();
      holder.avatar.setNightMode(bIsNightMode);
      
      holder.verifiedMark.setImageDrawable(resources.getDrawable(R.drawable.all_newv_middle));
      if (listType == 4) {
        holder.nameView.setTextColor(resources.getColor(R.color.ssxinzi5));
      } else if (isSystemMessage(holder.message)) {
        holder.nameView.setTextColor(resources.getColor(R.color.ssxinzi4));
      } else {
        holder.nameView.setTextColor(resources.getColor(R.color.ssxinzi5));
      }
      holder.timeView.setTextColor(resources.getColor(R.color.ssxinzi13));
      holder.newTag.setTextColor(resources.getColor(
        ThemeResources.passThroughResId(R.color.update_new, bIsNightMode)));
      holder.descriptionView.setTextColor(resources.getColor(R.color.ssxinzi1));
      holder.divider.setBackgroundColor(resources.getColor(R.color.ssxinxian1));
    }
  }
  
  /**
   * A message is a system message when its type lies in typeRangeLow, with both ends inclusive; a
   * null message is not.
   */
  private boolean isSystemMessage(DongtaiMessage message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 13226, new Class[]{DongtaiMessage.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 13226, new Class[]{DongtaiMessage.class}, Boolean.TYPE)).booleanValue();
    }
    if (message != null) {
      return (message.type >= DongtaiMessage.typeRangeLow.first.intValue()) && (message.type <= DongtaiMessage.typeRangeLow.second.intValue());
    }
    return false;
  }
  
  /**
   * Like messages are those whose type lies in typeRangeHigh, with both ends inclusive; a null
   * message gives false.
   */
  private boolean isLikeMessage(DongtaiMessage dongtaiMessage) {
    if (PatchProxy.isSupport(new Object[]{dongtaiMessage}, this, patchRedirect, false, 13227, new Class[]{DongtaiMessage.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{dongtaiMessage}, this, patchRedirect, false, 13227, new Class[]{DongtaiMessage.class}, Boolean.TYPE)).booleanValue();
    }
    if (dongtaiMessage != null) {
      return (dongtaiMessage.type >= DongtaiMessage.typeRangeHigh.first.intValue()) && (dongtaiMessage.type <= DongtaiMessage.typeRangeHigh.second.intValue());
    }
    return false;
  }
  
  @Override
  public void onMovedToScrapHeap(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 13228, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 13228, new Class[]{View.class}, Void.TYPE);
    } else {
      // Clearing holder.message makes MessageClickListener ignore taps on a scrapped row, and
      // clearing the avatar URL and tag detaches the row from its previous image.
      Object tag = view.getTag();
      if ((tag instanceof ViewHolder)) {
        ViewHolder holder = (ViewHolder) tag;
        holder.message = null;
        holder.avatar.setTag(null);
        holder.avatar.setUrl(null);
      }
    }
  }
  
  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13229, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13229, new Class[0], Void.TYPE);
    } else {
      // Only the loader built by the constructor is non-null, and after onDestroy both are null,
      // so this does nothing then.
      if (leftImageLoader != null) {
        leftImageLoader.resume();
      }
      if (rightImageLoader != null) {
        rightImageLoader.resume();
      }
    }
  }
  
  @Override
  public void onPause() {
  }
  
  @Override
  public void onStop() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13230, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13230, new Class[0], Void.TYPE);
    } else {
      if (leftImageLoader != null) {
        leftImageLoader.pause();
      }
      if (rightImageLoader != null) {
        rightImageLoader.pause();
      }
    }
  }
  
  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13231, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13231, new Class[0], Void.TYPE);
    } else {
      if (leftImageLoader != null) {
        leftImageLoader.stop();
      }
      if (rightImageLoader != null) {
        rightImageLoader.stop();
      }
      // Both loaders are stopped and dropped together with the request helper, so the adapter
      // cannot load images after this call.
      requestHelper.stop();
      leftImageLoader = null;
      rightImageLoader = null;
    }
  }
  
  /**
   * action is the id of the tapped view (the row, name or avatar area), and messageType is the
   * adapter's list type.
   */
  public interface MessageActionListener {
    void onMessageAction(int action, int messageType, DongtaiMessage item);
  }
  
  /**
   * Caches one inflated row's child views together with the message currently bound to it.
   */
  static class ViewHolder {
    View avatarLayout;
    NightModeAsyncImageView avatar;
    ImageView verifiedMark;
    View contentLayout;
    TextView nameView;
    TextView newTag;
    TextView descriptionView;
    TextView timeView;
    View itemLayout;
    View divider;
    TextView roleView;
    DongtaiMessage message;
    int position;
    MessageAdapter.MessageActionListener callback;
    int messageType;
    /**
     * The listener holds this holder and reads its fields at click time, so rebinding the holder
     * changes what a later click reports.
     */
    final View.OnClickListener clickListener = new MessageClickListener(this);
    
    public ViewHolder(MessageAdapter.MessageActionListener actionListener) {
      this.callback = actionListener;
    }
  }
  
  static class LinkRange {
    public String url;
    public int start;
    public int end;
  }
}
