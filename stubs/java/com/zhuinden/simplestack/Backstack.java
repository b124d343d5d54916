/* Replacement for the simple-stack library (not available here): what the app calls of it. */
package com.zhuinden.simplestack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The history of navigation keys. Each change is handed to the state changer; while none is
 * attached (the activity is paused), changes wait and run when one is attached again.
 */
public class Backstack {
    private List<Object> history = new ArrayList<>();
    private final Queue<Object[]> pending = new ArrayDeque<>();
    private StateChanger stateChanger;
    private boolean changing;

    public Backstack(List<?> initialKeys) {
        pending.add(new Object[]{new ArrayList<Object>(initialKeys), StateChange.REPLACE});
    }

    public boolean hasStateChanger() {
        return stateChanger != null;
    }

    public void setStateChanger(StateChanger stateChanger) {
        this.stateChanger = stateChanger;
        runPending();
    }

    public void removeStateChanger() {
        this.stateChanger = null;
    }

    @SuppressWarnings("unchecked")
    public <K> History<K> getHistory() {
        List<Object> target = history;
        for (Object[] change : pending) {
            target = (List<Object>) change[0];
        }
        return (History<K>) History.from(target);
    }

    /** Goes back to the key if it is in the history, else puts it on top. */
    public void goTo(Object key) {
        List<Object> keys = new ArrayList<>(getHistory());
        int index = keys.indexOf(key);
        if (index >= 0) {
            setHistory(keys.subList(0, index + 1), StateChange.BACKWARD);
        } else {
            keys.add(key);
            setHistory(keys, StateChange.FORWARD);
        }
    }

    /** Removes the top key; false when only the root is left. */
    public boolean goBack() {
        List<Object> keys = new ArrayList<>(getHistory());
        if (keys.size() <= 1) {
            return false;
        }
        keys.remove(keys.size() - 1);
        setHistory(keys, StateChange.BACKWARD);
        return true;
    }

    public void replaceTop(Object key, int direction) {
        List<Object> keys = new ArrayList<>(getHistory());
        if (!keys.isEmpty()) {
            keys.remove(keys.size() - 1);
        }
        keys.add(key);
        setHistory(keys, direction);
    }

    public void setHistory(List<?> keys, int direction) {
        // An empty list is queued here, while simple-stack throws IllegalArgumentException for an
        // empty history.
        pending.add(new Object[]{new ArrayList<Object>(keys), direction});
        runPending();
    }

    @SuppressWarnings("unchecked")
    private void runPending() {
        if (changing || stateChanger == null || pending.isEmpty()) {
            return;
        }
        Object[] change = pending.poll();
        List<Object> previous = history;
        history = (List<Object>) change[0];
        changing = true;
        stateChanger.handleStateChange(new StateChange(previous, history, (Integer) change[1]), () -> {
            changing = false;
            runPending();
        });
    }
}
