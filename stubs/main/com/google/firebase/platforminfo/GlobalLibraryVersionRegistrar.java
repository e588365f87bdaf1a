// Stand-in for Firebase's global library-version registrar (see the README for why Firebase's
// common library is not taken): one per process.
package com.google.firebase.platforminfo;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar instance = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new LinkedHashSet<>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return instance;
    }

    // The host's part: registers a library's version.
    public synchronized void registerVersion(String libraryName, String version) {
        versions.add(new LibraryVersion(libraryName, version));
    }

    public synchronized Set<LibraryVersion> getRegisteredVersions() {
        return new LinkedHashSet<>(versions);
    }
}
