/*
 * The result of finding a font provider: the loader bound to that provider's URI.
 */
package emoji;

/** The font provider that was found, as the loader that reads from it. */
public class FontMetadataConfig {
  public final FontRequestLoader loader;

  public FontMetadataConfig(FontRequestLoader loader) {
    this.loader = loader;
  }
}
