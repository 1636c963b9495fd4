package events;

import androidx.lifecycle.y_2;
import push.PushMessage;

/** Hands messages received in the foreground to its observers. */
public class MessageDispatcher extends y_2 {
  public static MessageDispatcher instance;

  public void dispatch(PushMessage message) {
    setValue(message);
  }
}
