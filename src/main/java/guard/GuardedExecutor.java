/*
 * Holds events per backend name in a plain HashMap; runCritical runs a section while holding this
 * object's monitor.
 */
package guard;

import guardapi.Guard;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import transport.Event;

/** Keeps persisted events by backend; runs sections under its lock. */
public class GuardedExecutor implements Guard {
  public final Map<String, List<Event>> events = new HashMap<>();

  public synchronized void runCritical(Runnable section) {
    section.run();
  }
}
