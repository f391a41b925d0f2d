// Stand-in for the exchange-code service's gift kinds.
package com.mt.act;

public enum GiftType {
    EXCHANGE_TYPE
}
