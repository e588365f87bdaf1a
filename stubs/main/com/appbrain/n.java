// Stand-in for AppBrain's ad id (shrunk name; AppBrain's ad service is not rebuilt here).
package com.appbrain;

public class n {
    final String id;

    private n(String id) {
        this.id = id;
    }

    public static n b(String id) {
        return new n(id);
    }
}
