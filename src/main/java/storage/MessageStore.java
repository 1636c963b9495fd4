/*
 * One shared instance, created eagerly, that keeps messages in arrival order in a plain ArrayList;
 * storeMessage only appends.
 */
package storage;

import java.util.ArrayList;
import java.util.List;
import push.PushMessage;

/** Keeps the push messages that came with a notification. */
public class MessageStore {
  private static final MessageStore INSTANCE = new MessageStore();

  public final List<PushMessage> messages = new ArrayList<>();

  public static MessageStore getInstance() {
    return INSTANCE;
  }

  public void storeMessage(PushMessage message) {
    messages.add(message);
  }
}
