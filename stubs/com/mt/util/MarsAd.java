// Stand-in for the Mars ads: a plain placeholder banner at the top of the activity.
package com.mt.util;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mt.ad.callback.IAdClick;

public class MarsAd {
    private static View banner;
    private static IAdClick callback;

    public static void addBanner(Activity activity, String position, int type, IAdClick adClick) {
        deleteBanner(activity);
        Log.i("MarsAd", "addBanner " + position + " " + type);
        banner = new View(activity);
        banner.setBackgroundColor(0xFFF9A825);
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.TOP));
        callback = adClick;
        callback.onAdPresent(position);
    }

    public static void deleteBanner(Activity activity) {
        if (banner == null) {
            return;
        }
        Log.i("MarsAd", "deleteBanner");
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(banner);
        banner = null;
        callback.onAdClosed("");
    }
}
