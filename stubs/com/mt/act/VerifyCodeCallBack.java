// Stand-in for the exchange-code service's callback.
package com.mt.act;

public interface VerifyCodeCallBack {
    void verifyResult(VerifyState state, Gift gift);
}
