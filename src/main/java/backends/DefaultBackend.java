/*
 * Decorates events with the device model and SDK level, and returns a new event rather than
 * changing the old one.
 */
package backends;

import android.os.Build;
import backend.Backend;
import java.util.HashMap;
import java.util.Map;
import transport.Event;

/** The backend that adds the device's model and SDK level to each event. */
public class DefaultBackend implements Backend {
  public Event decorate(Event event) {
    // A mutable copy is needed because Event holds an unmodifiable map; any existing "model" or
    // "sdk" key is overwritten.
    Map<String, String> metadata = new HashMap<>(event.metadata);
    metadata.put("model", Build.MODEL);
    metadata.put("sdk", "" + Build.VERSION.SDK_INT);
    return new Event(metadata);
  }
}
