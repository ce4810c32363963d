/*
 * Assembles, for one request, a graph of providers that yield the ad load context, JS bridge,
 * registry snapshot, settings snapshot and ad renderer. The constructor takes the app-wide
 * components, the ad service module config, the per-request state holder and the loader config. It
 * creates each provider or provider list in dependency order, passing earlier ones into later
 * constructors. Many groups follow one pattern: a ProviderList of single providers plus provider
 * collections, exposed through ReportContext.fromList or a SettingsFactory. The four accessor
 * methods cast a provider's get() result, while adLoadContext() also builds listener sets and a
 * request object from several providers.
 */
package app.ads2;

import android.content.Context;

import gb.SharedProviders;
import dynamite.SharedFactories;
import w5.Checks;
import app.analytics2.ReportSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdComponent extends BaseAdComponent {
   public final AppComponents appComponent;
   public final AdServiceComponent moduleConfig;
   public final SlotHolder lazyTokenA;
   public final SlotHolder lazyTokenB;
   public final AdRequestHolder requestState;
   public final ConfigHolder loaderConfig;
   /**
    * Passed only to the SdkLoader that becomes rendererLoader, near the end of the constructor.
    */
   public final SlotHolder lazyRegistry;
   /**
    * Passed only to the ServiceFactory that becomes rendererService.
    */
   public final SlotHolder lazyCache;
   /**
    * Wraps requestState. It is handed to most factories below, so it must exist before any of
    * them.
    */
   public final ProviderFactory providerFactory;
   public final Provider networkFactory;
   public final Provider scopeFactory;
   /**
    * Combined with shared and scopeFactory four times, with trailing values 4, 3, 6 and 5, feeding
    * the service, bridge, app-event and renderer registries. It is also an AdRenderFactory input.
    */
   public final Provider adSessionProvider;
   public final SignalRouter signalRouter;
   public final SignalAdapter signalAdapter;
   public final ProviderWrapper signalsProvider;
   public final ProviderList serviceRegistry;
   public final Provider registryProxy;
   /**
    * Joined with appComponent.stateProvider seven times, with trailing values 15, 17, 20, 14, 21,
    * 19 and 16. Each join is a separate provider placed in a different registry; the one with 15
    * is kept as contextProvider.
    */
   public final Provider systemInfoProvider;
   public final Provider contextProvider;
   public final MediaFactory mediaFactory;
   public final DisplayFactory displayFactory;
   public final EventSource eventSource;
   /**
    * Paired with shared in five DualProviders, with trailing values 10, 12, 9, 13 and 11. These
    * become signalCollector, webViewBridge, loadTracker, listenerTracker and adListenerTracker.
    */
   public final Provider adRequestBuilder;
   public final DualProvider signalCollector;
   /**
    * Combined with shared and renderController four times, with trailing values 14, 13, 12 and 11.
    * The results go into the bridge, load, click and fallback lists.
    */
   public final Provider loadController;
   public final Provider renderController;
   public final ProviderList viewRegistry;
   public final DualProvider viewTracker;
   public final DualProvider webViewBridge;
   public final ProviderList jsBridgeRegistry;
   public final Provider jsBridgeProvider;
   /**
    * Feeds three SettingsProviders, with values 7, 3 and 0, for the plugin, click and ad-listener
    * registries. adLoadContext() also reads it to get banner listeners.
    */
   public final Provider bannerProvider;
   public final SettingsProvider interstitialProvider;
   public final ServiceProvider eventLogger;
   public final TimeSourceFactory timeSourceFactory;
   public final Provider eventPipelineProvider;
   public final SdkLoader sdkLoader;
   public final ProviderList pluginRegistry;
   public final Provider pluginProvider;
   public final DualProvider loadTracker;
   public final ProviderList loadRegistry;
   public final Provider loadRegistryProvider;
   public final DualProvider impressionTracker;
   public final ProviderList impressionRegistry;
   public final ProviderList settingsRegistry;
   public final Provider settingsRegistryProvider;
   public final DualProvider listenerTracker;
   public final SettingsProvider listenerSettings;
   public final ServiceFactory listenerServiceFactory;
   public final ProviderList listenerRegistry;
   public final Provider listenerRegistryProvider;
   public final Provider pluginStateProvider;
   public final SignalGate pluginGate;
   public final SettingsProvider appEventSettings;
   public final ProviderList appEventRegistry;
   public final Provider appEventRegistryProvider;
   public final ProviderList videoRegistry;
   public final Provider videoProvider;
   public final SettingsProvider clickSettings;
   public final ProviderList clickRegistry;
   public final Provider clickRegistryProvider;
   public final DualProvider adListenerTracker;
   public final SettingsProvider adListenerSettings;
   /**
    * Used by latchListenerSettings and latchSettings, and read directly in adLoadContext() to
    * build the latch listener.
    */
   public final Provider latchProvider;
   public final SettingsProvider latchListenerSettings;
   public final ProviderList adListenerRegistry;
   public final ProviderListWrapper adListenerWrapper;
   public final ProviderList fallbackRegistry;
   public final Provider dependencyBundleProvider;
   public final SettingsFactory registrySettings;
   public final SettingsProvider latchSettings;
   public final ProviderList latchRegistry;
   public final Provider combinedEventProvider;
   public final SettingsProvider composerSettings;
   public final ProviderList composerRegistry;
   public final Provider composerProvider;
   public final ProviderList rendererRegistry;
   public final SettingsProvider stateSettings;
   public final ProviderList stateRegistry;
   public final Provider adRendererProvider;
   public final Provider presenterProvider;

   // Builds the provider graph for a single ad request.
   public AdComponent(AppComponents appComponent, AdServiceComponent moduleConfig, AdRequestHolder requestState, ConfigHolder loaderConfig) {
      // The four arguments are stored before anything else, because requestState and loaderConfig
      // are read by many of the constructions that follow.
      this.appComponent = appComponent;
      this.moduleConfig = moduleConfig;
      this.lazyTokenA = new SlotHolder(12);
      this.lazyTokenB = new SlotHolder(16);
      this.requestState = requestState;
      this.loaderConfig = loaderConfig;
      this.lazyRegistry = new SlotHolder(11);
      this.lazyCache = new SlotHolder(14);
      this.providerFactory = new ProviderFactory(requestState);
      this.networkFactory = Providers.provide(new NetworkJoin(moduleConfig.contextProvider, this.providerFactory, appComponent.networkScope, 16));
      Provider signalGate = Providers.provide(new SignalGate(this.networkFactory, 1));
      Provider configSource = Providers.provide(new SingleProviderFactory(appComponent.configSource, 11));
      this.scopeFactory = Providers.provide(new SingleProviderFactory(this.providerFactory, 12));
      Provider dependencyProvider = Providers.provide(new DependencyFactory(this.providerFactory, appComponent.dependencies, this.scopeFactory, moduleConfig.settingsFactory, 1));
      Provider scopedDependencies = Providers.provide(new DualProvider(moduleConfig.sharedScope, dependencyProvider, 4));
      StaticProvider reportProvider = ReportSource.DEFAULT_PROVIDER;
      Provider joinedDependencies = Providers.provide(new NetworkJoin(dependencyProvider, configSource, reportProvider, 2));
      // Combines configSource, the shared-scope wrapper of dependencyProvider, and the join of
      // dependencyProvider with configSource and the default report provider.
      this.adSessionProvider = Providers.provide(new ConfigFactory(configSource, scopedDependencies, appComponent.stateProvider, joinedDependencies, appComponent.eventSink, 1));
      // This one shared instance is passed into every DualProvider and ReportContext.combine below
      // that needs it.
      StaticProvider shared = SharedProviders.DEFAULT;
      Provider sessionSignals = ReportContext.combine(this.adSessionProvider, shared, this.scopeFactory, 4);
      // The router is passed to three places: signalAdapter, adRequestBuilder and listenerConfig.
      this.signalRouter = new SignalRouter(loaderConfig);
      this.signalAdapter = new SignalAdapter(this.signalRouter);
      // Joins lazyTokenB with the adapter, and goes into serviceRegistry as its second single
      // provider.
      this.signalsProvider = new ProviderWrapper(this.lazyTokenB, this.signalAdapter, 4);
      int marker = ProviderList.initMarker;
      // The initial capacities match what is added. Two single providers go in (signalGate,
      // signalsProvider). Three collections go in (defaults, overrides, sessionSignals). Other
      // groups below follow the same sizing.
      List serviceProviders = new ArrayList<>(2);
      List serviceCollections = new ArrayList<>(3);
      serviceCollections.add(moduleConfig.serviceRegistryDefaults);
      serviceCollections.add(moduleConfig.serviceRegistryOverrides);
      serviceProviders.add(signalGate);
      serviceCollections.add(sessionSignals);
      serviceProviders.add(this.signalsProvider);
      // Single providers and collections are kept in separate lists, and ProviderList receives
      // both.
      this.serviceRegistry = new ProviderList(serviceProviders, serviceCollections);
      this.registryProxy = ReportContext.fromList(this.serviceRegistry, 19);
      this.systemInfoProvider = Providers.provide(SharedFactories.SYSTEM_INFO);
      this.contextProvider = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 15);
      // mediaFactory and displayFactory both wrap requestState. displayFactory goes only into
      // requestConfigProvider, while mediaFactory goes into adRequestBuilder, loadController and
      // renderController.
      this.mediaFactory = new MediaFactory(requestState);
      this.displayFactory = new DisplayFactory(requestState);
      Provider requestConfigProvider = Providers.provide(new ConfigFactory(appComponent.storeProvider, appComponent.cacheProvider, this.providerFactory, this.displayFactory, moduleConfig.lifecycleProvider, 13));
      this.eventSource = new EventSource(loaderConfig, 1);
      // Unlike most factories here, this one gets no trailing integer. Both eventSource and
      // signalRouter must already exist before this line.
      this.adRequestBuilder = Providers.provide(new ConfigProvider(moduleConfig.sharedScope, appComponent.stateProvider, appComponent.handlerProvider, this.mediaFactory, this.providerFactory, moduleConfig.sessionProvider, requestConfigProvider, this.eventSource, this.signalRouter, appComponent.deviceProvider, moduleConfig.storageProvider, moduleConfig.lifecycleProvider));
      this.signalCollector = new DualProvider(this.adRequestBuilder, shared, 10);
      this.loadController = Providers.provide(new LoaderFactory(moduleConfig.sharedScope, appComponent.clientProvider, appComponent.connectionProvider, this.mediaFactory, this.providerFactory, appComponent.storeProvider, 2));
      this.renderController = Providers.provide(new HttpFactory(moduleConfig.sharedScope, appComponent.clientProvider, this.mediaFactory, this.providerFactory, appComponent.storeProvider, appComponent.preferencesProvider, moduleConfig.httpProvider, 2));
      Provider loadSignals = ReportContext.combine(this.loadController, shared, this.renderController, 14);
      Provider contextState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 17);
      Provider viewState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 20);
      List viewProviders = new ArrayList<>(1);
      List viewCollections = new ArrayList<>(1);
      viewCollections.add(moduleConfig.viewRegistryDefaults);
      viewProviders.add(viewState);
      this.viewRegistry = new ProviderList(viewProviders, viewCollections);
      // viewRegistry has to be complete before this line, because this scope takes it directly.
      Provider viewScope = Providers.provide(new DualProvider(this.viewRegistry, this.providerFactory, 22));
      this.viewTracker = new DualProvider(viewScope, shared, 5);
      this.webViewBridge = new DualProvider(this.adRequestBuilder, shared, 12);
      Provider bridgeSignals = ReportContext.combine(this.adSessionProvider, shared, this.scopeFactory, 3);
      // Six single providers are added: two from moduleConfig, then loadSignals, contextState,
      // viewTracker and webViewBridge. Three collections are added: defaults, overrides and
      // bridgeSignals.
      List bridgeProviders = new ArrayList<>(6);
      List bridgeCollections = new ArrayList<>(3);
      bridgeProviders.add(moduleConfig.jsBridgeEntry);
      bridgeProviders.add(moduleConfig.jsBridgeFallback);
      bridgeCollections.add(moduleConfig.jsBridgeDefaults);
      bridgeCollections.add(moduleConfig.jsBridgeOverrides);
      bridgeProviders.add(loadSignals);
      bridgeProviders.add(contextState);
      bridgeProviders.add(this.viewTracker);
      bridgeProviders.add(this.webViewBridge);
      bridgeCollections.add(bridgeSignals);
      this.jsBridgeRegistry = new ProviderList(bridgeProviders, bridgeCollections);
      // jsBridge() returns this provider's value. It also feeds bannerProvider and
      // PresenterFactory.
      this.jsBridgeProvider = ReportContext.fromList(this.jsBridgeRegistry, 18);
      // Depends on jsBridgeProvider, so the whole bridge registry must be built first.
      this.bannerProvider = Providers.provide(new DependencyFactory(this.jsBridgeProvider, this.providerFactory, appComponent.handlerProvider, shared, 5));
      this.interstitialProvider = new SettingsProvider(loaderConfig, this.bannerProvider, 7);
      // eventLogger feeds eventPipelineProvider, which feeds sdkLoader. adLoadContext() also reads
      // eventPipelineProvider directly for an event listener.
      this.eventLogger = new ServiceProvider(moduleConfig.sharedScope, moduleConfig.serviceConfig);
      this.timeSourceFactory = new TimeSourceFactory(loaderConfig);
      this.eventPipelineProvider = Providers.provide(new ConfigFactory(this.eventLogger, moduleConfig.sharedScope, appComponent.timeProvider, this.timeSourceFactory, moduleConfig.eventSettings, 3));
      this.sdkLoader = new SdkLoader(loaderConfig, this.eventPipelineProvider, shared, 2);
      // Five single providers: pluginEntry, pluginFallback, contextProvider, signalCollector and
      // sdkLoader. Three collections: defaults, overrides and interstitialProvider.
      List pluginProviders = new ArrayList<>(5);
      List pluginCollections = new ArrayList<>(3);
      pluginProviders.add(moduleConfig.pluginEntry);
      pluginCollections.add(moduleConfig.pluginDefaults);
      pluginCollections.add(moduleConfig.pluginOverrides);
      pluginProviders.add(moduleConfig.pluginFallback);
      pluginProviders.add(this.contextProvider);
      pluginProviders.add(this.signalCollector);
      pluginCollections.add(this.interstitialProvider);
      pluginProviders.add(this.sdkLoader);
      this.pluginRegistry = new ProviderList(pluginProviders, pluginCollections);
      // This result goes to pluginStateProvider, the composer, AdRenderFactory and
      // PresenterFactory.
      this.pluginProvider = ReportContext.fromList(this.pluginRegistry, 20);
      Provider loadEntrySignals = ReportContext.combine(this.loadController, shared, this.renderController, 13);
      Provider loadState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 14);
      this.loadTracker = new DualProvider(this.adRequestBuilder, shared, 9);
      // Five single providers: loadEntry, loadFallback, loadEntrySignals, loadState and
      // loadTracker. Two collections from moduleConfig.
      List loadProviders = new ArrayList<>(5);
      List loadCollections = new ArrayList<>(2);
      loadProviders.add(moduleConfig.loadEntry);
      loadProviders.add(moduleConfig.loadFallback);
      loadCollections.add(moduleConfig.loadDefaults);
      loadCollections.add(moduleConfig.loadOverrides);
      loadProviders.add(loadEntrySignals);
      loadProviders.add(loadState);
      loadProviders.add(this.loadTracker);
      this.loadRegistry = new ProviderList(loadProviders, loadCollections);
      this.loadRegistryProvider = ReportContext.fromList(this.loadRegistry, 17);
      Provider impressionScope = Providers.provide(new DualProvider(this.providerFactory, appComponent.cacheProvider, 23));
      this.impressionTracker = new DualProvider(impressionScope, shared, 8);
      List impressionProviders = new ArrayList<>(1);
      List impressionCollections = new ArrayList<>(1);
      impressionCollections.add(moduleConfig.impressionDefaults);
      impressionProviders.add(this.impressionTracker);
      this.impressionRegistry = new ProviderList(impressionProviders, impressionCollections);
      Providers.provide(new SettingsFactory(this.impressionRegistry, 1));
      Provider settingsState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 21);
      List settingsProviders = new ArrayList<>(1);
      List settingsCollections = new ArrayList<>(1);
      settingsCollections.add(moduleConfig.settingsDefaults);
      settingsProviders.add(settingsState);
      this.settingsRegistry = new ProviderList(settingsProviders, settingsCollections);
      // Exposed through a SettingsFactory with 0 rather than through ReportContext.fromList.
      this.settingsRegistryProvider = Providers.provide(new SettingsFactory(this.settingsRegistry, 0));
      Provider listenerGate = Providers.provide(new SignalGate(this.networkFactory, 2));
      this.listenerTracker = new DualProvider(this.adRequestBuilder, shared, 13);
      // One listenerConfig backs two SettingsProviders: listenerSettings with 4 and
      // appEventSettings with 5.
      Provider listenerConfig = Providers.provide(new ConfigFactory(moduleConfig.sharedScope, this.signalRouter, this.providerFactory, appComponent.dependencies, moduleConfig.eventSettings, 2));
      this.listenerSettings = new SettingsProvider(loaderConfig, listenerConfig, 4);
      this.listenerServiceFactory = new ServiceFactory(loaderConfig, moduleConfig.contextProvider, appComponent.dependencies, this.providerFactory, moduleConfig.serviceConfig, 3);
      // Eight single providers: four from moduleConfig, then listenerGate, listenerTracker,
      // listenerSettings and listenerServiceFactory. Three collections from moduleConfig.
      List listenerProviders = new ArrayList<>(8);
      List listenerCollections = new ArrayList<>(3);
      listenerProviders.add(moduleConfig.listenerPrimary);
      listenerProviders.add(moduleConfig.listenerSecondary);
      listenerProviders.add(moduleConfig.listenerTertiary);
      listenerCollections.add(moduleConfig.listenerDefaults);
      listenerCollections.add(moduleConfig.listenerOverrides);
      listenerCollections.add(moduleConfig.listenerExtras);
      listenerProviders.add(moduleConfig.listenerFinal);
      listenerProviders.add(listenerGate);
      listenerProviders.add(this.listenerTracker);
      listenerProviders.add(this.listenerSettings);
      listenerProviders.add(this.listenerServiceFactory);
      this.listenerRegistry = new ProviderList(listenerProviders, listenerCollections);
      this.listenerRegistryProvider = ReportContext.fromList(this.listenerRegistry, 21);
      this.pluginStateProvider = Providers.provide(new SingleProviderFactory(this.pluginProvider, 15));
      // Built from pluginStateProvider, whose value adLoadContext() also reads directly.
      this.pluginGate = new SignalGate(this.pluginStateProvider, 0);
      Provider appEventState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 19);
      Provider appEventSignals = ReportContext.combine(this.adSessionProvider, shared, this.scopeFactory, 6);
      this.appEventSettings = new SettingsProvider(loaderConfig, listenerConfig, 5);
      List appEventProviders = new ArrayList<>(3);
      List appEventCollections = new ArrayList<>(2);
      appEventCollections.add(moduleConfig.appEventDefaults);
      appEventProviders.add(this.pluginGate);
      appEventProviders.add(appEventState);
      appEventCollections.add(appEventSignals);
      appEventProviders.add(this.appEventSettings);
      this.appEventRegistry = new ProviderList(appEventProviders, appEventCollections);
      this.appEventRegistryProvider = ReportContext.fromList(this.appEventRegistry, 24);
      // Collections.emptyList() returns an immutable empty list, so this registry holds only the
      // videoDefaults collection.
      List videoProviders = Collections.emptyList();
      List videoCollections = new ArrayList<>(1);
      videoCollections.add(moduleConfig.videoDefaults);
      this.videoRegistry = new ProviderList(videoProviders, videoCollections);
      this.videoProvider = Providers.provide(new SettingsSetProvider(this.videoRegistry));
      Provider clickSignals = ReportContext.combine(this.loadController, shared, this.renderController, 12);
      this.clickSettings = new SettingsProvider(loaderConfig, this.bannerProvider, 3);
      List clickProviders = new ArrayList<>(1);
      List clickCollections = new ArrayList<>(1);
      clickProviders.add(clickSignals);
      clickCollections.add(this.clickSettings);
      this.clickRegistry = new ProviderList(clickProviders, clickCollections);
      this.clickRegistryProvider = ReportContext.fromList(this.clickRegistry, 26);
      Provider adListenerState = ReportContext.join(this.systemInfoProvider, appComponent.stateProvider, 16);
      this.adListenerTracker = new DualProvider(this.adRequestBuilder, shared, 11);
      this.adListenerSettings = new SettingsProvider(loaderConfig, this.bannerProvider, 0);
      this.latchProvider = Providers.provide(new LatchFactory(moduleConfig.sharedScope, moduleConfig.lifecycleProvider, 23));
      this.latchListenerSettings = new SettingsProvider(loaderConfig, this.latchProvider, 1);
      List adListenerProviders = new ArrayList<>(3);
      List adListenerCollections = new ArrayList<>(2);
      adListenerCollections.add(moduleConfig.adListenerDefaults);
      adListenerProviders.add(adListenerState);
      adListenerProviders.add(this.adListenerTracker);
      adListenerCollections.add(this.adListenerSettings);
      adListenerProviders.add(this.latchListenerSettings);
      this.adListenerRegistry = new ProviderList(adListenerProviders, adListenerCollections);
      // The wrapper, not the raw registry, goes to dependencyBundleProvider along with
      // fallbackRegistry.
      this.adListenerWrapper = new ProviderListWrapper(this.adListenerRegistry);
      Provider fallbackSignals = ReportContext.combine(this.loadController, shared, this.renderController, 11);
      List fallbackProviders = new ArrayList<>(1);
      // An immutable empty list, so the fallback registry has only the single fallbackSignals
      // provider.
      List fallbackCollections = Collections.emptyList();
      fallbackProviders.add(fallbackSignals);
      this.fallbackRegistry = new ProviderList(fallbackProviders, fallbackCollections);
      this.dependencyBundleProvider = Providers.provide(new DependencyFactory(this.adListenerWrapper, this.fallbackRegistry, shared, appComponent.handlerProvider, 6));
      // Wraps registryProxy, so the latch registry's collection draws from the same service
      // registry that registrySnapshot() reads.
      Provider registryView = ReportContext.wrap(this.registryProxy, 5);
      this.registrySettings = new SettingsFactory(registryView, 3);
      this.latchSettings = new SettingsProvider(loaderConfig, this.latchProvider, 2);
      List latchProviders = new ArrayList<>(1);
      List latchCollections = new ArrayList<>(1);
      latchCollections.add(this.registrySettings);
      latchProviders.add(this.latchSettings);
      this.latchRegistry = new ProviderList(latchProviders, latchCollections);
      this.combinedEventProvider = ReportContext.join(this.appEventRegistryProvider, ReportContext.fromList(this.latchRegistry, 29), 24);
      // settingsSnapshot() returns the value of composerProvider, which is built from this
      // composer through composerSettings and composerRegistry.
      Provider composer = Providers.provide(new ProviderComposer(this.pluginProvider, this.providerFactory, 3));
      this.composerSettings = new SettingsProvider(loaderConfig, composer, 6);
      List composerProviders = new ArrayList<>(1);
      List composerCollections = Collections.emptyList();
      composerProviders.add(this.composerSettings);
      this.composerRegistry = new ProviderList(composerProviders, composerCollections);
      this.composerProvider = Providers.provide(new SettingsFactory(this.composerRegistry, 2));
      Provider rendererSignals = ReportContext.combine(this.adSessionProvider, shared, this.scopeFactory, 5);
      // The renderer registry has no single providers, only the rendererDefaults and
      // rendererSignals collections.
      List rendererProviders = Collections.emptyList();
      List rendererCollections = new ArrayList<>(2);
      rendererCollections.add(moduleConfig.rendererDefaults);
      rendererCollections.add(rendererSignals);
      this.rendererRegistry = new ProviderList(rendererProviders, rendererCollections);
      Provider rendererJoin = Providers.provide(new NetworkJoin(moduleConfig.contextProvider, this.rendererRegistry, this.providerFactory, 17));
      // rendererService goes both into rendererLoader and directly into AdRenderFactory.
      Provider rendererService = Providers.provide(new ServiceFactory(this.lazyCache, moduleConfig.contextProvider, appComponent.dependencies, this.providerFactory, appComponent.rendererScope, 1));
      Provider rendererLoader = Providers.provide(new SdkLoader(this.lazyRegistry, moduleConfig.contextProvider, rendererService, 1));
      this.stateSettings = new SettingsProvider(loaderConfig, appComponent.stateProvider, 8);
      List stateProviders = new ArrayList<>(1);
      List stateCollections = new ArrayList<>(1);
      stateCollections.add(moduleConfig.stateDefaults);
      stateProviders.add(this.stateSettings);
      this.stateRegistry = new ProviderList(stateProviders, stateCollections);
      Provider stateRegistryProvider = ReportContext.fromList(this.stateRegistry, 25);
      // Takes seventeen inputs, so every provider listed must already be assigned at this point.
      // adRenderer() returns its value.
      this.adRendererProvider = Providers.provide(new AdRenderFactory(this.loadRegistryProvider, this.pluginProvider, moduleConfig.renderOptionsProvider, this.appEventRegistryProvider, moduleConfig.rendererProvider, appComponent.stateProvider, rendererJoin, this.adSessionProvider, rendererLoader, rendererService, appComponent.deviceProvider, stateRegistryProvider, appComponent.storeProvider, appComponent.cacheProvider, appComponent.connectionProvider, appComponent.preferencesProvider, this.settingsRegistryProvider));
      this.presenterProvider = Providers.provide(new PresenterFactory(this.loadRegistryProvider, this.settingsRegistryProvider, this.jsBridgeProvider, this.pluginProvider, this.listenerRegistryProvider, this.dependencyBundleProvider, moduleConfig.rendererProvider, this.videoProvider, this.appEventRegistryProvider, this.composerProvider, this.clickRegistryProvider));
   }

   @Override
   public final AdLoadContext adLoadContext() {
      // session and requestConfig come from requestState and each passes Checks.notNull before
      // use. requestConfig is read three separate times: for the request object, for the trace
      // context and for the load context.
      SessionInfo session = (SessionInfo) requestState.session;
      Checks.notNull(session);
      RequestConfig requestConfig = (RequestConfig) requestState.requestConfig;
      Checks.notNull(requestConfig);
      RegistrySnapshot registrySnapshot = (RegistrySnapshot) registryProxy.get();
      ListenerSnapshot listenerSnapshot = (ListenerSnapshot) listenerRegistryProvider.get();
      EventCollector eventCollector = moduleConfig.core.eventCollector;
      RequestConfig traceConfig = (RequestConfig) requestState.requestConfig;
      Checks.notNull(traceConfig);
      String label = (String) requestState.label;
      Reporter reporter = (Reporter) moduleConfig.reporterProvider.get();
      RequestDescriptor descriptor = requestState.descriptor();
      // Bundles the second requestConfig read with the label, the reporter from moduleConfig and
      // requestState's descriptor.
      RequestContext requestContext = new RequestContext(traceConfig, label, reporter, descriptor);
      SystemInfo systemInfo = (SystemInfo) systemInfoProvider.get();
      int setMarker = FrozenSet.initMarker;
      // This set starts with the core base listeners. One FilterEntry is then added, pairing the
      // filter from moduleConfig with the default task dispatcher.
      FrozenSetBuilder listenerBuilder = new FrozenSetBuilder(2);
      listenerBuilder.addAll(moduleConfig.core.baseListeners);
      AdFilter filter = (AdFilter) moduleConfig.filterProvider.get();
      TaskDispatcher dispatcher = TaskDispatchers.DEFAULT;
      Checks.notNull(dispatcher);
      listenerBuilder.add(new FilterEntry(filter, dispatcher));
      FrozenSet listeners = listenerBuilder.build();
      ListenerGroup listenerGroup = new ListenerGroup(listeners);
      // Combines the session, config, both snapshots, the core event collector, the request
      // context, system info and the listener group.
      android.support.v4.media.b_2 request = new android.support.v4.media.b_2(session, requestConfig, registrySnapshot, listenerSnapshot, eventCollector, requestContext, systemInfo, listenerGroup);
      Context context = (Context) moduleConfig.contextProvider.get();
      ConfigSource configSource = loaderConfig;
      DisplaySettings displaySettings = (DisplaySettings) configSource.displaySettings;
      ConfigBundle configBundle = (ConfigBundle) configSource.configBundle;
      Checks.notNull(configBundle);
      // This set is filled in a fixed order. First come the banner listeners that loaderConfig
      // derives from the banner config. Then an event listener over the event pipeline and a latch
      // listener over the latch state are added.
      FrozenSetBuilder handlerBuilder = new FrozenSetBuilder(3);
      Set bannerListeners = loaderConfig.bannerListeners((BannerConfig) bannerProvider.get());
      Checks.notNull(bannerListeners);
      handlerBuilder.addAll(bannerListeners);
      handlerBuilder.add(ConfigSource.eventListener((EventPipeline) eventPipelineProvider.get()));
      handlerBuilder.add(ConfigSource.latchListener((LatchState) latchProvider.get()));
      FrozenSet handlers = handlerBuilder.build();
      ListenerRegistry handlerRegistry = new ListenerRegistry(handlers);
      DependencyBundle dependencyBundle = (DependencyBundle) dependencyBundleProvider.get();
      RenderOptions renderOptions = (RenderOptions) moduleConfig.renderOptionsProvider.get();
      PluginState pluginState = (PluginState) pluginStateProvider.get();
      RequestConfig loadConfig = (RequestConfig) requestState.requestConfig;
      Checks.notNull(loadConfig);
      AppState appState = (AppState) appComponent.appStateProvider.get();
      // Gathers the request, context, loader settings, handler registry, dependency bundle, render
      // options, plugin state, the third config read and the app state.
      return new AdLoadContext(request, context, displaySettings, configBundle, handlerRegistry, dependencyBundle, renderOptions, pluginState, loadConfig, appState);
   }

   @Override
   public final JsBridge jsBridge() {
      // The provider's value is cast to JsBridge, so any other type throws ClassCastException.
      return (JsBridge) jsBridgeProvider.get();
   }

   @Override
   public final RegistrySnapshot registrySnapshot() {
      // Reads the same registryProxy that adLoadContext() uses.
      return (RegistrySnapshot) registryProxy.get();
   }

   @Override
   public final SettingsSnapshot settingsSnapshot() {
      // Returns the composer chain's value, cast to SettingsSnapshot.
      return (SettingsSnapshot) composerProvider.get();
   }

   @Override
   public final AdRenderer adRenderer() {
      // Casts the AdRenderFactory provider's value to AdRenderer.
      return (AdRenderer) adRendererProvider.get();
   }
}
