// Stand-in for the pay SDK: start logs; exitSdk asks the player whether to exit.
package com.mt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.mt.pay.callback.ExitCallback;

public class MtPay {
    public static void start(Activity activity) {
        Log.i("MtPay", "start");
    }

    public static void exitSdk(Activity activity, ExitCallback callback) {
        Log.i("MtPay", "exitSdk");
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
                .show();
    }
}
