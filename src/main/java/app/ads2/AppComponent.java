/*
 * Wires the app's object graph in a single constructor: most fields are providers, factories, sets
 * or maps built from the RootComponent's sources, the shared provider singletons, the constructor
 * arguments, and fields assigned earlier in the same constructor. Related providers are gathered
 * into ProviderSet, ProviderMap, MapBuilder and SetBuilder collections, and each collection is
 * handed to one consumer such as DispatchChain, JsBridge, SessionRouter, ViewChain or the startup
 * ModuleBinding. The overridden getters hand out finished objects by calling provide() on the
 * top-level providers, or by reading fields of the logger and disposer. Because the fields are
 * final and read each other, the statement order in the constructor is the dependency order.
 */
package app.ads2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Overrides five BaseComponent accessors. getAdapter, getController and getStartup call provide()
 * on a stored provider and cast the result; getEventSink and getRequestConfig read fields of the
 * logger and disposer passed to the constructor.
 */
public final class AppComponent extends BaseComponent {
  /**
   * Root component read throughout the constructor for raw sources such as contextHolder,
   * timeSource, storage, settingsStore and workerSource; many fields here are thin bindings over
   * those sources.
   */
  public final RootComponent appModule;
  /**
   * Set to this as the constructor's first assignment, then wrapped by FixedProvider.of so that
   * interstitialProvider can receive the component itself.
   */
  public final AppComponent owner;
  /**
   * Supplies requestConfig for getRequestConfig and is also the input to loaderFactory,
   * stateProvider, channelHolder and pingHolder.
   */
  public final DisposerModule disposer;
  /**
   * Its eventSink backs getEventSink; the same object, as loggerUtil, goes to networkProvider,
   * startupProvider and every LoggerBinding built in the constructor.
   */
  public final EventLogger logger;
  public final ContextProvider contextProvider;
  public final LoaderFactory loaderFactory;
  /**
   * Memoized AdapterFactory over appModule.adapterSource; this one instance is shared by
   * getAdapter, requestBuilder, sessionRouter, referrerProvider, rendererService and
   * networkHandler.
   */
  public final ValueProvider adapterProvider;
  public final SessionState sessionState;
  public final ValueProvider clockProvider;
  public final ValueProvider timerProvider;
  public final RequestBuilder requestBuilder;
  public final RequestFactory requestFactory;
  public final ValueProvider configProvider;
  public final ValueProvider storageProvider;
  public final ProviderMap serviceMap;
  public final ServiceRegistry serviceRegistry;
  public final ValueProvider adsProvider;
  public final ProviderSet featureList;
  public final ProviderSet processorList;
  public final ValueProvider fallbackProvider;
  public final ValueProvider sdkProvider;
  /**
   * HandlerFactory over sdkProvider that goes into the second (collections) list of handlerList
   * rather than the single-provider list.
   */
  public final HandlerFactory latencyTracker;
  public final ValueProvider bridgeProvider;
  public final Bridge bridge;
  public final ProviderSet handlerList;
  /**
   * Built from handlerList and reached through dataProvider, which in turn feeds retryProvider,
   * adManager, rendererService and the controller factory.
   */
  public final DispatchChain dispatchChain;
  public final ValueProvider dataProvider;
  public final SettingFactory measurementProvider;
  public final ProviderMap measurementMap;
  public final ValueProvider stateProvider;
  public final SettingFactory cookieProvider;
  public final SettingFactory renderInBrowserProvider;
  public final LifecycleProvider lifecycleProvider;
  public final SettingFactory optOutProvider;
  public final SettingFactory consentProvider;
  public final SettingFactory gestureProvider;
  public final SettingFactory testModeProvider;
  public final SettingFactory policyProvider;
  public final ProviderMap jsBridgeMap;
  public final JsBridge jsBridge;
  public final UrlBuilder urlBuilder;
  public final ValueProvider ticker;
  public final ValueProvider networkProvider;
  public final ValueProvider cacheProvider;
  public final ModuleBinding delayedProvider;
  /**
   * FixedProvider around the signalConfig argument; pollerFactory reads it, and assetProvider
   * receives the same object before the cast.
   */
  public final FixedProvider signalProvider;
  public final ValueProvider assetProvider;
  public final ValueProvider loadProvider;
  public final ValueProvider eventProvider;
  public final ValueProvider cacheKeyProvider;
  public final ValueProvider trackerProvider;
  public final HandlerFactory dimensionProvider;
  public final LoggerBinding viewportProvider;
  /**
   * Reads logger.eventSink directly on every call, with no provider lookup.
   */
  @Override
  public final EventSink getEventSink() {
    return logger.eventSink;
  }

  public final ValueProvider pingProvider;
  public final PairFactory pingTask;
  public final Watchdog watchdogHolder;
  public final ValueProvider watchdogProvider;
  public final ValueProvider retryProvider;
  public final ValueProvider timeoutProvider;
  /**
   * Wraps timeoutProvider and is passed to both uiSession and sessionProvider, so those two share
   * one holder.
   */
  public final TimeoutHolder timeoutHolder;
  public final SessionLoaderFactory uiSession;
  public final QuadFactory cacheManager;
  public final DualFactory storeProvider;
  public final ProviderSet extraFeatures;
  public final TriBinding featureProvider;
  public final QuadFactory flagProvider;
  public final DualFactory scopeProvider;
  public final SingleFactory scopeFactory;
  public final ChannelHolder channelHolder;
  public final DualFactory fetchProvider;
  public final DualFactory loaderProvider;
  public final DualFactory pollerProvider;
  public final SingleFactory pollerFactory;
  public final QuadFactory playbackProvider;
  public final DualFactory audioProvider;
  public final DualFactory videoProvider;
  public final TriBinding mediaProvider;
  public final DualFactory overlayProvider;
  public final SingleFactory overlayFactory;
  public final TriBinding surfaceProvider;
  public final SingleFactory surfaceFactory;
  public final DualFactory windowProvider;
  public final DualFactory tabProvider;
  public final CompositeFactory navigationProvider;
  public final DualFactory historyProvider;
  public final FixedProvider routeSource;
  public final SingleFactory routeFactory;
  public final DualFactory sheetProvider;
  public final QuadFactory dialogProvider;
  public final DualFactory toastProvider;
  public final HexFactory menuProvider;
  public final DualFactory menuSource;
  public final QuadFactory menuManager;
  public final TriBinding layoutProvider;
  public final SingleFactory layoutFactory;
  public final ProviderSet dispatchList;
  /**
   * Receives dispatchList, the set of 34 dispatchers, and is itself an argument of adManager, so
   * it has to be built before adManager.
   */
  public final SessionRouter sessionRouter;
  public final AdManager adManager;
  /**
   * Reads disposer.requestConfig at call time instead of storing it in this component, and passes
   * it through CollectionHelpers.instance.checkNotNull before returning it.
   */
  @Override
  public final RequestConfig getRequestConfig() {
    RequestConfig requestConfig = disposer.requestConfig;
    CollectionHelpers.instance.checkNotNull(requestConfig);
    return requestConfig;
  }

