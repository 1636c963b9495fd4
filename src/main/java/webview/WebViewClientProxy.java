/*
 * Holds the api through which this client's callbacks reach the registrar.
 */
package webview;

/** The native WebViewClient that reports its callbacks through its api. */
public class WebViewClientProxy {
  public final WebViewClientApi api;

  public WebViewClientProxy(WebViewClientApi api) {
    this.api = api;
  }
}
