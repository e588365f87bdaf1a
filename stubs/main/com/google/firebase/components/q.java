// Stand-in for the Firebase component factory (shrunk name, served by no registry).
package com.google.firebase.components;

public interface q<T> {
    T a(o container);
}
