/*
 * Wraps the varargs array as a fixed-size list that writes through to the array.
 */
package collections;

import java.util.Arrays;
import java.util.List;

/** Builds lists. */
public final class Lists {
  public static List listOf(Object... items) {
    return Arrays.asList(items);
  }
}
