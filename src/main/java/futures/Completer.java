/*
 * Exposes complete and completeExceptionally as set and setException; only the first completion
 * counts, and later ones are ignored.
 */
package futures;

import java.util.concurrent.CompletableFuture;

/** A future that is set with a value or failed with an exception. */
public class Completer extends CompletableFuture<Object> {
  public void set(Object value) {
    complete(value);
  }

  public void setException(Throwable throwable) {
    completeExceptionally(throwable);
  }
}
