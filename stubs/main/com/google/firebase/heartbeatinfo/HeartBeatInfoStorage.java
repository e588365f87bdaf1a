// Stand-in for Firebase's heartbeat storage (see the README for why Firebase's common library is
// not taken): the last heartbeat time of each SDK and of all of them, in SharedPreferences, at most
// one a day.
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatInfoStorage {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private final SharedPreferences preferences;

    private HeartBeatInfoStorage(Context context) {
        preferences = context.getSharedPreferences("FirebaseHeartBeat", Context.MODE_PRIVATE);
    }

    public static HeartBeatInfoStorage getInstance(Context context) {
        return new HeartBeatInfoStorage(context);
    }

    public boolean shouldSendSdkHeartBeat(String sdkName, long millis) {
        return beat("sdk:" + sdkName, millis);
    }

    public boolean shouldSendGlobalHeartBeat(long millis) {
        return beat("global", millis);
    }

    // True, and the time stored, when no heartbeat was stored under the key within a day before.
    private synchronized boolean beat(String key, long millis) {
        if (preferences.contains(key) && millis - preferences.getLong(key, 0) < DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, millis).commit();
        return true;
    }
}
