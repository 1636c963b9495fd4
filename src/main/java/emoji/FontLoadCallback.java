/*
 * Forwards a font-load outcome to the listener and only then shuts down the executor, so a caller
 * waiting for termination resumes after the listener has run.
 */
package emoji;

import java.util.concurrent.ThreadPoolExecutor;
import support.LoadListener;

/** Passes the outcome to the listener, then shuts the executor down. */
public class FontLoadCallback {
  private final LoadListener listener;
  private final ThreadPoolExecutor executor;

  public FontLoadCallback(LoadListener listener, ThreadPoolExecutor executor) {
    this.listener = listener;
    this.executor = executor;
  }

  public void onLoaded(byte[] bytes) {
    listener.onLoaded(bytes);
    executor.shutdown();
  }

  public void onFailed(Throwable throwable) {
    listener.onFailed(throwable);
    executor.shutdown();
  }
}
