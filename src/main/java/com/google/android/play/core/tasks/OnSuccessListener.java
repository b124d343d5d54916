package com.google.android.play.core.tasks;

/**
 * Listener to be invoked when a {@link Task} successfully completes.
 */
public interface OnSuccessListener<ResultT> {
  /**
   * Called when the {@link Task} completes successfully.
   *
   * @param result The result of the Task.
   */
  void onSuccess(ResultT result);
}
