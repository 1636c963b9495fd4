/*
 * Carries the Context that the font-provider lookup and the font read start from.
 */
package emoji;

import android.content.Context;

/** Where the emoji font is looked up from. */
public class FontConfig {
  public final Context source;

  public FontConfig(Context source) {
    this.source = source;
  }
}
