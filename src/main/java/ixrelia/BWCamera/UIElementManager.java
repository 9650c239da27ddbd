/*
 * Sets up the camera screen's controls from the layout of the activity held in App.ctx and routes
 * their input to UIButtonHandler. uiinit looks up each view it uses into a static field and
 * resizes most of them against an 800x600 reference. It then attaches one shared click listener to
 * the buttons and a listener to each of the three seek bars. Every button tap goes through
 * Clicker, which maps the view to an action code, may block the snap action based on Var.demo and
 * Var.cool, calls the matching UIButtonHandler method and plays a sound. uiinit must run once
 * before any tap or seek bar event, because the static fields stay null until it does.
 */
package ixrelia.BWCamera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lib.helper.Toast;
import lib.vsb.VerticalSeekBar;

public class UIElementManager {

    public static RelativeLayout splashholder;

    public static RelativeLayout uiholder;
    public static RelativeLayout galholder;

    public static ImageButton swapCamera;
    public static ImageButton snapPic;
    public static ImageButton gallery;
    public static ImageButton effectchange;
    public static ImageButton record;

    /**
     * Each field with a 1 suffix is a second copy of a control: Clicker maps both members of a
     * pair (snapPic/snapPic1, gallery/gallery1, and so on) to the same action code.
     */
    public static ImageButton broim,broim1;
    public static ImageButton snapPic1;
    public static ImageButton gallery1;
    public static ImageButton effectchange1;
    public static ImageButton set1;
    public static ImageButton share1;


    public static ImageButton flash;
    public static ImageButton focus;
    public static ImageButton next;
    public static ImageButton prev;
    public static ImageButton set;
    public static ImageButton share;

    /**
     * sb1 drives zoom through UIButtonHandler.setzoom, while sb and sb2 both drive
     * UIButtonHandler.setoffset and differ only in which label they move.
     */
    public static VerticalSeekBar sb1;
    public static SeekBar sb2;
    public static SeekBar sb;


    public static View freeapp;
    public static View freeapp1;

    public static ImageView appname;
    public static ProgressBar pb;

    public static ImageView za;
    public static ImageView zb;
    public static ImageView temp;
    public static ImageView temp1;

    /**
     * Labels that follow the seek bar thumbs: text_seekbar1 for sb, text_seekbar11 for sb2,
     * text_seekbar2 for sb1, each shown only while its bar is being dragged.
     */
    protected static TextView text_seekbar1;
    protected static TextView text_seekbar11;
    public static TextView text_seekbar2;

    /**
     * Sample IDs returned by SoundPool.load: sound (from R.raw.snap) is played for the snap action
     * and sound1 (from R.raw.click) for every other recognized action.
     */
    private static int sound;
    private static int sound1;

    /**
     * Built with one stream, so only one sample can play at a time.
     */
    static SoundPool soundPool;

    private static View.OnTouchListener lis1;

    /**
     * Multiplies the view's layout width by x and height by y, truncating to int. For example, a
     * 100x50 view on a 1280x1080 screen (x 1.6, y 1.8) becomes 160x90. The view must already have
     * layout params, and each call compounds on the current size, so scaling the same view twice
     * grows it twice.
     */
    static void setscale(View v, Float x,Float y)
    {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = (int)(params.height * y);
        params.width = (int)(params.width * x);
        v.setLayoutParams(params);
    }

