/*
 * A callback for a single screen lookup; null means no screen matched.
 */
package handlers;

import screens.Screen;

/** Gets the screen that a request delivers, or null. */
public interface ResultHandler {
  void onResult(Screen screen);
}
