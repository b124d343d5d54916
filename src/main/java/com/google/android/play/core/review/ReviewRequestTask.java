/*
 * Sends an in-app review request for the client's package over the client's service connection. It
 * passes a ReviewResultCallback that holds the client and a completion source. If the remote call
 * throws RemoteException, it logs the error and fails that same source.
 */
package com.google.android.play.core.review;

import android.os.RemoteException;

import com.google.android.play.core.tasks.TaskCompletionSource;

/**
 * Task that requests an in-app review flow.
 */
final class ReviewRequestTask extends com.google.android.play.core.internal.RemoteRequest {
  final ReviewClient manager;
  final TaskCompletionSource completer;

  ReviewRequestTask(ReviewClient manager,
      TaskCompletionSource completer,
      TaskCompletionSource resultDelegate) {
    super(completer);
    this.manager = manager;
    // The field takes the third argument, not the one passed to the superclass; both the callback
    // and the failure path in runRequest use this one.
    this.completer = resultDelegate;
  }

  @Override
  protected final void runRequest() {
    try {
      manager.connection
          .getService()
          .requestInAppReview(
              manager.packageName,
              com.google.android.play.core.common.ModuleInfo
                  .create("review"),
              new ReviewResultCallback(
                  manager, completer));
    } catch (RemoteException e) {
      ReviewClient.logger.error(e,
          "error requesting in-app review for %s", manager.packageName);
      completer.setException(new RuntimeException(e));
    }
  }
}
