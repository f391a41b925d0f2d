// Stand-in for the pay SDK's payment callback.
package com.mt.pay.callback;

public interface PayCallBack {
    void onSuccess(String oid);

    void onFail(String oid);

    void onCancel(String oid);
}
