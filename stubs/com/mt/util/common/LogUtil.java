// Stand-in for the pay SDK's log helper.
package com.mt.util.common;

import android.util.Log;

public class LogUtil {
    public static void i(String message) {
        Log.i("MtSdk", message);
    }
}
