package com.google.android.play.core.tasks;

/**
 * Notifies the callback supplied in a call to
 * {@link Task#addOnFailureListener(java.util.concurrent.Executor, OnFailureListener)}
 * that the Task associated with that listener has failed with an exception.
 */
final class FailureNotifier implements Runnable {
  final FailureListenerWrapper wrapper;
  final Task task;

  FailureNotifier(FailureListenerWrapper wrapper, Task task) {
    this.wrapper = wrapper;
    this.task = task;
  }

  @Override
  public final void run() {
    // The listener is checked and called while holding the wrapper's lock, so its callback runs
    // under that lock.
    synchronized (wrapper.lock) {
      if (wrapper.listener != null) {
        wrapper.listener.onFailure(task.getException());
      }
    }
  }
}
