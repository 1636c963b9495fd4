/*
 * Map.copyOf makes the metadata unmodifiable and throws NullPointerException on a null map, key or
 * value.
 */
package transport;

import java.util.Map;

/** An immutable event; its metadata is copied when it is built. */
public final class Event {
  public final Map<String, String> metadata;

  public Event(Map<String, String> metadata) {
    this.metadata = Map.copyOf(metadata);
  }
}
