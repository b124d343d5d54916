/* Replacement for the simple-stack library (not available here): what the app calls of it. */
package com.zhuinden.simplestack.navigator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.History;
import com.zhuinden.simplestack.StateChanger;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps one backstack per activity; its state changer is attached while the activity is resumed. */
public class Navigator {
    private static final Map<Context, Backstack> backstacks = new WeakHashMap<>();

    public static Installer configure() {
        return new Installer();
    }

    public static Backstack getBackstack(Context context) {
        return backstacks.get(context);
    }

    /** Goes back in the activity's backstack; false when there is nothing to go back to. */
    public static boolean onBackPressed(Activity activity) {
        Backstack backstack = getBackstack(activity);
        return backstack != null && backstack.goBack();
    }

    public static class Installer {
        private StateChanger stateChanger;

        public Installer setStateChanger(StateChanger stateChanger) {
            this.stateChanger = stateChanger;
            return this;
        }

        public Backstack install(Activity activity, ViewGroup container, History<?> initialKeys) {
            // Unlike the library, which keeps the backstack across configuration changes and saved
            // state, this makes a new one from initialKeys on every install and drops it once the
            // activity is destroyed.
            Backstack backstack = new Backstack(initialKeys);
            backstacks.put(activity, backstack);
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity) backstack.setStateChanger(stateChanger);
                }

                @Override
                public void onActivityPaused(Activity a) {
                    if (a == activity) backstack.removeStateChanger();
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        backstacks.remove(activity);
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
            backstack.setStateChanger(stateChanger);
            return backstack;
        }
    }
}
