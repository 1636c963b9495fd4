/*
 * A runnable that appends its event to the guard's per-backend event list under the target's
 * backend name, and creates that list the first time a name is used.
 */
package app.dispatch;

import guard.GuardedExecutor;
import java.util.ArrayList;
import transport.Event;
import transport.TransportTarget;

/** Persists an event under its target's backend; 0 is the only kind. */
final class ScheduledEventTask implements Runnable {
  private final EventScheduler scheduler;
  private final TransportTarget target;
  private final Event event;

  ScheduledEventTask(EventScheduler scheduler, TransportTarget target, Event event, int kind) {
    this.scheduler = scheduler;
    this.target = target;
    this.event = event;
  }

  /**
   * The guard must be a GuardedExecutor, or the cast in run throws ClassCastException.
   */
  @Override
  public void run() {
    ((GuardedExecutor) scheduler.guard)
        .events.computeIfAbsent(target.backendName, name -> new ArrayList<>()).add(event);
  }
}
