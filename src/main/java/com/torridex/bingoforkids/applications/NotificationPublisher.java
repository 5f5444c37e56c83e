/*
 * Broadcast receiver that, on any broadcast, posts a single notification titled with the app name
 * and a fixed description, which opens MainActivity when tapped. Every post and cancel uses the
 * same id, so a new broadcast replaces the current notification and cancelNotification removes it.
 */
package com.torridex.bingoforkids.applications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torridex.bingoforkids.R;
import com.telvadex.appmusic.activities.MainActivity;

public class NotificationPublisher extends  BroadcastReceiver{

    /**
     * Shared id for notify and cancel. Changing it at runtime makes cancelNotification miss a
     * notification that is already posted.
     */
    public static int NOTIFI_ID = 11;

    public static void cancelNotification(final Context ctx){
        final NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFI_ID);
    }

    @Override
    public void onReceive( Context context, Intent intent) {

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title = context.getString(R.string.app_name);
        // The description, like the icon below, comes from the resource class of the
        // com.telvadex.auld package rather than the app's own.
        String description = context.getString(com.telvadex.auld.R.string.description_app_share_mail);

        Notification notification = getNotification(context, title, description);
        mNotificationManager.notify(NOTIFI_ID, notification);

    }

    @SuppressWarnings("deprecation")
    protected Notification getNotification(final Context ctx, final String title, final String description){
        int icon = com.telvadex.auld.R.drawable.ic_app;
        Intent notificationIntent = new Intent(ctx, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent across
        // notifications instead of adding another.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(icon);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;

    }
}
