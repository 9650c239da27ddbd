/*
 * Runs the camera screen as a full-screen activity and shares its state with other classes through
 * static fields: context, preferences, MainView, ad banners and the analytics tracker. onCreate
 * sets these up in a fixed order, then creates the billing connection and binds it; onDestroy
 * unbinds and releases the banners. Hardware keys are routed here: back opens browse or quits,
 * volume keys step the zoom or effect seek bars held by UIElementManager, and the camera key snaps
 * or records. onActivityResult dispatches results by request code to billing, the gallery picker,
 * a settings reload, or the numbered requests 10 to 14, whose flags it stores in stub and in
 * preferences.
 */
package ixrelia.BWCamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import lib.helper.Toast;
import lib.helper.alertmgr;
import lib.helper.store;

@SuppressLint("InlinedApi")
public class App extends Activity
{

    public static InterstitialAd mInterstitialAd;
    public static MainView mView;
    private static final String TrackerName = null;
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    public static SharedPreferences preferences;
    public static AdView mAdView;
    public static AdView mAdView1;
    /**
     * Assigned as the first step of onCreate, so code called from onCreate can read it.
     */
    public static Context ctx;
    private String banid = "ca-app-pub-0000000000000000/0000000000";
    private String TrackID = "UA-00000000-0";
    /**
     * Seek bar step per volume key event; both the press and the release apply it, so one tap
     * moves a bar by 20.
     */
    private int delta = 10;

