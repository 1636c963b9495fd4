package guardapi;

/** Guards the store that scheduled events are persisted in. */
public interface Guard {}
