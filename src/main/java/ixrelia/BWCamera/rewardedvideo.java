/*
 * Handles rewarded-video ad callbacks. A granted reward stores demo as 1 in the app preferences
 * and shows the unlock text. Load, leave, close and failure events only show status toasts, and
 * the open, start and complete events do nothing. The stored value takes effect only when
 * Var.LoadSettingdata next reads the "demo" key.
 */
package ixrelia.BWCamera;

import android.content.SharedPreferences;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import lib.helper.Toast;

public class rewardedvideo implements RewardedVideoAdListener {
   public void onRewarded(RewardItem reward) {
        reward.getType();
        reward.getAmount();
        Toast.makeText(App.ctx,"Thanks for warching a reward video ",android.widget.Toast.LENGTH_LONG);
       SharedPreferences.Editor edit= App.preferences.edit();
       // A demo of 1 is nonzero, so LoadSettingdata leaves the ads visible. When cool is not 7 or
       // 8, the freeapp views are hidden because demo is not 2.
       edit.putInt("demo", 1);
       // commit writes synchronously, so the value is saved before the unlock toast shows.
       edit.commit();
       Toast.makeText(App.ctx,Var.unlocked,android.widget.Toast.LENGTH_LONG).show();

    }

    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(App.ctx,"Reward video Left:No reward ",android.widget.Toast.LENGTH_LONG).show();
    }

    public void onRewardedVideoAdClosed() {
        Toast.makeText(App.ctx,"Reward video closed :No reward",android.widget.Toast.LENGTH_LONG).show();
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(App.ctx,"Reward video failed to load:Retry ",android.widget.Toast.LENGTH_LONG).show();
    }

    public void onRewardedVideoAdLoaded() {
        Toast.makeText(App.ctx,"Reward video loaded",android.widget.Toast.LENGTH_LONG).show();
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }
    public void onRewardedVideoCompleted(){
    }
}
