/*
 * Packs code, message and details into one RuntimeException text, for example "code: failed
 * (details)".
 */
package core;

/** Makes the errors that a channel reports. */
public final class ErrorFactory {
  public static RuntimeException createError(String code, String message, String details) {
    return new RuntimeException(code + ": " + message + " (" + details + ")");
  }
}
