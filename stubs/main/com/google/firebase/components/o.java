// Stand-in for the Firebase component container (shrunk name, served by no registry): what the
// host hands a component's factory.
package com.google.firebase.components;

import java.util.Set;

public interface o {
    <T> T a(Class<T> type);

    <T> Set<T> c(Class<T> type);
}
