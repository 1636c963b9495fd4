package callbacks;

/** Told when an event is scheduled; kind 0 does not keep it. */
public interface ScheduleCallback {}
