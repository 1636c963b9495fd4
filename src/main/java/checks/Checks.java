/*
 * Static helpers: an equality test where two nulls are equal, and a null check whose message names
 * the argument.
 */
package checks;

/** Null-safe equality and argument checks. */
public final class Checks {
  public static boolean areEqual(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  public static void checkNotNull(String name, Object value) {
    if (value == null) {
      // For example, name "x" gives "x must not be null".
      throw new NullPointerException(name + " must not be null");
    }
  }
}
