// Stand-in for the mobile ads SDK entry point: nothing to initialise, no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
