/*
 * Follows the app's reminder from start to tap. Opening the main activity starts
 * NotificationService, and creating that service schedules a repeating alarm. Firing the alarm's
 * intent makes NotificationPublisher post a notification, and opening the activity from that
 * notification's intent removes it. The second test moves the default time zone to a late hour and
 * checks that the next trigger still falls within a day.
 */
package com.telvadex.appmusic.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvadex.appmusic.activities.MainActivity;
import com.telvadex.auld.Host;
import com.telvadex.auld.R;
import com.torridex.bingoforkids.applications.NotificationPublisher;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void openingTheAppSetsTheReminderWhoseNotificationLeadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        Host.registerMedia(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is created by hand from the
        // recorded intent to make its scheduling run.
        Robolectric.buildService(NotificationService.class, started).create();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats every 14 days: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms.
        assertEquals(14L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, time.get(Calendar.MINUTE));
        // The trigger falls at ten past an hour from 6 to 20 in the default zone, so 20:10 is the
        // latest reminder time.
        assertTrue(time.get(Calendar.HOUR_OF_DAY) >= 6 && time.get(Calendar.HOUR_OF_DAY) <= 20);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), fired.getComponent().getClassName());

        // Broadcasting the alarm's saved intent does what the alarm would do when it fires.
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(NotificationPublisher.NOTIFI_ID);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals(app.getString(R.string.description_app_share_mail), shadowOf(shown).getContentText().toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // Opening the activity from the notification's intent removes the notification.
        assertNull(shadowOf(notifications).getNotification(NotificationPublisher.NOTIFI_ID));
    }

    @Test
    public void lateInTheDayTheReminderWaitsForTheNextDay() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 22 o'clock, after the latest reminder time of 20:10.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is ((58 - h) % 24 - 12) hours for the current UTC hour h, so local time is h
        // plus the offset, which is 22 modulo 24. For h = 10 the offset is -12 h, giving 22, and
        // for h = 20 it is +2 h, also giving 22. Offsets stay within -12 to +11 hours.
        TimeZone.setDefault(new SimpleTimeZone(((58 - hour) % 24 - 12) * 3600000, "Late"));
        try {
            Robolectric.buildService(NotificationService.class).create();
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            long trigger = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
            assertTrue(trigger > System.currentTimeMillis());
            // After 20:10, the next trigger must be the following day's, which is still in the
            // future and less than 24 hours away.
            assertTrue(trigger < System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