    @Override
    protected void onDestroy()
    {
        // Any exception from unbinding or ad teardown is discarded, and super.onDestroy sits in
        // finally so the lifecycle call still happens.
        try
        {
            unbindinapp();
            // The banners are destroyed only when both exist, but the static fields are cleared
            // either way.
            if (null != mAdView && null != mAdView1)
            {
                mAdView.destroy();
                mAdView1.destroy();
            }
            mAdView = null;
            mAdView1 = null;
            mInterstitialAd = null;
        }
        catch (Exception e)
        {
        }
        finally
        {
            super.onDestroy();
        }
    }
    public void bindinapp()
    {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package is needed because Android 5.0 and later reject bindService with an
        // implicit intent.
        serviceIntent.setPackage("com.android.vending");
        // servcon must already be assigned; onCreate creates it just before calling this.
        bindService(serviceIntent, servcon, Context.BIND_AUTO_CREATE);
    }
    public void unbindinapp()
    {
        // store.mService is set only by onServiceConnected, so unbinding is attempted only after
        // the service has connected; if unbindService throws, mService keeps its value.
        if (store.mService != null)
        {
            try
            {
                unbindService(servcon);
                store.mService = null;
            }
            catch (Exception ignore)
            {
            }
        }
    }
    public void themeinit()
    {
        // requestWindowFeature must run before setContentView, which is why onCreate calls this
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The new flags are ORed into the current visibility so flags already set stay on.
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | flag);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // MainView is built here, before the layout is inflated; onResume and onPause forward to
        // it.
        mView = new MainView(this);
    }
    public  static void requestNewInterstitial()
    {
    }
    static ServiceConnection servcon;

    public void initadview()
    {
        Var.add = 0;

        analytics = GoogleAnalytics.getInstance(this);
        // Stored hits are dispatched every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker(TrackID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        {
            requestNewInterstitial();

            // Both banners are built with ctx, which onCreate sets before this method runs.
            mAdView = new AdView(ctx);
            mAdView.setAdUnitId(banid);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView1 = new AdView(ctx);
            mAdView1.setAdUnitId(banid);
            mAdView1.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Ads are requested only when Var.demo is non-zero and Var.promodemo is not 1; the
            // banners are added to the layout either way, just left empty.
            if (Var.demo != 0 && Var.promodemo != 1)
            {
                mAdView.loadAd(adRequest);
                mAdView1.loadAd(adRequest);
            }

            // findViewById needs the inflated layout, so this method must run after
            // setContentView.
            LinearLayout ads = (LinearLayout) findViewById(R.id.adView);
            LinearLayout adsb = (LinearLayout) findViewById(R.id.adView1);
            ads.addView(mAdView);
            adsb.addView(mAdView1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        //handle request result
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ctx = this;
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        themeinit();
        PermissionManager.init(ctx);
        setContentView(R.layout.activity_main);
        // Settings load before initadview, which reads Var.demo and Var.promodemo to decide
        // whether to request ads.
        Var.LoadSettingdata();
        initadview();
        UIElementManager.uiinit();

        // The callbacks publish the billing binder through store.mService and clear it on
        // disconnect; unbindinapp checks that field to decide whether to unbind.
        servcon = new ServiceConnection()
        {
            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                store.mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                store.mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
        bindinapp();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Outside camera mode, back opens browse. In camera mode it quits or asks. Back is consumed
        // either way, so the tracked key does not also reach onBackPressed under the quit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (!Var.imagefromcamera)
            {
                UIButtonHandler.browse();
                return true;
            }
            else if (Var.directquit)
            {
                Var.finish();
            }
            else
                alertmgr.showq();
            return true;
        }
        // On release the volume keys pass a magnitude of 2, which hides the value label while
        // moving the bar one more delta step in the same direction as the press.
        if (Var.rockerzoom && Var.imagefromcamera)
        {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            {
                return handlezoom(-2);
            }
            else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
            {
                return handlezoom(2);
            }
        }
        else
        {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            {
                return handleeffect(-2);
            }
            else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
            {
                return handleeffect(2);
            }
        }
        // The camera key acts on release. It records when camerarec is set and takes a picture
        // otherwise. The release after a long press comes cancelled and does nothing more.
        if (Var.camerarec)
        {
            if ((keyCode == KeyEvent.KEYCODE_CAMERA))
            {
                return event.isCanceled() || handlecamera(1);
            }
        }
        else
        {
            if ((keyCode == KeyEvent.KEYCODE_CAMERA))
            {
                return handlecamera(-1);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        // Holding the camera key in camerarec mode clicks focus and then snapPic, so a long press
        // focuses and takes a picture instead of recording.
        if (Var.camerarec)
        {
            if ((keyCode == KeyEvent.KEYCODE_CAMERA))
            {
                UIElementManager.Clicker(UIElementManager.focus);
                UIElementManager.Clicker(UIElementManager.snapPic);
                return true;
            }
        }
        else
            return super.onKeyLongPress(keyCode, event);
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key down passes a magnitude of 1, which shows the label; auto-repeat delivers further
        // downs, so holding a volume key keeps stepping the bar by delta.
        if (Var.rockerzoom && Var.imagefromcamera)
        {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            {
                return handlezoom(-1);
            }
            else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
            {
                return handlezoom(1);
            }
        }
        else
        {
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            {
                return handleeffect(-1);
            }
            else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP))
            {
                return handleeffect(1);
            }
        }
        // Camera key down is consumed in both modes so no default handling runs. The action
        // happens in onKeyUp; with camerarec the down is tracked, so a held key reaches onKeyLongPress.
        if (Var.camerarec)
        {
            if ((keyCode == KeyEvent.KEYCODE_CAMERA))
            {
                event.startTracking();
                return true;
            }
        }
        else
        {
            if ((keyCode == KeyEvent.KEYCODE_CAMERA))
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * A positive i clicks record and any other value clicks snapPic; the key is always reported as
     * handled.
     */
    private boolean handlecamera(int i)
    {
        if (i > 0)
            UIElementManager.Clicker(UIElementManager.record);
        else
            UIElementManager.Clicker(UIElementManager.snapPic);
        return true;
    }
    /**
     * The sign of i gives the direction. A magnitude of 1 shows the label and 2 hides it.
     */
    private boolean handlezoom(int i)
    {
        // The label is optional: when text_seekbar2 is null the bar is still stepped.
        if (UIElementManager.text_seekbar2 != null)
        {
            if (i == 2 || i == -2)
            {
                if (UIElementManager.text_seekbar2.getVisibility() == View.VISIBLE)
                    UIElementManager.text_seekbar2.setVisibility(View.GONE);
            }
            if (i == 1 || i == -1)
            {
                if (UIElementManager.text_seekbar2.getVisibility() != View.VISIBLE)
                    UIElementManager.text_seekbar2.setVisibility(View.VISIBLE);
            }
        }
        // Without sb1 this returns false, so the key is not consumed and the system handles the
        // volume key as usual.
        if (UIElementManager.sb1 != null)
        {
            if (i > 0)
            {
                // Example: progress 40 with i = 1 becomes 50; with i = -2 it becomes 30.
                UIElementManager.sb1.setProgress(UIElementManager.sb1.getProgress() + delta);
                UIElementManager.sb1.onSizeChanged(UIElementManager.sb1.getWidth(), UIElementManager.sb1.getHeight(), 0, 0);
            }
            else
            {
                UIElementManager.sb1.setProgress(UIElementManager.sb1.getProgress() - delta);
                UIElementManager.sb1.onSizeChanged(UIElementManager.sb1.getWidth(), UIElementManager.sb1.getHeight(), 0, 0);
            }
        }
        else
            return false;
        return true;
    }
    /**
     * Same scheme as handlezoom for the effect bars: the labels text_seekbar1 and text_seekbar11
     * are toggled only when both exist, and sb and sb2 both move by delta in the direction of i.
     */
    private boolean handleeffect(int i)
    {
        if (UIElementManager.text_seekbar1 != null && UIElementManager.text_seekbar11 != null)
        {
            if (i == 2 || i == -2)
            {
                if (UIElementManager.text_seekbar1.getVisibility() == View.VISIBLE)
                    UIElementManager.text_seekbar1.setVisibility(View.GONE);
                if (UIElementManager.text_seekbar11.getVisibility() == View.VISIBLE)
                    UIElementManager.text_seekbar11.setVisibility(View.GONE);
            }
            if (i == 1 || i == -1)
            {
                if (UIElementManager.text_seekbar1.getVisibility() != View.VISIBLE)
                    UIElementManager.text_seekbar1.setVisibility(View.VISIBLE);
                if (UIElementManager.text_seekbar11.getVisibility() != View.VISIBLE)
                    UIElementManager.text_seekbar11.setVisibility(View.VISIBLE);
            }
        }
        // If either sb or sb2 is null, neither bar moves and returning false lets the system
        // handle the key.
        if (UIElementManager.sb != null && UIElementManager.sb2 != null)
        {
            if (i > 0)
            {
                UIElementManager.sb.setProgress(UIElementManager.sb.getProgress() + delta);
            }
            else
            {
                UIElementManager.sb.setProgress(UIElementManager.sb.getProgress() - delta);
            }

            if (i > 0)
            {
                UIElementManager.sb2.setProgress(UIElementManager.sb2.getProgress() + delta);
            }
            else
            {
                UIElementManager.sb2.setProgress(UIElementManager.sb2.getProgress() - delta);
            }
        }
        else
            return false;
        return true;
    }
    @Override
    protected void onResume()
    {
        super.onResume();

        mView.onResume();
    }
    @Override
    protected void onPause()
    {
        // The view is paused before its renderer is closed; super.onPause is in finally so it runs
        // even if either call throws.
        try
        {
            mView.onPause();
            mView.mRenderer.close();
        }
        finally
        {
            super.onPause();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent imagereturnintent)
    {
        super.onActivityResult(requestCode, resultcode, imagereturnintent);
        // The checks run in order, so a request code equal to store.id never reaches the gallery
        // or settings branches.
        if (requestCode == store.id)
        {
            store.onresult(requestCode, resultcode, imagereturnintent);
        }
        else if (requestCode == Var.RESULT_LOAD_IMG)
        {
            try
            {
                if ((requestCode == Var.RESULT_LOAD_IMG) && (resultcode == Activity.RESULT_OK) && imagereturnintent != null)
                {
                    Uri selectedImageUri = imagereturnintent.getData();
                    // The gallery returns a content Uri; the _data column of its row holds the
                    // file path that resetimagesource receives.
                    String[] filePathColumn =
                            {"_data"};
                    Cursor cursor = getContentResolver()
                            .query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    UIButtonHandler.resetimagesource(picturePath);
                }
                else
                {
                    // A cancelled pick or a result without data shows a toast and resets the image
                    // source to null.
                    Toast.makeText(App.this, Var.noImagePicked, Toast.LENGTH_LONG).show();
                    UIButtonHandler.resetimagesource(null);
                }
            }
            catch (Exception e)
            {
                // Any failure in the query or in reading the column ends here and resets the image
                // source, as a cancelled pick does.
                Toast.makeText(App.this, Var.somethingWentWrong, Toast.LENGTH_LONG).show();
                UIButtonHandler.resetimagesource(null);
            }
        }
        else if (requestCode == Var.StubCode || resultcode == 153)
        {
            Var.LoadSettingdata();
        }
        else
        {
            SharedPreferences.Editor editor = preferences.edit();
            switch (resultcode)
            {
                // OK and CANCELED are handled alike: for request codes 10 to 14 the matching stub
                // flag is set, saved under the same preference key with a synchronous commit, and
                // stub.computetotal runs again; other request codes change nothing.
                case Activity.RESULT_OK:
                case Activity.RESULT_CANCELED:
                    switch (requestCode)
                {
                    case 12: //bfb
                        stub.bfb = true;
                        editor.putBoolean("bfb", true);
                        editor.commit();
                        stub.computetotal();
                        break;
                    case 10: //bem
                        stub.bem = true;
                        editor.putBoolean("bem", true);
                        editor.commit();
                        stub.computetotal();
                        break;
                    case 13: //brate
                        stub.brate = true;
                        editor.putBoolean("brate", true);
                        editor.commit();
                        stub.computetotal();
                        break;
                    case 11: //btwt
                        stub.btwt = true;
                        editor.putBoolean("btwt", true);
                        editor.commit();
                        stub.computetotal();
                        break;

                    case 14: //byt
                        stub.byt = true;
                        editor.putBoolean("byt", true);
                        editor.commit();
                        stub.computetotal();
                        break;

                }
                break;
                // RESULT_FIRST_USER only shows the Var.nound message; every other result code is
                // ignored.
                case Activity.RESULT_FIRST_USER:
                    Toast.makeText(ctx, Var.nound, Toast.LENGTH_LONG).show();
                    break;

                default:

            }
        }
    }
}
