/*
 * Reports which heartbeats are due for a named SDK as one of four codes, each carrying a fixed
 * integer read through getCode.
 */
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
    HeartBeat getHeartBeatCode(String name);

    /**
     * COMBINED (3) is SDK (1) plus GLOBAL (2), as bit flags.
     */
    enum HeartBeat {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        HeartBeat(int value) {
            this.code = value;
        }

        public int getCode() {
            return code;
        }
    }
}
