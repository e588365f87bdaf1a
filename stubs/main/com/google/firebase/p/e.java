// Stand-in for Firebase's global library-version registrar (shrunk name, served by no registry):
// one per process.
package com.google.firebase.p;

import java.util.LinkedHashSet;
import java.util.Set;

public class e {
    private static final e instance = new e();
    private final Set<g> versions = new LinkedHashSet<>();

    public static e b() {
        return instance;
    }

    // The host's part: registers a library's version.
    public synchronized void a(g version) {
        versions.add(version);
    }

    public synchronized Set<g> a() {
        return new LinkedHashSet<>(versions);
    }
}
