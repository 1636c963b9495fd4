/*
 * Packs one of fifteen deferred tasks into a single Runnable: a kind tag picks the task, and three
 * untyped slots carry its arguments. run() switches on kind, casts the slots to the types that
 * branch expects, and does the work, such as scheduling a transport event, starting a font load,
 * routing a push message, forwarding a WebView callback over a message channel or handing a
 * request to a dispatcher. Each constructor only fills the four final fields, and nothing else
 * happens until run() is called.
 */
package app.dispatch;

import model.Request;

import core.ErrorFactory;
import core.Listener;
import core.ProxyApiRegistrar;
import core.ResultCallback;

import emoji.FontConfig;
import emoji.FontLoadCallback;
import emoji.FontMetadataConfig;
import emoji.FontRequestLoader;

import frame.Frame;

import screens.Dispatcher;
import screens.PendingRequest;
import screens.Screen;

import storage.MessageStore;

import channels.Codec;
import channels.Messenger;

import pipeline.PipelineRunner;
import pipeline.Stage;

import processing.ProcessingNode;

import webview.ReplyHandler;
import webview.WebViewClientApi;
import webview.WebViewClientProxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Parcel;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import push.IntentReceiver;
import push.MessageChannel;
import push.PushMessage;

import support.AppStateUtils;
import support.FontProviderHelper;
import support.LoadListener;

import guard.GuardedExecutor;
import guardapi.Guard;

import handlers.ResultHandler;

import events.MessageDispatcher;

import collections.Lists;

import futures.Completer;

import tasks.TaskCompletion;

import checks.Checks;

import callbacks.ScheduleCallback;

import backends.DefaultBackend;

import conversion.Converter;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import transport.Event;
import transport.TransportTarget;

import backend.Backend;

/**
 * The slots are typed Object, so nothing at construction ties their contents to kind; a mismatch
 * surfaces only as a ClassCastException when run() casts them.
 */
public final class TaskRunnable implements Runnable {
  // Selects which task run() performs.
  public final int kind;
  /**
   * Second argument slot; its meaning depends on kind, for example the transport target for kind 0
   * or the frame for kinds 6 and 8.
   */
  public final Object second;

  /**
   * Builds the kind 0 event-scheduling task, storing the scheduler, target and event in the first,
   * second and third slots.
   */
  public TaskRunnable(EventScheduler scheduler, TransportTarget target, ScheduleCallback callback, Event event) {
    this.kind = 0;
    this.first = scheduler;
    this.second = target;
    this.third = event;
  }

  /**
   * First argument slot, usually the object whose method or state the chosen branch uses.
   */
  public final Object first;

  /**
   * Third argument slot, often the sink that receives the outcome, such as a completer, listener
   * or pending result.
   */
  public final Object third;

