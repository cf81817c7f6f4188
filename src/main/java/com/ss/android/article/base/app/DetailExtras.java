/*
 * Collects detail-page statistics into one Bundle owned by a process-wide singleton, and passes
 * that Bundle to DetailMonitorUtils on flush. Callers fill it through the setters. Most string
 * setters skip null or empty text and the int setters skip -1, so in those cases an earlier value
 * stays. buildStatsBundle adds memory and time figures and returns that same Bundle. No method
 * removes a key, so each value lasts until it is overwritten. Every method except the constructor,
 * getVideoCount, setSourceType, setFromFeedCard and setActionInfo first offers the call to
 * PatchProxy, and runs its own body only when no patch takes it.
 */
package com.ss.android.article.base.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.utils.DetailMonitorUtils;

import java.util.ArrayList;

public class DetailExtras {
   // Set by the Robust hot-patch loader; when present, calls are routed to the patch.
   public static ChangeQuickRedirect changeRedirect;
   /**
    * Created lazily by getInstance and null until its first call.
    */
   private static DetailExtras instance = null;
   /**
    * Size of the last non-empty list given to setVideoList. It stays 0 until then, and a null or
    * empty list does not reset it.
    */
   private int videoCount;
   /**
    * The single Bundle that every setter writes into and that buildStatsBundle returns to callers.
    */
   private Bundle extras = new Bundle();

   public int getVideoCount() {
      return this.videoCount;
   }

