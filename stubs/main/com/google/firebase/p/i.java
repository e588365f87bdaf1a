// Stand-in for Firebase's user-agent publisher type (shrunk name, served by no registry).
package com.google.firebase.p;

public interface i {
    String a();
}
