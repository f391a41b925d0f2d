// Stand-in for the pay SDK's control center: the lifecycle hooks log, and no order is ever paid.
package com.mt.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mt.pay.callback.PayCallBack;

public class ControlCenter {
    private static void log(String what) {
        Log.i("ControlCenter", what);
    }

    public static void onPause(Activity activity) { log("onPause"); }

    public static void onResume(Activity activity) { log("onResume"); }

    public static void onStart(Activity activity) { log("onStart"); }

    public static void onRestart(Activity activity) { log("onRestart"); }

    public static void onDestroy(Activity activity) { log("onDestroy"); }

    public static void onNewIntent(Activity activity, Intent intent) { log("onNewIntent " + intent.getAction()); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void getOrderDetail(Activity activity, int index, PayCallBack callBack) {
        log("getOrderDetail " + index + ": unpaid");
        callBack.onFail(String.valueOf(index));
    }
}
