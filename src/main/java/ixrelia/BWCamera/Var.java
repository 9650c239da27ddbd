/*
 * Keeps the camera app's shared state in static fields: settings read from shared preferences,
 * camera and GL handles, transform matrices, recording flags and the text shown to the user. It
 * also offers helpers that post UI work, such as toasts, the loading splash, camera/gallery panel
 * switching and button icons. LoadSettingdata refills the settings, rebuilds mat4i and mat4iS,
 * then hides promo and ad views according to demo and cool. The helpers that post to the UI thread
 * cast App.ctx to Activity, so App.ctx must hold the running Activity before any of them is
 * called.
 */
package ixrelia.BWCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.view.View;

import java.nio.FloatBuffer;
import java.util.List;

import lib.helper.Toast;

import texvidrecorder.AudioRecorder;

public class Var {
 public static final int StubCode=1253;
 // Image from Source
 public static boolean imagefromcamera=true;//start with camera
 public static AudioRecorder Ar;
 public static boolean RecordAudio=true;
 public static final String TAG = null;
 public static boolean camerarec=true;
 public static boolean Recording=false;
 public static boolean directquit=true;
 public static boolean UseFrameBuffer=false;
 /**
  * LoadSettingdata overwrites this, and its fallback when no preference is stored is 2, not this
  * initial 1.
  */
 public static int VideoQuality=1;
 public static boolean rockerzoom=true;
 public static int currentCameraId;
 public static float[] mat4fbiS;
 public static float[] mat4ifb;
 /**
  * Set to the identity on each LoadSettingdata call, then mirrored on x and/or y when invH or invV
  * is set.
  */
 public static float[] mat4=new float[16];
 public static float[] mat4i=new float[16];
 /**
  * Always starts from a horizontal mirror, so turning on invH cancels it: two x scales of -1
  * multiply back to +1.
  */
 public static float[] mat4iS=new float[16];
 public static int maxeffects=9;
 // Flip
 public static boolean invH=false,invV=false;

 /**
  * Read from the "demo" preference. At 0 the ad views and, under some cool values, the freeapp
  * views are hidden. When it is nonzero and add is 0, the progress bar uses 60 frames.
  */
 public static int demo=0;
 public static int promodemo=0;
 // EFFect
 public static  boolean simpleffect=true;

 public static int showratealert=0;
 public static int session=0;
 /**
  * Frame count that maps to 100 percent in runonuithreadholder, which sets it to 10 or 60 on each
  * call.
  */
 public static  int maxframe=10;
 public static String  noImagePicked;
 public static String somethingWentWrong;

 public static  boolean flashmode;
 public boolean invert=false;
 /**
  * uitoast gates the panel-switch toasts. flashresetonfocus is loaded from the "flashreset" key.
  */
 public static  boolean bcams,buis,uitoast=true,flashresetonfocus,PauseonFocusLost=false;
 public static boolean ertoast=true;
 public static long nanotime;
 public static int add;
 public static float offset;
 public static int cursWidth;
 public static int cursHeight;
 /**
  * The values 7 and 8 make LoadSettingdata hide the freeapp views only when demo is 0, instead of
  * whenever demo is not 2.
  */
 public static int cool=0;
 public static  MainView mView;
 public static  boolean irotate=false;
 public static boolean softwarezoom=false;
 public static  SurfaceTexture mSTexture;
public static  Camera mCamera;
 public static  boolean mUpdateST = false;
 public static FloatBuffer pVertex;
 public static FloatBuffer pVertex1;
 public static FloatBuffer pTexCoord;

 public static  boolean screenshot;
 public static Bitmap lastScreenshot;
 public static int zoom;
 public static int framc=0;
// Magic values
 public static final int RESULT_LOAD_IMG = 1561;

 public static boolean saving;
public static  boolean lastrecord;
 public static boolean lastfile;
 public static String lastfilepath;

public static  boolean FileListloaded=false;
public static  boolean RecordingPause;

 /**
  * Volatile, so a write made on one thread is seen by readers on other threads without locking.
  */
 public static volatile boolean realrecordingend;

 public static List<String> files;//File List
// Renderer option list strings
 static String[] Effect={ "Average", "Luminosity Method",
 "Luminosity (CCIR 601)", "Desaturate",
 "Decomposition Maximum", "Decomposition Minimum",
 "Luminosity (BT709)" ,"MultiEffect 1","MultiEffect 2"
 ,"Channel Red","Channel Green","Channel Blue"  };
 public static String sharem="Share media with ..";
 public static String ratemsg="Do you Love our App Please provide us feedback or share it ";
 public static String quit1="Do you want to quit ";
 public static String quitm="This  can be disabled from setting";
 public static String apppathname="/Dcim/AcmeBwCam/";
public  static String intentfailedmessage="No Gallary App Found Install one from Google Play Store";
 public static  String rest="Recording Stoped ";
 public static  String res="Recording started ";
 public static  String nomedia="No media to share , record a video or snap/edit an image to share";

