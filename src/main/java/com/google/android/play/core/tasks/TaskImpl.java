/*
 * Holds a one-time outcome, either a result or an exception, guarded by one lock, and passes
 * completion on to listeners kept in a ListenerQueue. The setters mark the task complete under the
 * lock, then dispatch the queue outside it. A listener added later triggers a dispatch only once
 * the task is complete. setResult and setException fail a precondition if the task is already
 * complete, while the try variants return false instead.
 */
package com.google.android.play.core.tasks;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<ResultT> extends Task<ResultT> {
  private final Object lock = new Object();
  private final ListenerQueue<ResultT> listenerQueue = new ListenerQueue<>();
  private boolean complete;
  private ResultT result;
  private Exception exception;

  /**
   * Covers a listener added after completion; before completion the listener waits in the queue
   * until a setter dispatches it.
   */
  private void notifyListeners() {
    synchronized (lock) {
      if (!complete) {
        return;
      }
    }

    listenerQueue.dispatch(this);
  }

  private void checkNotComplete() {
    Preconditions.checkState(
        !complete, "Task is already complete");
  }

  private void checkComplete() {
    Preconditions.checkState(
        complete, "Task is not yet complete");
  }

  public final boolean trySetException(Exception exception) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.exception = exception;
    }

    // Dispatch happens after the synchronized block, so listeners are never run while this task's
    // lock is held.
    listenerQueue.dispatch(this);

    return true;
  }

  public final boolean trySetResult(ResultT result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
    }

    listenerQueue.dispatch(this);

    return true;
  }

  @Override
  public final boolean isSuccessful() {
    synchronized (lock) {
      // Success means only that no exception is stored, so a task completed through
      // trySetException(null) reports success.
      return complete && exception == null;
    }
  }

  public final void setResult(ResultT result) {
    synchronized (lock) {
      checkNotComplete();
      complete = true;
      this.result = result;
    }

    listenerQueue.dispatch(this);
  }

  @Override
  public final Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener) {
    listenerQueue.add(
        new SuccessDispatcher<>(executor, listener));
    notifyListeners();
    return this;
  }

  @Override
  public final Task<ResultT> addOnFailureListener(
      Executor executor, OnFailureListener listener) {
    listenerQueue.add(
            new FailureListenerWrapper<>(executor, listener));
    notifyListeners();
    return this;
  }

  @Override
  public final boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  @Override
  public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    Executor executor = TaskExecutors.LISTENER_EXECUTOR;
    listenerQueue.add(
            new CompletionDispatcher<>(executor, listener));
    notifyListeners();
    return this;
  }

  @Override
  public final ResultT getResult() {
    synchronized (lock) {
      // Fails the precondition before completion; a failed task throws RuntimeExecutionException
      // wrapping the stored exception rather than returning a result.
      checkComplete();
      if (exception != null) {
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }
  }

  @Override
  public final Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  public final void setException(Exception exception) {
    synchronized (lock) {
      checkNotComplete();

      complete = true;
      this.exception = exception;
    }

    listenerQueue.dispatch(this);
  }
}
