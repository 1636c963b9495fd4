/*
 * Adds nothing to PipelineRunner; it only passes both constructor arguments on to it.
 */
package processing;

import pipeline.PipelineRunner;
import pipeline.Stage;

/** A processing node; it runs frames as a PipelineRunner does. */
public class ProcessingNode extends PipelineRunner {
  public ProcessingNode(boolean enabled, Stage processor) {
    super(enabled, processor);
  }
}
