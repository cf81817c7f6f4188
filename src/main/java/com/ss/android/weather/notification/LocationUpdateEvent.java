/*
 * Empty message-bus event whose arrival makes the notification service reload weather.
 */
package com.ss.android.weather.notification;

public class LocationUpdateEvent {
}