   public static DetailExtras getInstance() {
      // getInstance is static, so PatchProxy gets null as the receiver and true as the static
      // flag.
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 7848, new Class[0], DetailExtras.class)) {
         return (DetailExtras)PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 7848, new Class[0], DetailExtras.class);
      } else {
         if(instance == null) {
            synchronized(DetailExtras.class) {
               // Checked again inside the lock, so two threads that both saw null construct only
               // one instance.
               if(instance == null) {
                  instance = new DetailExtras();
               }
            }
         }

         return instance;
      }
   }

   private DetailExtras() {
   }

   public Bundle buildStatsBundle() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7849, new Class[0], Bundle.class)) {
         return (Bundle)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7849, new Class[0], Bundle.class);
      } else {
         // freeMemory and totalMemory are the JVM heap figures in bytes at this moment. A second
         // call overwrites all three keys with fresh values.
         Runtime runtime = Runtime.getRuntime();
         this.extras.putLong("pre_mem_free", runtime.freeMemory());
         this.extras.putLong("pre_mem_usg", runtime.totalMemory());
         this.extras.putLong("go_detail_time", System.currentTimeMillis());
         // This is the shared Bundle itself, not a copy, so setter calls made afterwards change
         // what the caller holds.
         return this.extras;
      }
   }

   public void flush() {
      if(PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7850, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7850, new Class[0], Void.TYPE);
      } else {
         // The flag is read before this call marks it, so whether a report goes out depends on its
         // state before this flush. The mark runs whether or not a report was sent.
         if(ShortVideoSettings.isShortVideoFailed()) {
            DetailMonitorUtils.reportStats(this.extras);
         }

         ShortVideoSettings.markShortVideoFailed();
      }
   }

   public void setOnHotsoonTab(boolean onHotsoonTab) {
      // The boolean travels in the argument array as a Byte of 1 or 0, while the type array
      // declares Boolean.TYPE. Both arrays must stay in step with the signature.
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(onHotsoonTab ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7851, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(onHotsoonTab ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7851, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.extras.putBoolean("is_on_hotsoon_tab", onHotsoonTab);
      }
   }

   public void setFeedcardEnterLoadmore(boolean enterLoadmore) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(enterLoadmore ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7852, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enterLoadmore ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7852, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.extras.putBoolean("feedcard_enter_loadmore", enterLoadmore);
      }
   }

   public void setImageInfo(String imageInfo) {
      if(PatchProxy.isSupport(new Object[]{imageInfo}, this, changeRedirect, false, 7854, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeRedirect, false, 7854, new Class[]{String.class}, Void.TYPE);
      } else {
         // TextUtils.isEmpty is true for null and for an empty string, so either one leaves any
         // earlier image_info in place.
         if(!TextUtils.isEmpty(imageInfo)) {
            this.extras.putString("image_info", imageInfo);
         }

      }
   }

   public void setVideoList(ArrayList<String> videoList) {
      if(PatchProxy.isSupport(new Object[]{videoList}, this, changeRedirect, false, 7856, new Class[]{ArrayList.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{videoList}, this, changeRedirect, false, 7856, new Class[]{ArrayList.class}, Void.TYPE);
      } else {
         // A null or empty list is skipped entirely, so the stored list and videoCount both keep
         // their earlier values. A list of three names sets videoCount to 3.
         if(videoList != null && videoList.size() > 0) {
            this.extras.putStringArrayList("video_list", videoList);
            this.videoCount = videoList.size();
         }

      }
   }

   public void setMutableField(String mutableField) {
      if(PatchProxy.isSupport(new Object[]{mutableField}, this, changeRedirect, false, 7857, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{mutableField}, this, changeRedirect, false, 7857, new Class[]{String.class}, Void.TYPE);
      } else {
         if(!TextUtils.isEmpty(mutableField)) {
            this.extras.putString("mutable_field", mutableField);
         }

      }
   }

   public void setVideoInfo(String videoInfo) {
      if(PatchProxy.isSupport(new Object[]{videoInfo}, this, changeRedirect, false, 7859, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeRedirect, false, 7859, new Class[]{String.class}, Void.TYPE);
      } else {
         if(!TextUtils.isEmpty(videoInfo)) {
            this.extras.putString("video_info", videoInfo);
         }

      }
   }

   public void setHotsoonSubTab(String subTab) {
      if(PatchProxy.isSupport(new Object[]{subTab}, this, changeRedirect, false, 7860, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{subTab}, this, changeRedirect, false, 7860, new Class[]{String.class}, Void.TYPE);
      } else {
         if(!TextUtils.isEmpty(subTab)) {
            this.extras.putString("hotsoon_sub_tab", subTab);
         }

      }
   }

   public void setEnterDetailType(long enterDetailType) {
      if(PatchProxy.isSupport(new Object[]{Long.valueOf(enterDetailType)}, this, changeRedirect, false, 7861, new Class[]{Long.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Long.valueOf(enterDetailType)}, this, changeRedirect, false, 7861, new Class[]{Long.TYPE}, Void.TYPE);
      } else {
         this.extras.putLong("enter_detail_type", enterDetailType);
      }
   }

   public void setHasMore(int hasMore) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(hasMore)}, this, changeRedirect, false, 7862, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(hasMore)}, this, changeRedirect, false, 7862, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         // Only -1 is skipped, leaving an earlier has_more in place. Any other value, including 0
         // and other negatives, is stored.
         if(hasMore != -1) {
            this.extras.putInt("has_more", hasMore);
         }

      }
   }

   public void setShowComment(int showComment) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(showComment)}, this, changeRedirect, false, 7863, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(showComment)}, this, changeRedirect, false, 7863, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         if(showComment != -1) {
            this.extras.putInt("show_comment", showComment);
         }

      }
   }

   public void setFeedCardPreCount(int preCount) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(preCount)}, this, changeRedirect, false, 7864, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(preCount)}, this, changeRedirect, false, 7864, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         if(preCount != -1) {
            this.extras.putInt("feed_card_pre_count", preCount);
         }

      }
   }

   public void setViewHeight(int viewHeight) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(viewHeight)}, this, changeRedirect, false, 7865, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(viewHeight)}, this, changeRedirect, false, 7865, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         // Same -1 skip as the other int setters; a height of 0 is still written.
         if(viewHeight != -1) {
            this.extras.putInt("view_height", viewHeight);
         }

      }
   }

   public void setHuoshanInfiniteScrolling(int infiniteScrolling) {
      if(PatchProxy.isSupport(new Object[]{Integer.valueOf(infiniteScrolling)}, this, changeRedirect, false, 7866, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(infiniteScrolling)}, this, changeRedirect, false, 7866, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         if(infiniteScrolling != -1) {
            this.extras.putInt("tt_huoshan_detail_infinite_scrolling", infiniteScrolling);
         }

      }
   }

   public void setCategoryName(String categoryName) {
      if(PatchProxy.isSupport(new Object[]{categoryName}, this, changeRedirect, false, 7867, new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeRedirect, false, 7867, new Class[]{String.class}, Void.TYPE);
      } else {
         // Unlike the other string setters there is no empty check, so null or an empty name is
         // stored and replaces an earlier one.
         this.extras.putString("category_name", categoryName);
      }
   }

   public void setFeedSlideable(boolean slideable) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf(slideable ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7868, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf(slideable ? (byte)1 : (byte)0)}, this, changeRedirect, false, 7868, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.extras.putBoolean("is_feed_slideable", slideable);
      }
   }

   /** Where the detail was entered from (5: a short-video card of the feed). */
   public void setSourceType(long sourceType) {
      // This setter and the two below it have no PatchProxy check, so their own bodies always run.
      this.extras.putLong("source_type", sourceType);
   }

   public void setFromFeedCard(boolean fromFeedCard) {
      this.extras.putBoolean("from_feed_card", fromFeedCard);
   }

   /** The opened video's follow, digg and comment state as JSON; empty values are skipped. */
   public void setActionInfo(String actionInfo) {
      if(!TextUtils.isEmpty(actionInfo)) {
         this.extras.putString("action_info", actionInfo);
      }
   }
}
