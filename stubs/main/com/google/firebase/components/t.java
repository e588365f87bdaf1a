// Stand-in for a Firebase component dependency (shrunk name, served by no registry): one required
// instance of a type, or the set of all instances of it.
package com.google.firebase.components;

public final class t {
    private final Class<?> type;
    private final boolean set;

    private t(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static t c(Class<?> type) {
        return new t(type, false);
    }

    public static t d(Class<?> type) {
        return new t(type, true);
    }
}
