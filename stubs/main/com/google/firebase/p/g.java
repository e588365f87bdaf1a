// Stand-in for Firebase's library version (shrunk name, served by no registry): a library's name
// a() and its version b().
package com.google.firebase.p;

public final class g {
    private final String name;
    private final String version;

    public g(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
