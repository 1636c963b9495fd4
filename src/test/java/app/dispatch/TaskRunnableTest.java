/*
 * Robolectric tests that drive TaskRunnable through its constructors, each chosen by its argument
 * types and a trailing kind number. The test object is itself the Listener and LoadListener, and
 * every callback, observer value and captured log message is appended to got, so each assertion
 * checks both what arrived and in what order. JUnit creates a fresh instance for each test, so got
 * starts empty every time, while MessageStore and MessageDispatcher.instance are static and keep
 * their state between tests.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.webkit.*;
import androidx.lifecycle.*;
import androidx.lifecycle.Observer;
import backends.DefaultBackend;
import channels.Messenger;
import conversion.Converter;
import core.*;
import emoji.FontConfig;
import events.MessageDispatcher;
import frame.Frame;
import futures.Completer;
import guard.GuardedExecutor;
import handlers.ResultHandler;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.Logger;
import model.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import pipeline.*;
import processing.ProcessingNode;
import push.*;
import screens.*;
import storage.MessageStore;
import support.LoadListener;
import tasks.TaskCompletion;
import transport.*;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest implements Listener, LoadListener {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Object> got = new ArrayList<>();
  private final Screen home = new Screen("home", null);
  /**
   * It has the same tag as home but is a distinct object, so a test can tell all matches apart
   * from only the first one.
   */
  private final Screen other = new Screen("home", null);
  private final Dispatcher dispatcher = new Dispatcher();
  private final Messenger messenger = new Messenger();
  private final WebView view = new WebView(app);
  /**
   * Kept in a field because LogManager may drop a logger that has no strong reference, and the
   * filter would be lost with it.
   */
  private Logger logger;

  public void onResult(List results) {
    got.add(results);
  }

  public void onError(Throwable error) {
    got.add(error);
  }

  public void onLoaded(byte[] bytes) {
    got.add(bytes);
  }

  public void onFailed(Throwable throwable) {
    got.add(throwable);
  }

  @Test
  public void schedulesDecoratedEvent() {
    GuardedExecutor guard = new GuardedExecutor();
    EventScheduler scheduler = new EventScheduler(Map.of("cct", new DefaultBackend()), guard);
    // The third argument is null; the event must end up under "cct" with the model and sdk entries
    // added next to k.
    new TaskRunnable(scheduler, new TransportTarget("cct"), null, new Event(Map.of("k", "v"))).run();
    assertEquals(
        Map.of("k", "v", "model", Build.MODEL, "sdk", "" + Build.VERSION.SDK_INT),
        guard.events.get("cct").get(0).metadata);
  }

  @Test
  public void dropsEventOfUnregisteredBackend() {
    GuardedExecutor guard = new GuardedExecutor();
    warnings(EventScheduler.class);
    // With an empty registry, the only thing recorded must be the warning, and nothing may be
    // persisted.
    new TaskRunnable(new EventScheduler(Map.of(), guard), new TransportTarget("cct"), null, null).run();
    assertEquals(List.of("Transport backend 'cct' is not registered"), got);
    assertTrue(guard.events.isEmpty());
  }

  @Test
  public void loadsEmojiFont() throws Exception {
    ResolveInfo provider = new ResolveInfo();
    provider.providerInfo = new ProviderInfo();
    provider.providerInfo.authority = "fonts";
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider);
    shadowOf(app.getContentResolver())
        .registerInputStream(Uri.parse("content://fonts"), new ByteArrayInputStream(new byte[] {7}));
    loadFont();
    assertArrayEquals(new byte[] {7}, (byte[]) got.get(0));
  }

  @Test
  public void failsWithoutFontProvider() throws Exception {
    // No provider is registered, so the failure path must still report the error and shut the
    // executor down, or loadFont's termination check fails.
    loadFont();
    assertEquals(
        "EmojiCompat font provider not available on this device.",
        ((RuntimeException) got.get(0)).getMessage());
  }

  @Test
  public void submitsRequestToScreensWithItsTag() {
    dispatcher.screens.addAll(List.of(new Screen("away", null), home, other));
    // Kind 13 submits through the converter: "home" matches two of the three screens, and "none"
    // matches nothing.
    new TaskRunnable(dispatcher, new Converter(), new Request("home"), this, 13).run();
    new TaskRunnable(dispatcher, new Converter(), new Request("none"), this, 13).run();
    // Both "home" screens arrive in list order, then the error naming "none"; a size of 2 means
    // exactly one callback per request.
    assertEquals(List.of(home, other), got.get(0));
    assertTrue(((IllegalArgumentException) got.get(1)).getMessage().contains("none"));
    assertEquals(2, got.size());
  }

  @Test
  public void deliversFirstScreenWithTag() {
    dispatcher.screens.addAll(List.of(new Screen("away", null), home, other));
    // Kind 14 delivers only the first match, so other is never reported.
    new TaskRunnable(dispatcher, new Converter(), new Request("home"), (ResultHandler) got::add, 14).run();
    assertEquals(List.of(home), got);
  }

  @Test
  public void observesFirstScreenWithTag() {
    MutableLiveData first = new MutableLiveData();
    MutableLiveData second = new MutableLiveData();
    ArrayList<Screen> screens =
        new ArrayList<>(List.of(new Screen("a", null), new Screen("b", first), new Screen("b", second)));
    // Kind 3 must observe only the first "b" screen's live data, so the second screen's value "y"
    // never arrives.
    new TaskRunnable(screens, (Observer) got::add, "b", 3).run();
    Observer unexpected = value -> fail();
    // Screen "a" has null live data and "c" matches nothing; neither may attach the failing
    // observer.
    new TaskRunnable(screens, unexpected, "a", 3).run();
    new TaskRunnable(screens, unexpected, "c", 3).run();
    first.setValue("x");
    second.setValue("y");
    assertEquals(List.of("x"), got);
  }

  @Test
  public void startsServiceForPushMessageInBackground() {
    // With no running processes the app counts as background, so a service must start.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
    // Original priority high with current priority normal must still give highPriority true.
    PushMessage high = message("google.original_priority", "high", "google.priority", "normal");
    Intent service = receive(high);
    assertTrue(MessageStore.getInstance().messages.contains(high));
    assertTrue(service.getBooleanExtra("highPriority", false));
    // The notification extra is a marshalled Parcel; reading its bundle back must give the
    // message's data.
    byte[] bytes = service.getByteArrayExtra("notification");
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    parcel.setDataPosition(0);
    assertEquals("high", parcel.readBundle().getString("google.original_priority"));
    assertTrue(receive(message("google.priority", "high")).getBooleanExtra("highPriority", false));
    PushMessage dataOnly = new PushMessage(new Bundle());
    // The default of true makes this fail unless the extra is present and false; a message without
    // a notification still starts a service but is not stored.
    assertFalse(receive(dataOnly).getBooleanExtra("highPriority", true));
    assertFalse(MessageStore.getInstance().messages.contains(dataOnly));
  }

  @Test
  public void dispatchesPushMessageInForeground() {
    MessageDispatcher.instance = new MessageDispatcher();
    // observeForever keeps the observer active without a lifecycle owner, so setValue reaches it
    // at once.
    MessageDispatcher.instance.observeForever(got::add);
    PushMessage message = message();
    // Expects no started service, with the message passed to the dispatcher's observer instead.
    assertNull(receive(message));
    assertEquals(List.of(message), got);
  }

  @Test
  public void handsIntentToReceiver() throws Exception {
    Intent intent = new Intent();
    TaskCompletion done = new TaskCompletion();
    // Kind 12 hands the intent to the receiver and completes done with null.
    new TaskRunnable((IntentReceiver) got::add, intent, done, 12).run();
    assertEquals(List.of(intent), got);
    assertNull(done.get());
    TaskCompletion failed = new TaskCompletion();
    IntentReceiver throwing = received -> received.getData().getPath();
    // getData() returns null here, so the receiver throws NullPointerException, and run must let
    // it through.
    assertThrows(NullPointerException.class, new TaskRunnable(throwing, intent, failed, 12)::run);
    // failed still completes normally with null even though the receiver threw; a future that was
    // never completed would make get block forever.
    assertNull(failed.get());
  }

  @Test
  public void runsTheRunnableThatEnabledPicks() {
    Runnable on = () -> got.add(true);
    Runnable off = () -> got.add(false);
    // Kinds 5 and 9 run on when the runner is enabled and off when it is not.
    new TaskRunnable(new PipelineRunner(true, null), on, off, 5).run();
    new TaskRunnable(new PipelineRunner(false, null), on, off, 5).run();
    new TaskRunnable(new ProcessingNode(true, null), on, off, 9).run();
    new TaskRunnable(new ProcessingNode(false, null), on, off, 9).run();
    assertEquals(List.of(true, false, true, false), got);
  }

  @Test
  public void processesFrameAndCompletes() throws Exception {
    Frame frame = new Frame();
    Completer done = new Completer();
    Completer failed = new Completer();
    // With three arguments, the stage processes the frame, which adds it to got, and done
    // completes with null.
    new TaskRunnable(new PipelineRunner(true, got::add), frame, done).run();
    // got holds one element at this point, so get(5) throws IndexOutOfBoundsException, which must
    // fail the completer rather than escape from run.
    new TaskRunnable(new ProcessingNode(true, processed -> got.get(5)), frame, failed).run();
    assertEquals(List.of(frame), got);
    assertNull(done.get());
    Throwable cause = assertThrows(ExecutionException.class, failed::get).getCause();
    assertTrue(cause instanceof IndexOutOfBoundsException);
  }

  @Test
  public void handsStageEntryToHandler() {
    Stage stage = processed -> {};
    Map.Entry<String, String> entry = Map.entry("k", "v");
    new TaskRunnable((EntryHandler) (s, e) -> got.addAll(List.of(s, e)), stage, entry, 7).run();
    assertEquals(List.of(stage, entry), got);
  }

  @Test
  public void sendsWebViewClientCallbacks() {
    // The proxy is registered, so the sends below go out; in the next test it is not registered.
    ProxyApiRegistrar registrar = new ProxyApiRegistrar(messenger);
    WebViewClientProxy proxy = new WebViewClientProxy(new WebViewClientApi(registrar));
    registrar.instanceRegistry.addInstance(proxy);
    ClientCertRequest cert = mock(ClientCertRequest.class);
    WebResourceRequest request = mock(WebResourceRequest.class);
    // An empty reply means success and logs nothing; the three-element reply becomes the logged
    // error "code: failed (details)".
    listen("onReceivedClientCertRequest", List.of());
    listen("requestLoading", List.of("code", "failed", "details"));
    warnings(ResultCallback.class);
    // Kind 10 sends onReceivedClientCertRequest and kind 11 sends requestLoading, each message
    // being the list of proxy, view and argument.
    new TaskRunnable(proxy, view, cert, 10).run();
    new TaskRunnable(proxy, view, request, 11).run();
    assertEquals(
        List.of(List.of(proxy, view, cert), List.of(proxy, view, request), "code: failed (details)"), got);
    TaskRunnable noRequest = new TaskRunnable(proxy, view, null, 11);
    // A null request must throw NullPointerException with a message that names requestArg.
    assertTrue(assertThrows(NullPointerException.class, noRequest::run).getMessage().contains("requestArg"));
  }

  @Test
  public void sendsNothingForUnregisteredProxy() {
    warnings(ResultCallback.class);
    WebViewClientProxy proxy =
        new WebViewClientProxy(new WebViewClientApi(new ProxyApiRegistrar(messenger)));
    new TaskRunnable(proxy, view, mock(ClientCertRequest.class), 10).run();
    new TaskRunnable(proxy, view, mock(WebResourceRequest.class), 11).run();
    // A send would find no handler and log a warning.
    assertTrue(got.isEmpty());
  }

  /**
   * Installs a handler on the test's messenger that records each message and answers with the
   * given list.
   */
  private void listen(String method, List<String> reply) {
    messenger.setMessageHandler(
        "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method,
        (message, answer) -> {
          got.add(message);
          answer.reply(reply);
        });
  }

  /**
   * Sends one broadcast to a receiver that runs kind 4 on the message, then returns the next
   * started service, or null if none started.
   */
  private Intent receive(PushMessage message) {
    BroadcastReceiver.PendingResult[] pending = new BroadcastReceiver.PendingResult[1];
    BroadcastReceiver receiver =
        new BroadcastReceiver() {
          public void onReceive(Context context, Intent intent) {
            // goAsync keeps the broadcast pending until the task finishes it, which the isDone
            // assertion requires.
            pending[0] = goAsync();
            new TaskRunnable(message, context, pending[0], 4).run();
          }
        };
    app.registerReceiver(receiver, new IntentFilter("push"), Context.RECEIVER_NOT_EXPORTED);
    app.sendBroadcast(new Intent("push").setPackage(app.getPackageName()));
    shadowOf(Looper.getMainLooper()).idle();
    app.unregisterReceiver(receiver);
    assertTrue(shadowOf(pending[0]).getFuture().isDone());
    return shadowOf(app).getNextStartedService();
  }

  /**
   * Builds data with an empty notification bundle plus strings from key and value pairs; an odd
   * number of arguments throws ArrayIndexOutOfBoundsException.
   */
  private static PushMessage message(String... priorities) {
    Bundle data = new Bundle();
    data.putBundle("notification", new Bundle());
    for (int i = 0; i < priorities.length; i += 2) {
      data.putString(priorities[i], priorities[i + 1]);
    }
    return new PushMessage(data);
  }

  private void loadFont() throws Exception {
    // awaitTermination returns true only after shutdown and after the running task has ended, so
    // got is filled before the assertions read it.
    ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    new TaskRunnable(new FontConfig(app), this, executor, 1).run();
    assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
  }

  private void warnings(Class<?> type) {
    logger = Logger.getLogger(type.getName());
    // The filter records each message and returns the true from add, so the records are still
    // published.
    logger.setFilter(record -> got.add(record.getMessage()));
  }
}
