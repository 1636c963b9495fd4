/*
 * Reads every byte from the provider URI on the executor, using the context's content resolver,
 * then reports either the bytes or the failure to the callback.
 */
package emoji;

import android.content.Context;
import android.net.Uri;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

/** Reads the font from its provider on the executor set under the lock. */
public class FontRequestLoader {
  public final Object lock = new Object();
  /**
   * Must be set before load is called, because load uses it while holding lock.
   */
  public ThreadPoolExecutor executor;
  private final Context context;
  private final Uri uri;

  public FontRequestLoader(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
  }

  public void load(FontLoadCallback callback) {
    synchronized (lock) {
      executor.execute(
          () -> {
            byte[] bytes;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
              bytes = in.readAllBytes();
            } catch (Throwable throwable) {
              callback.onFailed(throwable);
              return;
            }
            // Called outside the try so that an exception thrown by the listener is not reported
            // as a read failure.
            callback.onLoaded(bytes);
          });
    }
  }
}
