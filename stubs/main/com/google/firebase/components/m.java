// Stand-in for a Firebase component (shrunk name; Firebase's component runtime is served by no
// registry): the type it provides, its dependencies and the factory that makes it.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public class m<T> {
    private final Class<T> type;
    private final List<t> dependencies;
    private final q<T> factory;

    private m(Class<T> type, List<t> dependencies, q<T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(type);
    }

    // The host's part: makes the instance through the factory, from what the container hands in.
    public T c(o container) {
        return factory.a(container);
    }

    public static class b_2<T> {
        private final Class<T> type;
        private final List<t> dependencies = new ArrayList<>();
        private q<T> factory;

        b_2(Class<T> type) {
            this.type = type;
        }

        public b_2<T> a(t dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b_2<T> a(q<T> factory) {
            this.factory = factory;
            return this;
        }

        public m<T> b() {
            return new m<>(type, dependencies, factory);
        }
    }
}
