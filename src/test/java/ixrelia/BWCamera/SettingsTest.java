package ixrelia.BWCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.vending.billing.StoreStandIn;

import java.util.ArrayList;

import lib.helper.store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppRun {

    private ShadowActivity.IntentForResult opened;

    /** The settings screen, opened from the setting button as a user does. */
    private stub settings() {
        UIElementManager.set.performClick();
        opened = shadowOf(app.get()).getNextStartedActivityForResult();
        return Robolectric.buildActivity(stub.class, opened.intent).setup().get();
    }

    private void click(stub s, int... ids) {
        for (int id : ids)
            s.findViewById(id).performClick();
    }

    @Test
    public void optionsAreSavedAndAppliedOnReturn() {
        stub s = settings();
        click(s, R.id.uit, R.id.zoomc1, R.id.recb, R.id.quitc, R.id.recaudio, R.id.cams, R.id.uis,
                R.id.invertH, R.id.invertV, R.id.vi4);
        assertFalse(App.preferences.getBoolean("rockerzoom", true));
        assertEquals(3, App.preferences.getInt("VideoQuality", 2));
        s.finish();
        shadowOf(app.get()).receiveResult(opened.intent, 153, null);
        assertFalse(Var.uitoast || Var.rockerzoom || Var.RecordAudio || Var.bcams || Var.buis);
        assertTrue(Var.camerarec && Var.directquit && Var.invH && Var.invV);
        assertEquals(3, Var.VideoQuality);
        assertEquals(-1f, Var.mat4i[0], 0);
        assertEquals(-1f, Var.mat4i[5], 0);
        assertEquals(1f, Var.mat4iS[0], 0);
    }

    @Test
    public void highestVideoQualityIsLockedForTheFreeUser() {
        stub s = settings();
        click(s, R.id.vi1);
        assertEquals(Var.Unlock, toast());
        assertFalse(s.v1.isChecked());
        assertEquals(2, App.preferences.getInt("VideoQuality", 2));
        App.preferences.edit().putInt("demo", 1).commit();
        s = settings();
        click(s, R.id.vi1);
        assertTrue(s.v1.isChecked());
        assertEquals(0, App.preferences.getInt("VideoQuality", 2));
    }

    @Test
    public void pointsFromSocialActionsUnlockAt325() {
        stub s = settings();
        click(s, R.id.ok);
        assertEquals(View.VISIBLE, s.findViewById(R.id.glamholder).getVisibility());
        click(s, R.id.em, R.id.fb, R.id.rat);
        ShadowActivity shadow = shadowOf(s);
        for (int code : new int[] { stub.rtc, stub.fbc, stub.emc }) {
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            assertEquals(code, asked.requestCode);
            shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        }
        assertEquals(300, App.preferences.getInt("demop", 0));
        assertEquals(2, App.preferences.getInt("demo", 2));
        click(s, R.id.twt);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Var.unlocked, toast());
        assertEquals(1, App.preferences.getInt("demo", 2));
        assertEquals(25, App.preferences.getInt("demop", 0));
    }

    private void pro(stub s, int button) {
        click(s, R.id.pro);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void proPurchaseThroughTheStoreStaysUnpaidUntilTheStoreSaysOwned() {
        stub s = settings();
        pro(s, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Sorry unable to restore,Try again", toast());
        assertEquals(-1, App.preferences.getInt("demo", -1));
        store.mService = new StoreStandIn(app.get()) {
            @Override
            public Bundle getPurchases(int api, String pkg, String type, String token) {
                Bundle owned = super.getPurchases(api, pkg, type, token);
                ArrayList<String> data = new ArrayList<String>();
                data.add("{\"productId\":\"premium_upgrade\",\"purchaseState\":\"0\",\"purchaseToken\":\"t\"}");
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                return owned;
            }
        };
        pro(s, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Enjoy pro version,App purchase restored", toast());
        assertEquals(0, App.preferences.getInt("demo", -1));
    }

    @Test
    public void buyOpensTheStoresPurchaseScreenAndBackingOutCancels() {
        stub s = settings();
        pro(s, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentSenderRequest buy = shadowOf(s).getLastIntentSenderRequest();
        assertEquals(store.id, buy.requestCode);
        // the user backs out of the store's purchase screen
        s.onActivityResult(store.id, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals("Purchase canceled ,try restore if already purchased", toast());
        assertEquals(-1, App.preferences.getInt("demo", -1));
    }

    @Test
    public void privacyPolicyAndBackKey() {
        stub s = settings();
        click(s, R.id.pripo);
        assertEquals(s.ppt, shadowOf(s).getNextStartedActivity().getDataString());
        click(s, R.id.ok);
        key(s, KeyEvent.KEYCODE_BACK, false);
        assertEquals(View.GONE, s.findViewById(R.id.glamholder).getVisibility());
        assertFalse(s.isFinishing());
        key(s, KeyEvent.KEYCODE_BACK, false);
        assertTrue(s.isFinishing());
        assertEquals(153, shadowOf(s).getResultCode());
    }
}
