/*
 * Receives the result of a Fresco bitmap request for the notification icon. Every path stores a
 * bitmap in NotificationDataManager and then asks the service to redraw. A successful result is
 * kept as a copy. A failure, or a null or recycled result, falls back to the app icon resource.
 */
package com.ss.android.weather.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class NotificationIconCallback extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherNotificationService service;

    NotificationIconCallback(WeatherNotificationService service) {
        this.service = service;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, 30405, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, quickRedirect, false, 30405, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        // The pipeline releases its bitmap after this callback returns, so keep a copy of it.
        if (bitmap != null && !bitmap.isRecycled()) {
            // getConfig can return null, so ARGB_8888 is used in that case. The copy is immutable,
            // and if copying yields null the fallback below still applies.
            bitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        // Fall back to the app icon when no usable bitmap was loaded.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.icon);
        }
        // The bitmap is stored before updateNotification so the redraw sees it. In feed mode
        // isDataReady needs it to be non-null and not recycled.
        NotificationDataManager.getInstance().setIconBitmap(bitmap);
        this.service.updateNotification();
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, quickRedirect, false, 30406, new Class[]{DataSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataSource}, this, quickRedirect, false, 30406, new Class[]{DataSource.class}, Void.TYPE);
            return;
        }
        // A failed request gets the same app-icon fallback as a null or recycled result.
        NotificationDataManager.getInstance().setIconBitmap(BitmapFactory.decodeResource(this.service.getResources(), R.drawable.icon));
        this.service.updateNotification();
    }
}
