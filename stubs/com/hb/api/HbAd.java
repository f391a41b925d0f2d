// Stand-in for the ad SDK's ad: an ad id that is given shows a plain placeholder in the container;
// an empty one fails, as an unknown placement does.
package com.hb.api;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbAd {
    private final ViewGroup container;
    private final IHbAdListener listener;
    private final HbAdType type;
    private final View placeholder;

    public HbAd(Activity activity, ViewGroup container, IHbAdListener listener, HbAdType type) {
        this.container = container;
        this.listener = listener;
        this.type = type;
        placeholder = new View(activity);
        placeholder.setBackgroundColor(type.color);
    }

    public void showAd(String id) {
        Log.i("HbAd", type + " showAd " + id);
        if (id == null || id.isEmpty()) {
            listener.onAdFailed(new HbAdError("no ad placement id for " + type));
            return;
        }
        listener.onAdReady();
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, type.height);
        listener.onAdShow();
    }

    public void onPause() { Log.i("HbAd", type + " onPause"); }

    public void onResume() { Log.i("HbAd", type + " onResume"); }

    public void onStop() { Log.i("HbAd", type + " onStop"); }

    public void onDestory() {
        Log.i("HbAd", type + " onDestory");
        container.removeView(placeholder);
    }
}
