package backend;

/** What the scheduler's backend registry holds. */
public interface Backend {}