  @Override
  public final void run() {
    // Kinds 0 through 13 have their own branches; every other value, negative ones included, falls
    // to default and is treated as a dispatcher delivery.
    switch (this.kind) {
      case 0:
        EventScheduler scheduler = (EventScheduler) this.first;
        TransportTarget target = (TransportTarget) this.second;
        Event event = (Event) this.third;
        // getClass() makes a null scheduler throw NullPointerException here, outside the try below.
        scheduler.getClass();
        Logger logger = EventScheduler.logger;
        try {
          // An unknown backend name logs a warning and ends the task without scheduling anything.
          // Failures from the lookup, the cast to DefaultBackend, decorate or runCritical are
          // caught below and logged with only their message.
          Backend backend = scheduler.backendRegistry.get(target.backendName);
          if (backend == null) {
            logger.warning(
                String.format("Transport backend '%s' is not registered", target.backendName));
            return;
          }
          Event decorated = ((DefaultBackend) backend).decorate(event);
          Guard guard = scheduler.guard;
          ScheduledEventTask eventTask =
              new ScheduledEventTask(scheduler, target, decorated, 0);
          ((GuardedExecutor) guard).runCritical(eventTask);
        } catch (Exception exception) {
          logger.warning("Error scheduling event " + exception.getMessage());
        }
        return;
      case 1:
        FontConfig fontConfig = (FontConfig) this.first;
        LoadListener loadListener = (LoadListener) this.second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
          // A null metadata config is turned into an exception, so it reaches the same catch as
          // load failures: the listener hears onFailed and the executor is shut down.
          FontMetadataConfig metadataConfig = FontProviderHelper.loadFontConfig(fontConfig.source);
          if (metadataConfig == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
          }
          FontRequestLoader requestLoader = metadataConfig.loader;
          // The executor is written while holding requestLoader.lock and before load() is called,
          // so code that synchronizes on that lock sees it once loading starts.
          synchronized (requestLoader.lock) {
            requestLoader.executor = threadPoolExecutor;
          }
          FontLoadCallback loadCallback = new FontLoadCallback(loadListener, threadPoolExecutor);
          metadataConfig.loader.load(loadCallback);
          return;
        } catch (Throwable throwable) {
          loadListener.onFailed(throwable);
          threadPoolExecutor.shutdown();
          return;
        }
      case 2:
        Throwable error = (Throwable) this.first;
        PendingRequest pendingRequest = (PendingRequest) this.second;
        List results = (List) this.third;
        // A non-null error wins: the results list is passed only when error is null, even if the
        // list itself is null.
        if (error != null) {
          pendingRequest.listener.onError(error);
          return;
        } else {
          pendingRequest.listener.onResult(results);
          return;
        }
      case 3:
        ArrayList screens = (ArrayList) this.first;
        Observer observer = (Observer) this.second;
        String tag = (String) this.third;
        try {
          Object match = null;
          // Linear search for the first screen whose tag matches; later screens with the same tag
          // are ignored.
          int size = screens.size();
          int index = 0;
          while (index < size) {
            Object candidate = screens.get(index);
            index++;
            if (Checks.areEqual(((Screen) candidate).getTag(), tag)) {
              match = candidate;
              break;
            }
          }
          Screen screen = (Screen) match;
          if (screen != null) {
            LiveData ownerLiveData = screen.getOwnerLiveData();
            if (ownerLiveData != null) {
              // observeForever registers without a lifecycle owner, so the observer stays active
              // until removeObserver is called on this LiveData.
              ownerLiveData.observeForever(observer);
              return;
            }
          }
          return;
        } catch (IllegalArgumentException ignored) {
          return;
        }
      case 4:
        PushMessage message = (PushMessage) this.first;
        Context context = (Context) this.second;
        BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
        // The finally block calls pendingResult.finish() on every path, including the foreground
        // early return and any exception, so the broadcast is always released.
        try {
          // Only messages that carry a notification are stored; data-only messages skip the store
          // but are still dispatched or enqueued.
          if (message.getNotification() != null) {
            MessageStore.getInstance().storeMessage(message);
          }
          if (AppStateUtils.isForeground(context)) {
            // The dispatcher singleton is created the first time a message arrives while the app
            // is in the foreground.
            if (MessageDispatcher.instance == null) {
              MessageDispatcher.instance = new MessageDispatcher();
            }
            MessageDispatcher.instance.dispatch(message);
            return;
          }
          Intent intent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
          // The message is flattened to bytes so it can travel as an Intent extra. The bytes are
          // taken before recycle(), so they outlive the parcel.
          Parcel parcel = Parcel.obtain();
          message.writeToParcel(parcel, 0);
          byte[] marshall = parcel.marshall();
          parcel.recycle();
          intent.putExtra("notification", marshall);
          BaseBundle bundle = message.data;
          // The original priority is preferred, with the plain priority key as fallback. Only the
          // exact string "high" sets highPriority: "high" gives true, while "normal" or a missing
          // key gives false.
          String priority = bundle.getString("google.original_priority");
          if (priority == null) {
            priority = bundle.getString("google.priority");
          }
          boolean highPriority = false;
          if ("high".equals(priority)) {
            highPriority = true;
          }
          FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(
              context, intent, highPriority);
          return;
        } finally {
          pendingResult.finish();
        }
      case 5:
        PipelineRunner pipelineRunner = (PipelineRunner) this.first;
        Runnable enabledTask = (Runnable) this.second;
        Runnable disabledTask = (Runnable) this.third;
        // The enabled flag is read when run() executes, not when the task was built, so a toggle
        // in between picks the other runnable.
        if (pipelineRunner.enabled) {
          enabledTask.run();
          return;
        } else {
          disabledTask.run();
          return;
        }
      case 6:
        PipelineRunner pipelineRunner2 = (PipelineRunner) this.first;
        Frame frame = (Frame) this.second;
        Completer completer = (Completer) this.third;
        try {
          // On success the completer gets null as its value. Only RuntimeException is routed into
          // the completer; an Error thrown by process propagates out of run() and leaves the
          // completer unset.
          pipelineRunner2.processor.process(frame);
          completer.set(null);
          return;
        } catch (RuntimeException exception) {
          completer.setException(exception);
          return;
        }
      case 7:
        EntryHandler entryHandler = (EntryHandler) this.first;
        // Passes the stage and map entry straight to the handler, with no error handling here.
        entryHandler.handleEntry((Stage) this.second, (Map.Entry) this.third);
        return;
      case 8:
        ProcessingNode processingNode = (ProcessingNode) this.first;
        Frame frame2 = (Frame) this.second;
        Completer completer2 = (Completer) this.third;
        try {
          // Same contract as kind 6, but it uses the processing node's processor.
          processingNode.processor.process(frame2);
          completer2.set(null);
          return;
        } catch (RuntimeException exception) {
          completer2.setException(exception);
          return;
        }
      case 9:
        ProcessingNode processingNode2 = (ProcessingNode) this.first;
        Runnable nodeEnabledTask = (Runnable) this.second;
        Runnable nodeDisabledTask = (Runnable) this.third;
        // Same choice as kind 5, but based on the processing node's enabled flag.
        if (processingNode2.enabled) {
          nodeEnabledTask.run();
          return;
        } else {
          nodeDisabledTask.run();
          return;
        }
      case 10:
        WebViewClientProxy clientProxy = (WebViewClientProxy) this.first;
        WebView webView = (WebView) this.second;
        ClientCertRequest clientCertRequest = (ClientCertRequest) this.third;
        WebViewClientApi clientApi = clientProxy.api;
        ResultCallback certCallback = new ResultCallback(7);
        clientApi.getClass();
        // The null checks run before the registry lookup, so a null view or request fails before
        // any message is built.
        Checks.checkNotNull("viewArg", webView);
        Checks.checkNotNull("requestArg", clientCertRequest);
        ProxyApiRegistrar certRegistrar = clientApi.registrar;
        certRegistrar.getClass();
        // The proxy must already be known to the instance registry. Otherwise an error object is
        // created and no message is sent.
        if (!certRegistrar.instanceRegistry.containsInstance(clientProxy)) {
          ErrorFactory.createError(
              "missing-instance-error",
              "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
              "");
        } else {
          Messenger certMessenger = certRegistrar.messenger;
          Codec certCodec = certRegistrar.getCodec();
          // The list order (proxy, view, request) fixes each argument's position on the receiving
          // side of the channel.
          new MessageChannel(
                  certMessenger,
                  "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                  certCodec,
                  null)
              .send(
                  Lists.listOf(clientProxy, webView, clientCertRequest),
                  new ReplyHandler(24, certCallback));
        }
        return;
      case 11:
        WebViewClientProxy clientProxy2 = (WebViewClientProxy) this.first;
        WebView webView2 = (WebView) this.second;
        WebResourceRequest webResourceRequest = (WebResourceRequest) this.third;
        WebViewClientApi clientApi2 = clientProxy2.api;
        ResultCallback loadingCallback = new ResultCallback(7);
        clientApi2.getClass();
        Checks.checkNotNull("webViewArg", webView2);
        Checks.checkNotNull("requestArg", webResourceRequest);
        ProxyApiRegistrar loadingRegistrar = clientApi2.registrar;
        loadingRegistrar.getClass();
        // Mirrors the kind 10 flow for the requestLoading callback, passing a WebResourceRequest
        // instead of a certificate request.
        if (!loadingRegistrar.instanceRegistry.containsInstance(clientProxy2)) {
          ErrorFactory.createError(
              "missing-instance-error",
              "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
              "");
        } else {
          Messenger loadingMessenger = loadingRegistrar.messenger;
          Codec loadingCodec = loadingRegistrar.getCodec();
          new MessageChannel(
                  loadingMessenger,
                  "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                  loadingCodec,
                  null)
              .send(
                  Lists.listOf(clientProxy2, webView2, webResourceRequest),
                  new ReplyHandler(25, loadingCallback));
        }
        return;
      case 12:
        final IntentReceiver intentReceiver = (IntentReceiver) this.first;
        Intent intent2 = (Intent) this.second;
        TaskCompletion taskCompletion = (TaskCompletion) this.third;
        try {
          // The finally block completes the task even when onIntent throws; the exception still
          // propagates after completion.
          intentReceiver.onIntent(intent2);
          return;
        } finally {
          taskCompletion.complete(null);
        }
      case 13:
        Dispatcher dispatcher = (Dispatcher) this.first;
        Request request = (Request) this.second;
        Listener listener = (Listener) this.third;
        // The request is converted first and then submitted together with the listener.
        dispatcher.submit(Converter.convert(request), listener);
        return;
      default:
        Dispatcher dispatcher2 = (Dispatcher) this.first;
        Request request2 = (Request) this.second;
        ResultHandler resultHandler = (ResultHandler) this.third;
        // Default branch: converts the request and hands it to deliver() with the result handler
        // instead of submit().
        dispatcher2.deliver(Converter.convert(request2), resultHandler);
        return;
    }
  }

  /**
   * The caller picks kind: 13 routes to submit with a Listener, and any value without its own
   * branch routes to deliver with a ResultHandler.
   */
  public TaskRunnable(Dispatcher dispatcher, Converter converter, Request request, Object handler, int kind) {
    this.kind = kind;
    this.first = dispatcher;
    this.second = request;
    this.third = handler;
  }

  public TaskRunnable(
      PipelineRunner pipelineRunner, Frame frame, Completer completer) {
    // Fixes kind to 6, so the pipeline runner's processor handles the frame.
    this.kind = 6;
    this.first = pipelineRunner;
    this.second = frame;
    this.third = completer;
  }

  public TaskRunnable(ProcessingNode processingNode, Frame frame, Completer completer) {
    // Fixes kind to 8, so the processing node's processor handles the frame.
    this.kind = 8;
    this.first = processingNode;
    this.second = frame;
    this.third = completer;
  }

  /**
   * General form: the caller must supply slot objects whose types match what the chosen kind's
   * branch casts them to.
   */
  public TaskRunnable(
      Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
