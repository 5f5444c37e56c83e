package com.google.android.gms.appindexing;

public final class R {
  public static final class attr {
    public static final int adSize=0x7f010000;
    public static final int adSizes=0x7f010001;
    public static final int adUnitId=0x7f010002;
    /** cause any image to be cropped into a circle 
     */
    public static final int circleCrop=0x7f010005;
    public static final int imageAspectRatio=0x7f010004;
    public static final int imageAspectRatioAdjust=0x7f010003;
  }
  public static final class color {
    /** Color used for the top and bottom action bar splitters. 
     */
    public static final int common_action_bar_splitter=0x7f0b0000;
    /** "dark" color scheme for common_signin_button. 
     */
    public static final int common_signin_btn_dark_text_default=0x7f0b0001;
    public static final int common_signin_btn_dark_text_disabled=0x7f0b0002;
    public static final int common_signin_btn_dark_text_focused=0x7f0b0003;
    public static final int common_signin_btn_dark_text_pressed=0x7f0b0004;
    public static final int common_signin_btn_default_background=0x7f0b0005;
    /** "light" color scheme for common_signin_button. 
     */
    public static final int common_signin_btn_light_text_default=0x7f0b0006;
    public static final int common_signin_btn_light_text_disabled=0x7f0b0007;
    public static final int common_signin_btn_light_text_focused=0x7f0b0008;
    public static final int common_signin_btn_light_text_pressed=0x7f0b0009;
    /** Default color of common_signin_button text. 
     */
    public static final int common_signin_btn_text_dark=0x7f0b000a;
    public static final int common_signin_btn_text_light=0x7f0b000b;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone=0x7f020092;
    public static final int common_ic_googleplayservices=0x7f020093;
  }
  public static final class id {
    public static final int adjust_height=0x7f0c0005;
    public static final int adjust_width=0x7f0c0006;
    public static final int none=0x7f0c0007;
  }
  public static final class integer {
    /** Version code for Google Play services.
     */
    public static final int google_play_services_version=0x7f080001;
  }
  public static final class raw {
    public static final int gtm_analytics=0x7f050002;
  }
  public static final class string {
    /** Accept button text.
     */
    public static final int accept=0x7f06002e;
    public static final int auth_google_play_services_client_facebook_display_name=0x7f060032;
    public static final int auth_google_play_services_client_google_display_name=0x7f060033;
    public static final int common_android_wear_notification_needs_update_text=0x7f060000;
    public static final int common_android_wear_update_text=0x7f060001;
    public static final int common_android_wear_update_title=0x7f060002;
    public static final int common_google_play_services_api_unavailable_text=0x7f060003;
    public static final int common_google_play_services_enable_button=0x7f060004;
    public static final int common_google_play_services_enable_text=0x7f060005;
    public static final int common_google_play_services_enable_title=0x7f060006;
    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
    public static final int common_google_play_services_install_button=0x7f060008;
    public static final int common_google_play_services_install_text_phone=0x7f060009;
    public static final int common_google_play_services_install_text_tablet=0x7f06000a;
    public static final int common_google_play_services_install_title=0x7f06000b;
    public static final int common_google_play_services_invalid_account_text=0x7f06000c;
    public static final int common_google_play_services_invalid_account_title=0x7f06000d;
    public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
    public static final int common_google_play_services_network_error_text=0x7f06000f;
    public static final int common_google_play_services_network_error_title=0x7f060010;
    public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
    public static final int common_google_play_services_notification_ticker=0x7f060012;
    public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
    public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
    public static final int common_google_play_services_unknown_issue=0x7f060015;
    public static final int common_google_play_services_unsupported_text=0x7f060016;
    public static final int common_google_play_services_unsupported_title=0x7f060017;
    public static final int common_google_play_services_update_button=0x7f060018;
    public static final int common_google_play_services_update_text=0x7f060019;
    public static final int common_google_play_services_update_title=0x7f06001a;
    public static final int common_google_play_services_updating_text=0x7f06001b;
    public static final int common_google_play_services_updating_title=0x7f06001c;
    public static final int common_open_on_phone=0x7f06001d;
    public static final int create_calendar_message=0x7f060034;
    public static final int create_calendar_title=0x7f060035;
    /** Decline button text.
     */
    public static final int decline=0x7f060036;
    public static final int store_picture_message=0x7f060048;
    public static final int store_picture_title=0x7f060049;
  }
  public static final class style {
    /** Default theme for IAP activity. 
     */
    public static final int Theme_IAPTheme=0x7f090006;
  }
  public static final class styleable {
    /** Attributes that can be used with a AdsAttrs.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #AdsAttrs_adSize com.telvadex.tvpro:adSize}</code></td><td>THIS 
       MUST BE FIRST ATTRIBUTE.
           desired size of ad. all values except custom and undefined are of the form widthxheight.
           width is either BANNER, FULL_WIDTH or an integer and height is either AUTO or an
           integer.</td></tr>
       <tr><td><code>{@link #AdsAttrs_adSizes com.telvadex.tvpro:adSizes}</code></td><td>desired 
       sizes for the ad. allows for multiple (including 0) sizes to be defined. format is
           widthxheight,...,widthxheight. see com.google.android.gms.ads.AdSize for details.</td></tr>
       <tr><td><code>{@link #AdsAttrs_adUnitId com.telvadex.tvpro:adUnitId}</code></td><td>ad 
       unit ID for the ad.</td></tr>
       </table>
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adSizes
       @see #AdsAttrs_adUnitId
     */
    public static final int[] AdsAttrs={
      0x7f010000, 0x7f010001, 0x7f010002
    };
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#adSize}
      attribute's value can be found in the {@link #AdsAttrs} array.