 // Messages
 public static  String autofocus="Trying to focus ...";
 public static  String flashonm="Flash on";
 public static  String flashoffm="Flash off";
 public static  String preimagem="Saving Previous Image wait";
 public static  String fileloadm="Wait Loading File dir";
 protected static String mediachangemessagefc="Changing media source to camera";
 protected static  String mediachangemessagefc1="Changing media source to selected folder,Select a image ";
 public static String Unlock="Unlock pro effects  for free from setting ";

 // Strings
 protected static  String appfullpath = "ixrelia.ThermalCameraAL";
 public static  String warninghighquality = "On slow devices this may not work well and can result in  audio glitches and/or some frame skips in the resulting video";
 public static  String  apppath = "Load At runtime";
 public static  String unlocked="pro feature unlocked";
 public static  String cancel="Sorry you canceled the action ,no points offered";
 public static String nound="Sorry this app can't get respounce for last action, try to use default client for last action";
//Praises
 public static  String p1="50 points awarded for following us on twitter";
 public static  String p2="Thanks for rating this app";
 public static  String p3="200 points awarded for subscribing to email list(we will never spam you)";
 public static  String p4="50 points  awarded for subscribing to youtube";
 public static  String p5="100 points for liking our facebook page";
 public static String filewriteerror="Error saving file ,this can happen due to a full storage";

 public static String Fullm="Buy";
 public static String Fullfm="Buy or restore your previous purchase";

 // social App Ids
public static String yt="https://www.youtube.com/channel/YOUR_CHANNEL_ID?sub_confirmation=1";
 public static String twt="https://twitter.com/intent/follow?screen_name=AcmeApps"; // url stuff
 public static String twtclient="twitter://intent/follow?screen_name=AcmeApps";// client Stuff


public static String PAGEid="AcmeOfficial";
public static String pageid="YOUR_FACEBOOK_PAGE_ID";
//Promo Text

