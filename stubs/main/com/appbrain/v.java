// Stand-in for AppBrain's interstitial builder (shrunk name; AppBrain's ad service is not rebuilt
// here): it shows no ad, writes "interstitial <id> shown" to the log and runs the closing callback.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class v {
    private n adId;
    private Runnable onClose;

    public static v b() {
        return new v();
    }

    public void a(n adId) {
        this.adId = adId;
    }

    public void a(Runnable onClose) {
        this.onClose = onClose;
    }

    // Preloads the ad: with no ad service there is nothing to load.
    public void a(Context context) {
    }

    public void b(Context context) {
        Log.i("AppBrain", "interstitial " + adId.id + " shown");
        if (onClose != null) onClose.run();
    }
}
