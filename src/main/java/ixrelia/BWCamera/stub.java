/*
 * Settings and promotion screen: it loads saved recording, zoom, quit and UI options from
 * App.preferences into check boxes and radio buttons, scales every widget to the screen, and
 * writes all of those settings back on each toggle. Promotion buttons launch share, mail, store,
 * video and social intents with fixed request codes. onActivityResult treats an OK or cancelled
 * return as a finished action, sets that action's flag and calls computetotal. computetotal sums
 * points and, at 325, unlocks the highest video quality. The static ctx must be set before
 * markActivity or computetotal run, and onCreate wires nothing unless App.preferences already
 * exists.
 */
package ixrelia.BWCamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import lib.helper.Toast;
import lib.helper.alertmgr;
import lib.helper.store;

public class stub extends Activity {

	// request codes used for the promotion actions
	public final static int ytc = 14;
	/**
	 * Each code from 10 to 15 is matched by a case in onActivityResult. The share code sshr sets
	 * the brate flag there, and rtc only shows a toast.
	 */
	public final static int twtc = 11;
	public final static int rtc = 13;
	public final static int fbc = 12;
	public final static int emc = 10;
	public final static int sshr = 15;

	/**
	 * Static so that the static computetotal and markActivity can reach the running activity; both
	 * cast or use it without a null check, so it must be assigned first.
	 */
	public static Context ctx;
	ImageButton fb, twt, em, rt, yt, shr;
	public CheckBox quit, uial, recaudio, cams, uis, inveH, inveV;
	public RadioButton zoom, zoom1, rechb, rechb1, v1, v2, v3, v4;
	private View vi, vi1, vi2;
	boolean rockerzoom, camerarec, directquit;
	boolean uitoast,buis,bcams;
	boolean invH, invV;
	private boolean flashresetonfocus;
	private boolean useFrameBuffer;
	SharedPreferences.Editor e;
	int VideoQuality;
	boolean RecordAudio;
	private boolean ertoast;
    private int showratealert;
    /**
     * Points left over after computetotal, stored under the "demop" key.
     */
    static int tp;
	/**
	 * Unlock state loaded from "demo": the value 2 keeps the first video quality button refused,
	 * and computetotal switches it to 1 once enough points are earned.
	 */
	static int demo;
    private int session;
	/**
	 * One flag per completed promotion; static because computetotal reads them. Each is mirrored
	 * in preferences under the same name.
	 */
	static boolean btwt =false,bfb=false,brate=false,byt=false,bem=false,bshr=false;

	Button ok,pro,pp;
	/**
	 * Horizontal and vertical scale factors from the screen size against a 1200 by 600 reference
	 * layout.
	 */
	private float sx, sy;
	String ppt = "https://privacy.example/privacy-policy/bwcamera.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ctx = this;
		// Runs right after ctx is assigned, because markActivity casts ctx and would fail on null.
		markActivity();
		setContentView(R.layout.lay);

		// setContentView has already run, but nothing is wired if preferences are not loaded. The
		// activity closes itself and starts App instead, and the early return keeps every
		// preference read below from seeing null.
		if (App.preferences == null) {
			this.finish();

			Intent ini = new Intent(this, App.class);
			this.startActivity(ini);
			return;

		}

