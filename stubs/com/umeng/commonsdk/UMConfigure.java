// Stand-in for the analytics SDK's settings.
package com.umeng.commonsdk;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
}
