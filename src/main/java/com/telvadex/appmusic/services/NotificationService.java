/*
 * Schedules a repeating local broadcast to NotificationPublisher as soon as the service is
 * created, at ten past a randomly chosen hour and then every 14 days. The service cannot be bound,
 * and all of its work happens in onCreate.
 */
package com.telvadex.appmusic.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torridex.bingoforkids.applications.NotificationPublisher;

import java.util.Calendar;
import java.util.Random;

public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        pushLocal();
    }

    protected void pushLocal() {
        Calendar cal = Calendar.getInstance();
        // nextInt(15) yields 0 to 14, so hours is 6 to 20; for example, a draw of 3 gives an alarm
        // at 09:10.
        int hours = new Random().nextInt(15) + 6; //6am to 8pm

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The time of day is set on today's date, or on tomorrow's if that time has already passed.
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, 10);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (cal.before(c)) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(getBaseContext(), NotificationPublisher.class);
        // The same request code and intent give the same PendingIntent, so each new service
        // creation replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1, intent,
                0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 1000*60*60*24*14 = 1,209,600,000 ms, which is 14 days and still fits in an int before it
        // widens to long.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                1000 * 60 * 60 * 24 * 14, pendingIntent);
    }
}
