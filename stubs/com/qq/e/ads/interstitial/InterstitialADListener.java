// Stand-in for Tencent GDT's interstitial listener (the SDK can't be had here): the callbacks the app implements.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onNoAD(int errorCode);

    void onADReceive();

    void onADOpened();

    void onADLeftApplication();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
