/*
 * Shows a full-screen, swipeable gallery of large images, with optional small thumbnails shown in
 * each page while its large image loads. Static start methods put the image lists, thumbnail size
 * and start index into intent extras. onCreate reads them back, measures the screen and builds a
 * PreviewPagerAdapter whose pages are ImageHolder objects. Each page picks a fit mode and layer
 * type, then loads either a sized preview through a Drawee controller or, for oversized sources,
 * encoded bytes through fetchAll and a subscriber. Resume and pause times feed accumulateStayTime,
 * whose total finishWithResult returns to the caller.
 */
package com.ss.android.article.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.largeimage.LargeZoomImageView;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.common.internal.Closeables;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.common.view.CircularProgressBar;
import com.ss.android.article.weather.R;
import com.ss.android.common.TimeRange;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.activity.TransitionToastActivity;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbPreviewActivity extends AbsActivity {
  /**
   * Hook that every PatchProxy.isSupport check in the outer class reads; when that check succeeds,
   * the dispatched implementation runs instead of the method body.
   */
  public static ChangeQuickRedirect quickRedirect;
  
  /**
   * Created in onCreate only after the image list is known to be non-empty, so it stays null when
   * onCreate finishes early; onDestroy checks for that.
   */
  private PreviewPagerAdapter pagerAdapter;
  /**
   * Pager adapter whose page objects are ImageHolder instances rather than views, so
   * isViewFromObject, destroyItem and the activity all work through holder.rootView.
   */
  public class PreviewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    final ThumbPreviewActivity activity = ThumbPreviewActivity.this;
    /**
     * Starts at -1 so the first setPrimaryItem call always records a holder, whatever position the
     * pager opens on.
     */
    private int currentPosition = -1;
    
    /**
     * Page the pager currently shows; canScrollToDirection reads it through getCurrentHolder to
     * decide whether a swipe gesture may start.
     */
    private ImageHolder currentHolder;

    /**
     * Page count follows largeImages; smallImages may be shorter or absent and never limits the
     * count.
     */
    @Override
    public int getCount() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16273, new Class[0], int.class)) {
        return ((Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16273, new Class[0], int.class)).intValue();
      } else {
        return ThumbPreviewActivity.this.largeImages.size();
      }
    }

    /**
     * Matches a view to its page because instantiateItem returns the holder, not the view it adds.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == ((ImageHolder) object).rootView;
    }

    /**
     * The pager calls this often; the holder is replaced only when the position changes and the
     * object is an ImageHolder.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      if (currentPosition != position && object instanceof ImageHolder) {
        currentPosition = position;
        currentHolder = (ImageHolder) object;
      }
    }

    /**
     * Builds one page: inflate, wrap in a holder, choose fit mode and layer type, size and show
     * the thumbnail, then start the large image load while a progress bar at 0 is shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position)}, this, quickRedirect, false, 16274, new Class[]{ViewGroup.class, int.class}, Object.class)) {
        return PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position)}, this, quickRedirect, false, 16274, new Class[]{ViewGroup.class, int.class}, Object.class);
      } else {
        View convertView = ViewFactory.inflate(container, R.layout.image_preview_item);
        ImageHolder holder = new ImageHolder(convertView);
        Image image = largeImages.get(position);
        // The thumbnail is optional per page: null when no small list was passed
        // (startPreviewList) or the list has fewer entries than the large list.
        Image smallImage = (smallImages != null && position < smallImages.size()) ? smallImages.get(position) : null;
        applyFitMode(holder, image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          // hardware layer for sources up to 2048px, or always when image loading is blocked
          if (image.width <= 2048 && image.height <= 2048) {
            // Example: a 1500x1800 source gets a hardware layer; a 3000x1000 source gets a
            // software layer unless loading is blocked.
            holder.largeImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          } else if (blockLoadImage) {
            holder.largeImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          } else {
            holder.largeImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          }
        }
        // Thumbnail size comes from the view that opened the preview; a zero width or height
        // leaves the layout's own size in place.
        if (thumbWidth > 0 && thumbHeight > 0) {
          ViewGroup.LayoutParams params = holder.thumbImage.getLayoutParams();
          params.width = thumbWidth;
          params.height = thumbHeight;
        }
        if (smallImage != null) {
          holder.thumbImage.setImage(smallImage);
          holder.thumbImage.setVisibility(View.VISIBLE);
        } else {
          holder.thumbImage.setVisibility(View.INVISIBLE);
        }
        // The large view stays hidden until its load callback makes it visible; only the thumbnail
        // and progress bar show at first.
        holder.largeImage.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(0);
        // Oversized sources are fetched as encoded bytes so that isOversized decides the load
        // path; other sources go through a Drawee controller sized to the screen.
        if (isOversized(image)) {
          loadOriginal(image, holder, position);
        } else {
          // sources larger than 2048px are drawn with a software layer
          if (image.width > 2048 || image.height > 2048) {
            // Re-applies the software layer for big sources even when loading is blocked,
            // overriding the hardware layer chosen above for this path.
            holder.largeImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          }
          loadPreview(image, holder, position);
        }
        // The tag lets onDestroy find the holder from each child view still attached to the
        // gallery.
        container.addView(holder.rootView);
        holder.rootView.setTag(holder);
        return holder;
      }
    }

    /**
     * Detaches the page and frees its byte reference and stream; pages still attached when the
     * activity ends are freed in onDestroy instead.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (PatchProxy.isSupport(new Object[]{container, Integer.valueOf(position), object}, this, quickRedirect, false, 16275, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{container, Integer.valueOf(position), object}, this, quickRedirect, false, 16275, new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
      } else {
        container.removeView(((ImageHolder) object).rootView);
        if (object instanceof ImageHolder) {
          releaseHolder((ImageHolder) object);
        }
      }
    }

    /**
     * Picks fit-to-width only for tall, narrow images. Example: 500x2000 on a 1080px-wide screen
     * gives ratio 4.0 and width 500 < 1080, so fit to width; 1200x4000 gives ratio 3.33 but is
     * wider than the screen, so fit to screen.
     */
    private void applyFitMode(ImageHolder holder, Image image) {
      if (PatchProxy.isSupport(new Object[]{holder, image}, this, quickRedirect, false, 16276, new Class[]{ImageHolder.class, Image.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{holder, image}, this, quickRedirect, false, 16276, new Class[]{ImageHolder.class, Image.class}, void.class);
      } else {
        int height = image.height;
        int width = image.width;
        // A zero width gives ratio 0, which avoids dividing by zero and always falls through to
        // fit-to-screen.
        float ratio = width != 0 ? (float) height / width : 0;
        // 长图特殊处理，消除大量空白
        if (ratio > 3 && width < screenWidth) {
          holder.largeImage.setFitToWidth(true);
        } else {
          holder.largeImage.setFitToScreen(true);
        }
      }
    }

    private void loadPreview(final Image image, ImageHolder holder, final int position) {
      if (PatchProxy.isSupport(new Object[]{image, holder, Integer.valueOf(position)}, this, quickRedirect, false, 16277, new Class[]{Image.class, ImageHolder.class, int.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{image, holder, Integer.valueOf(position)}, this, quickRedirect, false, 16277, new Class[]{Image.class, ImageHolder.class, int.class}, void.class);
      } else {
        // Requests sized to the screen; the builder shows the first of them that is available, in
        // array order.
        ImageRequest[] requests = FrescoImageLoader.createSizedRequests(image, screenWidth, screenHeight);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setFirstAvailableImageRequests(requests);
        // Passing the previous controller lets Drawee reuse it instead of creating a new one for
        // the view.
        if (holder.largeImage.getController() != null) {
          controllerBuilder.setOldController(holder.largeImage.getController());
        }
        // The hierarchy callback gets the holder and page position so it can update that page when
        // the image arrives.
        holder.largeImage.setHierarchy(new ThumbImageCallback(this, holder, position));
        holder.largeImage.setController(controllerBuilder.build());
      }
    }

    /**
     * Loads oversized sources as encoded bytes: fetchAll combines one data source per sized
     * request, and ThumbLoadSubscriber receives the first one that delivers.
     */
    private void loadOriginal(final Image image, ImageHolder holder, final int position) {
      if (PatchProxy.isSupport(new Object[]{image, holder, Integer.valueOf(position)}, this, quickRedirect, false, 16278, new Class[]{Image.class, ImageHolder.class, int.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{image, holder, Integer.valueOf(position)}, this, quickRedirect, false, 16278, new Class[]{Image.class, ImageHolder.class, int.class}, void.class);
      } else {
        ImageRequest[] requests = FrescoImageLoader.createSizedRequests(image, screenWidth,
            screenHeight);
        Supplier<DataSource<CloseableReference<PooledByteBuffer>>> dataSourceSupplier = fetchAll(requests);
        // With the caller-thread executor, subscriber callbacks run on whichever thread completes
        // the data source, not on a thread switched to by this code.
        com.facebook.common.executors.CallerThreadExecutor executor = com.facebook.common.executors.CallerThreadExecutor.getInstance();
        dataSourceSupplier.get().subscribe(new ThumbLoadSubscriber(this, holder, position), executor);
      }
    }

    /**
     * @return null if current holder is null, otherwise return current holder.
     */
    ImageHolder getCurrentHolder() {
      // Null until the pager has called setPrimaryItem at least once.
      return currentHolder == null ? null : currentHolder;
    }
  }

  /**
   * Page currently shown; updatePageInfo changes the labels only when asked for this page.
   */
  int selectedIndex;
  private int thumbWidth;
  private int thumbHeight;
  DownloadManager imageManager;
  private List<Image> smallImages;
  List<Image> largeImages;
  private int screenWidth;
  private int screenHeight;

  private SwipeBackLayout swipeBackLayout;
  RelativeLayout fullImageRoot;
  ViewPager gallery;
  TextView pageNumber;
  TextView saveTextView;
  /**
   * Per-page save-button state keyed by position; a page with no entry reads as false, so its save
   * button stays disabled.
   */
  SparseBooleanArray enabledStates;
  boolean fromUgc = false;
  long postId = 0;
  private String postSchema = "";
  String eventParams = "";
  final private float swipeThreshold = 10;

  boolean galleryReady = false;
  private boolean firstResume = true;

  /**
   * Opens the preview from a tapped thumbnail view, passing the view's size so each page's
   * thumbnail matches it, and waits for a result where the context allows.
   */
  public static void startPreviewFromView(ImageView view, List<Image> smallImages,
      List<Image> largeImages, int position) {
    if (PatchProxy.isSupport(new Object[]{view, smallImages, largeImages, Integer.valueOf(position)}, null, quickRedirect, true, 16239, new Class[]{ImageView.class, List.class, List.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view, smallImages, largeImages, Integer.valueOf(position)}, null, quickRedirect, true, 16239, new Class[]{ImageView.class, List.class, List.class, int.class}, void.class);
    } else {
      try {
        Intent intent = new Intent(view.getContext(), ThumbPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The casts need lists that are Serializable; any failure here or below is caught and
        // printed, and nothing starts.
        bundle.putSerializable("large_images", (Serializable) largeImages);
        bundle.putSerializable("small_images", (Serializable) smallImages);
        bundle.putInt("thumb_width", view.getWidth());
        bundle.putInt("thumb_height", view.getHeight());
        bundle.putInt("selected_index", position);
        intent.putExtras(bundle);
        Context context = view.getContext();
        // Activity contexts start for a result and use the fade transition; any other context just
        // starts the activity, with no result and no transition.
        if (context instanceof TransitionToastActivity) {
          ((TransitionToastActivity) context).startActivityForResult(intent, 1034);
          ((TransitionToastActivity) context).superOverridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out_fake);
        } else if (context instanceof Activity) {
          ((Activity) context).startActivityForResult(intent, 1034);
          ((Activity) context).overridePendingTransition(R.anim.thumb_fade_in, R.anim.thumb_fade_out_fake);
        } else {
          context.startActivity(intent);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Does nothing for a null image; otherwise shows that one image as a single-page gallery.
   */
  public static void startPreviewSingle(Context context, Image largeImage) {
    if (PatchProxy.isSupport(new Object[]{context, largeImage}, null, quickRedirect, true, 16241, new Class[]{Context.class, Image.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, largeImage}, null, quickRedirect, true, 16241, new Class[]{Context.class, Image.class}, void.class);
    } else if (largeImage != null) {
      try {
        List<Image> largeImages = new ArrayList<>();
        largeImages.add(largeImage);
        startPreviewList(context, largeImages, 0);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Starts without small images or thumbnail size, so pages show no thumbnail and thumbnail layout
   * params keep their defaults; no result is requested.
   */
  public static void startPreviewList(Context context, List<Image> largeImages,
      int selectedIndex) {
    if (PatchProxy.isSupport(new Object[]{context, largeImages, Integer.valueOf(selectedIndex)}, null, quickRedirect, true, 16242, new Class[]{Context.class, List.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, largeImages, Integer.valueOf(selectedIndex)}, null, quickRedirect, true, 16242, new Class[]{Context.class, List.class, int.class}, void.class);
    } else {
      try {
        Intent intent = new Intent(context, ThumbPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("large_images", (Serializable) largeImages);
        bundle.putInt("selected_index", selectedIndex);
        intent.putExtras(bundle);
        // Started before the transition is overridden, so the override applies to this launch.
        context.startActivity(intent);
        if (context instanceof TransitionToastActivity) {
          ((TransitionToastActivity) context).superOverridePendingTransition(R.anim.thumb_fade_in,
              R.anim.thumb_fade_out_fake);
        } else if (context instanceof Activity) {
          ((Activity) context).overridePendingTransition(R.anim.thumb_fade_in,
              R.anim.thumb_fade_out_fake);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns null both when no schema was passed and when the text is not a valid JSON object, so
   * callers need only one null check.
   */
  final JSONObject parsePostSchema() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16245, new Class[0], JSONObject.class)) {
      return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16245, new Class[0], JSONObject.class);
    } else if (StringUtils.isEmpty(postSchema)) {
      return null;
    } else {
      try {
        JSONObject schemaObject = new JSONObject(postSchema);
        return schemaObject;
      } catch (Exception e) {
        return null;
      }
    }
  }

  /**
   * Hides the status bar under the same setting that makes onCreate request a fullscreen window,
   * keeping the two consistent.
   */
  @Override
  public StatusBarConfig getImmersedStatusBarConfig() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16246, new Class[0], StatusBarConfig.class)) {
      return (StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16246, new Class[0], StatusBarConfig.class);
    } else {
      int colorRes = R.color.status_bar_color_black;
      StatusBarConfig config = new StatusBarConfig();
      config
          .setStatusBarVisible(
              !AppData.getInstance().getAppSettings().isCalendarActivityFullScreen())
          .setColorRes(colorRes);
      return config;
    }
  }

  /**
   * Window flags are set before super.onCreate and setContentView so fullscreen applies from the
   * first layout. Screen size is read before the adapter exists because applyFitMode and
   * isOversized depend on it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 16247, new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 16247, new Class[]{Bundle.class}, void.class);
    } else {
      if (AppData.getInstance().getAppSettings().isCalendarActivityFullScreen()) {
        getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      super.onCreate(savedInstanceState);

      setContentView(R.layout.image_preview_view);

      blockLoadImage = AppData.getInstance().getAbSettings().isBlockLoadImage();
      imageManager = new DownloadManager(this);

      enabledStates = new SparseBooleanArray();
      pageNumber = findViewById(R.id.page_number);
      saveTextView = findViewById(R.id.save_textview);
      swipeBackLayout = findViewById(R.id.swipe_back_layout);
      fullImageRoot = findViewById(R.id.full_image_root);
      swipeBackEnabled = AppData.getInstance().getAbSettings().isSwipeBackEnabled();
      // The layout is always enabled; swipeBackEnabled only controls whether the transparent
      // background is turned on below.
      swipeBackLayout.setEnabled(true);
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics dm = new DisplayMetrics();
      display.getMetrics(dm);
      screenWidth = dm.widthPixels;
      screenHeight = dm.heightPixels;

      Intent intent = getIntent();
      // Missing intent, extras or large images all end the activity at once, leaving the gallery
      // and adapter null.
      if (intent == null) {
        finish();
        return;
      }
      Bundle bundle = intent.getExtras();
      if (bundle == null) {
        finish();
        return;
      }

      largeImages = (List<Image>) bundle.getSerializable("large_images");
      smallImages = (List<Image>) bundle.getSerializable("small_images");
      thumbWidth = bundle.getInt("thumb_width");
      thumbHeight = bundle.getInt("thumb_height");
      // Read from the intent rather than the bundle; both start methods place it among the same
      // extras.
      selectedIndex = intent.getIntExtra("selected_index", 0);
      fromUgc = bundle.getBoolean("is_from_ugc", false);
      postId = bundle.getLong("post_id", 0);
      postSchema = bundle.getString("post_schema", "");
      eventParams = bundle.getString("event_params", "");

      if (CollectionUtils.isEmpty(largeImages)) {
        finish();
        return;
      }

      gallery = findViewById(R.id.screenshot_gallery);
      pagerAdapter = new PreviewPagerAdapter();
      // Registered before the adapter is attached and removed in onDestroy.
      pagerAdapter.registerDataSetObserver(adapterObserver);
      gallery.setAdapter(pagerAdapter);
      gallery.setOnPageChangeListener(pageChangeListener);
      // galleryReady is set only after the first page is selected, so code reading the flag can
      // tell the initial selection apart from later user swipes.
      gallery.setCurrentItem(selectedIndex);
      galleryReady = true;
      // selectedIndex already equals this page, so the page label and save button are filled in
      // immediately.
      updatePageInfo(selectedIndex);

      saveTextView.setOnClickListener(saveClickListener);

      if (swipeBackEnabled) {
        swipeBackLayout.setTransparencyEnabled(true);
      }
      swipeBackLayout.setSwipeBackDelegate(new ThumbSwipeListener(this));
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16248, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16248, new Class[0], void.class);
    } else {
      super.onResume();
      // The first resume follows onCreate and posts nothing; later resumes post status 0, paired
      // with the status 1 that onPause posts.
      if (firstResume) {
        firstResume = false;
      } else {
        MessageBus.post(new ThumbPreviewStatusEvent(0));
      }
      // Start of a visible period; accumulateStayTime adds the time since this moment and then
      // clears it.
      resumeTime = System.currentTimeMillis();
      if (this.postId > 0L) {
        TimeRange.getInstance().setTimeRange(this.postId, resumeTime);
      }
    }
  }

  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16249, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16249, new Class[0], void.class);
    } else {
      super.onPause();
      // No status 1 is posted when the pause is part of finishing, since no later resume will
      // follow.
      if (!isFinishing()) {
        MessageBus.post(new ThumbPreviewStatusEvent(1));
      }
      accumulateStayTime();
    }
  }

  /**
   * Releases holders of pages still attached to the gallery, because destroyItem runs only for
   * pages the pager has already dropped.
   */
  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16250, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16250, new Class[0], void.class);
    } else {
      super.onDestroy();
      if (pagerAdapter != null) {
        pagerAdapter.unregisterDataSetObserver(adapterObserver);
      }
      if (gallery != null) {
        for (int i = 0; i < gallery.getChildCount(); i++) {
          View itemView = gallery.getChildAt(i);
          if (itemView != null && itemView.getTag() instanceof ImageHolder) {
            releaseHolder((ImageHolder) itemView.getTag());
          }
        }
      }
    }
  }

  /**
   * Updates labels only for the page that is currently selected, so callers must set selectedIndex
   * first. Example: page 2 of 5 images shows "3/5" and tags the save button with 2.
   */
  void updatePageInfo(int page) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(page)}, this, quickRedirect, false, 16251, new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(page)}, this, quickRedirect, false, 16251, new Class[]{int.class}, void.class);
    } else if (selectedIndex == page) {
      pageNumber.setText(String.format("%d/%d", page + 1, largeImages.size()));
      saveTextView.setTag(page);
      saveTextView.setEnabled(enabledStates.get(page));
    }
  }

  /**
   * Closes the holder's byte reference and stream and clears both fields, so a second call on the
   * same holder does nothing; destroyItem and onDestroy can both reach one holder.
   */
  void releaseHolder(ImageHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 16252, new Class[]{ImageHolder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 16252, new Class[]{ImageHolder.class}, void.class);
    } else if (holder != null) {
      if (holder.imageRef != null) {
        CloseableReference.closeSafely(holder.imageRef);
        holder.imageRef = null;
      }
      if (holder.stream != null) {
        Closeables.closeQuietly(holder.stream);
        holder.stream = null;
      }
    }
  }

  /**
   * Logs a slide event with eventParams as its payload; text that is not a JSON object throws
   * JSONException, which is printed, and no event is sent.
   */
  final void sendSlideEvent() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16253, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16253, new Class[0], void.class);
    } else {
      try {
        EventLogger.onEvent("slide_pic", new JSONObject(eventParams));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A bitmap counts as usable only when it exists and has not been recycled.
   */
  boolean isBitmapValid(Bitmap bmp) {
    if (PatchProxy.isSupport(new Object[]{bmp}, this, quickRedirect, false, 16254, new Class[]{Bitmap.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{bmp}, this, quickRedirect, false, 16254, new Class[]{Bitmap.class}, boolean.class)).booleanValue();
    } else {
      return bmp != null && !bmp.isRecycled();
    }
  }

  /**
   * Every exit, including finishWithResult, uses the thumbnail fade-out animation instead of the
   * default transition.
   */
  @Override
  public void finish() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16255, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16255, new Class[0], void.class);
    } else {
      super.finish();
      overridePendingTransition(0, R.anim.thumb_fade_out);
    }
  }

  /**
   * Whether the current image allows a swipe in the given direction.
   */
  public boolean canScrollToDirection(int direction, float velocity) {
    // Answers the swipe-back layout: no swipe while no page is current or its image is not ready.
    // Direction 0 needs the gallery unable to scroll toward lower pages; directions 2 and 3 need
    // the image unable to scroll up or down. Any other direction returns false.
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(direction), Float.valueOf(velocity)}, this, quickRedirect, false, 16256, new Class[]{int.class, float.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(direction), Float.valueOf(velocity)}, this, quickRedirect, false, 16256, new Class[]{int.class, float.class}, boolean.class)).booleanValue();
    } else {
      ImageHolder holder = pagerAdapter.getCurrentHolder();
      if (holder == null) {
        return false;
      }
      switch (direction) {
        case 0:
          return (!holder.largeImage.isImageReady() || (gallery != null && ViewCompat.canScrollHorizontally(gallery, -1))) ? false : true;
        case 2:
          return (!holder.largeImage.isImageReady() || holder.largeImage.canScrollUp()) ? false : true;
        case 3:
          return (!holder.largeImage.isImageReady() || holder.largeImage.canScrollDown()) ? false : true;
      }
      return false;
    }
  }

  /**
   * Runs a 200 ms overlay animation: both labels fade to alpha xend, the gallery moves to targetY,
   * and an int animator from xst to xend drives ThumbAnimatorUpdater. Example: xend 0 fades the
   * labels out. The end listener is added only when resumeEnabled is true.
   */
  void animateOverlay(int targetY, int xst, int xend, boolean resumeEnabled) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(targetY), Integer.valueOf(xst), Integer.valueOf(xend), Byte.valueOf(resumeEnabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16257, new Class[]{int.class, int.class, int.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(targetY), Integer.valueOf(xst), Integer.valueOf(xend), Byte.valueOf(resumeEnabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16257, new Class[]{int.class, int.class, int.class, boolean.class}, void.class);
    } else {
      saveTextView.animate().setDuration(200).alpha(xend);
      pageNumber.animate().setDuration(200).alpha(xend);
      gallery.animate().setDuration(200).translationY(targetY);
      ValueAnimator animator = ValueAnimator.ofInt(xst, xend);
      animator.setDuration(200).addUpdateListener(new ThumbAnimatorUpdater(this));
      if (resumeEnabled) {
        animator.addListener(new ThumbAnimatorListener(this));
      }
      animator.start();
    }
  }

  /**
   * Builds one supplier per request in array order and combines them so the first request that
   * yields a result wins; an empty array gives a supplier with no sources.
   */
  @SuppressWarnings("unchecked")
  public Supplier<DataSource<CloseableReference<PooledByteBuffer>>> fetchAll(ImageRequest[] requests) {
    if (PatchProxy.isSupport(new Object[]{requests}, this, quickRedirect, false, 16258, new Class[]{ImageRequest[].class}, Supplier.class)) {
      return (Supplier<DataSource<CloseableReference<PooledByteBuffer>>>) PatchProxy.accessDispatch(new Object[]{requests}, this, quickRedirect, false, 16258, new Class[]{ImageRequest[].class}, Supplier.class);
    } else {
      // Twice the request count is only the list's starting capacity; one entry is added per
      // request.
      List<Supplier<DataSource<CloseableReference<PooledByteBuffer>>>> suppliers = new ArrayList<>(requests.length * 2);
      for (int i = 0; i < requests.length; i++) {
        suppliers.add(fetchRequest(requests[i]));
      }
      return com.facebook.datasource.FirstAvailableDataSourceSupplier.create(suppliers);
    }
  }

  @SuppressWarnings("unchecked")
  public Supplier<DataSource<CloseableReference<PooledByteBuffer>>> fetchRequest(ImageRequest request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, quickRedirect, false, 16259, new Class[]{ImageRequest.class}, Supplier.class)) {
      return (Supplier<DataSource<CloseableReference<PooledByteBuffer>>>) PatchProxy.accessDispatch(new Object[]{request}, this, quickRedirect, false, 16259, new Class[]{ImageRequest.class}, Supplier.class);
    } else {
      // The activity is passed both as the owner and as the object handed along with the request.
      return new ThumbDataSourceSupplier(this, request, this);
    }
  }

  /**
   * Fetches the encoded, undecoded bytes of the image rather than a decoded bitmap.
   */
  @SuppressWarnings("unchecked")
  public DataSource<CloseableReference<PooledByteBuffer>> fetchImageDataSource(ImageRequest request, Object callerContext) {
    if (PatchProxy.isSupport(new Object[]{request, callerContext}, this, quickRedirect, false, 16260, new Class[]{ImageRequest.class, Object.class}, DataSource.class)) {
      return (DataSource<CloseableReference<PooledByteBuffer>>) PatchProxy.accessDispatch(new Object[]{request, callerContext}, this, quickRedirect, false, 16260, new Class[]{ImageRequest.class, Object.class}, DataSource.class);
    } else {
      return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, callerContext);
    }
  }

  /**
   * Decides whether a page loads encoded bytes instead of a screen-sized preview. With loading
   * blocked on a 1080x1920 screen, the limits are min(2160, 2048) = 2048 wide and min(2880.0,
   * 2048) = 2048 high, and GIFs never count. Otherwise the limits are 2160 and 3840, so a
   * 3000x1000 image counts as oversized.
   */
  private boolean isOversized(Image image) {
    if (PatchProxy.isSupport(new Object[]{image}, this, quickRedirect, false, 16261, new Class[]{Image.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{image}, this, quickRedirect, false, 16261, new Class[]{Image.class}, boolean.class)).booleanValue();
    } else if (blockLoadImage) {
      return !image.isGif()
          && (image.width > Math.min(screenWidth * 2, 2048) || image.height > Math.min(screenHeight * 1.5, 2048));
    } else {
      return image.width > screenWidth * 2 || image.height > screenHeight * 2;
    }
  }

  /**
   * Views of one page plus the byte reference and stream that page holds; the holder owns both
   * resources until releaseHolder closes them.
   */
  class ImageHolder {
    public static ChangeQuickRedirect quickRedirect;
    final ThumbPreviewActivity activity = ThumbPreviewActivity.this;
    View rootView;
    LargeZoomImageView largeImage;
    AsyncImageView thumbImage;
    CircularProgressBar progressBar;
    CloseableReference<PooledByteBuffer> imageRef;
    InputStream stream;

    /**
     * The clickListener field initializer runs before this constructor body, so bindListeners
     * always attaches a non-null listener.
     */
    ImageHolder(View rootView) {
      this.rootView = rootView;
      largeImage = (LargeZoomImageView) rootView.findViewById(R.id.image);
      thumbImage = rootView.findViewById(R.id.thumb_image);
      progressBar = rootView.findViewById(R.id.loading_progress);

      bindListeners();
    }

    /**
     * Clicks on the page background and on the zoom view both reach the same listener.
     */
    private void bindListeners() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16290, new Class[0], void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16290, new Class[0], void.class);
      } else {
        rootView.setOnClickListener(clickListener);
        largeImage.setMyOnClickListener(clickListener);
      }
    }

    View.OnClickListener clickListener = new ThumbClickListener(this);
  }

  /**
   * Stored in a field so onDestroy can unregister the same instance that onCreate registered.
   */
  private DataSetObserver adapterObserver = new ThumbDataObserver(this);

  private View.OnClickListener saveClickListener = new ThumbSaveClickListener(this);

  /**
   * Read from settings in onCreate; when true, the swipe-back layout gets a transparent
   * background.
   */
  boolean swipeBackEnabled;
  /**
   * Zero means no visible period is being timed; onResume sets it and accumulateStayTime clears
   * it.
   */
  private long resumeTime = 0;
  /**
   * Total milliseconds the page has been visible, summed over every resume–pause pair.
   */
  private long stayTime = 0;

  private ViewPager.OnPageChangeListener pageChangeListener = new ThumbPageChangeListener(this);

  /**
   * Read from settings in onCreate; it changes the layer type choice in instantiateItem and the
   * size limits in isOversized.
   */
  boolean blockLoadImage = false;

  /**
   * Adds the current visible period before building the result, so the returned stay_time includes
   * it. The caller receives it only when it started this screen for a result.
   */
  final void finishWithResult() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16262, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16262, new Class[0], void.class);
    } else {
      accumulateStayTime();
      Intent intent = new Intent();
      intent.putExtra("stay_time", stayTime);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  /**
   * 记录停留时长。
   */
  final void accumulateStayTime() {
    // Adds time only while a period is open and then closes it, so calling this from both
    // finishWithResult and the onPause that follows counts the period once. Example: resumed at
    // 1000 and ended at 4500 adds 3500 ms.
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16263, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16263, new Class[0], void.class);
    } else if (resumeTime > 0) {
      stayTime += System.currentTimeMillis() - resumeTime;
      resumeTime = 0;
    }
  }
}
