// Stand-in for Firebase's provider type (shrunk name, served by no registry).
package com.google.firebase.n;

public interface b_2<T> {
    T get();
}
