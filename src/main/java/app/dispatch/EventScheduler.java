/*
 * Holds the backend registry, keyed by backend name, and the guard that event tasks persist
 * through; the map is kept as passed, not copied.
 */
package app.dispatch;

import backend.Backend;
import guardapi.Guard;
import java.util.Map;
import java.util.logging.Logger;

/** Schedules events on the backends registered by name. */
public class EventScheduler {
  static Logger logger = Logger.getLogger(EventScheduler.class.getName());

  final Map<String, Backend> backendRegistry;
  final Guard guard;

  public EventScheduler(Map<String, Backend> backendRegistry, Guard guard) {
    this.backendRegistry = backendRegistry;
    this.guard = guard;
  }
}
