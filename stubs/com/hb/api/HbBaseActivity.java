// Stand-in for the ad SDK's base activity.
package com.hb.api;

import android.app.Activity;

public class HbBaseActivity extends Activity {
}