 public static String promomessage="Check this new B/W camera app , It can record video with b/w effects   download it from https://play.google.com/store/apps/details?id=ixrelia.BWCamera";
  public static String promom1="Share this app and earn share karma (-\\-)";
 public static String promotitle="Acme's Thermal Camera";
 public static String promotost="Your karma will be soon awarded in form of a new app or game For now 25 points awarded )";

public static String Unlock1="Unlock by Inapp purchase";
public static String unabletogetcamera="Currently app was unable to get access to camera ,wait or restart";
/**
 * Must run after App.ctx and App.preferences are set. Some fallbacks differ from the field
 * initialisers, for example camerarec false instead of true.
 */
public static  void LoadSettingdata(){

        // Replaces the placeholder text with the real package name.
        Var.apppath=App.ctx.getPackageName();
        promodemo= App.preferences.getInt("promodemo", 0);
        rockerzoom= App.preferences.getBoolean("rockerzoom",true);
        camerarec= App.preferences.getBoolean("camerarec",false);
        uitoast= App.preferences.getBoolean("uitoast",true);
        ertoast= App.preferences.getBoolean("ertoast",true);
        RecordAudio= App.preferences.getBoolean("RecordAudio",true);
        directquit= App.preferences.getBoolean("directquit",false);
        UseFrameBuffer= App.preferences.getBoolean("UseFrameBuffer",false);
        VideoQuality= App.preferences.getInt("VideoQuality",2);
        showratealert= App.preferences.getInt("showratealert",2);
        demo= App.preferences.getInt("demo",2);
        session= App.preferences.getInt("session",2);
        bcams= App.preferences.getBoolean("bcams",true);
        buis= App.preferences.getBoolean("buis",true);
        flashresetonfocus= App.preferences.getBoolean("flashreset",true);
        Var.invH= App.preferences.getBoolean("invH",false);
        Var.invV= App.preferences.getBoolean("invV",false);
            // Resetting both matrices first keeps repeated calls from stacking flips on top of
            // earlier ones.
            Matrix.setIdentityM(Var.mat4i, 0);
            Matrix.setIdentityM(Var.mat4iS, 0);
            Matrix.scaleM(Var.mat4iS, 0, -1, 1, 1);
        if(Var.invH) {
            // With invH set, mat4iS gets two x mirrors and ends up unmirrored, while mat4i becomes
            // mirrored.
            Matrix.scaleM(Var.mat4iS, 0, -1, 1, 1);
            Matrix.scaleM(Var.mat4i, 0, -1, 1, 1);
        }
        if(Var.invV) {
            Matrix.scaleM(Var.mat4iS, 0, 1, -1, 1);
            Matrix.scaleM(Var.mat4i, 0, 1, -1, 1);
        }
        // Both branches need both freeapp views to exist, since they are null until the UI has
        // built them.
        if(Var.cool==7||Var.cool==8){
            if(UIElementManager.freeapp!=null&&UIElementManager.freeapp1!=null) {
                if(Var.demo==0){
                    if (UIElementManager.freeapp.getVisibility() == View.VISIBLE) {
                        UIElementManager.freeapp.setVisibility(View.GONE);
                    }
                    if (UIElementManager.freeapp1.getVisibility() == View.VISIBLE) {
                        UIElementManager.freeapp1.setVisibility(View.GONE);

                    }
                }
            }
        }
        else{
            if(UIElementManager.freeapp!=null&&UIElementManager.freeapp1!=null&&Var.demo!=2) {
                if (UIElementManager.freeapp.getVisibility() == View.VISIBLE) {
                    UIElementManager.freeapp.setVisibility(View.GONE);
                }
                if (UIElementManager.freeapp1.getVisibility() == View.VISIBLE) {
                    UIElementManager.freeapp1.setVisibility(View.GONE);

                }
            }
        }
    // A demo of 0 hides both ad views. Other demo values leave their visibility unchanged.
    if(Var.demo==0)
     {
         if(App.mAdView!=null&&App.mAdView1!=null) {
             if (App.mAdView.getVisibility() == View.VISIBLE) {
                 App.mAdView.setVisibility(View.GONE);
             }

             if (App.mAdView1.getVisibility() == View.VISIBLE) {
                 App.mAdView1.setVisibility(View.GONE);
             }
         }
        }
 }
 // End Settings
// loading String
 public static  void LoadStrings(){

 // These two texts stay null until this method runs.
 noImagePicked ="No image Picked ";
 somethingWentWrong ="Something went wrong";
 }
 //Messages
 protected static final String Message[]={ "Wait 2-5 sec for previous recording to finish and then try again",
         "Camera can not be accessed ,check other app for camera use,Close them or restart device ",
         "Image saved Use Gallary button to view it ",
         "Video saving completed ,It can now be played in any media player capable of playing .mp4",
         "Opening browse option in a while ,saving of video in progress",
         "Wait for last recording to finish"};

 /**
  * The index selects from Message, which has six entries (0 to 5). Index 1, the camera-access
  * message, gets a long toast and all the others a short one. An index outside 0 to 5 throws
  * inside the runnable, on the UI thread.
  */
 public static void runonuithread(final int i){
     ((Activity)App.ctx).runOnUiThread(new Runnable()
     {
         @Override    public void run(){
             if(i==1) {
                 Toast.makeText(App.ctx, Var.Message[i], android.widget.Toast.LENGTH_LONG).show();
             }
             else{
             Toast.makeText(App.ctx, Var.Message[i], android.widget.Toast.LENGTH_SHORT).show();
             }


         }
     });

 }