  public final LifecycleFactory lifeProvider;
  public final EventBridge eventBridge;
  public final Pipeline pipeline;
  public final ValueProvider outcomeProvider;
  public final ProviderSet startupList;
  public final ValueProvider startupProvider;
  public final PingHolder pingHolder;
  public final ValueProvider sessionProvider;
  public final FixedProvider sessionSource;
  public final ValueProvider referrerProvider;
  public final SettingFactory hostFactory;
  public final HeptaFactory interstitialProvider;
  public final ProviderMap rendererMap;
  /**
   * Gathers ten collaborators, including startupProvider, sessionProvider and rendererChain, so it
   * can only be constructed after all of them are assigned.
   */
  public final RendererService rendererService;
  public final TimeoutFactory inspectorProvider;
  public final ProviderSet inspectorList;
  public final ValueProvider inspectorHub;
  /**
   * FixedProvider created from null; its one consumer is the controller factory.
   */
  public final FixedProvider emptySource;
  public final UuidProvider uuidProvider;
  public final DeviceInfo deviceInfo;
  public final DeviceHolder deviceHolder;
  public final CacheKeyHolder cacheKeyHolder;
  public final CacheRegistry cacheRegistry;
  public final HeptaFactory networkHandler;
  public final LazyProviderMap networkMap;
  public final TimeoutFactory signalHandler;
  public final ValueProvider signalChain;
  public final HandlerFactory timestampProvider;
  public final LoggerBinding timestampHolder;
  public final PairFactory pageTask;
  public final ViewStateHolder viewHolder;
  public final ProviderSet viewList;
  public final ViewChain viewChain;
  public final ViewRouter viewRouter;
  /**
   * Casts whatever adapterProvider.provide() returns to Adapter; a value of another type throws
   * ClassCastException here, at call time, not during construction.
   */
  @Override
  public final Adapter getAdapter() {
    return (Adapter) adapterProvider.provide();
  }

  public final ValueProvider controllerProvider;
  public final HandlerFactory textHolder;
  public final LoggerBinding textProvider;
  public final TimeoutFactory textFactory;
  public final HandlerFactory labelHolder;
  public final LoggerBinding labelProvider;
  public final TimeoutFactory labelFactory;
  public final ValueProvider labelChain;
  public final HandlerFactory badgeHolder;
  public final LoggerBinding badgeProvider;
  public final LoggerBinding iconProvider;
  public final TimeoutFactory iconFactory;
  public final ValueProvider iconChain;
  public final HandlerFactory imageHolder;
  public final LoggerBinding imageProvider;
  public final LoggerBinding colorProvider;
  public final LoggerBinding fontProvider;
  public final ValueProvider fontChain;
  public final ValueProvider themeChain;
  public final ValueProvider themeProvider;
  public final HandlerFactory backgroundHolder;
  public final LoggerBinding backgroundProvider;
  public final LoggerBinding borderProvider;
  public final ValueProvider borderChain;
  public final HandlerFactory shadowHolder;
  public final LoggerBinding shadowProvider;
  public final ProviderSet shadowList;
  public final ValueProvider shadowChain;
  public final LoggerBinding shadowExtra;
  public final ShadowSource shadowSource;
  public final LoggerBinding opacityProvider;
  public final LoggerBinding opacityHolder;
  public final ProviderSet opacityList;
  public final ValueProvider opacityChain;
  public final LoggerBinding sizeProvider;
  public final LoggerBinding sizeHolder;
  /**
   * controllerProvider is the last provider assigned before the trailing standalone bindings; a
   * wrong provide() type would first surface in this cast.
   */
  @Override
  public final Controller getController() {
    return (Controller) controllerProvider.provide();
  }

  /**
   * startupProvider binds loggerUtil to startupList through ModuleBinding; provide() and the cast
   * to Startup happen on each call.
   */
  @Override
  public final Startup getStartup() {
    return (Startup) startupProvider.provide();
  }

