/* Replacement for the simple-stack library (not available here): what the app calls of it. */
package com.zhuinden.simplestack;

import java.util.List;

/** The move from one history to another, with its direction. */
public class StateChange {
    public static final int REPLACE = 0;
    public static final int BACKWARD = -1;
    public static final int FORWARD = 1;

    private final History<Object> previousKeys;
    private final History<Object> newKeys;
    private final int direction;

    StateChange(List<Object> previousKeys, List<Object> newKeys, int direction) {
        this.previousKeys = History.from(previousKeys);
        this.newKeys = History.from(newKeys);
        this.direction = direction;
    }

    @SuppressWarnings("unchecked")
    public <T> History<T> getPreviousKeys() {
        return (History<T>) previousKeys;
    }

    @SuppressWarnings("unchecked")
    public <T> History<T> getNewKeys() {
        return (History<T>) newKeys;
    }

    @SuppressWarnings("unchecked")
    public <T> T topNewKey() {
        return (T) newKeys.top();
    }

    public int getDirection() {
        return direction;
    }

    public boolean isTopNewKeyEqualToPrevious() {
        return !previousKeys.isEmpty() && newKeys.top().equals(previousKeys.top());
    }
}
