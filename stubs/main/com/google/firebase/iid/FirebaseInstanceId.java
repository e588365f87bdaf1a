// Stand-in for Firebase Instance ID, Google's identity service, which can't be had here: it gives
// each request the token of a new installation, made on this device.
package com.google.firebase.iid;

import c.b.a.d.j.h;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public h<InstanceIdResult> getInstanceId() {
        return new h<>(new InstanceIdResult(java.util.UUID.randomUUID().toString()));
    }
}