  /**
   * Every final field must be assigned exactly once here, and Java rejects reading a blank final
   * field, by simple name or as this.name, before it is assigned, so moving a line above the
   * assignment it reads is a compile error. delayModule feeds delayedProvider, viewModule feeds
   * listenerBinding, and signalConfig and routeConfig become FixedProviders.
   */
  public AppComponent(
      RootComponent appModule,
      ListenerModule listenerModule,
      ListenerModule delayModule,
      ListenerModule viewModule,
      ListenerModule extraModule,
      EventLogger loggerUtil,
      DisposerModule disposer,
      ListenerModule fallbackModule,
      SignalConfig signalConfig,
      RouteConfig routeConfig) {
    super();
    // Assigned first. It is read much later by FixedProvider.of(this.owner), and the reference
    // handed out there is to this component before its constructor has finished.
    this.owner = this;
    this.appModule = appModule;
    this.disposer = disposer;
    this.logger = loggerUtil;
    ContextHolder contextHolder = appModule.contextHolder;
    // Later aliased as context, context1, context2 and context3; all of those locals refer to this
    // same object.
    this.contextProvider = new ContextProvider(contextHolder);
    // Shared LoaderFactory over the disposer, also aliased as loaders and loaders1. It is passed
    // into timerProvider, requestBuilder, pingProvider, many dispatcher factories,
    // interstitialProvider and networkHandler.
    this.loaderFactory = new LoaderFactory(disposer);
    ValueProvider adapterSource = appModule.adapterSource;
    this.adapterProvider = Memoizer.memoize(new AdapterFactory(adapterSource, 2));
    ValueProvider stateStore = appModule.stateStore;
    this.sessionState = new SessionState(stateStore);
    this.clockProvider = Memoizer.memoize(CoreProviders.instance.clock);
    ValueProvider timerSource = appModule.timerSource;
    // timerProvider reads sessionState, loaderFactory and clockProvider, so those three
    // assignments must stay above it.
    this.timerProvider = Memoizer.memoize(
        new QuadFactory(timerSource, this.sessionState, this.loaderFactory, this.clockProvider, 13));
    FixedProvider requestSource = appModule.requestSource;
    TimeSource timeSource = appModule.timeSource;
    // This single executor instance is threaded through most of the factories below, including
    // every ReportContext.withExecutor and combineWithExecutor call.
    BackgroundExecutor executor = ExecutorProviders.instance.executor;
    // Shared StaticProvider used by requestBuilder; it is also the single entry of extraFeatures
    // and an input to the navigation, dialog and menu factories.
    StaticProvider executorProvider = SharedProviders.instance.executorProvider;
    this.requestBuilder = new RequestBuilder(requestSource, this.contextProvider, timeSource,
        this.loaderFactory, executorProvider, this.adapterProvider, this.timerProvider);
    this.requestFactory = new RequestFactory(this.contextProvider);
    this.configProvider = Memoizer.memoize(SharedProviders.instance.config);
    ContextHolder contextHolder1 = appModule.contextHolder;
    TimeSource timeSource1 = appModule.timeSource;
    StaticProvider timeProvider = CoreProviders.instance.timeProvider;
    // SessionLoaderFactory over context, requestFactory, time and config; serviceRegistry,
    // assetProvider and interstitialChain reuse the memoized result.
    this.storageProvider = Memoizer.memoize(new SessionLoaderFactory(contextHolder1,
        this.requestFactory, timeSource1, timeProvider, this.configProvider, 5));
    ValueProvider signals = Memoizer.memoize(CoreProviders.instance.signals);
    ValueProvider renderer = Memoizer.memoize(SharedProviders.instance.renderer);
    // Insertion-ordered map of two service providers, SIGNALS then RENDERER, with its capacity
    // taken from mapCapacity(2). requireNonNull with the message provider throws
    // NullPointerException before put if either memoized provider is null.
    AbstractMap services = new LinkedHashMap<>(CollectionHelpers.instance.mapCapacity(2));
    ServiceKey signalsKey = ServiceKey.SIGNALS;
    Objects.requireNonNull(signals, "provider");
    services.put(signalsKey, signals);
    ServiceKey rendererKey = ServiceKey.RENDERER;
    Objects.requireNonNull(renderer, "provider");
    services.put(rendererKey, renderer);
    this.serviceMap = new ProviderMap(services);
    this.serviceRegistry = new ServiceRegistry(this.storageProvider, this.serviceMap);
    // Pairs the executor with serviceRegistry; this provider then goes into the collections list
    // of handlerList.
    this.adsProvider = Memoizer.memoize(new PairFactory(executor, this.serviceRegistry, 11));
    // featureList holds two single providers and an empty second list; it feeds featureSetProvider
    // together with timerProvider and appModule.storage.
    List features = new ArrayList<>(2);
    List noFeatureSets = Collections.emptyList();
    features.add(FeatureProviders.instance.feature);
    features.add(CollectionHelpers.instance.extraFeature);
    this.featureList = new ProviderSet(features, noFeatureSets);
    ValueProvider storage = this.appModule.storage;
    ValueProvider featureSetProvider =
        Memoizer.memoize(new TripleFactory(this.timerProvider, this.featureList, storage, 28));
    List processors = new ArrayList<>(1);
    List noProcessorSets = Collections.emptyList();
    processors.add(ExecutorProviders.instance.processor);
    this.processorList = new ProviderSet(processors, noProcessorSets);
    // Derived from configProvider and reused twice: by the processor pair inside featureChain and
    // by cacheKeyProvider.
    this.fallbackProvider = ReportContext.fromProvider(this.configProvider, 16);
    // featureChain joins featureSetProvider and the executor with a memoized pair of processorList
    // and fallbackProvider; its one use is as a handler.
    ValueProvider featureChain = ReportContext.combineWithExecutor(featureSetProvider, executor,
        Memoizer.memoize(new PairFactory(this.processorList, this.fallbackProvider, 28)), 27);
    RootComponent root = this.appModule;
    ValueProvider sdkSource = root.sdkSource;
    FixedProvider requestSource1 = root.requestSource;
    this.sdkProvider = Memoizer.memoize(new PairFactory(sdkSource, requestSource1, 16));
    this.latencyTracker = new HandlerFactory(this.sdkProvider, 8);
    this.bridgeProvider = Memoizer.memoize(BridgeProviders.instance.bridge);
    this.bridge = new Bridge(this.bridgeProvider);
    ValueProvider bridgeChain = Memoizer.memoize(new DualFactory(this.bridge, executor, 1));
    // handlers and handlerCollections are filled in alternating add calls, but each list keeps its
    // own order: handlers is featureChain then bridgeChain, and handlerCollections is adsProvider
    // then latencyTracker.
    List handlers = new ArrayList<>(2);
    List handlerCollections = new ArrayList<>(2);
    handlerCollections.add(this.adsProvider);
    handlers.add(featureChain);
    handlerCollections.add(this.latencyTracker);
    handlers.add(bridgeChain);
    this.handlerList = new ProviderSet(handlers, handlerCollections);
    this.dispatchChain = new DispatchChain(this.handlerList);
    ValueProvider workerSource = this.appModule.workerSource;
    this.dataProvider =
        Memoizer.memoize(new TriBinding(executor, workerSource, this.dispatchChain, 15));
    SettingSource npaSetting = this.appModule.npaSetting;
    this.measurementProvider = new SettingFactory(npaSetting, 8);
    // One-entry map under the key setAppMeasurementNPA, kept apart from jsBridgeMap and combined
    // with it in JsBridge.
    AbstractMap measurementSettings =
        new LinkedHashMap<>(CollectionHelpers.instance.mapCapacity(1));
    Objects.requireNonNull(this.measurementProvider, "provider");
    measurementSettings.put("setAppMeasurementNPA", this.measurementProvider);
    this.measurementMap = new ProviderMap(measurementSettings);
    // ModuleBinding over disposer and contextProvider. It is read by cookieProvider, the watchdog,
    // retry, scope, navigation and menu factories, sessionProvider, the interstitial providers and
    // cacheKeyHolder.
    this.stateProvider = Memoizer.memoize(new ModuleBinding(disposer, this.contextProvider, 1));
    this.cookieProvider = new SettingFactory(this.stateProvider, 9);
    RootComponent root1 = this.appModule;
    ValueProvider renderSetting = root1.renderSetting;
    this.renderInBrowserProvider = new SettingFactory(renderSetting, 7);
    ValueProvider stateStore1 = root1.stateStore;
    this.lifecycleProvider = new LifecycleProvider(stateStore1);
    // urlOptOut and optOutProvider both wrap lifecycleProvider in SettingFactory, with different
    // ints. Only urlOptOut is memoized, and it is not kept in a field; it lives only in
    // jsBridgeMap.
    ValueProvider urlOptOut = Memoizer.memoize(new SettingFactory(this.lifecycleProvider, 2));
    this.optOutProvider = new SettingFactory(this.lifecycleProvider, 3);
    this.consentProvider = new SettingFactory(this.contextProvider, 6);
    RootComponent root2 = this.appModule;
    ValueProvider settingsStore = root2.settingsStore;
    this.gestureProvider = new SettingFactory(settingsStore, 4);
    ValueProvider settingsStore1 = root2.settingsStore;
    this.testModeProvider = new SettingFactory(settingsStore1, 10);
    ValueProvider settingsStore2 = root2.settingsStore;
    this.policyProvider = new SettingFactory(settingsStore2, 5);
    // MapBuilder(8) matches the eight put calls below, and each string key maps to its setting
    // factory in jsBridgeMap.
    MapBuilder settings = new MapBuilder(8);
    settings.put("setCookie", this.cookieProvider);
    settings.put("setRenderInBrowser", this.renderInBrowserProvider);
    settings.put("contentUrlOptedOutSetting", urlOptOut);
    settings.put("contentVerticalOptedOutSetting", this.optOutProvider);
    settings.put("setAppMeasurementConsentConfig", this.consentProvider);
    settings.put("setInspectorGesture", this.gestureProvider);
    settings.put("setTestMode", this.testModeProvider);
    settings.put("setPolicyViolations", this.policyProvider);
    this.jsBridgeMap = settings.build();
    this.jsBridge = new JsBridge(this.measurementMap, this.jsBridgeMap);
    RootComponent root3 = this.appModule;
    ValueProvider urlSource = root3.urlSource;
    ValueProvider pathSource = root3.pathSource;
    ValueProvider keySource = root3.keySource;
    ValueProvider cacheKeySource = root3.cacheKeySource;
    // urlBuilder combines four appModule sources and is consumed by networkProvider together with
    // ticker and loggerUtil.
    this.urlBuilder = new UrlBuilder(urlSource, pathSource, keySource, cacheKeySource);
    this.ticker = Memoizer.memoize(TickerProviders.instance.ticker);
    RootComponent root4 = this.appModule;
    ValueProvider storage1 = root4.storage;
    ValueProvider networkSource = root4.networkSource;
    this.networkProvider = Memoizer.memoize(new NetworkFactory(loggerUtil, storage1,
        this.urlBuilder, this.ticker, networkSource, 2));
    this.cacheProvider =
        Memoizer.memoize(new DualFactory(this.contextProvider, this.sessionState, 20));
    // Binds the delayModule argument to cacheProvider; it becomes the first entry of the startups
    // list.
    this.delayedProvider = new ModuleBinding(delayModule, this.cacheProvider, 5);
    // FixedProvider.create is typed to return InstanceProvider, so the cast assumes a
    // FixedProvider comes back; any other type would throw ClassCastException during construction.
    // The uncast signalInstance is what assetProvider receives.
    InstanceProvider signalInstance = FixedProvider.create(signalConfig);
    this.signalProvider = (FixedProvider) signalInstance;
    this.assetProvider =
        Memoizer.memoize(new PairFactory(this.storageProvider, signalInstance, 12));
    // assetProvider is wrapped with the executor six times in this constructor, each with a
    // different int: here and for assetChain, signalChain, labelChain, iconChain and themeChain.
    this.loadProvider = ReportContext.withExecutor(this.assetProvider, executor, 6);
    ValueProvider timerSource1 = this.appModule.timerSource;
    this.eventProvider = Memoizer.memoize(new PairFactory(this.timerProvider, timerSource1, 13));
    ValueProvider cacheKeySource1 = this.appModule.cacheKeySource;
    this.cacheKeyProvider = Memoizer.memoize(
        new TriBinding(this.fallbackProvider, cacheKeySource1, this.sessionState, 0));
    // The same eventProvider and cacheKeyProvider combination appears again as trackerChain with
    // 24 and as themeProvider with 26; this one, with 25, is a startup entry.
    this.trackerProvider = ReportContext.combineWithExecutor(this.eventProvider, executor,
        this.cacheKeyProvider, 25);
    this.dimensionProvider = new HandlerFactory(this.sdkProvider, 1);
    this.viewportProvider = new LoggerBinding(loggerUtil, 5);
    ValueProvider settingsStore3 = this.appModule.settingsStore;
    this.pingProvider =
        Memoizer.memoize(new PairFactory(settingsStore3, this.loaderFactory, 21));
    // pingTask and pageTask both pair pingProvider with the executor, using 20 and 19; pingTask
    // goes into startups and pageTask goes into views.
    this.pingTask = new PairFactory(this.pingProvider, executor, 20);
    ValueProvider state = this.stateProvider;
    // watchdogHolder and watchdogProvider share stateProvider, and watchdogProvider also wraps
    // watchdogHolder; pollerProvider and adManager receive both.
    this.watchdogHolder = new Watchdog(state);
    this.watchdogProvider = Memoizer.memoize(new PairFactory(state, this.watchdogHolder, 26));
    this.retryProvider =
        Memoizer.memoize(new PairFactory(this.dataProvider, this.stateProvider, 24));
    ValueProvider storage2 = this.appModule.storage;
    ValueProvider timeoutSource = Memoizer.memoize(
        new TripleFactory(storage2, this.sessionState, this.loaderFactory, 10));
    // Combines appModule.storage with the memoized timeoutSource. It is read by timeoutHolder,
    // uiSession and the TimeoutFactory fields inspectorProvider, signalHandler, textFactory,
    // labelFactory, iconFactory and fontChain.
    this.timeoutProvider = ReportContext.combine(this.appModule.storage, timeoutSource, 7);
    this.timeoutHolder = new TimeoutHolder(this.timeoutProvider);
    RootComponent root5 = this.appModule;
    ValueProvider uiSource = root5.uiSource;
    LoaderFactory loaders = this.loaderFactory;
    // First of the dispatchers; it takes both timeoutHolder and the timeoutProvider that holder
    // wraps.
    this.uiSession = new SessionLoaderFactory(this.timeoutHolder, uiSource, this.timeoutProvider,
        this.cacheProvider, loaders, 10);
    ValueProvider cacheSource = root5.cacheSource;
    ValueProvider stateStore2 = root5.stateStore;
    this.cacheManager =
        new QuadFactory(cacheSource, loaders, this.contextProvider, stateStore2, 22);
    ValueProvider storage3 = root5.storage;
    this.storeProvider = new DualFactory(storage3, loaders, 4);
    List extras = new ArrayList<>(1);
    List noExtraSets = Collections.emptyList();
    extras.add(executorProvider);
    this.extraFeatures = new ProviderSet(extras, noExtraSets);
    ContextProvider context = this.contextProvider;
    this.featureProvider = new TriBinding(executor, context, this.extraFeatures, 8);
    RootComponent root6 = this.appModule;
    ValueProvider flagSource = root6.flagSource;
    ValueProvider flagStore = root6.flagStore;
    ValueProvider flagDefaults = root6.flagDefaults;
    this.flagProvider = new QuadFactory(executor, flagSource, flagStore, flagDefaults, 23);
    this.scopeProvider = new DualFactory(this.stateProvider, executor, 11);
    this.scopeFactory = new SingleFactory(this.extraFeatures, 21);
    this.channelHolder = new ChannelHolder(disposer);
    this.fetchProvider = new DualFactory(executor, this.channelHolder, 16);
    this.loaderProvider = new DualFactory(context, executor, 10);
    this.pollerProvider = new DualFactory(this.watchdogHolder, this.watchdogProvider, 15);
    this.pollerFactory = new SingleFactory(this.signalProvider, 26);
    TimeSource timeSource2 = root6.timeSource;
    this.playbackProvider =
        new QuadFactory(executor, this.loaderFactory, timeSource2, this.sessionState, 24);
    this.audioProvider = new DualFactory(executor, context, 7);
    ValueProvider videoSource = root6.videoSource;
    ValueProvider videoChain =
        Memoizer.memoize(new TripleFactory(videoSource, context, executor, 29));
    this.videoProvider = new DualFactory(videoChain, executor, 5);
    ContextProvider context1 = this.contextProvider;
    RootComponent root7 = this.appModule;
    TimeSource timeSource3 = root7.timeSource;
    this.mediaProvider = new TriBinding(executor, context1, timeSource3, 10);
    this.overlayProvider = new DualFactory(executor, context1, 19);
    this.overlayFactory = new SingleFactory(executor, 25);
    ValueProvider surfaceSource = root7.surfaceSource;
    this.surfaceProvider = new TriBinding(surfaceSource, executor, context1, 9);
    this.surfaceFactory = new SingleFactory(executor, 24);
    ValueProvider renderSetting1 = root7.renderSetting;
    this.windowProvider = new DualFactory(executor, renderSetting1, 14);
    ValueProvider stateStore3 = root7.stateStore;
    this.tabProvider = new DualFactory(executor, stateStore3, 6);
    // Local policy provider over flagSource. navigationProvider receives it next to the raw
    // flagSource1, so the navigation factory gets both forms.
    ValueProvider flagPolicy = ReportContext.fromProvider(root7.flagSource, 17);
    RootComponent root8 = this.appModule;
    ValueProvider workerSource1 = root8.workerSource;
    ValueProvider navigationSource = root8.navigationSource;
    ValueProvider state1 = this.stateProvider;
    LoaderFactory loaders1 = this.loaderFactory;
    ValueProvider flagSource1 = root8.flagSource;
    // CompositeFactory here takes eight providers plus a trailing int; executorProvider, state1
    // and loaders1 are the same shared objects used elsewhere.
    this.navigationProvider = new CompositeFactory(executor, workerSource1, executorProvider,
        navigationSource, state1, loaders1, flagPolicy, flagSource1, 1);
    ContextProvider context2 = this.contextProvider;
    this.historyProvider = new DualFactory(executor, context2, 18);
    InstanceProvider routeInstance = FixedProvider.create(routeConfig);
    // Same cast pattern as signalProvider: the FixedProvider view of routeConfig is kept in a
    // field, while routeFactory gets the uncast instance.
    this.routeSource = (FixedProvider) routeInstance;
    this.routeFactory = new SingleFactory(routeInstance, 22);
    this.sheetProvider = new DualFactory(this.configProvider, this.clockProvider, 17);
    ValueProvider dialogSource = root8.dialogSource;
    this.dialogProvider = new QuadFactory(executor, dialogSource, loaders1, executorProvider, 26);
    ValueProvider settingsStore4 = root8.settingsStore;
    this.toastProvider = new DualFactory(executor, settingsStore4, 13);
    ValueProvider workerSource2 = root8.workerSource;
    FixedProvider requestSource2 = root8.requestSource;
    this.menuProvider = new HexFactory(executor, workerSource2, executorProvider, state1,
        loaders1, requestSource2, 4);
    this.menuSource = new DualFactory(executor, loaders1, 12);
    ValueProvider stateStore4 = root8.stateStore;
    ValueProvider workerSource3 = root8.workerSource;
    this.menuManager = new QuadFactory(context2, stateStore4, workerSource3, executor, 25);
    ValueProvider layoutSource = root8.layoutSource;
    this.layoutProvider = new TriBinding(executor, loaders1, layoutSource, 7);
    this.layoutFactory = new SingleFactory(context2, 20);
    // SetBuilder's first argument, 34, equals the number of add calls that follow. Two of those
    // entries, cacheSource and extraHandler, come straight from appModule instead of from fields
    // here.
    SetBuilder dispatchers = new SetBuilder(34, 0);
    dispatchers.add(this.uiSession);
    dispatchers.add(this.cacheManager);
    dispatchers.add(this.storeProvider);
    dispatchers.add(this.featureProvider);
    dispatchers.add(this.flagProvider);
    dispatchers.add(this.scopeProvider);
    dispatchers.add(this.scopeFactory);
    dispatchers.add(this.fetchProvider);
    dispatchers.add(this.loaderProvider);
    dispatchers.add(this.pollerProvider);
    dispatchers.add(this.pollerFactory);
    dispatchers.add(this.playbackProvider);
    dispatchers.add(this.audioProvider);
    dispatchers.add(this.videoProvider);
    dispatchers.add(this.mediaProvider);
    dispatchers.add(this.appModule.cacheSource);
    dispatchers.add(this.overlayProvider);
    dispatchers.add(this.appModule.extraHandler);
    dispatchers.add(this.overlayFactory);
    dispatchers.add(this.surfaceProvider);
    dispatchers.add(this.surfaceFactory);
    dispatchers.add(this.windowProvider);
    dispatchers.add(this.tabProvider);
    dispatchers.add(this.navigationProvider);
    dispatchers.add(this.historyProvider);
    dispatchers.add(this.routeFactory);
    dispatchers.add(this.sheetProvider);
    dispatchers.add(this.dialogProvider);
    dispatchers.add(this.toastProvider);
    dispatchers.add(this.menuProvider);
    dispatchers.add(this.menuSource);
    dispatchers.add(this.menuManager);
    dispatchers.add(this.layoutProvider);
    dispatchers.add(this.layoutFactory);
    this.dispatchList = dispatchers.build();
    RootComponent root9 = this.appModule;
    ContextHolder contextHolder2 = root9.contextHolder;
    ValueProvider keySource1 = root9.keySource;
    this.sessionRouter =
        new SessionRouter(contextHolder2, this.dispatchList, this.adapterProvider, keySource1);
    TimeSource timeSource4 = root9.timeSource;
    LifecycleProvider lifecycle = this.lifecycleProvider;
    // Needs sessionRouter, watchdogHolder, watchdogProvider, retryProvider and lifecycleProvider,
    // all assigned above. adManager is then passed on to pipeline and to the controller factory.
    this.adManager = new AdManager(this.dataProvider, timeSource4, this.watchdogHolder,
        this.requestFactory, this.watchdogProvider, this.retryProvider, lifecycle,
        this.configProvider, this.sessionRouter);
    ContextProvider context3 = this.contextProvider;
    this.lifeProvider = new LifecycleFactory(context3);
    ValueProvider eventSource = root9.eventSource;
    this.eventBridge = new EventBridge(this.lifeProvider, eventSource);
    // Joins adManager with bridgeProvider, eventBridge and lifecycle. outcomeProvider wraps
    // pipeline and is reused for both the startup outcomeChain and borderChain.
    this.pipeline = new Pipeline(context3, this.adManager, this.bridgeProvider, this.eventBridge,
        lifecycle);
    this.outcomeProvider = Memoizer.memoize(new DualFactory(this.pipeline, lifecycle, 2));
    ValueProvider outcomeChain = ReportContext.withExecutor(this.outcomeProvider, executor, 29);
    // startups receives five single providers in this order: delayedProvider, loadProvider,
    // trackerProvider, pingTask, outcomeChain. startupCollections receives dimensionProvider and
    // viewportProvider.
    List startups = new ArrayList<>(5);
    List startupCollections = new ArrayList<>(2);
    startups.add(this.delayedProvider);
    startups.add(this.loadProvider);
    startups.add(this.trackerProvider);
    startupCollections.add(this.dimensionProvider);
    startupCollections.add(this.viewportProvider);
    startups.add(this.pingTask);
    startups.add(outcomeChain);
    this.startupList = new ProviderSet(startups, startupCollections);
    // Shared by getStartup and rendererService.
    this.startupProvider = Memoizer.memoize(new ModuleBinding(loggerUtil, this.startupList, 2));
    this.pingHolder = new PingHolder(disposer);
    RootComponent root10 = this.appModule;
    TimeSource timeSource5 = root10.timeSource;
    ValueProvider uiSource1 = root10.uiSource;
    ValueProvider storage4 = root10.storage;
    ValueProvider videoSource1 = root10.videoSource;
    // Memoized CompositeFactory over networkProvider, timeoutHolder, pingHolder, stateProvider and
    // several appModule sources; rendererService is its one consumer in this constructor.
    this.sessionProvider = Memoizer.memoize(new CompositeFactory(this.networkProvider,
        timeSource5, this.timeoutHolder, uiSource1, this.stateProvider, this.pingHolder,
        storage4, videoSource1, 3));
    // Wraps this component itself; the same instance is stored as sessionSource and given to
    // interstitialProvider.
    InstanceProvider ownerInstance = FixedProvider.of(this.owner);
    this.sessionSource = (FixedProvider) ownerInstance;
    RootComponent root11 = this.appModule;
    ValueProvider workerSource4 = root11.workerSource;
    IdSource referrerSource = root11.referrerSource;
    this.referrerProvider = Memoizer.memoize(new QuadFactory(this.contextProvider, workerSource4,
        referrerSource, this.adapterProvider, 0));
    RootComponent root12 = this.appModule;
    HostSource hostSource = root12.hostSource;
    this.hostFactory = new SettingFactory(hostSource, 16);
    StaticProvider defaultProvider = CollectionHelpers.instance.defaultProvider;
    ValueProvider videoSource2 = root12.videoSource;
    TimeSource timeSource6 = root12.timeSource;
    IdSource idSource = root12.idSource;
    // Local memoized chain that combines referrerProvider, hostFactory and storageProvider with
    // appModule sources; interstitialProvider uses it together with ownerInstance.
    ValueProvider interstitialChain = Memoizer.memoize(new CompositeFactory(defaultProvider,
        this.stateProvider, videoSource2, this.referrerProvider, timeSource6, idSource,
        this.storageProvider, this.hostFactory, 0));
    RootComponent root13 = this.appModule;
    ValueProvider interstitialSource = root13.interstitialSource;
    TimeSource timeSource7 = root13.timeSource;
    StaticProvider uptimeProvider = CoreProviders.instance.uptimeProvider;
    this.interstitialProvider = new HeptaFactory(ownerInstance, this.stateProvider,
        interstitialSource, interstitialChain, this.loaderFactory, timeSource7, uptimeProvider, 3);
    // One-entry map keyed FirstPartyRendererAppOpenInterstitial. SettingFactory then wraps the
    // whole map as rendererChain for rendererService.
    AbstractMap renderers = new LinkedHashMap<>(CollectionHelpers.instance.mapCapacity(1));
    Objects.requireNonNull(this.interstitialProvider, "provider");
    renderers.put("FirstPartyRendererAppOpenInterstitial", this.interstitialProvider);
    this.rendererMap = new ProviderMap(renderers);
    ValueProvider rendererChain = Memoizer.memoize(new SettingFactory(this.rendererMap, 14));
    RootComponent root14 = this.appModule;
    ValueProvider networkSource1 = root14.networkSource;
    ValueProvider workerSource5 = root14.workerSource;
    this.rendererService = new RendererService(this.contextProvider, this.dataProvider,
        this.networkProvider, this.startupProvider, this.sessionProvider, networkSource1,
        rendererChain, workerSource5, this.ticker, this.adapterProvider);
    this.inspectorProvider = new TimeoutFactory(this.timeoutProvider, 5);
    // inspectorList holds inspectorProvider and the executor-wrapped assetChain with no
    // collections, and ReportContext.fromSet turns the set into the single inspectorHub given to
    // the controller.
    ValueProvider assetChain = ReportContext.withExecutor(this.assetProvider, executor, 8);
    List inspectors = new ArrayList<>(2);
    List noInspectorSets = Collections.emptyList();
    inspectors.add(this.inspectorProvider);
    inspectors.add(assetChain);
    this.inspectorList = new ProviderSet(inspectors, noInspectorSets);
    this.inspectorHub = ReportContext.fromSet(this.inspectorList, 28);
    this.emptySource = (FixedProvider) FixedProvider.create(null);
    RootComponent root15 = this.appModule;
    ContextHolder contextHolder3 = root15.contextHolder;
    this.uuidProvider = new UuidProvider(contextHolder3);
    ContextHolder contextHolder4 = root15.contextHolder;
    ValueProvider interstitialSource1 = root15.interstitialSource;
    StaticProvider deviceProvider = DeviceProviders.instance.deviceProvider;
    DeviceSource deviceSource = root15.deviceSource;
    ScreenSource screenSource = root15.screenSource;
    ValueProvider displaySource = root15.displaySource;
    StaticProvider deviceInfoProvider = TickerProviders.instance.deviceInfoProvider;
    ValueProvider adapterSource1 = root15.adapterSource;
    this.deviceInfo = new DeviceInfo(contextHolder4, interstitialSource1, executor,
        deviceProvider, deviceSource, screenSource, displaySource, deviceInfoProvider,
        adapterSource1, 1);
    // Pairs uuidProvider with deviceInfo; the same deviceInfo is also shared with cacheRegistry,
    // which feeds networkHandler.
    this.deviceHolder = new DeviceHolder(this.uuidProvider, this.deviceInfo);
    this.cacheKeyHolder = new CacheKeyHolder(this.stateProvider);
    this.cacheRegistry = new CacheRegistry(this.cacheKeyHolder, this.deviceInfo);
    ValueProvider workerSource6 = root15.workerSource;
    this.networkHandler = new HeptaFactory(this.contextProvider, this.loaderFactory,
        this.cacheRegistry, executor, workerSource6, this.bridgeProvider, this.adapterProvider, 1);
    // Single entry under the key Network, held in a LazyProviderMap rather than a ProviderMap;
    // viewRouter reads it together with viewChain.
    AbstractMap networks = new LinkedHashMap<>(CollectionHelpers.instance.mapCapacity(1));
    networks.put("Network", this.networkHandler);
    this.networkMap = new LazyProviderMap(networks);
    this.signalHandler = new TimeoutFactory(this.timeoutProvider, 4);
    this.signalChain = ReportContext.withExecutor(this.assetProvider, executor, 10);
    RootComponent root16 = this.appModule;
    TimeSource timeSource8 = root16.timeSource;
    ValueProvider flagStore1 = root16.flagStore;
    ValueProvider adapterSource2 = root16.adapterSource;
    // listenerChain is built only to be bound to the viewModule argument through listenerBinding,
    // which then joins the views list.
    ValueProvider listenerChain = Memoizer.memoize(new HexFactory(this.contextProvider,
        this.loaderFactory, timeSource8, this.lifecycleProvider, flagStore1, adapterSource2, 0));
    ValueProvider listenerBinding =
        Memoizer.memoize(new ModuleBinding(viewModule, listenerChain, 0));
    ValueProvider trackerChain = ReportContext.combineWithExecutor(this.eventProvider, executor,
        this.cacheKeyProvider, 24);
    this.timestampProvider = new HandlerFactory(this.sdkProvider, 4);
    this.timestampHolder = new LoggerBinding(loggerUtil, 14);
    this.pageTask = new PairFactory(this.pingProvider, executor, 19);
    ValueProvider surfaceSource1 = this.appModule.surfaceSource;
    this.viewHolder = new ViewStateHolder(this.contextProvider, surfaceSource1);
    ValueProvider viewStateChain =
        Memoizer.memoize(new PairFactory(this.viewHolder, executor, 25));
    // views receives six single providers: signalHandler, signalChain, listenerBinding,
    // trackerChain, pageTask, viewStateChain. viewCollections receives timestampProvider and
    // timestampHolder.
    List views = new ArrayList<>(6);
    List viewCollections = new ArrayList<>(2);
    views.add(this.signalHandler);
    views.add(this.signalChain);
    views.add(listenerBinding);
    views.add(trackerChain);
    viewCollections.add(this.timestampProvider);
    viewCollections.add(this.timestampHolder);
    views.add(this.pageTask);
    views.add(viewStateChain);
    this.viewList = new ProviderSet(views, viewCollections);
    this.viewChain = new ViewChain(this.viewList);
    this.viewRouter = new ViewRouter(this.networkMap, this.viewChain);
    // Memoized ControllerFactory that pulls in requestBuilder, jsBridge, rendererService,
    // inspectorHub, deviceHolder, adManager and viewRouter, so it can be built only after all of
    // them.
    this.controllerProvider = Memoizer.memoize(new ControllerFactory(this.requestBuilder,
        this.loaderFactory, this.dataProvider, this.jsBridge, this.rendererService,
        this.inspectorHub, this.emptySource, this.deviceHolder, this.adManager, executor,
        this.viewRouter, this.ticker, 1));
    // From here to the end, the constructor builds bindings that are stored in fields and not
    // handed to anything outside this trailing group: HandlerFactory over sdkProvider,
    // LoggerBinding over loggerUtil, TimeoutFactory over timeoutProvider, and executor-wrapped
    // asset, event and outcome providers.
    ValueProvider sdk = this.sdkProvider;
    this.textHolder = new HandlerFactory(sdk, 2);
    this.textProvider = new LoggerBinding(loggerUtil, 0);
    ValueProvider timeouts = this.timeoutProvider;
    this.textFactory = new TimeoutFactory(timeouts, 1);
    this.labelHolder = new HandlerFactory(sdk, 0);
    this.labelProvider = new LoggerBinding(loggerUtil, 8);
    this.labelFactory = new TimeoutFactory(timeouts, 2);
    this.labelChain = ReportContext.withExecutor(this.assetProvider, executor, 7);
    this.badgeHolder = new HandlerFactory(this.sdkProvider, 7);
    this.badgeProvider = new LoggerBinding(loggerUtil, 7);
    this.iconProvider = new LoggerBinding(loggerUtil, 13);
    this.iconFactory = new TimeoutFactory(this.timeoutProvider, 0);
    this.iconChain = ReportContext.withExecutor(this.assetProvider, executor, 5);
    this.imageHolder = new HandlerFactory(this.sdkProvider, 6);
    this.imageProvider = new LoggerBinding(loggerUtil, 4);
    this.colorProvider = new LoggerBinding(loggerUtil, 18);
    this.fontProvider = new LoggerBinding(loggerUtil, 16);
    this.fontChain = Memoizer.memoize(new TimeoutFactory(this.timeoutProvider, 3));
    this.themeChain = ReportContext.withExecutor(this.assetProvider, executor, 9);
    this.themeProvider = ReportContext.combineWithExecutor(this.eventProvider, executor,
        this.cacheKeyProvider, 26);
    this.backgroundHolder = new HandlerFactory(this.sdkProvider, 3);
    this.backgroundProvider = new LoggerBinding(loggerUtil, 9);
    this.borderProvider = new LoggerBinding(loggerUtil, 1);
    this.borderChain = Memoizer.memoize(new DualFactory(this.outcomeProvider, executor, 0));
    this.shadowHolder = new HandlerFactory(this.sdkProvider, 5);
    this.shadowProvider = new LoggerBinding(loggerUtil, 15);
    List noShadows = Collections.emptyList();
    List shadowCollections = new ArrayList<>(2);
    shadowCollections.add(this.shadowHolder);
    shadowCollections.add(this.shadowProvider);
    // shadowList gets an empty single-provider list, so all of its entries sit in
    // shadowCollections; ReportContext.fromSet turns that set into shadowChain.
    this.shadowList = new ProviderSet(noShadows, shadowCollections);
    this.shadowChain = ReportContext.fromSet(this.shadowList, 27);
    this.shadowExtra = new LoggerBinding(loggerUtil, 2);
    // Created with no arguments, so it depends on nothing else built in this constructor.
    this.shadowSource = new ShadowSource();
    this.opacityProvider = new LoggerBinding(loggerUtil, 6);
    this.opacityHolder = new LoggerBinding(loggerUtil, 11);
    List noOpacities = Collections.emptyList();
    List opacityCollections = new ArrayList<>(1);
    opacityCollections.add(this.opacityHolder);
    // Same shape as shadowList: no single providers and one collection entry, opacityHolder, which
    // opacityChain exposes through ReportContext.fromSet.
    this.opacityList = new ProviderSet(noOpacities, opacityCollections);
    this.opacityChain = ReportContext.fromSet(this.opacityList, 22);
    this.sizeProvider = new LoggerBinding(loggerUtil, 17);
    this.sizeHolder = new LoggerBinding(loggerUtil, 3);
  }
}
