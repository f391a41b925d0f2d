// Stand-in for the Mars ads' banner callback.
package com.mt.ad.callback;

public interface IAdClick {
    void onAdClosed(String s);

    void onAdClick(String s);

    void onAdPresent(String s);

    void onAdFailed(String s);
}
