package com.pelvirix;

public final class R {
    public static final class array {
        public static final int tzlist=0x7f090000;
    }
    public static final class attr {
        /**  Ads attributes 
         */
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        /**  Map attributes 
         */
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class dimen {
        /**  Default screen margins. 
         */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int small_button=0x7f080002;
    }
    public static final class drawable {
        public static final int borderbox=0x7f020000;
        public static final int common_signin_btn_icon_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020004;
        public static final int common_signin_btn_icon_disabled_light=0x7f020005;
        public static final int common_signin_btn_icon_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_light=0x7f020008;
        public static final int common_signin_btn_icon_normal_dark=0x7f020009;
        public static final int common_signin_btn_icon_normal_light=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000c;
        public static final int common_signin_btn_text_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020010;
        public static final int common_signin_btn_text_disabled_light=0x7f020011;
        public static final int common_signin_btn_text_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_focus_light=0x7f020013;
        public static final int common_signin_btn_text_light=0x7f020014;
        public static final int common_signin_btn_text_normal_dark=0x7f020015;
        public static final int common_signin_btn_text_normal_light=0x7f020016;
        public static final int common_signin_btn_text_pressed_dark=0x7f020017;
        public static final int common_signin_btn_text_pressed_light=0x7f020018;
        public static final int direction=0x7f020019;
        public static final int fnslogowhite600=0x7f02001a;
        public static final int ic_plusone_medium_off_client=0x7f02001b;
        public static final int ic_plusone_small_off_client=0x7f02001c;
        public static final int ic_plusone_standard_off_client=0x7f02001d;
        public static final int ic_plusone_tall_off_client=0x7f02001e;
        public static final int icon=0x7f02001f;
        public static final int logo=0x7f020020;
        public static final int midling=0x7f020021;
        public static final int mmoving=0x7f020022;
        public static final int mnodata=0x7f020023;
        public static final int mnogps=0x7f020024;
        public static final int mstopped=0x7f020025;
        public static final int rowtone=0x7f020029;
        public static final int signin_btn_shape=0x7f020026;
        public static final int signup_btn_shape=0x7f020027;
        public static final int slider_gradient=0x7f020028;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f05002f;
        public static final int LinearLayout02=0x7f050035;
        public static final int LinearLayout03=0x7f05003b;
        public static final int LinearLayout04=0x7f050041;
        public static final int RelativeLayout01=0x7f05002d;
        public static final int RelativeLayout02=0x7f05002e;
        public static final int RelativeLayout03=0x7f050034;
        public static final int RelativeLayout04=0x7f05003a;
        public static final int RelativeLayout05=0x7f050040;
        public static final int RelativeLayout06=0x7f050045;
        public static final int RelativeLayout07=0x7f050033;
        public static final int RelativeLayout08=0x7f050039;
        public static final int RelativeLayout09=0x7f05003f;
        public static final int RelativeLayout1=0x7f050029;
        public static final int RelativeLayout10=0x7f050046;
        public static final int TableLayout1=0x7f050024;
        public static final int TextView01=0x7f050031;
        public static final int TextView02=0x7f050030;
        public static final int TextView03=0x7f050036;
        public static final int TextView04=0x7f050037;
        public static final int TextView05=0x7f05003d;
        public static final int TextView06=0x7f05003c;
        public static final int TextView07=0x7f050043;
        public static final int TextView08=0x7f050042;
        public static final int action_settings=0x7f050049;
        public static final int appsettings=0x7f050023;
        public static final int b_register=0x7f050022;
        public static final int b_signin=0x7f050010;
        public static final int b_signup=0x7f05000b;
        public static final int buttons=0x7f050017;
        public static final int cancel=0x7f050048;
        public static final int cancelButton=0x7f050019;
        public static final int dd_timezones=0x7f05000e;
        public static final int exit=0x7f05004c;
        public static final int hybrid=0x7f050004;
        public static final int hybrid_map=0x7f05004e;
        public static final int ll1=0x7f050026;
        public static final int loadingPage=0x7f050012;
        public static final int login2=0x7f050007;
        public static final int loginPage=0x7f050006;
        public static final int mainLayout=0x7f050005;
        public static final int mainmap=0x7f05001a;
        public static final int mfilter=0x7f05003e;
        public static final int mobileTracking=0x7f05002c;
        public static final int movement=0x7f050032;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int normal_map=0x7f05004d;
        public static final int oslimit=0x7f050044;
        public static final int progressBar1=0x7f050014;
        public static final int refreshtime=0x7f050028;
        public static final int reg_password=0x7f05001f;
        public static final int reg_signin_layout=0x7f050021;
        public static final int reg_tableRow1=0x7f05001c;
        public static final int reg_text=0x7f05001d;
        public static final int reg_username=0x7f05001e;
        public static final int remember=0x7f050011;
        public static final int rl1=0x7f05002a;
        public static final int row1=0x7f050025;
        public static final int satellite=0x7f050002;
        public static final int satellite_map=0x7f05004f;
        public static final int save=0x7f050047;
        public static final int saveButton=0x7f050018;
        public static final int sign_out=0x7f05004b;
        public static final int signin_layout=0x7f05000f;
        public static final int signupLayout=0x7f050008;
        public static final int stopped=0x7f050038;
        public static final int tableRow1=0x7f050009;
        public static final int terrain=0x7f050003;
        public static final int terrain_map=0x7f050050;
        public static final int the_map=0x7f05001b;
        public static final int ti_password=0x7f05000d;
        public static final int ti_username=0x7f05000c;
        public static final int trackername=0x7f050020;
        public static final int trackersGrid=0x7f050015;
        public static final int tv_minutes=0x7f050027;
        public static final int tv_mtracking=0x7f05002b;
        public static final int tv_network=0x7f050013;
        public static final int uuid=0x7f05004a;
        public static final int uuidfield=0x7f050016;
        public static final int welcomeText=0x7f05000a;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int changeid=0x7f030001;
        public static final int mapsfragment=0x7f030002;
        public static final int register=0x7f030003;
        public static final int settings=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
        public static final int map_menu=0x7f0b0001;
    }
    public static final class string {
        public static final int FTPS=0x7f060041;
        public static final int KMPH=0x7f06003f;
        public static final int KNPH=0x7f060043;
        public static final int MPH=0x7f060040;
        public static final int MPS=0x7f060042;
        public static final int action_settings=0x7f06001b;
        public static final int app_name=0x7f06001a;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int authorities=0x7f060025;
        public static final int blank=0x7f060034;
        public static final int cancel=0x7f060033;
        public static final int changeID=0x7f060039;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int date=0x7f06003d;
        public static final int direction=0x7f06003b;
        public static final int duration=0x7f06003a;
        public static final int exit=0x7f060029;
        public static final int findnsecure=0x7f060023;
        public static final int hello_world=0x7f06001c;
        public static final int hours=0x7f060044;
        public static final int hybridMap=0x7f060045;
        public static final int loading=0x7f060024;
        public static final int mapsTitle=0x7f060026;
        public static final int meter=0x7f060035;
        public static final int mob_track=0x7f06002b;
        public static final int movement_duration=0x7f06002d;
        public static final int movement_filter=0x7f06002f;
        public static final int net_refresh_time=0x7f06002a;
        public static final int normalMap=0x7f060046;
        public static final int odometer=0x7f06003e;
        public static final int overspeed=0x7f060031;
        public static final int password=0x7f06001d;
        public static final int registerBtn=0x7f060037;
        public static final int registerText=0x7f060036;
        public static final int remember_settings=0x7f060022;
        public static final int satelliteMap=0x7f060048;
        public static final int save=0x7f060032;
        public static final int seconds=0x7f06002c;
        public static final int show_details=0x7f060027;
        public static final int sign_out=0x7f060028;
        public static final int signin=0x7f060021;
        public static final int signup=0x7f06001f;
        public static final int speed=0x7f060030;
        public static final int stopped_duration=0x7f06002e;
        public static final int terrainMap=0x7f060047;
        public static final int time=0x7f06003c;
        public static final int trackername=0x7f060038;
        public static final int username=0x7f06001e;
        public static final int wText=0x7f060020;
    }
    public static final class style {
        /**  Base application theme. 
        */
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        /**  Theme for the ActionBar. 
        */
        public static final int AppTheme_ActionBar=0x7f0a0002;
    }
    public static final class styleable {
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.ads.AdView_adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.google.android.gms.ads.AdView_adSize 
        @see #AdsAttrs_adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.ads.AdView_adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.google.android.gms.ads.AdView_adSizes 
        @see #AdsAttrs_adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.ads.AdView_adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.


