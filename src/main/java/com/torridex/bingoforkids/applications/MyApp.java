/*
 * Application subclass that builds one shared analytics tracker at app start and offers static
 * helpers for screen views, click events, a conversion report and ad setup. It also keeps a small
 * tag-keyed registry that passes a completion flag on to listeners. The tracker is only built in
 * onCreate, so every tracking helper depends on the application having been created first.
 */
package com.torridex.bingoforkids.applications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.telvadex.ads.BH;
import com.telvadex.auld.R;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyApp extends Application {

	/**
	 * Both are set once in onCreate and are null before it; analytics() and tracker() return them
	 * as they are.
	 */
	private static GoogleAnalytics analytics;
	private static Tracker tracker;
	/**
	 * Holds the decimal text of the resource id number until onCreate sets it to the string value
	 * stored in that resource.
	 */
	public static String GA_ID = String
			.valueOf(R.string.ga_id);
	public static final String AMOD_ID = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT";

	public static GoogleAnalytics analytics() {
		return analytics;
	}

	public static Tracker tracker() {
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = GoogleAnalytics.getInstance(this);
		// The resource has to be resolved before newTracker is called, because until now the field
		// holds the id number as text, not the tracking id.
		GA_ID = getString(R.string.ga_id);
		tracker = analytics.newTracker(GA_ID);
		// Send exception data to the GA dashboard
		tracker.enableExceptionReporting(true);
		// Enable Remarketing, Demographics & Interests reports
		tracker.enableAdvertisingIdCollection(true);

		// Automatic screen tracking is off, so screen hits are sent only through
		// sendTrackerScreenName.
		tracker.enableAutoActivityTracking(false);
	}

	public static void sendGCT(Context context) {
		AdWordsConversionReporter.reportWithConversionId(context,
				"YOUR_CONVERSION_ID",
				"YOUR_CONVERSION_LABEL", "1.00", false);
	}

	// GA
	public static void sendTrackerScreenName(String name) {
		tracker().setScreenName(name);
		tracker().send(new HitBuilders.AppViewBuilder().build());
	}

	public static void sendTrackerAction(String action) {
		// Every event uses the fixed action "click" with the caller's text as its label, and no
		// category is set.
		tracker().send(new HitBuilders.EventBuilder().setAction("click").setLabel(action).build());
	}

	// Ads
	public static void setupAds(Activity activity, int idImageView, int idFrameLayout) {
		System.out.println("Setup Ads");
		// Zero is not a valid resource id, so if either layout id is zero, ad setup is skipped
		// entirely.
		if(idImageView == 0 || idFrameLayout == 0) {
			return;
		}
		// Any exception from the lookup or setup is printed and swallowed, so the calling activity
		// keeps starting.
		try {
			BH.getInstance(activity).init(activity, (ViewGroup) activity.findViewById(idFrameLayout) , (ViewGroup) activity.findViewById(idImageView) ,
					activity.getString(R.string.admods_name), "education", "top",
					AMOD_ID, 15, 4);

			BH.getInstance(activity).onCreate();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reloadAds(Activity activity) {

		BH.getInstance(activity).reloadAds();
	}

	public static void destroyAds(Activity activity) {
		BH.getInstance(activity).onDestroy();

	}

	// process
	private static HashMap<String, ProcessRecordListener> listeners;
	public static boolean pocessRecord = false;
	public static boolean isWatting = false;
	
	/**
	 * Null listeners are ignored, and the map is created on first use. Registering a tag again
	 * replaces the earlier listener.
	 */
	public static void registerListener(String tag, ProcessRecordListener listener){
		if(listener != null){
			if(listeners == null)
				listeners = new HashMap<String, MyApp.ProcessRecordListener>();
			listeners.put(tag, listener);
		}
	}
	
	public static void unRegisterListener(String tag){
		if(listeners != null){
			listeners.remove(tag);
		}
	}

	/**
	 * Calls every registered listener with the same flag, in HashMap order, which is unspecified.
	 * With no registrations nothing happens.
	 */
	public static void onComplete(boolean isDone){
		if(listeners != null){
			Iterator<Map.Entry<String, ProcessRecordListener>> iter = listeners.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ProcessRecordListener> mentry = iter.next();
				mentry.getValue().onComplete(isDone);
			}
		}
	}


	/**
	 * Process Record
	 */
	public interface ProcessRecordListener{
		void onComplete(boolean isDone);
	}

}
