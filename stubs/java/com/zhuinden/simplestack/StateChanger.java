/* Replacement for the simple-stack library (not available here): what the app calls of it. */
package com.zhuinden.simplestack;

/** Applies a state change (shows the new keys) and reports when it is done. */
public interface StateChanger {
    void handleStateChange(StateChange stateChange, Callback completionCallback);

    interface Callback {
        void stateChangeComplete();
    }
}
