/*
 * Pairs the messenger that reaches Dart with an identity registry of known instances; getCodec
 * returns a new Codec on every call.
 */
package core;

import channels.Codec;
import channels.Messenger;
import webview.InstanceRegistry;

/** Holds the messenger to the Dart side and the instances it knows. */
public class ProxyApiRegistrar {
  public final InstanceRegistry instanceRegistry = new InstanceRegistry();
  public final Messenger messenger;

  public ProxyApiRegistrar(Messenger messenger) {
    this.messenger = messenger;
  }

  public Codec getCodec() {
    return new Codec();
  }
}
