package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

/**
 * Listener that intermediates between the underlying {@link Task} instances and the listeners
 * added by clients, for {@link OnSuccessListener}.
 */
final class SuccessDispatcher<ResultT> implements TaskListener<ResultT> {
  final Object lock = new Object();
  final OnSuccessListener<? super ResultT> listener;

  private final Executor executor;

  public SuccessDispatcher(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<ResultT> task) {
    // Failed or unfinished tasks are skipped here; only successful completions reach the success
    // listener.
    if (!task.isSuccessful()) {
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    // Runs outside the lock so the listener never executes while this dispatcher's lock is held.
    executor.execute(new SuccessNotifier(this, task));
  }
}
