/*
 * A null error means success and does nothing; any other error has its message logged as a warning
 * on this class's logger.
 */
package core;

import java.util.logging.Logger;

/** Takes a reply's outcome, null for success; kind 7 logs a failure. */
public class ResultCallback {
  static final Logger logger = Logger.getLogger(ResultCallback.class.getName());

  public ResultCallback(int kind) {}

  public void onResult(Throwable error) {
    if (error != null) {
      logger.warning(error.getMessage());
    }
  }
}
