package com.google.firebase.m;

public interface f {
    a_2 a(String name);

    /**
     * COMBINED (3) is SDK (1) plus GLOBAL (2), as bit flags.
     */
    enum a_2 {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int j;

        a_2(int value) {
            this.j = value;
        }

        public int f() {
            return j;
        }
    }
}
