// Stand-in for the Firebase Messaging plug-in's background service.
package io.flutter.plugins.firebase.messaging;

import android.content.Context;
import android.content.Intent;

public class FlutterFirebaseMessagingBackgroundService {
  public static void enqueueMessageProcessing(
      Context context, Intent intent, boolean highPriority) {
    intent.putExtra("highPriority", highPriority);
    context.startService(intent);
  }
}
