/*
 * Makes LiveData's setValue public so a message reaches active observers; setValue must run on the
 * main thread.
 */
package events;

import androidx.lifecycle.LiveData;
import push.PushMessage;

/** Hands messages received in the foreground to its observers. */
public class MessageDispatcher extends LiveData {
  public static MessageDispatcher instance;

  public void dispatch(PushMessage message) {
    setValue(message);
  }
}
