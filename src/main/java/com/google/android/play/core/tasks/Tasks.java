package com.google.android.play.core.tasks;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Helper class Task-related operations
 */
public final class Tasks {
  /**
   * Both registrations use AWAIT_EXECUTOR, so the wake-up runs on that executor rather than the
   * listener executor.
   */
  private static void addAwaitListeners(Task<?> task, AwaitListener awaitListener) {
    // The same listener is registered for both success and failure so that await wakes up
    // in either case.
    Executor executor = TaskExecutors.AWAIT_EXECUTOR;
    task.addOnSuccessListener(executor, awaitListener);
    task.addOnFailureListener(executor, awaitListener);
  }

  /**
    * Returns a new task that has already been completed with the given
    * exception.
    */
  public static <ResultT> Task<ResultT> forException(Exception e) {
    TaskImpl<ResultT> task = new TaskImpl<>();
    // Cannot fail the not-complete check because the task is brand new.
    task.setException(e);
    return task;
  }

  /**
   * Waits for {@code task} to complete and returns its result. Returns immediately if the
   * result is already available.
   */
  public static <ResultT> ResultT await(Task<ResultT> task)
      throws ExecutionException, InterruptedException {
    Preconditions.checkNotNull(
        task, "Task must not be null");
    if (task.isComplete()) {
      return getCompletedResult(task);
    }

    // On TaskImpl, adding a listener to an already completed task dispatches immediately, so
    // completion between the isComplete check and registration still wakes await.
    AwaitListener awaitListener = new AwaitListener(null);
    addAwaitListeners(task, awaitListener);
    awaitListener.await();
    return getCompletedResult(task);
  }

  /**
    * Returns a new task that has already been completed with the given
    * result.
    */
  public static <ResultT> Task<ResultT> forResult(ResultT result) {
    TaskImpl<ResultT> task = new TaskImpl<>();
    task.setResult(result);
    return task;
  }

  private static <ResultT> ResultT getCompletedResult(Task<ResultT> task)
      throws ExecutionException {
    if (task.isSuccessful()) {
      return task.getResult();
    }

    // Failures surface as ExecutionException wrapping the task's exception, which may be null.
    throw new ExecutionException(task.getException());
  }
}
