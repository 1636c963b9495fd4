/*
 * Wraps the listener that a submitted request's results or error go to.
 */
package screens;

import core.Listener;

/** A submitted request that waits for its results. */
public class PendingRequest {
  public final Listener listener;

  public PendingRequest(Listener listener) {
    this.listener = listener;
  }
}
