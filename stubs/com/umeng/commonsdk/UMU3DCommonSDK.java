// Stand-in for the analytics SDK: init logs the app key and the channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMU3DCommonSDK {
    /**
     * Only logs here, ignoring deviceType and pushSecret, whereas the real SDK starts its
     * analytics.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMU3DCommonSDK", "init " + appKey + " " + channel);
    }
}
