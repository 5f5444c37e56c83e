/*
 * Runs the main screen: a filterable grid of entries, a banner that scrolls on a timer, looping
 * background music and several popups. onCreate only registers a one-shot layout listener. The
 * first global layout calls getInfomationLayout, which scales the views, builds the adapter,
 * applies the saved language, starts the data loads and starts the banner loop, so most view
 * fields stay null until then. Loaded data arrives in onSuccessLoadData, which fills the adapter
 * and then re-checks the saved category button, whose radio listener saves the type and
 * re-filters. Language and category are stored in SharePrefConfigCategory and read back by every
 * method that filters or restyles, and each popup method assigns the single popupWindow field.
 */
package com.torridex.bingoforkids.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.torridex.bingoforkids.R;
import com.torridex.bingoforkids.activities.base.BaseActivity;
import com.torridex.bingoforkids.adapters.AdapterListYoutube;
import com.torridex.bingoforkids.applications.MyApp;
import com.torridex.bingoforkids.dtos.YoutubeJson;
import com.torridex.bingoforkids.shareprefs.SharePrefConfigCategory;
import com.torridex.bingoforkids.utilities.AccentRemover;
import com.torridex.bingoforkids.utilities.ConvertUltils;
import com.torridex.bingoforkids.utilities.DeviceSupport;
import com.torridex.bingoforkids.utilities.LayoutUltils;
import com.torridex.bingoforkids.utilities.MyFont;
import com.torridex.bingoforkids.utilities.UtilNetwork;
import com.torridex.bingoforkids.utilities.imgs.BannerImageLoader;
import com.torridex.bingoforkids.utilities.imgs.Callback;
import com.torridex.bingoforkids.widgets.ClearableEditText;
import com.telvadex.ads.BH;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Callback so the BannerImageLoader created in onSuccessLoadData can report back
 * through onImageLoaded, which restarts the banner scroll timer.
 */
@SuppressLint({"RtlHardcoded", "InlinedApi", "NewApi"})
public class HomeActivityTwo extends BaseActivity implements Callback {

    // Root layout whose size at the first global layout drives all scaling. getParentId returns
    // the same id.
    private RelativeLayout parent;
    // Main-thread handler created in onCreate. It carries the banner scroll posts and the 200 ms
    // popup switches, and onDestroy removes the pending scroll from it.
    private Handler mHandler;

    // Smallest text size in px among the four category buttons, found by reloadTextSizeButtonCat.
    // The checked button is then drawn 2 px larger than this.
    float base_text_category;

    private ProgressBar progressBar;

    private ClearableEditText edSearch;

    private ImageButton btnGroupLang;

    // Assigned only in getInfomationLayout, so any method that touches these must run after the
    // first layout.
    private RadioButton btnMusicAll, btnMusicNew, btnMusicTopRate, btnMusicTopView;

    // Shared by the language, settings and info popups; each build replaces it, so close buttons
    // and dissmissPopup act on whichever popup was built last.
    private PopupWindow popupWindow;

    private MediaPlayer mPlayer;

    private GridView pullToRefreshGridView;
    private AdapterListYoutube adapterListYoutube;

    private TextView layoutInfoVideo;
    private LinearLayout layoutShareVideo;
    private ScrollView scrollViewInfoVideo;

    // Text for the player share actions. configSharePlayer fills them with the app name and this
    // package's store page.
    private String currentTitle;
    private String currentYoutubeLink;

    // Ratio of the converted content width to the 480 design width. It is set once in
    // getInfomationLayout and applied to every resized view, including the views inside each
    // popup.
    private float scale;


    private Timer timer;

    // Design size of 480 by 320 whose aspect ratio sets the content width: the content is 1.5
    // times as wide as the screen height.
    private int DEFAULT_SIZE_WIDTH = 480;
    private int DEFAULT_SIZE_HEIGHT = 320;

    // Becomes true on the first getInfomationLayout call so the scaling and wiring run only once.
    private boolean changeSize = false;

    // Image name of the last banner shown; null until the first banner result. A repeated name
    // skips the reload.
    private String preIMage = null;

    // Grid column count chosen from the screen height in getInfomationLayout. The adapter and the
    // info popup's text size read it.
    private int numberRow = 3;

    private AudioManager audioManager;

    private HorizontalScrollView scrollImage;
    private ImageView imageViewScroll;
    private ImageView imgAds;
    // Milliseconds between the end of one banner flip and the next scroll step, and before the
    // very first step.
    private int DELAY_SCROLL_IMAGE = 5000;
    // Moves the banner one viewport width to the right per run and returns to the start when the
    // next step would reach the image's end. Example: a 400 px viewport over a 1000 px image goes
    // 0, then 400, then asks for 800; the following run computes at least 1000, which is not below
    // 1000, so it takes the else path and scrolls back to 0.
    private Runnable scrollViewImage = new Runnable() {
        @Override
        public void run() {
            int postX = scrollImage.getScrollX();
            int width = scrollImage.getWidth();
            int width_scroll = imageViewScroll.getWidth();
            int delta = postX + width;
            if (delta < width_scroll) {
                scrollImage.scrollTo(delta, 0);
            } else {
                if (postX < (width_scroll - width_scroll)) {
                    scrollImage.scrollTo((width_scroll - width), 0);
                } else {
                    scrollImage.scrollTo(0, 0);
                }
            }
            // Every step ends by starting the flip animation, and that animation's end callback
            // reposts this runnable, which is what keeps the loop going.
            onScrollImageFinish();
        }
    };

