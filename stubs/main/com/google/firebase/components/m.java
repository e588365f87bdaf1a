// Stand-in for a Firebase component (shrunk name; Firebase's component runtime is served by no
// registry): the factory that makes what it provides. The host here hands every factory what it
// asks for, so the declared dependencies are taken and not kept.
package com.google.firebase.components;

public class m<T> {
    private final q<T> factory;

    private m(q<T> factory) {
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>();
    }

    // The host's part: makes the instance through the factory, from what the container hands in.
    public T c(o container) {
        return factory.a(container);
    }

    public static class b_2<T> {
        private q<T> factory;

        public b_2<T> a(t dependency) {
            return this;
        }

        public b_2<T> a(q<T> factory) {
            this.factory = factory;
            return this;
        }

        public m<T> b() {
            return new m<>(factory);
        }
    }
}
