// Stand-in for the Flutter engine's binary messenger.
package channels;

import java.util.HashMap;
import java.util.Map;
import push.MessageChannel;

public class Messenger {
  public interface Handler {
    void onMessage(Object message, MessageChannel.Reply reply);
  }

  private final Map<String, Handler> handlers = new HashMap<>();

  public void setMessageHandler(String channel, Handler handler) {
    handlers.put(channel, handler);
  }

  /**
   * Delivers to its own handlers, whereas Flutter's messenger sends to Dart.
   */
  public void send(String channel, Object message, MessageChannel.Reply reply) {
    Handler handler = handlers.get(channel);
    if (handler == null) {
      reply.reply(null);
    } else {
      handler.onMessage(message, reply);
    }
  }
}
