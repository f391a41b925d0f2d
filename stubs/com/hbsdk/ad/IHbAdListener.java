// Stand-in for the ad SDK's ad listener.
package com.hbsdk.ad;

public interface IHbAdListener {
    void onAdShow();

    void onAdFailed(HbAdError hbAdError);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();
}