		rockerzoom = App.preferences.getBoolean("rockerzoom", true);
		camerarec = App.preferences.getBoolean("camerarec", false);
		uitoast= App.preferences.getBoolean("uitoast", true);
		bcams= App.preferences.getBoolean("bcams", true);
		buis= App.preferences.getBoolean("buis", true);
		ertoast= App.preferences.getBoolean("ertoast", true);
		RecordAudio = App.preferences.getBoolean("RecordAudio", true);
		directquit = App.preferences.getBoolean("directquit", false);
		useFrameBuffer = App
				.preferences.getBoolean("UseFrameBuffer",
						false);
		VideoQuality = App.preferences.getInt("VideoQuality", 2);
		showratealert = App.preferences.getInt("showratealert",2);
        demo=App.preferences.getInt("demo",2);
        session = App.preferences.getInt("session",2);
		flashresetonfocus = App.preferences.getBoolean("flashreset", true);
		bfb= App.preferences.getBoolean("bfb",false);
		btwt= App.preferences.getBoolean("btwt",false);
		bem= App.preferences.getBoolean("bem",false);
		brate= App.preferences.getBoolean("brate",false);
		byt= App.preferences.getBoolean("byt",false);
		tp= App.preferences.getInt("demop",0);
		e = App.preferences.edit();
		Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// Example: a 1920 by 1080 screen gives sx = 1920/1200 = 1.6 and sy = 1080/600 = 1.8. The
		// float cast keeps the fraction that integer division would drop.
		sx = (float) width / 1200;
		sy = (float) height / 600;

		View v = findViewById(R.id.t1), vt2 = findViewById(R.id.t2), vt3 = findViewById(R.id.t3), vif = findViewById(R.id.vif);
		vi = findViewById(R.id.glamholder);
		vi1 = findViewById(R.id.glam1);
        vi2 = findViewById(R.id.hsv1);

		ok = (Button) findViewById(R.id.ok);
		pro = (Button) findViewById(R.id.pro);

		v1 = (RadioButton) findViewById(R.id.vi1);
		v2 = (RadioButton) findViewById(R.id.vi2);
		v3 = (RadioButton) findViewById(R.id.vi3);
		v4 = (RadioButton) findViewById(R.id.vi4);
		uial = (CheckBox) findViewById(R.id.uit);

		recaudio = (CheckBox) findViewById(R.id.recaudio);
		quit = (CheckBox) findViewById(R.id.quitc);
		zoom = (RadioButton) findViewById(R.id.zoomc);
		zoom1 = (RadioButton) findViewById(R.id.zoomc1);
		rechb = (RadioButton) findViewById(R.id.recb);
		rechb1 = (RadioButton) findViewById(R.id.recb1);
		cams = (CheckBox) findViewById(R.id.cams);
		uis = (CheckBox) findViewById(R.id.uis);

		twt = (ImageButton) findViewById(R.id.twt);
		fb = (ImageButton) findViewById(R.id.fb);
		em = (ImageButton) findViewById(R.id.em);
		yt = (ImageButton) findViewById(R.id.yt);
		rt = (ImageButton) findViewById(R.id.rat);
		shr = (ImageButton) findViewById(R.id.shr);

		UIElementManager.setscale(v, sx, sy);
		UIElementManager.setscale(vt2, sx, sy);
		UIElementManager.setscale(vt3, sx, sy);
		UIElementManager.setscale(v1, sx, sy);
		UIElementManager.setscale(v2, sx, sy);
		UIElementManager.setscale(v3, sx, sy);
		UIElementManager.setscale(v4, sx, sy);
		UIElementManager.setscale(vif, sx, sy);

		UIElementManager.setscale(uial, sx, sy);
		UIElementManager.setscale(recaudio, sx, sy);
		UIElementManager.setscale(quit, sx, sy);
		UIElementManager.setscale(zoom, sx, sy);
		UIElementManager.setscale(zoom1, sx, sy);
		UIElementManager.setscale(rechb, sx, sy);
		UIElementManager.setscale(rechb1, sx, sy);
        UIElementManager.setscale(cams, sx, sy);
        UIElementManager.setscale(uis, sx, sy);

		UIElementManager.setscale(ok, sx, sy);
		UIElementManager.setscale(pro, sx, sy);

		UIElementManager.setscale(twt, sx, sy);
		UIElementManager.setscale(fb, sx, sy);
		UIElementManager.setscale(em, sx, sy);
		UIElementManager.setscale(yt, sx, sy);
		UIElementManager.setscale(rt, sx, sy);
		UIElementManager.setscale(shr, sx, sy);

