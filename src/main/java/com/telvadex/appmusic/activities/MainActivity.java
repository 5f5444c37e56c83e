/*
 * Plays a bundled video under a tap-to-toggle control overlay, and records the user's voice over a
 * bundled beat, then mixes that recording into a new MP4 in the background. Tapping record opens a
 * name panel. Its OK button checks the name against MyDatabase and calls startRecording, which
 * reloads the video muted, raises the music volume, plays the beat, runs a four-image countdown
 * and starts MAudioRecorder. When the video ends or the stop button is pressed, stopRecording
 * restores playback and passes the file to EditMovieTask. That task converts and mixes the voice
 * and beat with ffmpeg and sox, encodes the mix to AAC, and muxes it with the video track cut to
 * the recording's length. Handler runnables share the fields isPlaying, current_position and
 * lockTouch with the lifecycle callbacks and popups.
 */
package com.telvadex.appmusic.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.torridex.bingoforkids.activities.HomeActivityTwo;
import com.torridex.bingoforkids.applications.MyApp;
import com.torridex.bingoforkids.applications.NotificationPublisher;
import com.torridex.bingoforkids.utilities.DeviceSupport;
import com.torridex.bingoforkids.utilities.LayoutUltils;
import com.telvadex.ads.BH;
import com.telvadex.appmusic.services.NotificationService;
import com.telvadex.appmusic.utils.BaseString;
import com.telvadex.appmusic.utils.ViewUtils;
import com.torridex.bingoforkids.widgets.ClearableEditText;
import com.telvadex.appmusic.widgets.MAudioRecorder;
import com.telvadex.appmusic.widgets.VerticalSeekBar;
import com.telvadex.auld.R;
import com.telvadex.tvpro.activities.databases.MyDatabase;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.telsavex.FileUtils;
import net.sourceforge.telsavex.SoxController;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;

public class MainActivity extends BaseActivityTwo implements OnClickListener{
	private AudioManager audioManager;
	/**
	 * current_position is saved in onPause and replayed by basePreparedListener's seekTo when the
	 * video is prepared again. It is reset to 0 by cancelRecording.
	 */
	private int volume_level, max_volume_level, current_position=0;
	private ImageView btnPlayPause, btnRecord, btnInfo, btnStore, btnRecordManager, btnVolumn,btnInputNameOk, btnInputNameCancel,btnStopRecord;
	private SeekBar seekBarVideo;
	private RelativeLayout layoutControl, layoutSeekVideoParent, layoutInputNameRecord;
	private VerticalSeekBar seekVolumn;
	private ProgressBar pBarLoading;
	private ClearableEditText editRecordName;
	private MAudioRecorder mRecorder = null;
	/**
	 * These are static, so the name and output path outlive this instance. onClick sets
	 * mRecordName from the name panel, initRecord derives mFileName from it, and startEditMoveTask
	 * passes mFileName to the task.
	 */
	private static String mFileName = null, mRecordName = null;
	private MediaPlayer  mPlayer = null;
	private PopupWindow popupWindowSetting = null, popupWindowInfo = null;
	/**
	 * lockTouch is set while the settings or info popup is shown, so onTouchControlListener
	 * ignores taps on the video. Only the settings popup's close button clears it.
	 */
	private boolean lockTouch=false;
	private VideoView mVideoView;
	/**
	 * preVolumn is the music-stream volume to return to. It is written by the mute toggle and by
	 * startRecording, and read back by the mute toggle and stopRecording.
	 */
	private int preVolumn = 0;
	/**
	 * isPlaying is the user's wish to play, which startVideo, onResume, basePreparedListener and
	 * the volume slider check before starting the video. prePlay holds the playing state from
	 * before the settings popup. isPauseState is true between onPause and onResume.
	 */
	private boolean isPlaying = false, prePlay = false,isPauseState=false;
	private EditMovieTask editMovieTask;
	/**
	 * Each time the video finishes, it is played again. If showAdsFull returns false the player
	 * restarts at once; otherwise the restart is left to the runnable handed to BH just before.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.d("AdsBH", "Video Complete");
			// The runnable is stored before showAdsFull is called, so it is already in place when
			// that call returns true.
			BH.getInstance(MainActivity.this).runnable = new Runnable() {
				@Override
				public void run() {
					mVideoView.start();
				}
			};
			if (!BH.getInstance(MainActivity.this).showAdsFull()) {
				mp.start();
			}
		}
	};
	
	/**
	 * The clear icon is shown only while the field has focus and its text is not empty. The before
	 * and after hooks are left empty.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			if(editRecordName.isFocused()){
				editRecordName.setClearIconVisible(editRecordName.isNotEmpty(arg0.toString()));
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};
	private ImageView imgAnimStart1,imgAnimStart2,imgAnimStart3,imgAnimStart4;
	/**
	 * The listener chains the countdown, using the length field as the step number. Step 1 shows
	 * imgAnimStart3, step 2 imgAnimStart2, step 3 imgAnimStart1 and step 4 imgAnimStart4. Each end
	 * increments length and starts the next image's scale animation. After step 4, length becomes
	 * 5 and the chain stops.
	 */
	private Animation.AnimationListener animListener = new Animation.AnimationListener() {

		private void hideAnimation() {
			imgAnimStart1.setVisibility(View.INVISIBLE);
			imgAnimStart2.setVisibility(View.INVISIBLE);
			imgAnimStart3.setVisibility(View.INVISIBLE);
			imgAnimStart4.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationStart(Animation animation) {
			hideAnimation();
			// Each start first hides all four images, so only the current step's image is visible.
			// For example, when length is 2, only imgAnimStart2 shows.
			if (length == 1) {
				imgAnimStart3.setVisibility(View.VISIBLE);
			} else if (length == 2) {
				imgAnimStart2.setVisibility(View.VISIBLE);
			} else if (length == 3) {
				imgAnimStart1.setVisibility(View.VISIBLE);
			} else if (length == 4) {
				imgAnimStart4.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			imgAnimStart1.setVisibility(View.GONE);
			hideAnimation();
			// length goes up after every finished step. Values 2 to 4 pick the next view, and 5
			// falls through with view left null, which ends the chain.
			length++;
			if (length <= 4) {
				View view=null;
				if (length == 2) {
					view=imgAnimStart2;
				} else if (length == 3) {
					view=imgAnimStart1;
				} else if (length == 4) {
					view=imgAnimStart4;
				}
				if(view!=null){
					startScaleAnimation(view, 0);	
				}
			}
		}
	};
	/**
	 * length is the countdown step, from 1 to 5. It is reset to 1 by intDialogInputName and
	 * startRecordAnimation, and its range is explained at the listener above.
	 */
	private int length=1;
	/**
	 * numberRow is 3 on screens taller than 480 dp and 2 otherwise. showInfoSettingApp reads it to
	 * choose the info text size.
	 */
	private int numberRow;
	/**
	 * While the bar is dragged, the auto-hide is cancelled and the video is paused and sought to
	 * each new position. Releasing the bar re-arms the 5-second hide and resumes playback, but
	 * only if isPlaying is still true.
	 */
	private SeekBar.OnSeekBarChangeListener onSeekVideoChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mHandler.postDelayed(hideLayoutControl, 5000);
			playSeekVideo();
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mHandler.removeCallbacks(hideLayoutControl);
			// This keeps the bar following the playback position during the drag.
			// hideLayoutControl removes every pending updateTime, which ends this loop.
			mHandler.postDelayed(updateTime, 1000);
			pauseSeekVideo();
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (mVideoView != null && fromUser) {
				mHandler.removeCallbacks(hideLayoutControl);
				mVideoView.seekTo(progress);
			}
		}
	};
	
