/*
 * A callback that receives a pipeline stage together with one raw map entry.
 */
package app.dispatch;

import java.util.Map;
import pipeline.Stage;

/** Takes a stage's map entry. */
public interface EntryHandler {
  void handleEntry(Stage stage, Map.Entry entry);
}
