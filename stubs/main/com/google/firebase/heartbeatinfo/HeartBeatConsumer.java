// Stand-in for Firebase's heartbeat consumer type (see the README for why Firebase's common library
// is not taken): an SDK that sends heartbeats; the heartbeat component takes the set of them.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
