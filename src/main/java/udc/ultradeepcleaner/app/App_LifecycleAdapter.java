/*
 * Routes process lifecycle events to App: ON_STOP calls onAppBackgrounded and ON_START calls
 * onAppForegrounded, while other events and the on-any pass do nothing. When a logger is given,
 * each call runs only if the logger approves it, which keeps one method from running twice for the
 * same event.
 */
package udc.ultradeepcleaner.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class App_LifecycleAdapter implements GeneratedAdapter {

  final App app;

  App_LifecycleAdapter(App app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner,
        Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }

    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        app.onAppBackgrounded();
      }
      return;
    }

    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
        app.onAppForegrounded();
      }
      return;
    }
  }
}
