// Stand-in for the Flutter engine's basic message channel.
package push;

import channels.Codec;
import channels.Messenger;

public class MessageChannel {
  public interface Reply {
    void reply(Object reply);
  }

  private final Messenger messenger;
  private final String name;

  /**
   * Ignores the codec and task queue, unlike Flutter's BasicMessageChannel.
   */
  public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
    this.messenger = messenger;
    this.name = name;
  }

  public void send(Object message, Reply reply) {
    messenger.send(name, message, reply);
  }
}
