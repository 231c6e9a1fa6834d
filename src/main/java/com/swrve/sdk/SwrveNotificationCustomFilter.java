package com.swrve.sdk;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

public interface SwrveNotificationCustomFilter {

    /**
     * Lets the app adjust a notification before it is shown.
     *
     * @param builder The builder of the notification.
     * @param id The notification id.
     * @param props The props containing the payload.
     * @return The notification that must be shown.
     */
    Notification filterNotification(NotificationCompat.Builder builder, int id, String props);

}