	/**
	 * The video starts only when isPlaying is true, so a video the user paused stays paused after
	 * a seek.
	 */
	private Runnable startVideo = new Runnable() {
		@Override
		public void run() {
			if (mVideoView != null && isPlaying) {
				Log.d("VideoBH", "1");
				mVideoView.start();
			}
		}
	};
	private Runnable pauseVideo = new Runnable() {
		@Override
		public void run() {
			if (mVideoView != null) {
				mVideoView.pause();
			}
		}
	};
	
	/**
	 * The overlay volume slider sets the music stream directly. Dragging pauses the video, and
	 * releasing resumes it only when isPlaying is true. Like the video bar, it cancels the
	 * auto-hide and re-arms it.
	 */
	private SeekBar.OnSeekBarChangeListener onSeekVolumnChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mHandler.postDelayed(hideLayoutControl, 5000);
			if(isPlaying){
				Log.d("VideoBH", "2");
				mVideoView.start();
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mHandler.removeCallbacks(hideLayoutControl);
			mVideoView.pause();
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				mHandler.removeCallbacks(hideLayoutControl);
				// progress runs from 0 to the stream's maximum, because initViews sets the bar's
				// max to getStreamMaxVolume. checkModelVolumn then switches the icon between
				// sound-on and sound-off.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
				checkModelVolumn();
			}
		}
	};
	private OnTouchListener onTouchControlListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// A touch-down shows the overlay when it is gone and hides it otherwise. Returning
			// false leaves the event unconsumed for the VideoView.
			if (!lockTouch && arg1.getAction() == MotionEvent.ACTION_DOWN) {
				if (layoutControl.getVisibility() == View.GONE) {
					showLayoutControl();
				} else {
					mHandler.post(hideLayoutControl);
				}
			}
			return false;
		}
	};
	/**
	 * The handler is created when the activity is constructed, so every runnable posted here runs
	 * on the main thread's looper. Each UI change in the runnables depends on that.
	 */
	private Handler mHandler = new Handler();
	private Runnable hideLayoutControl = new Runnable() {
		@Override
		public void run() {
			// Removing updateTime stops the 600 ms loop, so the seek bar is not refreshed while it
			// is hidden.
			mHandler.removeCallbacks(updateTime);
			layoutControl.setVisibility(View.GONE);
			layoutSeekVideoParent.setVisibility(View.GONE);
		}
	};
	private Runnable updateTime = new Runnable() {
		@Override
		public void run() {
			int seek =0;
			if(mVideoView!=null){
				seek = mVideoView.getCurrentPosition();
			}
			seekBarVideo.setProgress(seek);
			// The runnable reposts itself every 600 ms until hideLayoutControl removes it. Each
			// extra post adds a separate chain, and that removal clears all of them.
			mHandler.postDelayed(updateTime, 600);
		}
	};
	
	/**
	 * Runs each time the VideoView finishes preparing. It seeks to the saved position, for example
	 * 42000 ms after a pause, starts playback so the duration can become the seek bar's max, and
	 * updates the icon. If the user had paused, or the activity is paused, the video is paused
	 * again 10 ms later.
	 */
	MediaPlayer.OnPreparedListener basePreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.seekTo(current_position);
			mp.start();
			seekBarVideo.setMax(mp.getDuration());
			changeStatePause();
			if(!isPlaying || isPauseState){
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mVideoView.pause();
						changeStatePause();
					}
				}, 10);
			}
		}
	};
	/**
	 * Used only while recording. Because startRecording sets this listener in place of
	 * basePreparedListener, no seekTo happens, so the video starts from its beginning with its own
	 * sound muted and looping turned off. The beat is played by mPlayer.
	 */
	MediaPlayer.OnPreparedListener recordPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			try {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = new MediaPlayer();
				}
				mp.setVolume(0, 0);
				mp.setLooping(false);
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * When the video ends during a recording, the recording stops, so a take can be no longer than
	 * the video.
	 */
	MediaPlayer.OnCompletionListener recordCompleListener= new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			stopRecording();
		}
	};
	
	/**
	 * Posted by startRecording, it creates mPlayer from the raw beat resource and starts it.
	 * mPlayer is stopped and released again in stopRecording, cancelRecording and onPause.
	 */
	private Runnable playAudio = new Runnable() {
		
		@Override
		public void run() {
			mPlayer = MediaPlayer.create(MainActivity.this, R.raw.beat);
			try {
				mPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mPlayer.start();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initViews, because every findViewById call there
		// depends on the inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		setupAds();
		MyApp.sendTrackerScreenName("Music Play Android");
		initViews();
		// NotificationService is started once per onCreate, after the views exist.
		startService(new Intent(this, NotificationService.class));
	}
	@Override
	protected int getParentId() {
		return R.id.parentId;
	}
	
	@Override
	protected int getAdsId() {
		return R.id.adBanner;
	}
	private void initViews(){
		// Any pending notification from NotificationPublisher is cancelled when the screen is
		// built.
		NotificationPublisher.cancelNotification(this);
		pBarLoading= (ProgressBar) findViewById(R.id.progressLoading);
		btnPlayPause=(ImageView) findViewById(R.id.btn_play_pause);
		btnRecord=(ImageView) findViewById(R.id.btn_record);
		btnInfo=(ImageView) findViewById(R.id.btn_info);
		btnStore = (ImageView) findViewById(R.id.btn_store);
		btnRecordManager = (ImageView) findViewById(R.id.btn_record_manager);
		btnVolumn = (ImageView) findViewById(R.id.btnVolumn);
		btnStopRecord = (ImageView) findViewById(R.id.btn_stop_karaoke);
		// ViewUtils.hilightIv is applied to all six overlay buttons. btnVolumn is not in this
		// list.
		ViewUtils.hilightIv(new ImageView[]{btnPlayPause,btnRecord,btnInfo,btnStore,btnRecordManager,btnStopRecord});
		
		layoutControl = (RelativeLayout) findViewById(R.id.layout_control_video);
		layoutSeekVideoParent = (RelativeLayout) findViewById(R.id.layout_seekbar_video_parent);
		
		// This local variable hides the layoutControl field. Its listener returns true, so every
		// touch on the left control column is consumed and never reaches the video beneath.
		LinearLayout layoutControl = (LinearLayout) findViewById(R.id.layout_control_left);
		layoutControl.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		seekBarVideo = (SeekBar) findViewById(R.id.layout_seekbar_video);
		
		
		btnPlayPause.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		btnStore.setOnClickListener(this);
		btnRecordManager.setOnClickListener(this);
		btnVolumn.setOnClickListener(this);
		btnStopRecord.setOnClickListener(this);
		
		
		// mVideoView is null only on the first build, so playVideo sets up the video once.
		// isPlaying is set first so that basePreparedListener keeps the video running once it is
		// prepared.
		if (mVideoView == null) {
			isPlaying=true;
			playVideo();
			Log.v("Video", "PlayBH");
		}
		
		seekBarVideo.setOnSeekBarChangeListener(onSeekVideoChangeListener);
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		preVolumn=0;
		seekVolumn = (VerticalSeekBar) findViewById(R.id.layout_seekbar_volumn);
		
		// The slider's range matches the music stream, and it starts at the current volume.
		seekVolumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekVolumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		seekVolumn.setOnSeekBarChangeListener(onSeekVolumnChangeListener);
		
		// The overlay is shown at launch, which also starts the 5-second auto-hide and the
		// seek-bar updates.
		showLayoutControl();
		changeStatePause();
		intDialogInputName();
	}
	
	/**
	 * Finds and sizes the name panel and its buttons, and starts it hidden. It also finds the four
	 * countdown images and works out numberRow from the screen height.
	 */
	private void intDialogInputName(){
		layoutInputNameRecord = (RelativeLayout) findViewById(R.id.layout_input_record_name);
		layoutInputNameRecord.setVisibility(View.GONE);
		btnInputNameOk = (ImageView) findViewById(R.id.btn_input_name_ok);
		btnInputNameCancel = (ImageView) findViewById(R.id.btn_input_name_cancel);
		editRecordName = (ClearableEditText) findViewById(R.id.edit_input_record_name);
		
		// scaleWidth comes from the base activity. Each listed view is resized by it.
		LayoutUltils.changeSizeLayout(layoutInputNameRecord, scaleWidth);
		LayoutUltils.changeSizeLayout(btnInputNameOk, scaleWidth);
		LayoutUltils.changeSizeLayout(btnInputNameCancel, scaleWidth);
		LayoutUltils.changeSizeLayout(editRecordName, scaleWidth);
		
		editRecordName.addTextChangedListener(textWatcher);
		// Gaining focus shows the soft keyboard. The btn_record case requests that focus.
		editRecordName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
				}
			}
		});
		imgAnimStart1 = (ImageView)findViewById(R.id.img_anim_start1);
		imgAnimStart2= (ImageView)findViewById(R.id.img_anim_start2);
		imgAnimStart3= (ImageView)findViewById(R.id.img_anim_start3);
		imgAnimStart4= (ImageView)findViewById(R.id.img_anim_start4);
		length=1;
		ViewUtils.hilightIv(new ImageView[]{btnInputNameOk,btnInputNameCancel});
		btnInputNameOk.setOnClickListener(this);
		btnInputNameCancel.setOnClickListener(this);
		// The screen height in dp: above 480 dp the info text uses 14 sp, otherwise 10 sp.
		int rel_height = (int) (getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density);
		// The height in dp is truncated to an int. For example, 1280 px at density 2.0 gives 640
		// dp and numberRow 3, while 800 px at density 2.0 gives 400 dp and numberRow 2.
		numberRow = 3;
		if (rel_height > 480) {
			numberRow = 3;
		} else {
			numberRow = 2;
		}
	}
	
	/**
	 * The first step waits for the offset from the start_animation_record integer resource. Later
	 * steps are started by animListener with offset 0, so they follow right after each other.
	 */
	private void startRecordAnimation() {
		int start_animation = getResources().getInteger(R.integer.start_animation_record);
		length = 1;
		startScaleAnimation(imgAnimStart3, start_animation);
	}
	/**
	 * Cancels whichever countdown image is running and hides all four.
	 */
	private void stopRecordAnimation(){
		if(imgAnimStart1!=null){
			cancelListener(imgAnimStart1);
		}
		if(imgAnimStart2!=null){
			cancelListener(imgAnimStart2);
		}
		if(imgAnimStart3!=null){
			cancelListener(imgAnimStart3);
		}
		if(imgAnimStart4!=null){
			cancelListener(imgAnimStart4);
		}
	}
	
	/**
	 * The listener is removed before cancel, so the cancel cannot reach
	 * animListener.onAnimationEnd, which would increment length and start the next image.
	 */
	private void cancelListener(View view){
		view.setVisibility(View.GONE);
		Animation animation = view.getAnimation();
		if (animation != null) {
			animation.setAnimationListener(null);
			animation.cancel();
		}
		view.clearAnimation();
	}
	
	/**
	 * Every step loads a new scale animation with the shared animListener. clearAnimation drops
	 * any earlier animation on the view first, and an offset of 0 or less leaves the start offset
	 * unset.
	 */
	private void startScaleAnimation(View view, int start_animation) {
		Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
		scaleAnim.setAnimationListener(animListener);
		if (start_animation > 0) {
			scaleAnim.setStartOffset(start_animation);
		}
		view.clearAnimation();
		view.startAnimation(scaleAnim);
	}
	
	/**
	 * Removing before posting debounces the start: repeated calls give a single start 60 ms after
	 * the last one.
	 */
	private void playSeekVideo(){
		mHandler.removeCallbacks(startVideo);
		mHandler.postDelayed(startVideo, 60);
	}
	
	/**
	 * Works the same way, with a single pause 10 ms after the last call.
	 */
	private void pauseSeekVideo(){
		mHandler.removeCallbacks(pauseVideo);
		mHandler.postDelayed(pauseVideo, 10);
	}
	
	private void hideKeyboard(){
		// The keyboard is hidden only when some view has focus, because its window token is
		// needed.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	
	/**
	 * The overlay is shown with the seek bar, play icon and volume controls synced to the current
	 * state. Any pending hide is replaced by a new one 5 s later, and updateTime begins after 1 s.
	 */
	private void showLayoutControl() {
		layoutControl.setVisibility(View.VISIBLE);
		layoutSeekVideoParent.setVisibility(View.VISIBLE);
		int seek =0;
		if(mVideoView!=null){
			seek = mVideoView.getCurrentPosition();
		}
		seekBarVideo.setProgress(seek);
		changeStatePause();
		checkModelVolumn();
		mHandler.removeCallbacks(hideLayoutControl);
		mHandler.postDelayed(hideLayoutControl, 5000);
		mHandler.postDelayed(updateTime, 1000);
	}

	/**
	 * The stop icon means the video is playing now, and the play icon covers both paused and
	 * not-yet-created states.
	 */
	private void changeStatePause() {
		if (mVideoView != null && mVideoView.isPlaying()) {
			btnPlayPause.setImageResource(R.drawable.bt_st_stop);
		} else {
			btnPlayPause.setImageResource(R.drawable.bt_st_play);
		}
	}
	
	private void playVideo() {
		Log.d("VideoBH", "Play Video");
		mVideoView =(VideoView) findViewById(R.id.mVideoView);
		// The URI points at the raw video resource inside this package. reloadBaseVideo and
		// cancelRecording build the same URI.
		mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video));
		mVideoView.setOnTouchListener(onTouchControlListener);
		mVideoView.setOnPreparedListener(basePreparedListener);
		// The listeners are set before start, so the first preparation already goes through
		// basePreparedListener.
		mVideoView.setOnCompletionListener(onCompletionListener);
		Log.d("VideoBH", "3");
		mVideoView.start();
	}
	
	@Override
	protected void onDestroy() {
		// Playback is stopped after the superclass call, and BH.onDestroy is called last.
		super.onDestroy();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		BH.getInstance(this).onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The position is read before cancelRecording runs. If a recording was active,
		// cancelRecording resets current_position to 0, so the video starts over. For example, a
		// pause at 30000 ms without a recording resumes at 30000, but with a recording it resumes
		// at 0.
		isPauseState = true;
		if (mVideoView != null) {
			current_position = mVideoView.getCurrentPosition();
		} else {
			current_position = 0;
		}
		cancelRecording();
		if (mVideoView != null) {
			mVideoView.pause();
		}
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}

		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPauseState = false;
		// The video restarts only when the settings popup is closed (popupWindowSetting is null)
		// and the user had not paused. In every other case it is paused.
		if (mVideoView != null && current_position >= 0 && popupWindowSetting == null && isPlaying) {
			Log.d("VideoBH", "4");
			mVideoView.start();
		} else if (mVideoView != null) {
			mVideoView.pause();
		}
	}


	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
			// The play/pause button flips playback and stores the new wish in isPlaying, which
			// onResume and basePreparedListener follow later.
			case R.id.btn_play_pause:{
				if(mVideoView!=null){
					if(mVideoView.isPlaying()){
						isPlaying=false;
						mVideoView.pause();
						changeStatePause();
					}else{
						isPlaying=true;
						Log.d("VideoBH", "5");
						mVideoView.start();
						changeStatePause();
					}
				}
			}
				break;
			case R.id.btn_stop_karaoke: {
				stopRecording();
			}
				break;
			// The record button only opens the name panel. Recording begins after
			// btn_input_name_ok passes the checks.
			case R.id.btn_record: {
				layoutInputNameRecord.setVisibility(View.VISIBLE);
				editRecordName.requestFocus();
			}
				break;
			case R.id.btn_info: {
				showSettingsApp();
			}
				break;
			case R.id.btn_store:{
				// Opens the music manager at once when showAdsFull returns false. Otherwise the
				// runnable stored in BH is what opens it.
				BH.getInstance(this).runnable = new Runnable() {
					@Override
					public void run() {
						goToMusicManager();
					}
				};
				if (!BH.getInstance(this).showAdsFull()) {
					goToMusicManager();
				}
			}
				break;
			case R.id.btn_record_manager:{
				// MyApp.isWatting is cleared here. EditMovieTask.onPreExecute sets it to true
				// before opening the same screen.
				MyApp.isWatting=false;
				Runnable r = new Runnable() {
					@Override
					public void run() {
						goToRecordManager();
					}
				};
				BH.getInstance(this).runnable = r;
				if (!BH.getInstance(this).showAdsFull()) {
					r.run();
				}
			}
				break;
			case R.id.btnVolumn:{
				// The button toggles mute. With volume 7, preVolumn becomes 7 and the stream is
				// set to 0; pressing again sets it back to 7. If preVolumn is still 0, unmuting
				// leaves the stream at 0.
				int volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if(volumn<=0){
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, preVolumn, AudioManager.FLAG_PLAY_SOUND);
				}else {
					preVolumn=volumn;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
				}
				checkModelVolumn();
			}
				break;
			case R.id.btn_input_name_cancel: {
				layoutInputNameRecord.setVisibility(View.GONE);
				hideKeyboard();
			}
				break;
			case R.id.btn_input_name_ok: {
				// The name is trimmed and inner whitespace runs are collapsed, so "  My   song "
				// becomes "My song". An empty result and a name already in MyDatabase each show a
				// dialog and leave the panel open.
				mRecordName = editRecordName.getText().toString();
				mRecordName = mRecordName.trim();
				mRecordName = mRecordName.replaceAll("\\s+", " ");
				if (mRecordName.equalsIgnoreCase("")) {
					showDialog(getString(R.string.lb_require_name));
				} else {
					MyDatabase myDatabase = new MyDatabase(this);
					if (myDatabase.checkExists(mRecordName)) {
						showDialog(getString(R.string.lb_invalidate_name));
					} else {
						layoutInputNameRecord.setVisibility(View.GONE);
						hideKeyboard();
						startRecording();
					}
				}
			}
				break;
		}
	}
	
	private void goToRecordManager(){
		// The record list slides in from the right.
		Intent intent = new Intent(this, RecordManager.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	private void goToMusicManager(){
		// HomeActivityTwo slides in from the left.
		Intent intent = new Intent(this, HomeActivityTwo.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	/**
	 * Several paths change the stream volume, so this syncs both the mute icon and the overlay
	 * slider with the actual value.
	 */
	private void checkModelVolumn(){
		int volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(volumn<=0){
			btnVolumn.setImageResource(R.drawable.bt_st_soundoff);
		}else {
			btnVolumn.setImageResource(R.drawable.bt_st_soundon);
		}
		seekVolumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
	
	private void showDialog(String message) {
		// The dialog cannot be cancelled by back or an outside tap; only OK dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
				.setPositiveButton(getString(R.string.lb_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		// The no-title feature is requested before show. The message view is looked up after show,
		// because it only exists once the dialog has been shown.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
	}
	
	/**
	 * Clears the name field and, if the name is still free, builds mFileName from the hashCode of
	 * the name plus the current time, with a .3gp extension. hashCode can be negative, so the file
	 * name may begin with a minus sign. If the name exists, mFileName keeps its earlier value.
	 */
	public void initRecord() {
		editRecordName.setText("");
		MyDatabase myDatabase = new MyDatabase(this);
		if (myDatabase.checkExists(mRecordName)) {
			showDialog(getString(R.string.lb_invalidate_name));
		} else {
			String currentRecordName = mRecordName+ System.currentTimeMillis();
			mFileName = FileUtils.getBaseFile(this, currentRecordName.hashCode() + ".3gp").getPath();
		}
	}

	/**
	 * The order matters: hide the overlay, pick the file, show the stop button, block overlay
	 * taps, reload the video, then raise the volume, start the beat, the countdown and the
	 * recorder.
	 */
	private void startRecording() {
		mHandler.post(hideLayoutControl);
		initRecord();
		btnStopRecord.setVisibility(View.VISIBLE);
		// Taps cannot toggle the overlay during a recording. stopRecording, cancelRecording and
		// EditMovieTask.onCancelled put the listener back.
		mVideoView.setOnTouchListener(null);
		reloadBaseVideo();
		// reloadBaseVideo has just set basePreparedListener, but preparation finishes later on the
		// main thread, so recordPreparedListener replaces it and handles that preparation.
		mVideoView.setOnPreparedListener(recordPreparedListener);
		mVideoView.setOnCompletionListener(recordCompleListener);

		volume_level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		max_volume_level = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The current volume is kept so that stopRecording can restore it.
		preVolumn=volumn;
		// Integer arithmetic gives 40 percent of the maximum, rounded down. For example, a maximum
		// of 15 gives 15 * 40 / 100 = 6.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max_volume_level * 40 / 100, AudioManager.FLAG_PLAY_SOUND);

		mHandler.removeCallbacks(playAudio);
		mHandler.post(playAudio);
		startRecordAnimation();
		// The output file must be set before prepare, and prepare must come before start. The rest
		// of this file uses mRecorder only through stop and release.
		mRecorder = new MAudioRecorder(true,MediaRecorder.AudioSource.MIC, 44100, // sample rate
				2,
				2);
		mRecorder.setOutputFile(mFileName); 
		mRecorder.prepare();
		mRecorder.start();

	}
	
	private void reloadBaseVideo(){
		mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video));
		mVideoView.setOnPreparedListener(basePreparedListener);
		Log.d("VideoBH", "6");
		mVideoView.start();
	}
	
	/**
	 * Restores the volume, takes the video position as the recording length in ms before playback
	 * stops, releases the recorder and beat player, reloads the base video with its normal
	 * listeners, and hands the file to the mixing task.
	 */
	private void stopRecording() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, preVolumn, AudioManager.FLAG_PLAY_SOUND);
		long duration =mVideoView.getCurrentPosition();
		// The position has already been read, because stopPlayback below resets it.
		stopRecordAnimation();
		btnStopRecord.setVisibility(View.GONE);
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		reloadBaseVideo();
		// The touch and completion listeners that startRecording removed or replaced are restored.
		// reloadBaseVideo has already brought back basePreparedListener.
		mVideoView.setOnTouchListener(onTouchControlListener);
		mVideoView.setOnCompletionListener(onCompletionListener);
		// The task mixes the file at the static mFileName under the name from the panel.
		startEditMoveTask(mRecordName,duration);
	}
	
	/**
	 * Acts only while a recording is active, that is, when mRecorder is not null. It tears the
	 * recording down like stopRecording, but starts no mixing task and writes no database record.
	 * It also sets current_position to 0 and isPlaying to true, so the video restarts from the
	 * beginning on resume.
	 */
	private void cancelRecording() {
		if (mRecorder != null) {
			current_position=0;
			isPlaying=true;
			stopRecordAnimation();
			btnStopRecord.setVisibility(View.GONE);
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
			}

			if (mVideoView != null) {
				mVideoView.stopPlayback();
			}
			// The video is reloaded but not started here. onResume starts it.
			mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video));
			mVideoView.setOnPreparedListener(basePreparedListener);
			mVideoView.setOnTouchListener(onTouchControlListener);
			mVideoView.setOnCompletionListener(onCompletionListener);
		}
	}
	
	/**
	 * Any earlier task is cancelled with interruption, and its onCancelled deletes that task's
	 * database record, so only the newest take is processed.
	 */
	private void startEditMoveTask(String recordName,long duration){
		if(editMovieTask!=null){
			editMovieTask.cancel(true);
		}
		editMovieTask = new EditMovieTask(recordName,duration);
		editMovieTask.execute(mFileName);
	}
	
	/**
	 * Runs the mix off the main thread. onPreExecute inserts a placeholder record and opens the
	 * record manager. doInBackground builds the MP4. onPostExecute updates the record with the
	 * result path, or deletes it and reports false if the result is null.
	 */
	public class EditMovieTask extends AsyncTask<String, Void, String> {

		private int recordId;
		private String recordName;
		private long duration;
		public EditMovieTask(String name,long duration) {
			this.recordName=name;
			// recordId is the name's hashCode. addRecord, updateRecord and deleteRecord all use it
			// as the record's key.
			this.recordId=recordName.hashCode();
			this.duration=duration;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This runs on the main thread before the background work. The placeholder record gets
			// " " as its path until onPostExecute fills it in.
			mVideoView.pause();
			MyDatabase myDatabase = new MyDatabase(MainActivity.this);
			myDatabase.addRecord(recordId,recordName, " ");
			MyApp.isWatting=true;
			goToRecordManager();
		}
		
		/**
		 * Returns the MP4 path, or null when audioPath is null or any step throws. The flow is
		 * voice to wave, beat to wave, mix, wave to AAC 3GP, then mux with the video cut to
		 * duration.
		 */
		private String append(String audioPath) {
			String path = null;
			if (audioPath != null) {
				try {
					// The raw video and beat are copied to files only once. Later runs reuse those
					// copies.
					File file = FileUtils.getBaseFile(MainActivity.this,"video.mp4");
					if (!file.exists()) {
						FileUtils.copyFromRaw(MainActivity.this, R.raw.video,"video.mp4");
					}
					File fileBear = FileUtils.getBaseFile(MainActivity.this,"beat.mp3");
					if (!fileBear.exists()) {
						FileUtils.copyFromRaw(MainActivity.this, R.raw.beat,"beat.mp3");
					}
					File fileAppRoot =new File(getApplicationInfo().dataDir);
					// The callback ignores shell output and exit codes, so a failed ffmpeg or sox
					// step shows up only as an exception from a later step.
					ShellUtils.ShellCallback sc = new ShellUtils.ShellCallback() {
						@Override
						public void shellOut(String shellLine) {
						}
						@Override
						public void processComplete(int exitValue) {
						}
					};
					/*
					 * 1. Convert audio record line input in to wave format. -
					 * input 1: audioPath - input 2: Beat audio.
					 */
					SoxController sxCon = new SoxController(MainActivity.this,fileAppRoot,sc);
					// temp1.wav, temp2.wav, mix_audio_temp.wav and mix_audio_full.3gp are fixed
					// names, reused and deleted on every run.
					String mAudioIn = audioPath;
					String mAudioOut = FileUtils.getBaseFile(MainActivity.this,"temp1.wav").getPath();
					String otherAudioIn = fileBear.getPath();
					String otherAudioOut = FileUtils.getBaseFile(MainActivity.this,"temp2.wav").getPath();
					String mMergedAudioFile =FileUtils.getBaseFile(MainActivity.this,"mix_audio_temp.wav").getPath();
					String mMergedAudio3GPFile =FileUtils.getBaseFile(MainActivity.this,"mix_audio_full.3gp").getPath();

					
					// The beat is converted only when its wave file does not exist yet.
					File fileTemp = FileUtils.getBaseFile(MainActivity.this,"temp.wav");
					FfmpegController ffmpegController = new FfmpegController(MainActivity.this, fileTemp);
					Clip clip;
					clip=new Clip();
					clip.path = mAudioIn;
					clip.audioVolume = 256;
					// The voice and beat are converted with the same 22050 and 1 arguments, so sox
					// gets two matching wave inputs to mix.
					ffmpegController.convertToWaveAudio(
							clip
							, mAudioOut
							, 22050
							, 1
							, sc
					);

					if (!new File(otherAudioOut).exists()) {
						clip=new Clip();
						clip.path = otherAudioIn;
						clip.audioVolume = 179;
						ffmpegController.convertToWaveAudio(
								clip
								, otherAudioOut
								, 22050
								, 1
								, sc
						);
					}
					/*
					 * 2. Mix both wave files with soxController.
					 */
					List<String> files = new ArrayList<String>();
					files.add(mAudioOut);
					files.add(otherAudioOut);
					// The two waves are mixed into mix_audio_temp.wav in the listed order, voice
					// first and then beat.
					sxCon.combineMix(files, mMergedAudioFile);
					// Remove the temporary wave files.
					FileUtils.deleteFile(mAudioOut);
					FileUtils.deleteFile(otherAudioOut);
					Clip audioIn = new Clip(mMergedAudioFile);
					Clip clipOut = new Clip();
					clipOut.path = mMergedAudio3GPFile;
					// The mix is encoded as AAC at a bitrate of 56 into mix_audio_full.3gp.
					// mp4parser then reads that file as the audio track.
					clipOut.audioCodec = "aac";
					clipOut.audioBitrate = 56;
					ffmpegController.convertTo3GPAudio(audioIn, clipOut, sc);
					// Delete old mergedAudioFile.
					FileUtils.deleteFile(mMergedAudioFile);
					// replaceFirst takes a regex. For example, a path ending "-12345.3gp" becomes
					// "-12345.mp4", which sits beside the raw recording.
					path = audioPath.replaceFirst(".3gp", ".mp4");
					Movie movie = MovieCreator.build(mMergedAudio3GPFile);
					final Track mMusicTrack = movie.getTracks().get(0);
					final double musicDuration = getDuration(mMusicTrack) / (double) mMusicTrack.getTrackMetaData().getTimescale();
					// Mux the video with the mixed audio into the output file
					trimVideo(file.getPath(), mMergedAudio3GPFile, path, 0, duration/1000.0);
					FileUtils.deleteFile(mMergedAudio3GPFile);
				}catch (Exception e) {
					e.printStackTrace();
					path = null;
				}
			}
			return path;
		}

		/**
		 * Crops the first track of the video file and the first track of the audio file to the
		 * span from fromSecond to toSecond, then writes both into outFileDir. If fromSecond is
		 * negative, nothing is written.
		 */
		public void trimVideo(String srcFileVideoDir, String srcFileAudioDir, String outFileDir ,double fromSecond,
								 double toSecond) throws Exception {
			if (fromSecond < 0) {
				return;
			}
			Movie movieFull = new Movie();
			Movie movie = MovieCreator.build(srcFileVideoDir);
			Movie audio = MovieCreator.build(srcFileAudioDir);
			List<Track> tracks = new ArrayList<Track>();
			Track mVideoTrack = movie.getTracks().get(0);
			Track mMusicTrack = audio.getTracks().get(0);
			tracks.add(mVideoTrack);
			tracks.add(mMusicTrack);
			movieFull.setTracks(new LinkedList<Track>());
			double startTime = fromSecond;
			double endTime = toSecond;
			boolean timeCorrected = false;
			// Only one track may have sync samples, because a second correction would clash with
			// the first. The start snaps back and the end snaps forward to sync samples on that
			// track, so the video cut falls on sync samples. The audio keeps the corrected times.
			for (Track track : tracks) {
				if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
					if (timeCorrected) {
						throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
					}
					startTime = correctTimeToSyncSample(track, startTime, false);
					endTime = correctTimeToSyncSample(track, endTime, true);
					timeCorrected = true;
				}
			}
			// Each track is walked sample by sample. startSample ends as the last sample whose
			// time is at or before startTime, and endSample as the last at or before endTime. For
			// example, with a delta of 1024 at timescale 22050 (about 0.0464 s per sample), an end
			// of 1.0 s gives endSample 21, since 22 × 0.0464 ≈ 1.021 > 1.0.
			for (Track track : tracks) {
				long currentSample = 0;
				double currentTime = 0;
				long startSample = -1;
				long endSample = -1;
				for (int i = 0; i < track.getDecodingTimeEntries().size(); i++) {
					TimeToSampleBox.Entry entry = track.getDecodingTimeEntries().get(i);
					// break leaves only this inner loop. Any later entry also breaks at its first
					// sample, because currentTime is already past endTime.
					for (int j = 0; j < entry.getCount(); j++) {
						if (currentTime <= startTime) {
							// current sample is still before the new starttime
							startSample = currentSample;
						}
						if (currentTime <= endTime) {
							// current sample is after the new start time and still before
							// the new endtime
							endSample = currentSample;
						} else {
							// current sample is after the end of the cropped video
							break;
						}
						currentTime += (double) entry.getDelta() / (double) track.getTrackMetaData().getTimescale();
						currentSample++;
					}
				}
				movieFull.addTrack(new CroppedTrack(track, startSample, endSample));
			}
			// The movie is built from both cropped tracks. movieFull began with an empty list, so
			// only the added tracks are written.
			Container out = new DefaultMp4Builder().build(movieFull);
			// The output path replaces any existing file at outFileDir; the stream, and with it the
			// channel, is closed whether or not writing succeeds.
			FileOutputStream fos = new FileOutputStream(outFileDir);
			try {
				FileChannel fc = fos.getChannel();
				out.writeContainer(fc);
				fc.close();
			} finally {
				fos.close();
			}
		}

		/**
		 * Returns the track length in timescale units, as the sum of count × delta over all
		 * entries. For example, 100 samples of delta 1024 give 102400; divided by a timescale of
		 * 44100 that is about 2.32 s.
		 */
		protected long getDuration(Track track) {
			long duration = 0;
			for (TimeToSampleBox.Entry entry : track.getDecodingTimeEntries()) {
				duration += entry.getCount() * entry.getDelta();
			}
			return duration;
		}

		/**
		 * Works out the time in seconds of every sync sample, then returns the first one after
		 * cutHere when next is true, or the one before it when next is false. If the first sync
		 * sample is already past cutHere, the backward result is 0. For example, with sync samples
		 * at 0, 2 and 4 s and a cut at 3.1, forward gives 4.0 and backward gives 2.0.
		 */
		private double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
			double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
			long currentSample = 0;
			double currentTime = 0;
			for (int i = 0; i < track.getDecodingTimeEntries().size(); i++) {
				TimeToSampleBox.Entry entry = track.getDecodingTimeEntries().get(i);
				for (int j = 0; j < entry.getCount(); j++) {
					// Sync sample numbers are 1-based while currentSample starts at 0.
					// binarySearch depends on getSyncSamples being sorted in ascending order.
					if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
						// samples always start with 1 but we start with zero therefore +1
						timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
					}
					currentTime += (double) entry.getDelta() / (double) track.getTrackMetaData().getTimescale();
					currentSample++;
				}
			}
			double previous = 0;
			for (double timeOfSyncSample : timeOfSyncSamples) {
				if (timeOfSyncSample > cutHere) {
					if (next) {
						return timeOfSyncSample;
					} else {
						return previous;
					}
				}
				previous = timeOfSyncSample;
			}
			// When no sync sample lies after cutHere, both directions return the last sync sample.
			// For example, a cut at 5.1 with sync samples at 0, 2 and 4 s returns 4.0.
			return timeOfSyncSamples[timeOfSyncSamples.length - 1];
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is mFileName, which startEditMoveTask passes in.
			return append(params[0]);
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mVideoView.setOnTouchListener(onTouchControlListener);
			MyDatabase myDatabase = new MyDatabase(MainActivity.this);
			myDatabase.deleteRecord(recordId);
			MyApp.onComplete(false);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mVideoView.setOnCompletionListener(onCompletionListener);
			if(result!=null){
				MyDatabase myDatabase = new MyDatabase(MainActivity.this);
				myDatabase.updateRecord(recordId, recordName, result);
				MyApp.onComplete(true);
			}else{
				MyDatabase myDatabase = new MyDatabase(MainActivity.this);
				myDatabase.deleteRecord(recordId);
				MyApp.onComplete(false);
			}
		}
	}
	
	/**
	 * Each share action sets isPlaying to false and pauses the video, so onResume keeps it paused
	 * when the user comes back.
	 */
	private View.OnClickListener onClickShareFB = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isPlaying=false;
			if(mVideoView!=null){
				mVideoView.pause();
			}
			shareFacebookSdk(BaseString.getTitleShareApp(), BaseString.getStringShareAppFB(MainActivity.this));
		}
	};
	
	private View.OnClickListener onClickShareEmail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isPlaying=false;
			if(mVideoView!=null){
				mVideoView.pause();
			}
			String subject = getString(R.string.subject_share_mail);
			String app_name = getString(R.string.app_name_share_mail);
			String package_name = getPackageName();
			String descripton_app = getString(R.string.description_app_share_mail);
			// The three %s slots take, in order, the app name, the package name and the app
			// description.
			String description = String.format(
					"<h3><b>Children's music app %s</b></h3>" +
							"<b>Google Play link:</b></br>https://play.google.com/store/apps/details?id=%s&hl=en <br>" +
							"<br>%s<br><br><b>* FEATURES:</b><br><br> - Easily make your own recording, then save and share it with friends via e-mail, Twitter , Facebook, " +
							"YouTube, or Dropbox</br><br> - Visually appealing design, vivid colors, and beautiful images</br><br> - Great music and sound " +
							"effects</br><br> - Easy to use for kids of all ages<br><br> - Lots of options for you to customize, such as displaying the lyrics, adjusting the volume, etc.<br><br> - Replay" +
							" feature allows you to enjoy the song in a loop with no limit.<br><br> - Quickly share via e-mail, Facebook, and Twitter<br><br>- \u2026 and ALL for FREE!<br>" +
							"<br>DOWNLOAD IT NOW AND ENJOY THE WORLD OF VIBRANT SOUND!<br><br>For any feedback, please feel free to contact us at: <a href=\"mailto:support@appmaker.example\">support@appmaker" +
							".example</a><br><br>Many thanks & best regards,<br><br>A product of AppMaker",
					app_name,
					package_name,
					descripton_app);
			shareEmailIntent(subject, description);
		}
	};
	
	private View.OnClickListener onClickShareTwitter = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			isPlaying=false;
			if(mVideoView!=null){
				mVideoView.pause();
			}
			shareTwitterIntent(BaseString.getSubjectShareApp(MainActivity.this));
		}
	};
	/**
	 * Saves the playing state in prePlay, pauses, locks overlay taps and hides the overlay, then
	 * inflates and scales the settings popup. While it is open, popupWindowSetting is not null,
	 * and onResume then keeps the video paused.
	 */
	private void showSettingsApp() {
		isPlaying = false;
		prePlay=mVideoView.isPlaying();
		if(mVideoView!=null){
			mVideoView.pause();
		}
		lockTouch =true;
		mHandler.post(hideLayoutControl);
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.layout_setting_app, null);

		RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.layout_setting_app_parent);
		LayoutUltils.changeSizeLayout(parent, scaleWidth);
		int height_setting = parent.getHeight();
		ImageView btnClose = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_close);
		LayoutUltils.changeSizeLayout(btnClose, scaleWidth);
		ImageView btnInfo = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_setting_info);
		LayoutUltils.changeSizeLayout(btnInfo, scaleWidth);
		ImageView btnRemoveAds = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_remove_ads);
		LayoutUltils.changeSizeLayout(btnRemoveAds, scaleWidth);
		ImageView btnShareEmail = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_email);
		ImageView btnShareFB = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_fb);
		ImageView btnShareTwitter = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_twitter);
		LayoutUltils.changeSizeLayout(btnShareEmail, scaleWidth);
		LayoutUltils.changeSizeLayout(btnShareFB, scaleWidth);
		LayoutUltils.changeSizeLayout(btnShareTwitter, scaleWidth);

		ImageView btnSettingFeedback = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_feedback);
		ImageView btnSettingRating = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_rating);
		LayoutUltils.changeSizeLayout(btnSettingFeedback, scaleWidth);
		LayoutUltils.changeSizeLayout(btnSettingRating, scaleWidth);
		btnRemoveAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The remove-ads button only shows the inactive-feature dialog.
				showDialog(getString(R.string.lb_inactive_feature));
			}
		});
		
		btnSettingFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isPlaying=false;
				if(mVideoView!=null){
					mVideoView.pause();
				}
				// The feedback subject is the upper-cased app name followed by " - Feedback".
				String title = String.format("\"%s\" - Feedback", getString(R.string.app_name).toUpperCase());
				shareEmailFeedbackIntent(title,BaseString.getFeedbackApp(MainActivity.this));
			}
		});
		
		btnSettingRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isPlaying=false;
				if(mVideoView!=null){
					mVideoView.pause();
				}
				ratingApps();
			}
		});

		SeekBar seekVol = (SeekBar) popupView.findViewById(R.id.layout_setting_app_seekbar);
		// The slider's layout size and right and bottom margins are multiplied in place by
		// scaleWidth, because it is not passed through LayoutUltils.
		RelativeLayout.LayoutParams params = (LayoutParams) seekVol.getLayoutParams();
		params.width *= scaleWidth;
		params.height *= scaleWidth;
		params.rightMargin *= scaleWidth;
		params.bottomMargin *= scaleWidth;
		seekVol.setLayoutParams(params);

		seekVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		// This slider only sets the stream volume. The overlay's icon and slider are brought back
		// in line by checkModelVolumn the next time showLayoutControl runs.
		seekVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							progress, AudioManager.FLAG_PLAY_SOUND);
				}

			}
		});

		LinearLayout layoutShare = (LinearLayout) popupView
				.findViewById(R.id.layout_setting_app_layout_parent_share);
		LayoutUltils.changeSizeLayout(layoutShare, scaleWidth);

		// The popup is created focusable and then set non-focusable. A background drawable is set
		// alongside the touch settings.
		popupWindowSetting = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindowSetting.setBackgroundDrawable(new BitmapDrawable());
		popupWindowSetting.setFocusable(false);
		popupWindowSetting.setTouchable(true);
		popupWindowSetting.setOutsideTouchable(false);

		// Closing restores isPlaying from prePlay and clears popupWindowSetting so onResume can
		// start the video again. It restarts playback only if the video was playing before, and
		// unlocks overlay taps.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isPlaying=prePlay;
				if (popupWindowSetting != null) {
					popupWindowSetting.dismiss();
					popupWindowSetting = null;
				}
				if(mVideoView!=null && isPlaying){
					Log.d("VideoBH", "7");
					mVideoView.start();
				}
				changeStatePause();
				lockTouch =false;
			}
		});

		btnInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showInfoSettingApp();
			}
		});
		btnShareEmail.setOnClickListener(onClickShareEmail);
		btnShareFB.setOnClickListener(onClickShareFB);
		btnShareTwitter.setOnClickListener(onClickShareTwitter);
		popupWindowSetting.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Shows the info popup over the settings popup. lockTouch stays true, because only the
	 * settings close button clears it.
	 */
	private void showInfoSettingApp() {
		isPlaying = false;
		lockTouch =true;
		mHandler.post(hideLayoutControl);
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(
				R.layout.layout_setting_info_app, null);

		RelativeLayout parent = (RelativeLayout) popupView
				.findViewById(R.id.layout_setting_app_parent);
		LayoutUltils.changeSizeLayout(parent, scaleWidth);

		ImageView btnBack = (ImageView) popupView
				.findViewById(R.id.layout_setting_info_app_btn_back);
		LayoutUltils.changeSizeLayout(btnBack, scaleWidth);

		ScrollView scrollApps = (ScrollView) popupView
				.findViewById(R.id.layout_setting_info_app_scroll);
		LayoutUltils.changeSizeLayout(scrollApps, scaleWidth);

		ImageView btnShareEmail = (ImageView) popupView
				.findViewById(R.id.layout_setting_info_app_btn_share_email);
		ImageView btnShareFB = (ImageView) popupView
				.findViewById(R.id.layout_setting_info_app_btn_share_fb);
		ImageView btnShareTwitter = (ImageView) popupView
				.findViewById(R.id.layout_setting_info_app_btn_share_twitter);
		LayoutUltils.changeSizeLayout(btnShareEmail, scaleWidth);
		LayoutUltils.changeSizeLayout(btnShareFB, scaleWidth);
		LayoutUltils.changeSizeLayout(btnShareTwitter, scaleWidth);

		LinearLayout layoutShare = (LinearLayout) popupView
				.findViewById(R.id.layout_setting_info_app_layout_parent_share);
		LayoutUltils.changeSizeLayout(layoutShare, scaleWidth);

		TextView txtAppname = (TextView) popupView
				.findViewById(R.id.layout_setting_info_app_tv_appname);
		LayoutUltils.changeSizeLayout(txtAppname, scaleWidth);

		TextView txtAppInfo = (TextView) popupView
				.findViewById(R.id.layout_setting_info_app_tv_info);
		LayoutUltils.changeSizeLayoutKeepHeight(txtAppInfo, scaleWidth);

		PackageManager manager = this.getPackageManager();
		try {
			// The version name is read from this package's info. If the lookup throws, the info
			// text is left unset, but the popup is still shown.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;

			String title = String.format("\"%s\" - Feedback",
					getString(R.string.app_name).toUpperCase());
			// The device name, OS release and SDK level are joined into a message, and together
			// with the title it fills the mail link in the info text.
			String message = "\n\n\n\n\n\n\n" + getString(R.string.app_name)
					+ " \nVersion: " + version + "\nMy device:"
					+ DeviceSupport.getDeviceName() + "\n OS version:"
					+ android.os.Build.VERSION.RELEASE + "\n SDK:"
					+ Build.VERSION.SDK_INT;
			String infoApp = String
					.format("Version : %s <br />"
							+ "Developer: <a href='http://appmaker.example'>AppMaker</a><br />Email: <a href='mailto:support@appmaker.example?subject=%s&body=%s'>support@appmaker.example</a>",
							version, title, Html.fromHtml(message));

			txtAppInfo.setText(Html.fromHtml(infoApp));
			txtAppInfo.setMovementMethod(LinkMovementMethod.getInstance());

			// numberRow, worked out in intDialogInputName, picks the text size: 14 sp on taller
			// screens and 10 sp otherwise.
			if (numberRow >= 3) {
				txtAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			} else {
				txtAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		ImageView logo = (ImageView) popupView
				.findViewById(R.id.layout_setting_info_app_logo);
		LayoutUltils.changeSizeLayout(logo, scaleWidth);

		// Any earlier info popup is dismissed before it is replaced, so only one is on screen.
		if (popupWindowInfo != null) {
			popupWindowInfo.dismiss();
		}
		popupWindowInfo = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindowInfo.setBackgroundDrawable(new BitmapDrawable());
		popupWindowInfo.setFocusable(false);
		popupWindowInfo.setTouchable(true);
		popupWindowInfo.setOutsideTouchable(false);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Back dismisses only the info popup, leaving the settings popup and lockTouch as
				// they are.
				if (popupWindowInfo != null) {
					popupWindowInfo.dismiss();
				}

			}
		});

		btnShareEmail.setOnClickListener(onClickShareEmail);
		btnShareFB.setOnClickListener(onClickShareFB);
		btnShareTwitter.setOnClickListener(onClickShareTwitter);

		popupWindowInfo.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}
}
