/*
 * Stores a kind code and three arguments so that one Runnable class can later make either of two
 * static calls; run casts each argument to the type its call needs.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

/** Runs one of several deferred three-argument calls, selected by kind. */
public final class WebViewClientDispatchRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public WebViewClientDispatchRunnable(int kind, Object first, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        // For kind 0, first is the SessionManager, second the Context and third the PerfSession
        // passed to SessionManager.c.
        SessionManager.c((SessionManager) first, (Context) second, (PerfSession) third);
        break;
      // Any other kind calls WebViewClientImpl.h with the client, the WebView and a String, in
      // that order.
      default:
        WebViewClientProxyApi.WebViewClientImpl.h(
            (WebViewClientProxyApi.WebViewClientImpl) first, (WebView) second, (String) third);
    }
  }
}
