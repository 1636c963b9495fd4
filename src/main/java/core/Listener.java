/*
 * A callback pair: a list of results on success, or a throwable on failure.
 */
package core;

import java.util.List;

/** Gets the results of a submitted request, or its error. */
public interface Listener {
  void onResult(List results);

  void onError(Throwable error);
}
