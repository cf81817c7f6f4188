/*
 * Visitor that the service passes over a view tree. For the text view whose text is
 * "weather_title", it records that view's current text color in the service's backgroundColor
 * field.
 */
package com.ss.android.weather.notification;

import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleColorFilter implements WeatherNotificationService.ViewCallback {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherNotificationService service;

    TitleColorFilter(WeatherNotificationService service) {
        this.service = service;
    }

    @Override
    public void visit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 30411, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 30411, new Class[]{View.class}, Void.TYPE);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Logger.debug("WeatherNotificationService", "filter: textView = " + textView.getText() + " color " + Integer.toHexString(textView.getCurrentTextColor()) + " textView = " + textView);
            // Take the text color of the placeholder title view.
            if ("weather_title".equals(textView.getText())) {
                this.service.backgroundColor = textView.getCurrentTextColor();
            }
        }
    }
}