    /**
     * Shows the message, then relaunches the current activity by reusing its own intent after
     * finishing it.
     */
    public static void runonuithread(final String message){
     //Relancement
           ((Activity)App.ctx).runOnUiThread(new Runnable()
           {
               @Override    public void run(){

                   Toast.makeText(App.ctx,message, android.widget.Toast.LENGTH_SHORT).show();

               }
           });
           ((Activity)App.ctx).finish();
           Intent intent = ((Activity)App.ctx).getIntent();
           ((Activity)App.ctx).finish();
           ((Activity)App.ctx).startActivity(intent);



   }
 // Progress loop
 public static void runonuithreadholder(final int i1){
   // The percentage uses maxframe as it stands before this call updates it. For example, frame 5
   // with maxframe 10 gives 50.
   int i =(int)(100f*i1/Var.maxframe);
     // When add is 0 and demo is nonzero, the scale becomes 60 frames at once, so frame 30 gives
     // 50. Otherwise maxframe goes back to 10, which only affects later calls because i was
     // already computed.
     if(add==0&&demo!=0) {
         Var.maxframe=60;
         i =(int)(100f*i1/Var.maxframe);

     }
     else{
         Var.maxframe=10;
     }
     final int progress = i;
     ((Activity)App.ctx).runOnUiThread(new Runnable()
     {
         @Override    public void run(){
             UIElementManager.pb.setProgress(progress);
             // Fires for progress 91 through 98. adshow has an empty body.
             if(progress > 90 && progress < 99){
                 adshow();
             }
             // Only 100 and above ends the splash. A progress of exactly 99 still falls into the
             // else branch and keeps the splash shown.
             if(progress > 99){
                 if(UIElementManager.splashholder.getVisibility() == View.VISIBLE){
                     UIElementManager.splashholder.setVisibility(View.GONE);

                 }
                if (UIElementManager.uiholder.getVisibility() != View.VISIBLE) {
                    UIElementManager.uiholder.setVisibility(View.VISIBLE);
                 }
                 if(imagefromcamera) {
                     UIElementManager.uiholder.setVisibility(View.VISIBLE);
                     UIElementManager.galholder.setVisibility(View.GONE);
                 }
                 else{
                     UIElementManager.uiholder.setVisibility(View.GONE);
                     UIElementManager.galholder.setVisibility(View.VISIBLE);
                     }
             }

             else{
                   // Below 100, both panels are hidden and the splash is kept visible.
                   if (UIElementManager.uiholder.getVisibility() == View.VISIBLE) {
                    UIElementManager.uiholder.setVisibility(View.GONE);
                 }
                      if (UIElementManager.galholder.getVisibility() == View.VISIBLE) {
                          UIElementManager.galholder.setVisibility(View.GONE);

                         }
                 if(UIElementManager.splashholder.getVisibility() != View.VISIBLE) {
                     UIElementManager.splashholder.setVisibility(View.VISIBLE);
                 }

             }
         }
     });

 }
// Mode switcher

    public static void interadd( ){
      //stub method default



    }
 /**
  * 0 shows the camera panel and 1 the gallery panel. Any other value skips the panel change and
  * only runs the flash step.
  */
 public static void runonuithreadmodeswitch(final int i){
     ((Activity)App.ctx).runOnUiThread(new Runnable()
     {
         @Override    public void run(){
             if (i==0){
                 UIElementManager.uiholder.setVisibility(View.VISIBLE);
                 UIElementManager.galholder.setVisibility(View.GONE);
                 // interadd has an empty body, so this call has no effect.
                 interadd( );
                 if(uitoast){
                     Toast.makeText(App.ctx, mediachangemessagefc, android.widget.Toast.LENGTH_SHORT).show();
                 }

             }
             else if(i==1){
                 UIElementManager.uiholder.setVisibility(View.GONE);
                 UIElementManager.galholder.setVisibility(View.VISIBLE);
                 if(uitoast){
                     Toast.makeText(App.ctx, mediachangemessagefc1, android.widget.Toast.LENGTH_SHORT).show();
                 }

             }
         }
     });
    // This runs on the calling thread straight after posting, so it can happen before the panel
    // switch appears. Restoring uitoast afterwards puts back the user's toast setting.
    if(flashmode){
            // toggle the flash off without showing its toast
            boolean uitoasttemp=uitoast;
            uitoast=false;
            UIButtonHandler.flash();
            uitoast=uitoasttemp;
        }


 }

 public static void runonuithreadflash(final boolean on){
     ((Activity)App.ctx).runOnUiThread(new Runnable()
     {
         @Override
         public void run(){
             // The flash button may not exist yet, and in that case the icon update is skipped.
             if( UIElementManager.flash ==null){
                 return;
             }
             if(on) {
                 UIElementManager.flash.setImageResource(R.drawable.flashon);
             }
             else{
                 UIElementManager.flash.setImageResource(R.drawable.flashoff);
             }
     }
 });

 }
 public static void runonrecord(final boolean on){
     ((Activity)App.ctx).runOnUiThread(new Runnable()
     {
         @Override
         public void run(){
             if(on) {
                 UIElementManager.record.setImageResource(R.drawable.camerarec1);
             }
             else{
                 UIElementManager.record.setImageResource(R.drawable.camerarec);

             }
         }
     });


 }
// effecter
 public static void runonuithreadEffecttoast(final int i){

         // The index selects from Effect, which has 12 names (0 to 11). Unlike the other helpers,
         // this shows the toast on the calling thread, so it must be called from the UI thread.
         Toast.makeText(App.ctx, " " + Effect[i], android.widget.Toast.LENGTH_SHORT).show();




 }

public static  void finish(){
    ((Activity)App.ctx).finish();
}

    /**
     * Called by runonuithreadholder while progress is between 91 and 98.
     */
    public static void adshow() {
        // Do nothing
    }


}
