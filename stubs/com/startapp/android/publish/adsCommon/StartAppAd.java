/*
 * All members have empty bodies and keep no state.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: the members the app calls, and
 * no ads. It shows nothing.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public static void showAd(Context context) {
    }
}