    // Shows the animated ad image only while the flip plays. Its end hides the image and schedules
    // the next scroll, closing the scroll-and-flip cycle.
    private AnimationListener animationListener = new AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            imgAds.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            imgAds.setVisibility(View.GONE);
            mHandler.postDelayed(scrollViewImage, DELAY_SCROLL_IMAGE);
        }

    };

    // Only hides the soft keyboard, because the text watcher already filters the grid as the user
    // types.
    private View.OnClickListener onSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is updated only while the field has focus, so text set
            // programmatically while unfocused leaves the icon alone.
            if (edSearch.isFocused()) {
                edSearch.setClearIconVisible(edSearch.isNotEmpty(s.toString()));
            }
            // Normalises the query before filtering: lower case in the current default locale
            // (which updateLangConfig changes), accents removed, ends trimmed and inner whitespace
            // collapsed. Example: "  Baby   SONG " becomes "baby song".
            String text = s.toString().toLowerCase(Locale.getDefault());
            text = AccentRemover.removeAccent(text);
            text = text.trim().replaceAll("\\s+", " ");

            // Runs on every keystroke. An empty query after trimming is passed on as an empty
            // string.
            adapterListYoutube.getFilter().filter(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    // Each language button saves the choice first, so reloadGirdState and checkStateButtonLang
    // read the new value. Then the icon and locale are updated and the popup is closed. The "all"
    // choice uses the English locale.
    private OnClickListener onButtonLangAllClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            addConfigButtonLang(SharePrefConfigCategory.LANG_ALL);
            reloadGirdState();
            checkStateButtonLang();
            dissmissPopup();

            updateLangConfig("en");

        }
    };
    // Same sequence as the "all" button, storing LANG_VI and switching the locale to "vi".
    private OnClickListener onButtonLangViClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            addConfigButtonLang(SharePrefConfigCategory.LANG_VI);
            reloadGirdState();
            checkStateButtonLang();
            dissmissPopup();
            updateLangConfig("vi");

        }
    };
    // Same sequence, storing LANG_EN with the English locale.
    private OnClickListener onButtonLangEnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            addConfigButtonLang(SharePrefConfigCategory.LANG_EN);
            reloadGirdState();
            checkStateButtonLang();
            dissmissPopup();
            updateLangConfig("en");

        }
    };

    private OnClickListener onButtonInfoAppClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            showInfoApps();
        }
    };

    // Only the root layout, handler, progress bar and audio manager are set here. Everything that
    // needs measured sizes waits for the layout listener below.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_activity_two);
        MyApp.sendTrackerScreenName("Kids Saga Android");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        parent = (RelativeLayout) findViewById(com.torridex.bingoforkids.R.id.parentAds);
        mHandler = new Handler();
        progressBar = (ProgressBar) findViewById(com.torridex.bingoforkids.R.id.progressBar);
        ViewTreeObserver vto = parent.getViewTreeObserver();
        // Runs after the views are measured, so parent's width and height are real. The listener
        // removes itself, using the API 16 method name where available and the older one before
        // that, so it fires once.
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                int width = parent.getWidth();
                int height = parent.getHeight();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                getInfomationLayout(width, height);
            }
        });

    }

    // Creates a looping player for the background track on first use and resumes the same player
    // on later calls. onPause pauses it and onDestroy releases it.
    private void playMedia() {
        if (mPlayer != null) {
            mPlayer.start();
        } else {
            mPlayer = MediaPlayer.create(this, R.raw.store_bg);
            mPlayer.setLooping(true);
            mPlayer.start();
        }

    }

    // Overrides from BaseActivity that return this layout's root and banner view ids.
    @Override
    protected int getParentId() {
        return com.torridex.bingoforkids.R.id.parentAds;
    }

    @Override
    protected int getAdsId() {
        return com.torridex.bingoforkids.R.id.adBanner;
    }


    // Called at the start of every category change. Setting all four buttons to the minimum
    // removes the 2 px boost from the previously checked button before the new one gets it.
    // Example: sizes 20, 18, 22 and 19 px give 18 px for all, and the chosen button then becomes
    // 20 px. A later pass sees 18, 18, 18 and 20, so the base stays 18.
    private void reloadTextSizeButtonCat() {
        float text_s_1 = btnMusicAll.getTextSize();
        float text_s_2 = btnMusicNew.getTextSize();
        float text_s_3 = btnMusicTopRate.getTextSize();
        float text_s_4 = btnMusicTopView.getTextSize();

        // Use the smallest of the four sizes for all category buttons
        base_text_category = text_s_1;
        if (text_s_2 < base_text_category)
            base_text_category = text_s_2;
        if (text_s_3 < base_text_category)
            base_text_category = text_s_3;
        if (text_s_4 < base_text_category)
            base_text_category = text_s_4;

        btnMusicAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category);
        btnMusicNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category);
        btnMusicTopRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category);
        btnMusicTopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category);


    }

    // Takes a View so it can serve as a click handler. It hides the share panel and shows the info
    // panel only when there is info text to show.
    @SuppressWarnings("deprecation")
    public void goInfoVideo(View view) {

        layoutShareVideo.setVisibility(View.GONE);

        if (layoutInfoVideo.getText().length() > 0) {
            scrollViewInfoVideo.setVisibility(View.VISIBLE);

        }

    }

    // Counterpart of goInfoVideo: hides the info panel and shows the share panel.
    public void goShareVideo(View view) {
        scrollViewInfoVideo.setVisibility(View.GONE);
        layoutShareVideo.setVisibility(View.VISIBLE);

    }


    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    private void getInfomationLayout(int width, int height) {
        if (!changeSize) {
            changeSize = true;
            // Scale the UI relative to a 480x320 design size
            int width_of_content = (int) (((float) height * DEFAULT_SIZE_WIDTH) / (float) (DEFAULT_SIZE_HEIGHT));
            int dp_width_of_content = (int) ConvertUltils.convertPixelsToDp(width_of_content,
                    this);
            // Example: a converted width of 720 gives scale 720 / 480 = 1.5, which every
            // changeSizeLayout call below applies.
            scale = (float) dp_width_of_content / (float) DEFAULT_SIZE_WIDTH;
            // LAYOUT CONTENT
            RelativeLayout layoutContent = (RelativeLayout) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_content);
            RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) layoutContent
                    .getLayoutParams();
            paramsContent.width = width_of_content;
            // LAYOUT HEADER
            RelativeLayout layoutHeader = (RelativeLayout) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_header_menu);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutHeader
                    .getLayoutParams();

            // Header takes a third of the root height, e.g. 240 px for a 720 px root.
            params.height = height / 3;

            // LAYOUT MUSIC

            RadioGroup radioGroup = (RadioGroup) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_group);
            // Set before the button fields below are assigned. That is fine because it fires only
            // on a later check change, such as the one checkStateButtonCate makes after data
            // loads.
            radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Sizes are reset before the selected handler enlarges its own button, which
                    // keeps the boost on the checked button only.
                    reloadTextSizeButtonCat();
                    switch (checkedId) {
                        case com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_all:
                            allMusicSelected();
                            MyApp.sendTrackerScreenName("All Music Android");
                            break;
                        case com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_new:
                            newMusicSelected();
                            MyApp.sendTrackerScreenName("New Music Android");

                            break;
                        case com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_top_rate:
                            toprateMusicSelected();
                            MyApp.sendTrackerScreenName("Top Rate Music Android");
                            break;
                        case com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_top_view:
                            topviewMusicSelected();
                            MyApp.sendTrackerScreenName("Top View Music Android");
                            break;

                        default:
                            break;
                    }

                }
            });

            btnMusicAll = (RadioButton) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_all);
            LayoutUltils.changeSizeLayout(btnMusicAll, scale);

            btnMusicNew = (RadioButton) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_new);
            LayoutUltils.changeSizeLayout(btnMusicNew, scale);

            btnMusicTopRate = (RadioButton) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_top_rate);
            LayoutUltils.changeSizeLayout(btnMusicTopRate, scale);

            btnMusicTopView = (RadioButton) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_music_top_view);
            LayoutUltils.changeSizeLayout(btnMusicTopView, scale);

            btnGroupLang = (ImageButton) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_group_lang);
            LayoutUltils.changeSizeLayout(btnGroupLang, scale);
            // Padding is scaled by hand on top of changeSizeLayout, e.g. 10 px becomes 15 px at
            // scale 1.5.
            btnGroupLang.setPadding(
                    (int) (btnGroupLang.getPaddingLeft() * scale),
                    (int) (btnGroupLang.getPaddingTop() * scale),
                    (int) (btnGroupLang.getPaddingRight() * scale),
                    (int) (btnGroupLang.getPaddingBottom() * scale));

            // LAYOUT SEARCH
            RelativeLayout parentSearch = (RelativeLayout) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_parent_search);
            LayoutUltils.changeSizeLayout(parentSearch, scale);
            // The search container's padding is cleared, and the field keeps only its right
            // padding, scaled.
            parentSearch.setPadding(0, 0, 0, 0);

            edSearch = (ClearableEditText) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_ed_search);
            edSearch.setPadding(0, 0, (int) (edSearch.getPaddingRight() * scale), 0);
            edSearch.addTextChangedListener(textWatcher);
            edSearch.clearFocus();

            Button btnSearch = (Button) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_search);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) btnSearch.getLayoutParams();
            // Only the width of the search button is scaled; its height is left as laid out.
            params1.width = (int) (params1.width * scale);
            btnSearch.setOnClickListener(onSearchListener);

            RelativeLayout layoutAds = (RelativeLayout) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_ads);
            LayoutUltils.changeSizeLayout(layoutAds, scale);

            imgAds = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_img_animate);

            /// PULL VIEW
            pullToRefreshGridView = (GridView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_pull_refresh_grid);
            // The grid is resized with its height kept, so only the horizontal dimensions follow
            // scale.
            LayoutUltils.changeSizeLayoutKeepHeight(pullToRefreshGridView, scale);
            // The screen height in dp: more than 480 dp gives 3 columns, otherwise 2. numberRow
            // stores the choice for the adapter and for the text size in the info popup.
            int rel_height = (int) (getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density);
            // Example: heightPixels 1280 at density 2 gives 640 dp, which is above 480, so the
            // grid gets 3 columns. 720 px at density 2 gives 360 dp and 2 columns.
            numberRow = 3;
            if (rel_height > 480) {
                pullToRefreshGridView.setNumColumns(3);
            } else {
                pullToRefreshGridView.setNumColumns(2);
                numberRow = 2;
            }

            ImageView btnInfo = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_info);
            LayoutUltils.changeSizeLayout(btnInfo, scale);
            btnInfo.setOnClickListener(onButtonInfoAppClick);

            ImageView btnBack = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_btn_back);
            LayoutUltils.changeSizeLayout(btnBack, scale);

            ImageView imgLogoKidSaga = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_img_logo_kid_saga);
            LayoutUltils.changeSizeLayout(imgLogoKidSaga, scale);

            ImageView imgTelvaDex = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_img_logo);
            LayoutUltils.changeSizeLayout(imgTelvaDex, scale);

            // The adapter receives the same scale and column count as the layout so its cells
            // match.
            adapterListYoutube = new AdapterListYoutube(this, scale);
            pullToRefreshGridView.setAdapter(adapterListYoutube);
            adapterListYoutube.setNumberRow(numberRow);
            MyFont.changeFont(this, "UTM Kabel KT.ttf", btnMusicAll);
            MyFont.changeFont(this, "UTM Kabel KT.ttf", btnMusicNew);
            MyFont.changeFont(this, "UTM Kabel KT.ttf", btnMusicTopRate);
            MyFont.changeFont(this, "UTM Kabel KT.ttf", btnMusicTopView);

            // Must come after the adapter and category buttons exist, because updateLangConfig
            // refreshes both.
            checkStateButtonLang();
            // Starts the loads whose results return through onSuccessLoadData and onFailLoadData.
            loadData();
            pullToRefreshGridView.requestFocus();

            scrollImage = (HorizontalScrollView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_scroll_image);
            imageViewScroll = (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_image);
            // Consumes every touch so the banner cannot be dragged; only the scroll runnable moves
            // it.
            scrollImage.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // The first banner scroll starts DELAY_SCROLL_IMAGE ms after layout.
            mHandler.postDelayed(scrollViewImage, DELAY_SCROLL_IMAGE);

            // Looks up the info and share panels used by goInfoVideo, goShareVideo and the player
            // share handlers.
            configInfoPlayer();
            configSharePlayer();

        }
    }


    // Applies the font and scale to the info text and its scroll panel.
    private void configInfoPlayer() {
        layoutInfoVideo = (TextView) findViewById(R.id.layout_home_activity_tv_info_video);
        MyFont.changeFont(this, "UTM Eremitage.ttf", layoutInfoVideo);
        scrollViewInfoVideo = (ScrollView) findViewById(R.id.layout_home_activity_info_video);
        LayoutUltils.changeSizeLayout(scrollViewInfoVideo, scale);

    }

    // Scales the three share buttons. It also fixes the share title to the app name and the link
    // to this package's store page.
    private void configSharePlayer() {
        layoutShareVideo = (LinearLayout) findViewById(R.id.layout_home_activity_share_video);
        ImageView btnShareEmail = (ImageView) findViewById(R.id.btn_player_share_email);
        ImageView btnShareFacebook = (ImageView) findViewById(R.id.btn_player_share_facebook);
        ImageView btnShareTwitter = (ImageView) findViewById(R.id.btn_player_share_twitter);
        LayoutUltils.changeSizeLayout(btnShareEmail, scale);
        LayoutUltils.changeSizeLayout(btnShareFacebook, scale);
        LayoutUltils.changeSizeLayout(btnShareTwitter, scale);
        currentTitle = getString(R.string.app_name);
        currentYoutubeLink = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";

    }

    // Loads a fresh animation each time and clears any running one first, so a restart does not
    // stack animations on the ad image. The cast assumes flip_in's root element is a set.
    private void onScrollImageFinish() {
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
                R.anim.flip_in);
        animationSet.setAnimationListener(animationListener);
        imgAds.clearAnimation();
        imgAds.startAnimation(animationSet);

    }

    // An unknown saved music type leaves no button checked.
    private void checkStateButtonCate() {
        // Setting a button checked triggers the radio group listener when it changes the
        // selection, which saves the type again and re-filters the grid.
        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);

        int musicType = sharePrefConfigCategory.getCurrentMusicType();

        switch (musicType) {
            case SharePrefConfigCategory.ALL_MUSIC:
                btnMusicAll.setChecked(true);
                break;
            case SharePrefConfigCategory.NEWS_MUSIC:
                btnMusicNew.setChecked(true);
                break;
            case SharePrefConfigCategory.TOPRATE_MUSIC:
                btnMusicTopRate.setChecked(true);
                break;
            case SharePrefConfigCategory.TOPVIEW_MUSIC:
                btnMusicTopView.setChecked(true);
                break;

            default:
                break;
        }
    }


    // LANG_ALL and LANG_EN both map to the "en" locale and LANG_VI maps to "vi". An unknown code
    // keeps "en" and leaves the button icon unchanged.
    private void checkStateButtonLang() {
        // Reading the preference on each call keeps the icon and locale in step with the last
        // saved choice.
        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);

        int lang = sharePrefConfigCategory.getCurrentLangugage();
        String lang_code = "en";
        switch (lang) {
            case SharePrefConfigCategory.LANG_ALL:
                lang_code = "en";
                btnGroupLang.setImageResource(R.drawable.ic_lang_all);
                break;
            case SharePrefConfigCategory.LANG_EN:
                lang_code = "en";
                btnGroupLang.setImageResource(R.drawable.ic_lang_en);
                break;
            case SharePrefConfigCategory.LANG_VI:
                lang_code = "vi";
                btnGroupLang.setImageResource(R.drawable.ic_lang_vi);

                break;
            default:
                break;
        }


        // Runs even for an unknown code, so the locale always ends up "en" or "vi".
        updateLangConfig(lang_code);

    }


    // Persists the category so reloadGirdState and checkStateButtonCate can read it back.
    private void addConfigButtonMusic(int type) {
        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);
        sharePrefConfigCategory.addCurrentMusicType(type);
    }

    // Persists the language so reloadGirdState, checkStateButtonLang and the popups can read it
    // back.
    private void addConfigButtonLang(int lang) {
        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);
        sharePrefConfigCategory.addCurrentLanguage(lang);
    }


    // Click handler entry that opens the language popup under the clicked view.
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    public void showGroupLang(View view) {
        showPopupLang(view);
    }

    // LOADER_YOUTUBE delivers the video list and LOADER_BANNER delivers the banner JSON. The list
    // is loaded only while the adapter is still empty, so a repeated delivery does not replace the
    // data already shown.
    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccessLoadData(int loaderId, Object object) {
        super.onSuccessLoadData(loaderId, object);
        if (loaderId == LOADER_YOUTUBE) {
            progressBar.setVisibility(View.GONE);
            if (adapterListYoutube != null && adapterListYoutube.getCount() <= 0) {
                adapterListYoutube.loadList((List<YoutubeJson>) object);
                // The network error is shown only when the delivered list left the adapter empty
                // and the device is offline. An empty list while online shows nothing.
                if (adapterListYoutube.getCount() <= 0 && !UtilNetwork.isOnline(HomeActivityTwo.this)) {
                    showAlterNetworkError();
                }

                // The grid is filtered first, then the saved category button is checked. If that
                // check changes the selection, the radio listener saves the type and filters
                // again.
                reloadGirdState();
                checkStateButtonCate();
            }
        } else if (loaderId == LOADER_BANNER) {
            try {
                JSONObject json = (JSONObject) object;
                // Only the first element of "result" is used. A missing key, an empty array or a
                // non-JSON object throws into the empty catch and leaves the banner unchanged.
                JSONArray jsonArray = json.getJSONArray("result");
                String img = jsonArray.getJSONObject(0).getString("image");
                // The comparison ignores case, so "Banner.PNG" after "banner.png" skips the
                // reload.
                if (preIMage == null || !preIMage.equalsIgnoreCase(img)) {
                    preIMage = img;
                    img = String.format("http://storeapp.studio.example/%s", img);
                    // Passing this as the callback makes onImageLoaded run when the image is
                    // shown.
                    BannerImageLoader imageLoader = new BannerImageLoader(this, this);
                    imageLoader.DisplayImage(img, (ImageView) findViewById(com.torridex.bingoforkids.R.id.layout_home_activity_image));
                }

            } catch (Exception e) {
            }
        }

    }

    // Only a failed list load hides the spinner and shows the network error. A failed banner load
    // is ignored here.
    @Override
    protected void onFailLoadData(int loaderId) {
        super.onFailLoadData(loaderId);

        if (loaderId == LOADER_YOUTUBE) {
            progressBar.setVisibility(View.GONE);
            showAlterNetworkError();
        }
    }


    // Applies both saved filters to the adapter together. It is called after a list load, after a
    // language change and after every category change.
    private void reloadGirdState() {
        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);

        int music_type = sharePrefConfigCategory.getCurrentMusicType();
        int lang = sharePrefConfigCategory.getCurrentLangugage();
        adapterListYoutube.filterData(music_type, lang);
    }

    // Closes whichever popup was built last, if any.
    private void dissmissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    //Event Category

    private void allMusicSelected() {

        // The chosen button is drawn 2 px larger than base_text_category, which
        // reloadTextSizeButtonCat has just applied to all four.
        btnMusicAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category + 2);
        addConfigButtonMusic(SharePrefConfigCategory.ALL_MUSIC);
        reloadGirdState();
    }

    private void newMusicSelected() {
        btnMusicNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category + 2);
        addConfigButtonMusic(SharePrefConfigCategory.NEWS_MUSIC);
        reloadGirdState();
    }

    private void toprateMusicSelected() {
        btnMusicTopRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category + 2);
        addConfigButtonMusic(SharePrefConfigCategory.TOPRATE_MUSIC);
        reloadGirdState();
    }

    private void topviewMusicSelected() {
        btnMusicTopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, base_text_category + 2);
        addConfigButtonMusic(SharePrefConfigCategory.TOPVIEW_MUSIC);
        reloadGirdState();
    }

    // Default look for a language button: normal background and clickable.
    private void changeStateButtonLangNormal(Button btn) {
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.btn_lang);
            btn.setClickable(true);

        }
    }

    // Marks the current language: pressed background and not clickable, so choosing the active
    // language again does nothing.
    private void changeStateButtonLangFocus(Button btn) {
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.btn_lang_press);
            btn.setClickable(false);

        }
    }


    // Builds a new popup on every call. All buttons are reset to normal and then only the saved
    // language is focused, so an unknown code leaves all three clickable.
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public void showPopupLang(View view) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater
                .inflate(R.layout.layout_menu_select_lang, null);
        Button btnLangAll = (Button) popupView.findViewById(R.id.layout_menu_select_lang_all);
        Button btnLangVi = (Button) popupView.findViewById(R.id.layout_menu_select_lang_vi);
        Button btnLangEn = (Button) popupView.findViewById(R.id.layout_menu_select_lang_en);
        btnLangAll.setOnClickListener(onButtonLangAllClick);
        btnLangVi.setOnClickListener(onButtonLangViClick);
        btnLangEn.setOnClickListener(onButtonLangEnClick);

        changeStateButtonLangNormal(btnLangAll);
        changeStateButtonLangNormal(btnLangVi);
        changeStateButtonLangNormal(btnLangEn);

        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);

        int currentLang = sharePrefConfigCategory.getCurrentLangugage();
        switch (currentLang) {
            case SharePrefConfigCategory.LANG_ALL:
                changeStateButtonLangFocus(btnLangAll);
                break;
            case SharePrefConfigCategory.LANG_EN:
                changeStateButtonLangFocus(btnLangEn);
                break;
            case SharePrefConfigCategory.LANG_VI:
                changeStateButtonLangFocus(btnLangVi);
                break;
            default:
                break;
        }

        MyFont.changeFont(this, "UTM Kabel KT.ttf", btnLangAll);
        MyFont.changeFont(this, "UTM Kabel KT.ttf", btnLangVi);
        MyFont.changeFont(this, "UTM Kabel KT.ttf", btnLangEn);

        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the outside-touch setting below dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        int[] location = new int[2];

        view.getLocationInWindow(location);

        // Placed just below the anchor's left edge. Example: an anchor at window position (40,
        // 100) that is 60 px tall gives a popup at (40, 160).
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, location[0],
                location[1] + view.getHeight());

    }


    // Click handler entries for the settings popup and for closing the screen.
    public void goSettingApp(View view) {
        showSettingsApp();
    }

    public void goBackApp(View view) {
        processClose();
    }


    // Builds the settings popup, scaled like the main layout. Its buttons hand off to feedback
    // mail, rating, volume and sharing, and it can switch to the info popup.
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    private void showSettingsApp() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.layout_setting_app, null);

        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.layout_setting_app_parent);
        LayoutUltils.changeSizeLayout(parent, scale);


        ImageView btnClose = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_close);
        LayoutUltils.changeSizeLayout(btnClose, scale);

        ImageView btnInfo = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_setting_info);
        LayoutUltils.changeSizeLayout(btnInfo, scale);

        ImageView btnRemoveAds = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_remove_ads);
        LayoutUltils.changeSizeLayout(btnRemoveAds, scale);

        ImageView btnShareEmail = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_email);
        ImageView btnShareFB = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_fb);
        ImageView btnShareTwitter = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_share_twitter);
        LayoutUltils.changeSizeLayout(btnShareEmail, scale);
        LayoutUltils.changeSizeLayout(btnShareFB, scale);
        LayoutUltils.changeSizeLayout(btnShareTwitter, scale);

        ImageView btnSettingFeedback = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_feedback);
        ImageView btnSettingRating = (ImageView) popupView.findViewById(R.id.layout_setting_app_btn_rating);

        LayoutUltils.changeSizeLayout(btnSettingFeedback, scale);
        LayoutUltils.changeSizeLayout(btnSettingRating, scale);

        btnSettingFeedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: an app name of "Bingo" gives the subject "\"BINGO\" - Feedback".
                String title = String.format("\"%s\" - Feedback", getString(R.string.app_name).toUpperCase());
                shareEmailFeedbackIntent(title, getFeedbackApp());
            }
        });

        btnSettingRating.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ratingApps();
            }
        });


        SeekBar seekVol = (SeekBar) popupView.findViewById(R.id.layout_setting_app_seekbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekVol.getLayoutParams();
        params.width = (int) (params.width * scale);
        params.height = (int) (params.height * scale);
        params.rightMargin = (int) (params.rightMargin * scale);
        params.bottomMargin = (int) (params.bottomMargin * scale);
        seekVol.setLayoutParams(params);
        // The bar's range is the music stream's volume steps, and it starts at the current volume,
        // so progress maps one to one to the volume index.
        seekVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the volume, so the setProgress above does not
                // write the volume back.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                }

            }
        });

        LinearLayout layoutShare = (LinearLayout) popupView.findViewById(R.id.layout_setting_app_layout_parent_share);
        LayoutUltils.changeSizeLayout(layoutShare, scale);

        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Unlike the language popup, outside touches do not close it; the close button does.
        popupWindow.setOutsideTouchable(false);

        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        btnInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The settings popup is dismissed first, and the info popup opens 200 ms later
                // through the handler, so the two are never built at the same moment.
                if (popupWindow != null)
                    popupWindow.dismiss();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showInfoSettingApp();
                    }
                }, 200);

            }
        });

        btnShareEmail.setOnClickListener(onClickShareEmail);
        btnShareFB.setOnClickListener(onClickShareFB);
        btnShareTwitter.setOnClickListener(onClickShareTwitter);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }


    //Event Click Music

    public void openMusic(View view) {
        // The view's tag must be a YoutubeJson whose package is installed, because
        // getLaunchIntentForPackage returns null otherwise. After launching it, the screen closes
        // through processClose.
        YoutubeJson youtubeJson = (YoutubeJson) view.getTag();
        startActivity(getPackageManager().getLaunchIntentForPackage(youtubeJson.getPacketname()));
        processClose();
    }

    // Opens the tagged package in the store app. If no activity handles the market scheme, it
    // falls back to the web page. A null or blank package name does nothing.
    public void getApp(View view) {
        YoutubeJson youtubeJson = (YoutubeJson) view.getTag();
        String appPackageName = youtubeJson.getPacketname();
        if (appPackageName != null) {
            appPackageName = appPackageName.trim();
            if (!appPackageName.equalsIgnoreCase("")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        }
    }

    // Same store-opening logic as getApp for the tagged package.
    public void getLikeApp(View view) {
        YoutubeJson youtubeJson = (YoutubeJson) view.getTag();
        String appPackageName = youtubeJson.getPacketname();

        if (appPackageName != null) {
            appPackageName = appPackageName.trim();
            if (!appPackageName.equalsIgnoreCase("")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                }
            }
        }


    }

    ///END CLICK MUSIC


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    @SuppressLint({"InflateParams", "SetJavaScriptEnabled"})
    private void showInfoSettingApp() {
        // Builds the info popup from the com.telvadex.auld resources, scaled with the same factor.
        // Its back button returns to the settings popup after 200 ms.
        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(com.telvadex.auld.R.layout.layout_setting_info_app, null);

        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.layout_setting_app_parent);
        LayoutUltils.changeSizeLayout(parent, scale);

        ImageView btnBack = (ImageView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_btn_back);
        LayoutUltils.changeSizeLayout(btnBack, scale);

        ScrollView scrollApps = (ScrollView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_scroll);
        LayoutUltils.changeSizeLayout(scrollApps, scale);

        ImageView btnShareEmail = (ImageView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_btn_share_email);
        ImageView btnShareFB = (ImageView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_btn_share_fb);
        ImageView btnShareTwitter = (ImageView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_btn_share_twitter);
        LayoutUltils.changeSizeLayout(btnShareEmail, scale);
        LayoutUltils.changeSizeLayout(btnShareFB, scale);
        LayoutUltils.changeSizeLayout(btnShareTwitter, scale);

        LinearLayout layoutShare = (LinearLayout) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_layout_parent_share);
        LayoutUltils.changeSizeLayout(layoutShare, scale);

        TextView txtAppname = (TextView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_tv_appname);
        LayoutUltils.changeSizeLayout(txtAppname, scale);

        TextView txtAppInfo = (TextView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_tv_info);

        LayoutUltils.changeSizeLayoutKeepHeight(txtAppInfo, scale);

        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;

            String title = String.format("\"%s\" - Feedback", getString(R.string.app_name).toUpperCase());
            // Plain-text device report inserted into the mailto link: app name, version, device
            // name, OS release and SDK level.
            String message = getString(R.string.app_name) + " \nVersion: " + version + "\nMy device:" + DeviceSupport.getDeviceName()
                    + "\n OS version:" + android.os.Build.VERSION.RELEASE + "\n SDK:" + android.os.Build.VERSION.SDK_INT;

            String infoApp = String.format("Version : %s <br />Developer: <a href='http://studio.example'>ExampleStudio</a><br />Email: <a href='mailto:support@studio.example?subject=%s&body=%s'>support@studio.example</a>", version, title, message);

            txtAppInfo.setText(Html.fromHtml(infoApp));
            txtAppInfo.setMovementMethod(LinkMovementMethod.getInstance());

            // 14 sp text when the grid has 3 columns, otherwise 10 sp, matching the smaller
            // screens that get 2 columns.
            if (numberRow >= 3) {
                txtAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            } else {
                txtAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }

        } catch (NameNotFoundException e) {
            // If this package's info cannot be read, the info text stays empty and the rest of the
            // popup is still shown.
            e.printStackTrace();
        }

        ImageView logo = (ImageView) popupView.findViewById(com.telvadex.auld.R.id.layout_setting_info_app_logo);
        LayoutUltils.changeSizeLayout(logo, scale);


        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable but touchable, so its links respond while key focus stays outside the
        // popup.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Mirrors the settings popup's info button: dismiss, then rebuild the settings
                // popup after 200 ms.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showSettingsApp();
                    }
                }, 200);

            }
        });
        btnShareEmail.setOnClickListener(onClickShareEmail);
        btnShareFB.setOnClickListener(onClickShareFB);
        btnShareTwitter.setOnClickListener(onClickShareTwitter);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);


    }


    // Shared by the settings and info popups. Each listener builds its message from the getters
    // below when clicked.
    private OnClickListener onClickShareFB = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareFacebookSdk(getTitleShareApp(), getStringShareAppFB());
        }

    };

    private OnClickListener onClickShareEmail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareEmailIntent(getTitleShareApp(), getStringShareApp());
        }
    };

    private OnClickListener onClickShareTwitter = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareTwitterIntent(getSubjectShareApp());
        }
    };

    // Opens this app's own store listing, trying the market scheme first and the web page if no
    // activity handles it.
    @Override
    public void ratingApps() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }


    // Store web link for this package, without the language parameter that configSharePlayer adds.
    private String getLinkApps() {
        String string = "";
        try {
            string = "https://play.google.com/store/apps/details?id=" + getPackageName();
        } catch (Exception e) {
        }
        return string;
    }

    // The whole string, link included, is upper-cased after formatting.
    private String getSubjectShareApp() {
        return String.format("%s - Let's enjoy great music for FREE. \n %s", getString(R.string.app_name),
                getLinkApps()).toUpperCase();
    }

    // HTML mail body: five line breaks come first, then the app name, version, device name, OS
    // release and SDK level. It returns null if package info cannot be read.
    private String getFeedbackApp() {
        String string = null;
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            StringBuilder builder = new StringBuilder();
            builder.append("<br /><br /><br /><br /><br />" + getString(R.string.app_name) + " <br />");
            builder.append("Version: " + version + "<br />");
            builder.append("My device:" + DeviceSupport.getDeviceName()
                    + "<br /> OS version:" + android.os.Build.VERSION.RELEASE + "<br /> SDK:"
                    + android.os.Build.VERSION.SDK_INT);

            string = builder.toString();
        } catch (Exception e) {
        }
        return string;
    }

    private String getTitleShareApp() {
        return "Enjoy music for FREE";
    }

    // HTML body for the email share. Both placeholders receive the same store link, once as the
    // link target and once as its text.
    private String getStringShareApp() {
        return String.format("<h3><b>Children's music app </b></h3><b>Google Play link:</b></br> <a href='%s'>%s</a> <br><br><br><br><b>* FEATURES:</b>"
                + "<br><br> - Download music apps from Itunes Store. </br>"
                + "<br><br> - Colorful illustrations & animations.</br>"
                + "<br><br> - Great music & sound effects."
                + "</br><br> - Easy to use for kids of all ages."
                + "<br><br> - Lots of options for you to customize such as displaying the lyrics, adjusting the volume, etc."
                + "<br><br> - Quickly share via e-mail, Facebook, and Twitter"
                + "<br><br>- \u2026 and ALL for FREE!"
                + "<br><br>DOWNLOAD IT NOW AND ENJOY THE WORLD OF VIBRANT SOUND!"
                + "<br><br>For any feedback, please feel free to contact us at: <a href=\"mailto:support@studio.example\">support@studio.example</a>"
                + "<br><br>Many thanks & best regards,<br><br>A product of ExampleStudio"
                , getLinkApps(), getLinkApps());
    }

    // Text variant passed to shareFacebookSdk, with the store link inserted once.
    private String getStringShareAppFB() {
        return String.format("Children's music app\n"
                        + "Google Play link:\n%s "
                        + "\n\n* FEATURES:</b>"
                        + "<br><br> - Download music apps from Itunes Store. "
                        + "\n - Colorful illustrations & animations."
                        + "\n - Great music & sound effects."
                        + "</br><br> - Easy to use for kids of all ages."
                        + "\n - Lots of options for you to customize such as displaying the lyrics, adjusting the volume, etc."
                        + "\n - Quickly share via e-mail, Facebook, and Twitter"
                        + "\n- \u2026 and ALL for FREE!"
                        + "\nDOWNLOAD IT NOW AND ENJOY THE WORLD OF VIBRANT SOUND!"
                        + "\nFor any feedback, please feel free to contact us at: support@studio.example"
                        + "\nMany thanks & best regards,"
                        + "\nA product of ExampleStudio"
                , getLinkApps());
    }

    // Builds the info popup around a WebView that shows a bundled page chosen by the saved
    // language.
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public void showInfoApps() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.layout_info_app, null);

        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.layout_info_app_parent);
        LayoutUltils.changeSizeLayout(parent, scale);

        final WebView webInfo = (WebView) popupView.findViewById(R.id.layout_info_app_web_info);
        webInfo.setBackgroundColor(Color.TRANSPARENT);

        // A software layer together with the transparent colour lets the popup background show
        // through the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webInfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webInfo.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    webInfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
        });

        LayoutUltils.changeSizeLayout(webInfo, scale);

        SharePrefConfigCategory sharePrefConfigCategory = new SharePrefConfigCategory(this);
        int currentLang = sharePrefConfigCategory.getCurrentLangugage();
        // LANG_ALL, LANG_EN and any unknown code use the English page. Only LANG_VI uses the
        // Vietnamese page.
        String path = "file:///android_asset/htmls/description_content_en.html";
        switch (currentLang) {
            case SharePrefConfigCategory.LANG_ALL:
                path = "file:///android_asset/htmls/description_content_en.html";
                break;
            case SharePrefConfigCategory.LANG_EN:
                path = "file:///android_asset/htmls/description_content_en.html";
                break;
            case SharePrefConfigCategory.LANG_VI:
                path = "file:///android_asset/htmls/description_content_vi.html";
                break;
            default:
                break;
        }

        // Scripts in the bundled page run because JavaScript is enabled before loading.
        webInfo.getSettings().setJavaScriptEnabled(true);

        webInfo.loadUrl(path);

        webInfo.setScrollbarFadingEnabled(false);
        // This client replaces the one set above, so from here on only the URL override applies.
        webInfo.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links in the local page carry the real target after the file:/// prefix
                if (url != null && url.startsWith("file:///")) {
                    url = url.replaceFirst("file:///", "").replaceFirst("%22", "");
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    return true;
                } else
                    return false;
            }
        });

        ImageView btnClose = (ImageButton) popupView.findViewById(R.id.layout_info_app_btn_close);
        LayoutUltils.changeSizeLayout(btnClose, scale);
        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closes the info popup through the shared field, which holds this popup at that
                // point.
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        TextView txtTitleInfo = (TextView) popupView.findViewById(R.id.layout_info_app_tv_title);
        LayoutUltils.changeSizeLayout(txtTitleInfo, scale);
        MyFont.changeFont(this, "UTM Kabel KT.ttf", txtTitleInfo);

        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // As with settings, outside touches do not close this popup; only the close button does.
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    // onResume also runs before the first layout, when btnGroupLang is still null, so the language
    // refresh is skipped then and getInfomationLayout does it instead.
    @Override
    protected void onResume() {
        super.onResume();

        if (btnGroupLang != null)
            checkStateButtonLang();
        playMedia();
    }

    @Override
    protected void onPause() {
        // Pausing the player here lets playMedia resume it from the same spot on onResume.
        super.onPause();

        pauseMusicBG();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    // Releases the player, cancels the timer if one was set and removes any pending banner step,
    // so the scroll runnable does not fire after the activity is gone.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPlayer != null) {
            mPlayer.release();
        }

        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacks(scrollViewImage);
    }


    // Sets the process default locale and the base context's resources, then calls
    // onConfigurationChanged directly so reloadText redraws the category labels. The adapter is
    // notified to redraw its cells. It requires the adapter and buttons to exist.
    public void updateLangConfig(String langCode) {
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        onConfigurationChanged(config);
        adapterListYoutube.notifyDataSetChanged();

    }

    // Reloads the category labels on any configuration change, including the direct call from
    // updateLangConfig.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reloadText();
    }

    // Reads the four labels from resources, so they follow the locale just set by
    // updateLangConfig.
    private void reloadText() {
        btnMusicAll.setText(getString(R.string.strMusicAll));
        btnMusicNew.setText(getString(R.string.strMusicNew));
        btnMusicTopRate.setText(getString(R.string.strTopRate));
        btnMusicTopView.setText(getString(R.string.strTopView));
    }

    // Called when a banner image has been displayed. It drops any pending step and restarts the
    // full delay, so the new image stays still for DELAY_SCROLL_IMAGE ms before it scrolls.
    @Override
    public void onImageLoaded() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        mHandler.removeCallbacks(scrollViewImage);
        mHandler.postDelayed(scrollViewImage, DELAY_SCROLL_IMAGE);
    }


    private void pauseMusicBG() {
        if (mPlayer != null)
            mPlayer.pause();
    }


    // Subject for the player share actions, from the share_music_player_subject resource.
    private String getShareMusicTitle() {
        return getString(R.string.share_music_player_subject);
    }

    // The app's name and its store link, set in configSharePlayer.
    private String getShareVideo() {
        return String.format("%s\n%s", currentTitle, currentYoutubeLink);
    }

    //EVENT SHARING VIDEO
    public void goSharePlayerEmail(View v) {
        // Each player share hides the share panel before handing off to the share helper.
        layoutShareVideo.setVisibility(View.GONE);
        shareEmailIntent(getShareMusicTitle(), getShareVideo());
    }

    public void goSharePlayerFacebook(View v) {
        layoutShareVideo.setVisibility(View.GONE);
        shareFacebookSdk(getShareMusicTitle(), getShareVideo());


    }

    // The message joins the shared description string and the store link stored in
    // currentYoutubeLink.
    public void goSharePlayerTwitter(View v) {
        layoutShareVideo.setVisibility(View.GONE);

        String description = getString(com.telvadex.auld.R.string.description_app_share_mail);

        String message = String.format("%s - %s", description, currentYoutubeLink);

        shareTwitterIntent(message);
    }

    @Override
    public void onBackPressed() {
        // processClose finishes the activity, after the close ad if one is shown.
        processClose();
    }

    // Both the back button and goBackApp end here, and openMusic calls it after launching another
    // app.
    private void processClose() {
        // Runs after the full-screen ad closes; if no ad is shown, close right away
        BH.getInstance(this).runnable = new Runnable() {
            @Override
            public void run() {
                finish();
                // The same finish and slide transition appear in both paths.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        };

        // When showAdsFull returns false, the activity finishes here directly with the same slide
        // transition.
        if (!BH.getInstance(this).showAdsFull()) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
