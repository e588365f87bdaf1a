// Stand-in for Firebase's user-agent publisher type (see the README for why Firebase's common
// library is not taken).
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
