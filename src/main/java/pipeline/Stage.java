/*
 * A single-method interface, so a lambda can serve as a stage.
 */
package pipeline;

import frame.Frame;

/** Processes one frame. */
public interface Stage {
  void process(Frame frame);
}
