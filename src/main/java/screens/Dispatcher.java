/*
 * Matches screens by tag with null-safe equality, so a null tag matches screens whose tag is null;
 * submit gathers every match in list order and runs a task on this thread; deliver returns only
 * the first match, or null.
 */
package screens;

import app.dispatch.TaskRunnable;
import checks.Checks;
import core.Listener;
import handlers.ResultHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Holds the screens and answers requests for them by tag. */
public class Dispatcher {
  public final ArrayList<Screen> screens = new ArrayList<>();

  public void submit(String tag, Listener listener) {
    List<Screen> results =
        screens.stream().filter(s -> Checks.areEqual(s.getTag(), tag)).collect(Collectors.toList());
    Throwable error =
        results.isEmpty() ? new IllegalArgumentException("No screen has the tag " + tag) : null;
    new TaskRunnable(error, new PendingRequest(listener), results, 2).run();
  }

  public void deliver(String tag, ResultHandler handler) {
    handler.onResult(
        screens.stream().filter(s -> Checks.areEqual(s.getTag(), tag)).findFirst().orElse(null));
  }
}
