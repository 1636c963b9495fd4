/*
 * Gives the proxy its registrar, and through it the messenger and the instance registry.
 */
package webview;

import core.ProxyApiRegistrar;

/** Sends WebViewClient callbacks to the Dart side through its registrar. */
public class WebViewClientApi {
  public final ProxyApiRegistrar registrar;

  public WebViewClientApi(ProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }
}