          @attr name com.google.android.gms.ads.AdView_adUnitId 
        @see #AdsAttrs_adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_cameraBearing 
        @see #MapAttrs_cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_cameraTargetLat 
        @see #MapAttrs_cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_cameraTargetLng 
        @see #MapAttrs_cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_cameraTilt 
        @see #MapAttrs_cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_cameraZoom 
        @see #MapAttrs_cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_mapType}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_mapType 
        @see #MapAttrs_mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiCompass 
        @see #MapAttrs_uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiRotateGestures 
        @see #MapAttrs_uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiScrollGestures 
        @see #MapAttrs_uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiTiltGestures 
        @see #MapAttrs_uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiZoomControls 
        @see #MapAttrs_uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_uiZoomGestures 
        @see #MapAttrs_uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_useViewLifecycle 
        @see #MapAttrs_useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**  <p>This symbol is the offset where the {@link com.google.android.gms.maps.GoogleMapOptions_zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          @attr name com.google.android.gms.maps.GoogleMapOptions_zOrderOnTop 
        @see #MapAttrs_zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /**  Attributes that can be used with a [com.google.android.gms.ads.AdView AdView]
          element.
          <p>Includes the following attributes:</p>
          
          <table border="2" width="85%" align="center" cellpadding="5">
              <tr><th>Attribute</th><th>Description</th></tr>
              <tr><td><code>{@link #AdsAttrs_adSize com.google.android.gms.ads:adSize}</code></td><td>Indicates the size of the banner view.</td></tr>
              <tr><td><code>{@link #AdsAttrs_adSizes com.google.android.gms.ads:adSizes}</code></td><td>A comma-separated list of ad formats the ad view is allowed to load,
          specified as a series of string constants from either the
          [com.google.android.gms.ads.AdSize AdSize] class or ad sizes
          conforming to the {adsizewidth}x{adsizeheight} format
          (ex: "468x60").</td></tr>
              <tr><td><code>{@link #AdsAttrs_adUnitId com.google.android.gms.ads:adUnitId}</code></td><td>Specifies the [adUnitId] value.</td></tr>
          </table>
          @see #AdsAttrs_adSize
          @see #AdsAttrs_adSizes
          @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**  Attributes for a GoogleMapOptions object.
          <p>Includes the following attributes:</p>
          
          <table border="2" width="85%" align="center" cellpadding="5">
              <tr><th>Attribute</th><th>Description</th></tr>
              <tr><td><code>{@link #MapAttrs_cameraBearing com.google.android.gms.maps:cameraBearing}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_cameraTargetLat com.google.android.gms.maps:cameraTargetLat}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_cameraTargetLng com.google.android.gms.maps:cameraTargetLng}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_cameraTilt com.google.android.gms.maps:cameraTilt}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_cameraZoom com.google.android.gms.maps:cameraZoom}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_mapType com.google.android.gms.maps:mapType}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiCompass com.google.android.gms.maps:uiCompass}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiRotateGestures com.google.android.gms.maps:uiRotateGestures}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiScrollGestures com.google.android.gms.maps:uiScrollGestures}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiTiltGestures com.google.android.gms.maps:uiTiltGestures}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiZoomControls com.google.android.gms.maps:uiZoomControls}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_uiZoomGestures com.google.android.gms.maps:uiZoomGestures}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_useViewLifecycle com.google.android.gms.maps:useViewLifecycle}</code></td><td></td></tr>
              <tr><td><code>{@link #MapAttrs_zOrderOnTop com.google.android.gms.maps:zOrderOnTop}</code></td><td></td></tr>
          </table>
          @see #MapAttrs_cameraBearing
          @see #MapAttrs_cameraTargetLat
          @see #MapAttrs_cameraTargetLng
          @see #MapAttrs_cameraTilt
          @see #MapAttrs_cameraZoom
          @see #MapAttrs_mapType
          @see #MapAttrs_uiCompass
          @see #MapAttrs_uiRotateGestures
          @see #MapAttrs_uiScrollGestures
          @see #MapAttrs_uiTiltGestures
          @see #MapAttrs_uiZoomControls
          @see #MapAttrs_uiZoomGestures
          @see #MapAttrs_useViewLifecycle
          @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 
            0x7f01000f, 0x7f010010
        };
    }
}
