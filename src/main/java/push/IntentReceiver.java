/*
 * A single-method callback that receives one Intent, so a lambda can serve as one.
 */
package push;

import android.content.Intent;

/** Takes an intent meant for it. */
public interface IntentReceiver {
  void onIntent(Intent intent);
}
