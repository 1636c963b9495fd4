/*
 * Maps a channel reply onto the callback: anything other than a List means no answer; a list of
 * more than one element carries code, message and details; a shorter list means success and is
 * passed on as null.
 */
package webview;

import core.ErrorFactory;
import core.ResultCallback;
import java.util.List;
import push.MessageChannel;

/** Turns a channel's reply into an outcome; kinds 24 and 25 reply alike. */
public class ReplyHandler implements MessageChannel.Reply {
  private final ResultCallback callback;

  public ReplyHandler(int kind, ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void reply(Object reply) {
    if (!(reply instanceof List)) {
      callback.onResult(ErrorFactory.createError("channel-error", "No answer on the channel.", ""));
      return;
    }
    List list = (List) reply;
    callback.onResult(
        list.size() > 1
            ? ErrorFactory.createError((String) list.get(0), (String) list.get(1), "" + list.get(2))
            : null);
  }
}
