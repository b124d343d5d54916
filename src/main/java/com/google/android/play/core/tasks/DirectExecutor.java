package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/**
 * A basic Executor that executes its Runnables immediately in the calling thread.
 */
final class DirectExecutor implements Executor {
  @Override
  public final void execute(Runnable runnable) {
    // Exceptions from the runnable propagate straight to whoever called execute.
    runnable.run();
  }
}
