/*
 * Looks for content providers that answer the emoji-font action and wraps the first one's
 * authority in a loader.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import emoji.FontMetadataConfig;
import emoji.FontRequestLoader;
import java.util.List;

/** Finds the content provider that serves the emoji font. */
public final class FontProviderHelper {
  public static FontMetadataConfig loadFontConfig(Context context) {
    List<ResolveInfo> providers =
        context
            .getPackageManager()
            .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
    if (providers.isEmpty()) {
      // With no provider, callers get null instead of a loader.
      return null;
    }
    Uri uri = Uri.parse("content://" + providers.get(0).providerInfo.authority);
    return new FontMetadataConfig(new FontRequestLoader(context, uri));
  }
}
