// Stand-in for the ad SDK's ad kinds, each with its placeholder's colour and height.
package com.hb.api;

import android.view.ViewGroup;

public enum HbAdType {
    BANNER(0xFF1565C0, 150), INTERSTIAL(0xFFC62828, 600), VIDEO(0xFF2E7D32, ViewGroup.LayoutParams.MATCH_PARENT);

    final int color;
    final int height;

    HbAdType(int color, int height) {
        this.color = color;
        this.height = height;
    }
}
