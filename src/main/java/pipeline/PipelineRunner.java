/*
 * A mutable flag that says whether frames should run, and the stage that processes them.
 */
package pipeline;

/** Runs frames through its processor while it is enabled. */
public class PipelineRunner {
  public boolean enabled;
  public Stage processor;

  public PipelineRunner(boolean enabled, Stage processor) {
    this.enabled = enabled;
    this.processor = processor;
  }
}