      <p>THIS MUST BE FIRST ATTRIBUTE.
          desired size of ad. all values except custom and undefined are of the form widthxheight.
          width is either BANNER, FULL_WIDTH or an integer and height is either AUTO or an
          integer.


      @attr description
      @see #AdsAttrs
    */
    public static final int AdsAttrs_adSize = 0;
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#adSizes}
      attribute's value can be found in the {@link #AdsAttrs} array.


      <p>desired sizes for the ad. allows for multiple (including 0) sizes to be defined.
          format is widthxheight,...,widthxheight. see com.google.android.gms.ads.AdSize
          for details.


      @attr description
      @see #AdsAttrs
    */
    public static final int AdsAttrs_adSizes = 1;
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#adUnitId}
      attribute's value can be found in the {@link #AdsAttrs} array.


      <p>ad unit ID for the ad.


      @attr description
      @see #AdsAttrs
    */
    public static final int AdsAttrs_adUnitId = 2;
    /** Attributes that can be used with a LoadingImageView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #LoadingImageView_circleCrop com.telvadex.tvpro:circleCrop}</code></td><td>cause 
       any image to be cropped into a circle</td></tr>
       <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.telvadex.tvpro:imageAspectRatio}</code></td><td>desired 
       width to height ratio (e.g.</td></tr>
       <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.telvadex.tvpro:imageAspectRatioAdjust}</code></td><td>0 
       = adjust height, 1 = adjust width.</td></tr>
       </table>
       @see #LoadingImageView_circleCrop
       @see #LoadingImageView_imageAspectRatio
       @see #LoadingImageView_imageAspectRatioAdjust
     */
    public static final int[] LoadingImageView={
      0x7f010003, 0x7f010004, 0x7f010005
    };
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#circleCrop}
      attribute's value can be found in the {@link #LoadingImageView} array.


      <p>cause any image to be cropped into a circle


      @attr description
      @see #LoadingImageView
    */
    public static final int LoadingImageView_circleCrop = 2;
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#imageAspectRatio}
      attribute's value can be found in the {@link #LoadingImageView} array.


      <p>desired width to height ratio (e.g. 1.777 for 16:9 aspect ratio). The
          image will be centered and cropped to the provided aspect ratio. The
          ratio must be between (and including) 0 and 5.


      @attr description
      @see #LoadingImageView
    */
    public static final int LoadingImageView_imageAspectRatio = 1;
    /**
      <p>This symbol is the offset where the {@link com.telvadex.tvpro.R.attr#imageAspectRatioAdjust}
      attribute's value can be found in the {@link #LoadingImageView} array.


      <p>0 = adjust height, 1 = adjust width.


      @attr description
      @see #LoadingImageView
    */
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  };
}
