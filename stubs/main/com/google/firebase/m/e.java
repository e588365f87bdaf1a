// Stand-in for Firebase's heartbeat consumer type (shrunk name, served by no registry): an SDK
// that sends heartbeats; the heartbeat component takes the set of them.
package com.google.firebase.m;

public interface e {
}
