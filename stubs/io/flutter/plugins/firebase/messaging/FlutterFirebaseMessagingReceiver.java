// Stand-in for the Firebase Messaging plug-in's receiver.
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
  public static HashMap a = new HashMap();
}
