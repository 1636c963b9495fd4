/*
 * A callback pair for the font: its bytes, or the throwable that stopped the read.
 */
package support;

/** Gets the emoji font's bytes, or why they could not be read. */
public interface LoadListener {
  void onLoaded(byte[] bytes);

  void onFailed(Throwable throwable);
}