    public static void uiinit() {

        // SoundPool.load is asynchronous, so a tap made before loading finishes may play nothing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        sound = soundPool.load(App.ctx,R.raw.snap, 1);
        sound1 = soundPool.load(App.ctx,R.raw.click, 1);

        Var.LoadStrings();
        // Clicker compares Var.cool against 3, 4, 7 and 8 to decide whether a snap is blocked, so
        // starting at 0 leaves snapping allowed.
        Var.cool = 0;

        // The screen size is read in pixels, and App.ctx must be an Activity, or these casts
        // throw.
        Display display = ((Activity)App.ctx).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Float division keeps the fraction. For a 1280x720 screen, scalex is 1280/800 = 1.6 and
        // scaley is 720/600 = 1.2.
        float scaley = (float)height/(float)600;
        float scalex = (float)width/(float)800;


        RelativeLayout rl_control = (RelativeLayout)((Activity)App.ctx).findViewById(R.id.camera);
        // App.mView must be created before uiinit and must not already have a parent, since
        // ViewGroup.addView throws for a child that is already attached.
        rl_control.addView(App.mView, rl_control.getBottom());

        splashholder = (RelativeLayout)((Activity)App.ctx).findViewById(R.id.splash);
        galholder = (RelativeLayout)((Activity)App.ctx).findViewById(R.id.galholder);
        uiholder = (RelativeLayout)((Activity)App.ctx).findViewById(R.id.holder);

        appname = (ImageView)((Activity)App.ctx).findViewById(R.id.appname);
        pb = (ProgressBar)((Activity)App.ctx).findViewById(R.id.pb);

        text_seekbar1 = (TextView)((Activity)App.ctx).findViewById(R.id.tv1);
        text_seekbar11 = (TextView)((Activity)App.ctx).findViewById(R.id.tv11);
        text_seekbar2 = (TextView)((Activity)App.ctx).findViewById(R.id.tv2);

        swapCamera = (ImageButton)((Activity)App.ctx).findViewById(R.id.button);
        snapPic = (ImageButton)((Activity)App.ctx).findViewById(R.id.snap);
        gallery = (ImageButton)((Activity)App.ctx).findViewById(R.id.gal);
        effectchange = (ImageButton)((Activity)App.ctx).findViewById(R.id.cool);
        broim = (ImageButton)((Activity)App.ctx).findViewById(R.id.broim);
        flash = (ImageButton)((Activity)App.ctx).findViewById(R.id.flash);
        focus = (ImageButton)((Activity)App.ctx).findViewById(R.id.focus);
        record = (ImageButton)((Activity)App.ctx).findViewById(R.id.rec);
        next = (ImageButton)((Activity)App.ctx).findViewById(R.id.next1);
        prev = (ImageButton)((Activity)App.ctx).findViewById(R.id.pre1);
        set = (ImageButton)((Activity)App.ctx).findViewById(R.id.setting);
        set1 = (ImageButton)((Activity)App.ctx).findViewById(R.id.setting1);

        sb = (SeekBar)((Activity)App.ctx).findViewById(R.id.offset);
        sb1 = (VerticalSeekBar)((Activity)App.ctx).findViewById(R.id.Zoom);
        sb2 = (SeekBar)((Activity)App.ctx).findViewById(R.id.offset1);

        gallery1 = (ImageButton)((Activity)App.ctx).findViewById(R.id.gal1);
        effectchange1 = (ImageButton)((Activity)App.ctx).findViewById(R.id.cool1);
        broim1= (ImageButton)((Activity)App.ctx).findViewById(R.id.broim1);
        snapPic1 = (ImageButton)((Activity)App.ctx).findViewById(R.id.snap1);
        share = (ImageButton)((Activity)App.ctx).findViewById(R.id.share);
        share1 = (ImageButton)((Activity)App.ctx).findViewById(R.id.share1);

        // The listener must exist before the setOnClickListener calls below, otherwise the buttons
        // would receive a null listener. A single instance serves every button, and Clicker tells
        // the buttons apart by reference.
        click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clicker(v);
            }
        };

        freeapp = ((Activity)App.ctx).findViewById(R.id.freeapp);
        freeapp1 = ((Activity)App.ctx).findViewById(R.id.freeapp1);

        za = (ImageView )((Activity)App.ctx).findViewById(R.id.zp);
        zb = (ImageView )((Activity)App.ctx).findViewById(R.id.zm);
        temp = (ImageView )((Activity)App.ctx).findViewById(R.id.temps);
        temp1 = (ImageView )((Activity)App.ctx).findViewById(R.id.temps1);

        // Each control is scaled exactly once here, so calling uiinit again would enlarge them
        // again.
        setscale(za, scalex, scaley);
        setscale(zb, scalex, scaley);
        setscale(temp, scalex, scaley);
        setscale(temp1, scalex, scaley);
        setscale(UIElementManager.text_seekbar1, scalex, scaley);
        setscale(UIElementManager.text_seekbar11, scalex, scaley);
        setscale(UIElementManager.text_seekbar2, scalex, scaley);
        setscale(swapCamera, scalex, scaley);
        setscale(gallery, scalex, scaley);
        setscale(effectchange, scalex, scaley);
        setscale(broim, scalex, scaley);
        setscale(flash, scalex, scaley);
        setscale(focus, scalex, scaley);
        setscale(record, scalex, scaley);
        setscale(next, scalex, scaley);
        setscale(prev, scalex, scaley);
        setscale(snapPic, scalex, scaley);
        setscale(gallery1, scalex, scaley);
        setscale(effectchange1, scalex, scaley);
        setscale(broim1, scalex, scaley);
        setscale(snapPic1, scalex, scaley);
        setscale(set, scalex, scaley);
        setscale(set1, scalex, scaley);
        setscale(share, scalex, scaley);
        setscale(share1, scalex, scaley);

        swapCamera.setOnClickListener(UIElementManager.click);
        snapPic.setOnClickListener(UIElementManager.click);
        snapPic1.setOnClickListener(UIElementManager.click);
        gallery.setOnClickListener(UIElementManager.click);
        gallery1.setOnClickListener(UIElementManager.click);
        effectchange.setOnClickListener(UIElementManager.click);
        effectchange1.setOnClickListener(UIElementManager.click);
        flash.setOnClickListener(UIElementManager.click);
        focus.setOnClickListener(UIElementManager.click);
        broim.setOnClickListener(UIElementManager.click);
        broim1.setOnClickListener(UIElementManager.click);
        record.setOnClickListener(UIElementManager.click);
        next.setOnClickListener(UIElementManager.click);
        prev.setOnClickListener(UIElementManager.click);
        set.setOnClickListener(UIElementManager.click);
        set1.setOnClickListener(UIElementManager.click);
        share.setOnClickListener(UIElementManager.click);
        share1.setOnClickListener(UIElementManager.click);

        // INVISIBLE keeps the swap button's space in the layout, while the flash and focus buttons
        // below use GONE and release theirs, so neighbouring views may shift.
        if (Camera.getNumberOfCameras() == 1)
            swapCamera.setVisibility(View.INVISIBLE);
        if (!App.ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            flash.setVisibility(View.GONE);
        if (!App.ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS))
            focus.setVisibility(View.GONE);

        // These resets run before any listener is attached, so they never reach setzoom or
        // setoffset.
        sb.setProgress(0);
        sb1.setProgress(0);
        sb2.setProgress(0);

        sb1.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // fromUser is ignored, so setzoom runs for programmatic progress changes
                        // as well as drags.
                        UIButtonHandler.setzoom(progress);
                        // The usable track length is the height minus two thumb offsets, scaled by
                        // progress/max, with the multiply done first to keep integer precision.
                        // For example, height 400, thumbOffset 20, max 100 and progress 25 give
                        // 360*25/100 = 90.
                        int offset = seekBar.getHeight()-seekBar.getThumbOffset()*2;
                        offset = offset*progress/seekBar.getMax();
                        UIElementManager.text_seekbar2.setText("Zoom "+progress+"%");
                        UIElementManager.text_seekbar2.setX(seekBar.getX()+seekBar.getThumbOffset()*2);
                        // Y is measured up from the bar's bottom, so the label rises as progress
                        // grows. With the numbers above it sits at getY() + 400 - 90 - 40 = getY()
                        // + 270.
                        UIElementManager.text_seekbar2.setY(seekBar.getY()+seekBar.getHeight()-offset-seekBar.getThumbOffset()*2);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar2.setVisibility(View.GONE);
                    }
                }
        );

        sb.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Like the zoom bar, this bar applies the offset on every progress change,
                        // not only on user drags.
                        UIButtonHandler.setoffset(progress);
                        // The same track math is applied horizontally. For example, width 500,
                        // thumbOffset 20, max 100 and progress 50 give 460*50/100 = 230 pixels to
                        // the right of the bar's X.
                        int offset = seekBar.getWidth()-seekBar.getThumbOffset()*2;
                        offset = offset*progress/seekBar.getMax();
                        UIElementManager.text_seekbar1.setText("Offset"+progress);
                        UIElementManager.text_seekbar1.setX(seekBar.getX()+offset);
                        UIElementManager.text_seekbar1.setY(seekBar.getY()+seekBar.getThumbOffset());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar1.setVisibility(View.GONE);
                    }
                }
        );

        sb2.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Both offset bars feed the same setoffset call, so whichever bar moved
                        // last sets the value.
                        UIButtonHandler.setoffset(progress);
                        int offset = seekBar.getWidth()-seekBar.getThumbOffset()*2;
                        offset = offset*progress/seekBar.getMax();
                        UIElementManager.text_seekbar11.setText("Offset"+progress);
                        UIElementManager.text_seekbar11.setX(seekBar.getX()+offset);
                        UIElementManager.text_seekbar11.setY(seekBar.getY()+seekBar.getThumbOffset());
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar11.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        UIElementManager.text_seekbar11.setVisibility(View.GONE);
                    }
                }
        );

    }
    private static View.OnClickListener click;

    public static void Clicker(View v)

    {
        // -1 means no action. Each if compares by reference, so a tap on snapPic1, for example,
        // sets i to 1, and an unknown view leaves it at -1.
        int i=-1;
        if(v== swapCamera)
            i=0;
        if(v== snapPic || v== snapPic1)
            i=1;
        if(v== gallery || v== gallery1)
            i=2;
        if( v== effectchange || v==effectchange1)
            i=3;
        if(v== broim|| v==broim1)
            i=4;
        if(v== focus)
            i=5;
        if(v== flash)
            i=6;
        if(v== record)
            i=7;
        if(v== next)
            i=8;
        if(v== prev)
            i=9;
        if(v== set || v== set1)
            i=10;
        if (v== share || v== share1)
            i=11;

        // Blocking the snap sets i to -1, which skips both the dispatch and the sound. For
        // example, demo 2 with cool 3 shows Var.Unlock and does nothing else, while demo 1 with
        // cool 3 lets the snap go ahead.
        if( Var.demo == 2 && (Var.cool==3 || Var.cool==4) && i==1)
        {
            Toast.makeText(App.ctx, Var.Unlock, 0).show();
            i=-1;
        }

        // This second gate applies for any nonzero demo value. For example, demo 1 with cool 7 is
        // blocked and shows Var.Unlock1.
        if( Var.demo != 0 && (Var.cool==7 || Var.cool==8) && i==1)
        {
            Toast.makeText(App.ctx, Var.Unlock1, 0).show();
            i=-1;
        }


                // The switch has no default case, so -1 from a blocked or unrecognized tap falls
                // through with no handler called.
                switch(i)
        {
            case 0:
                UIButtonHandler.swap();
                break;
            case 1:
                UIButtonHandler.snap();
                break;
            case 2:
                UIButtonHandler.gal();
                break;
            case 3:
                UIButtonHandler.cool();
                break;
            case 4:
                UIButtonHandler.browse();
                break;
            case 5:
                UIButtonHandler.focus();
                break;
            case 6:
                UIButtonHandler.flash();
                break;
            case 7:
                UIButtonHandler.record();
                break;
            case 8:
                UIButtonHandler.next();
                break;
            case 9:
                UIButtonHandler.prev();
                break;
            case 10:
                UIButtonHandler.setting();
                break;
            case 11:
                UIButtonHandler.share();
                break;
        }
        // The sound plays after the handler returns: the snap action plays the shutter sample,
        // other recognized actions play the click sample, and i == -1 plays nothing.
        if(i==1)
            playsound(0);
        else
            if(i!=-1)
                playsound(1);

    }

    /**
     * Code 0 plays the shutter sample only when Var.bcams is set, and any other code plays the
     * click sample only when Var.buis is set. Both calls use full left and right volume, priority
     * 0, no looping and normal rate.
     */
    private static void playsound(int i)
    {
        if(Var.bcams && i == 0)
            soundPool.play(sound, 1, 1, 0, 0, 1);
        if(Var.buis && i != 0)
            soundPool.play(sound1, 1, 1, 0, 0, 1);
    }
}
