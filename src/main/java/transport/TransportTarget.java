/*
 * Its backendName is the key under which ScheduledEventTask files events in the guard's map.
 */
package transport;

/** Names the backend that an event is sent through. */
public final class TransportTarget {
  public final String backendName;

  public TransportTarget(String backendName) {
    this.backendName = backendName;
  }
}