		// Settings widgets go to Clicker, and promotion and panel widgets go to Clicker1.
		click = new View.OnClickListener() {
			public void onClick(View v) {
				Clicker(v);
			}
		};
		click1 = new View.OnClickListener() {
			public void onClick(View v) {
				Clicker1(v);
			}
		};

		twt.setOnClickListener(click1);
		fb.setOnClickListener(click1);
		em.setOnClickListener(click1);
		yt.setOnClickListener(click1);
		rt.setOnClickListener(click1);
		shr.setOnClickListener(click1);

		v1.setOnClickListener(click);
		v2.setOnClickListener(click);
		v3.setOnClickListener(click);
		v4.setOnClickListener(click);

		uial.setOnClickListener(click);
		recaudio.setOnClickListener(click);
		quit.setOnClickListener(click);
		zoom.setOnClickListener(click);
		zoom1.setOnClickListener(click);
		rechb.setOnClickListener(click);
		rechb1.setOnClickListener(click);

		invH = App.preferences.getBoolean("invH", false);
		invV = App.preferences.getBoolean("invV", false);
		inveH = (CheckBox) findViewById(R.id.invertH);
		inveV = (CheckBox) findViewById(R.id.invertV);
		UIElementManager.setscale(inveH, sx, sy);
		UIElementManager.setscale(inveV, sx, sy);
		inveH.setOnClickListener(click);
		inveV.setOnClickListener(click);
		if (invH)
			inveH.setChecked(true);
		if (invV)
			inveV.setChecked(true);

		vi.setOnClickListener(click1);
		vi1.setOnClickListener(click1);
		cams.setOnClickListener(click);
		uis.setOnClickListener(click);
        // Each pair of radio buttons is set from one boolean, so exactly one of the pair starts
        // checked.
        if(rockerzoom)
            zoom.setChecked(true);
        else
            zoom1.setChecked(true);

        if(camerarec)
            rechb.setChecked(true);
        else
            rechb1.setChecked(true);


        // The quit box is inverted: checked means directquit is false.
        if(!directquit)
            quit.setChecked(true);

        if(uitoast)
            uial.setChecked(true);

        if(RecordAudio)
            recaudio.setChecked(true);


        // Only the values 0 to 3 check a button; any other stored value leaves all four unchecked.
        if(VideoQuality==0)
            v1.setChecked(true);

        if(VideoQuality==1)
            v2.setChecked(true);
        if(VideoQuality==2)
            v3.setChecked(true);
        if(VideoQuality==3)
            v4.setChecked(true);

        if(bcams)
            cams.setChecked(true);

        if(buis)
            uis.setChecked(true);

        ok.setOnClickListener(click1);

		pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				alertmgr.showfull();
            }
        });
		pp=(Button)findViewById(R.id.pripo);
		pp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivacyPolicy();
			}
		});
	}

	/**
	 * Opens the policy page with request code 55, which no case in onActivityResult handles. A
	 * failure to start is ignored.
	 */
	public void PrivacyPolicy(){
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(ppt));
			((Activity) ctx).startActivityForResult(i, 55);
		} catch (Exception e) {
		}
	}

	/**
	 * The first back press hides the vi panel if it is showing and consumes the key. Otherwise the
	 * activity finishes and the key still goes to super. With vi null, only super runs.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (vi != null) {
				if (vi.getVisibility() == View.VISIBLE) {
					vi.setVisibility(View.GONE);
					return true;
				} else
					((Activity) ctx).finish();
			}
		}

		return super.onKeyUp(keyCode, event);
	}


	private View.OnClickListener click, click1;

	/**
	 * Taps on vi, vi1 or vi2 hide vi when it is visible, and ok shows it. The later checks are
	 * independent ifs, so each promotion button starts exactly its own intent.
	 */
	protected void Clicker1(View view) {

		if(view==vi1||view==vi||view==vi2)
			if(vi.getVisibility()==View.VISIBLE)
				vi.setVisibility(View.GONE);

		if (view == ok)
			vi.setVisibility(View.VISIBLE);
		if (view == rt)
			RateIntent();
		if (view == fb)
			FacebookIntent();
		if (view == yt)
			YTIntent();
		if (view == em)
			EmIntent();
		if (view == twt)
			TwtIntent();
		if (view == shr)
			ShrIntent();
	}

	/**
	 * Result code sshr is handled in onActivityResult as the brate flag, worth 25 points. The
	 * toast shows as soon as the chooser is requested, not after sharing.
	 */
	private void ShrIntent() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TITLE, Var.promotitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, Var.promomessage);
		((Activity) ctx).startActivityForResult(Intent.createChooser(sendIntent, Var.promom1), sshr);
		Toast.makeText(ctx,Var.promotost, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Adds fixed weights for each set flag: btwt 50, brate 25, bem 200, byt 50 and bfb 100, for a
	 * maximum of 425. While demo is 2, reaching 325 sets demo to 1, saves it and subtracts 325.
	 * Example: btwt, brate, bem and byt give 325, which unlocks and stores 0 points; all five give
	 * 425 and store 100. Once demo is 1, the full sum is stored unreduced.
	 */
	static void computetotal(){
        tp=App.preferences.getInt("demop",0);
		int total=0;
		if(btwt)
			total=total+50;
		if(brate)
			total=total+25;
		if(bem)
			total=total+200;
		if(byt)
			total=total+50;
		if(bfb)
			total=total+100;
        SharedPreferences.Editor etemp = App.preferences.edit();
		// demo and demop share the single commit below, so both land together.
		if(total>=325&&demo==2) {
            demo = 1;
            total=total-325;
            etemp.putInt("demo",demo);
            Toast.makeText(ctx, Var.unlocked, 1).show();
        }
        tp=total;
        etemp.putInt("demop",tp);
        etemp.commit();
	}



	/**
	 * The native app is tried first. getPackageInfo throws when that package is absent, and the
	 * catch then opens the web page with code fbc. Only versions at or above 3002850 use a result
	 * request. The older branch calls startActivity, so no onActivityResult arrives and bfb is
	 * never set from it.
	 */
	public void FacebookIntent() {
		String FACEBOOK_URL = "https://www.facebook.com/"+Var.PAGEid;
		String urlToUse;
		PackageManager packageManager = getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { //newer versions of fb app
				urlToUse = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
				Uri uri = Uri.parse(urlToUse);
				startActivityForResult(new Intent(Intent.ACTION_VIEW, uri),fbc);
			} else { //older versions of fb app
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + Var.pageid)));
			}
		} catch (Exception e) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)),fbc);
		}
	}

	/**
	 * If no activity handles the market scheme, the start throws and the catch retries with the
	 * store web address under the same code rtc.
	 */
	public void RateIntent() {
		try {
			Intent i = new Intent (Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=" + Var.apppath));
			((Activity) ctx).startActivityForResult(i, rtc);
		} catch(Exception e) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Var.apppath);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			((Activity) ctx).startActivityForResult(goToMarket, rtc);
		}
	}

	/**
	 * The video link is launched for a result; if it cannot be opened, the exception is dropped
	 * and no points follow.
	 */
	public void YTIntent() {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Var.yt));
			((Activity) ctx).startActivityForResult(i, ytc);
		} catch (Exception e) {
		}
	}

	/**
	 * The client URI is tried first; the web link is used only when that start throws.
	 */
	public void TwtIntent() {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Var.twtclient));
			((Activity) ctx).startActivityForResult(i, twtc);
		} catch (Exception e) {//fall back to the web link
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(Var.twt));
			((Activity) ctx).startActivityForResult(i, twtc);

		}
	}
	/**
	 * setResult replaces the result that markActivity set earlier, so this activity's caller
	 * receives RESULT_OK with the mail intent. The launch is not wrapped in try, so a missing mail
	 * handler is not caught here.
	 */
	public void EmIntent(){
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/html");
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"newsletter@mail.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Subscribe to news feed:By BWCamera");
		i.putExtra(Intent.EXTRA_TEXT   , "I would like to subscribe for 200 points .");
			setResult(RESULT_OK, i);
			((Activity) ctx).startActivityForResult(i,emc);

	}

	/**
	 * Requests matching store.id are forwarded to store.onresult first. The switch still runs
	 * afterwards for the same request code.
	 */
	protected void onActivityResult(int req, int result, Intent data) {
		super.onActivityResult(req, result, data);
        if(req==store.id)
            store.onresult(req, result, data);
		SharedPreferences.Editor etemp= App.preferences.edit();
		// A cancelled return counts the same as OK, so merely coming back from a promotion sets
		// its flag. Each case commits the flag before computetotal, which then reads the static
		// copy already set above.
		if (result == Activity.RESULT_OK||result == Activity.RESULT_CANCELED) {
            switch(req) {
                case twtc:
                    btwt=true;
                    etemp.putBoolean("btwt",true);
                    etemp.commit();
                    Toast.makeText(ctx,Var.p1, Toast.LENGTH_LONG).show();
                    computetotal();
                    break;
                case rtc:
                    Toast.makeText(ctx,Var.p2, Toast.LENGTH_LONG).show();
                    break;
                case ytc:
                    byt=true;
                    etemp.putBoolean("byt",true);
                    etemp.commit();
                    Toast.makeText(ctx,Var.p4, Toast.LENGTH_LONG).show();
                    computetotal();
                    break;
                case fbc:
                    bfb=true;
                    etemp.putBoolean("bfb",true);
                    etemp.commit();
                    Toast.makeText(ctx,Var.p5, Toast.LENGTH_LONG).show();
                    computetotal();
                    break;
                case emc:
                    bem=true;
                    etemp.putBoolean("bem",true);
                    etemp.commit();
                    Toast.makeText(ctx,Var.p3, Toast.LENGTH_LONG).show();
                    computetotal();
                    break;
                case sshr:
                    brate=true;
                    etemp.putBoolean("brate",true);
                    etemp.commit();
                    computetotal();
                    break;
            }
        }
        else
            if(result==Activity.RESULT_FIRST_USER)
                Toast.makeText(ctx,Var.nound, Toast.LENGTH_LONG).show();

	}

	/**
	 * Each of the four quality buttons goes to the else branch. Every other widget updates its own
	 * field, and then all ten settings are written together in one commit, whether or not they
	 * changed.
	 */
	private void Clicker(View view) {
		if (view != v1 && view != v2 && view != v3 && view != v4) {
			if (view == zoom || view == zoom1) {
				if (view == zoom) {
					zoomsetting(1);
					rockerzoom = true;
				}
				if (view == zoom1) {
					zoomsetting(2);
					rockerzoom = false;
				}
			} else {
				if (view == rechb || view == rechb1) {
					if (view == rechb) {
						recSetting(1);
						camerarec = true;
					}
					if (view == rechb1) {
						recSetting(2);
						camerarec = false;
					}
				} else {
					if (view == quit) {
                        // By the time onClick runs, the box has already toggled, so isChecked is
                        // the new state and setChecked just reasserts it.
                        if (quit.isChecked())
                        {quit.setChecked(true);
                            directquit = false;}
                        else{
                            quit.setChecked(false);
                            directquit = true;}
					}
					if (view == recaudio) {
						if (recaudio.isChecked())
						{recaudio.setChecked(true);
                            RecordAudio = true;}
                        else{
                            recaudio.setChecked(false);
                            RecordAudio = false;}
					}
					if (view == uial) {
						if (uial.isChecked())
						{uial.setChecked(true);
                            uitoast = true;}
                        else{
                            uial.setChecked(false);
                            uitoast = false;}
					}
					if (view == cams) {
						if (cams.isChecked())
						{cams.setChecked(true);
							bcams = true;}
						else{
							cams.setChecked(false);
							bcams = false;}
					}
					if (view == uis) {
						if (uis.isChecked())
						{uis.setChecked(true);
							buis = true;}
						else{
							uis.setChecked(false);
							buis = false;}
					}
					if (view == inveH) {
						if (inveH.isChecked())
						{inveH.setChecked(true);
							invH = true;}
						else{
							inveH.setChecked(false);
							invH = false;}
					}
					if (view == inveV) {
						if (inveV.isChecked())
						{inveV.setChecked(true);
							invV  = true;}
						else{
							inveV.setChecked(false);
							invV  = false;}
					}
				}
			}
		} else {
            // While demo is 2, a tap on v1 shows the unlock message and unchecks it. VideoQuality
            // stays unchanged, so the old value is rewritten below.
            if (demo!=2)
            {if (view == v1) {
                clickvsetting(1);
                VideoQuality = 0;
                Toast.makeText(ctx,Var.warninghighquality ,0).show();
            }}
            else
            if (view == v1) {
                Toast.makeText(ctx,Var.Unlock ,0).show();
                v1.setChecked(false);
            }

			// v2 to v4 are not gated by demo; they map to qualities 1 to 3, and v2 also shows the
			// high quality warning.
			if (view == v2)
            {clickvsetting(2);
                Toast.makeText(ctx,Var.warninghighquality,Toast.LENGTH_SHORT).show();
                VideoQuality=1;
            }
			if (view == v3) {
                clickvsetting(3);
				VideoQuality=2;
			}
			if (view == v4) {
                clickvsetting(4);
				VideoQuality=3;}

		}
        SharedPreferences.Editor etemp= App.preferences.edit();
		etemp.putInt("VideoQuality", VideoQuality);
		etemp.putBoolean("rockerzoom", rockerzoom);
		etemp.putBoolean("camerarec", camerarec);
		etemp.putBoolean("directquit", directquit);
		etemp.putBoolean("RecordAudio", RecordAudio);
		etemp.putBoolean("uitoast", uitoast);
		etemp.putBoolean("bcams", bcams);
		etemp.putBoolean("buis", buis);
		etemp.putBoolean("invH", invH);
		etemp.putBoolean("invV", invV);
		etemp.commit();
	}

	/**
	 * The pair is handled by hand: both are cleared, then only the chosen one is checked. An id
	 * other than 1 or 2 leaves both unchecked.
	 */
	private void recSetting(int id) {
		rechb.setChecked(false);
		rechb1.setChecked(false);
		if (id == 1)
			rechb.setChecked(true);

		if (id == 2)
			rechb1.setChecked(true);
	}

	/**
	 * Same clear-then-check pattern as recSetting: 1 selects zoom and 2 selects zoom1.
	 */
	private void zoomsetting(int id) {
		zoom.setChecked(false);
		zoom1.setChecked(false);
		if (id == 1)
			zoom.setChecked(true);

		if (id == 2)
			zoom1.setChecked(true);
	}

	/**
	 * Clears all four and checks the one for id 1 to 4, keeping a single quality selected.
	 */
	private void clickvsetting(int id) {
		v1.setChecked(false);
		v2.setChecked(false);
		v3.setChecked(false);
		v4.setChecked(false);
		if (id == 1)
			v1.setChecked(true);

		if (id == 2)
			v2.setChecked(true);

		if (id == 3)
			v3.setChecked(true);

		if (id == 4)
			v4.setChecked(true);
	}
	/**
	 * Returns result code 153 with the launching intent to whoever started this activity. It
	 * depends on ctx being set, and a later setResult, as in EmIntent, overrides it.
	 */
	public static void markActivity() {
		Intent markIntent = ((Activity) ctx).getIntent();
		((Activity) ctx).setResult(153, markIntent);
	}

}
