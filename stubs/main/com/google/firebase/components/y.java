// Stand-in for Firebase's lazy provider (shrunk name, served by no registry): it asks the provider
// it wraps once, on the first get(), and keeps the value.
package com.google.firebase.components;

import com.google.firebase.n.b_2;

public class y<T> implements b_2<T> {
    private b_2<T> provider;
    private T value;

    public y(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
