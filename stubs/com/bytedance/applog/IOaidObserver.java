/*
 * Oaid holds only the id string given to it.
 */
package com.bytedance.applog;

/**
 * Stand-in for AppLog: told when the device's OAID is known.
 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
