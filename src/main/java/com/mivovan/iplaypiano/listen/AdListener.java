/*
 * Relays interstitial-ad callbacks to ListenActivity. A received ad is shown at once through
 * showInterstitialAd, and closing the ad finishes the activity. Every other ad event is ignored,
 * including a failed load reported through onNoAD.
 */
package com.mivovan.iplaypiano.listen;

import com.qq.e.ads.interstitial.InterstitialADListener;

final class AdListener implements InterstitialADListener {

    final ListenActivity activity;

    AdListener(ListenActivity listenActivity) {
        activity = listenActivity;
    }

    @Override
    public final void onNoAD(int errorCode) {
    }

    @Override
    public final void onADReceive() {
        activity.showInterstitialAd();
    }

    @Override
    public final void onADOpened() {
    }

    @Override
    public final void onADLeftApplication() {
    }

    @Override
    public final void onADExposure() {
    }

    @Override
    public final void onADClosed() {
        activity.finish();
    }

    @Override
    public final void onADClicked() {
    }
}
