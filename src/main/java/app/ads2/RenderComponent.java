/*
 * Builds one rendering dependency graph inside the constructor from the AppComponents root, the
 * passed modules and two optional request and response contexts. Each node is a final field or a
 * local that later constructors receive, so statements run in dependency order and every node
 * exists before anything reads it. Nodes are grouped into ProviderList objects (items plus
 * groups), ProviderMaps keyed by ServiceType or by string names, and a 36-entry renderer set. Many
 * nodes share a few instances, chiefly sessionStore, configHolder, backgroundExecutor and the
 * local executor. The chains converge on mainComponentProvider, which getMainComponent reads once
 * construction has finished.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Wires the providers of the rendering component graph.
 */
public final class RenderComponent extends BaseComponent {
    /**
     * Holds the component itself so that LazyHandle.of can wrap it while the constructor runs,
     * giving the third-party and RTB renderer providers and the first-party renderer entry a
     * handle back to this graph.
     */
    public final RenderComponent selfRef;
    /**
     * Application-wide root; network, scheduler, timeSource, logger, cache, clock and most other
     * shared sources are read through it rather than through the module parameters.
     */
    public final AppComponents moduleRoot;
    public final ContextModule appContext;
    /**
     * Built once from the root context and passed into dozens of constructors, including the
     * request builder, request queue, many bridge factories and the network dispatcher, so all of
     * them share this one instance.
     */
    public final EventBridge sessionStore;
    /**
     * Wraps the config module; request, tracking, error, network and auction-side nodes all
     * receive this same instance.
     */
    public final ServiceRegistry configHolder;
    public final Provider settingsProvider;
    public final SignalsFactory signalsHolder;
    public final Provider rendererProvider;
    public final Provider adRequestProvider;
    public final SessionManager requestBuilder;
    public final RequestQueue networkHelper;
    public final Provider clockProvider;
    public final Provider storageProvider;
    /**
     * Keyed by ServiceType, holding SIGNALS before RENDERER in the insertion order of the
     * LinkedHashMap it is built from.
     */
    public final ProviderMap providerMap;
    public final ProviderHolder factoryBinder;
    public final ProviderList mainProviders;
    public final ProviderList secondaryProviders;
    public final Provider lazyProvider;
    public final Provider executorProvider;
    public final TimerFactory dispatchFactory;
    public final Provider timerProvider;
    public final ServiceLocatorCache loggerHolder;
    public final ProviderList multiProviders;
    public final ComponentGraph wrappedProviders;
    public final Provider sdkProvider;
    public final ProviderFactory measurementFactory;
    public final ProviderMap measurementProviderMap;
    public final Provider backgroundExecutor;
    public final ProviderFactory cookieFactory;
    public final ProviderFactory renderInBrowserFactory;
    public final UrlResolver consentHolder;
    public final ProviderFactory consentConfigFactory;
    public final ProviderFactory appMeasurementConsentFactory;
    public final ProviderFactory inspectorGestureFactory;
    public final ProviderFactory testModeFactory;
    public final ProviderFactory policyViolationsFactory;
    public final ProviderMap jsBridgeProviders;
    /**
     * Combines the one-entry measurement map with the eight-entry setter map and is handed to the
     * main component factory.
     */
    public final ProviderMapRegistry jsBridge;
    public final ConsentStore urlBuilder;
    public final Provider configSource;
    public final Provider rendererChain;
    public final Provider loaderProvider;
    public final ProviderWrapper adLoaderFactory;
    /**
     * The same object as the request handle given to fetchProvider, so this field and the fetch
     * chain refer to one wrapper.
     */
    public final LazyHandle renderHandle;
    public final Provider fetchProvider;
    public final Provider parseProvider;
    public final Provider signalProvider;
    public final Provider initProvider;
    public final Provider dispatchProvider;
    public final TimerFactory scheduleFactory;
    public final ClickTrackerFactory eventFactory;
    public final Provider webViewProvider;
    public final ProviderComposer lifecycleFactory;
    public final ThreadPolicy lazyHolder;
    public final Provider cacheProvider;
    public final Provider pollProvider;
    public final DependencyFactory trackerProvider;
    public final PathResolver pingerHolder;
    public final DataSourceFactory dataSourceProvider;
    public final SettingsFactory adSlotFactory;
    public final ProviderList viewProviders;
    public final DependencyFactory viewRouter;
    public final Provider urlProvider;
    public final StateHolder urlHolder;
    public final ConfigFactory gestureProvider;
    public final DependencyFactory errorProvider;
    public final LatchFactory tokenProvider;
    public final CacheFactory consentProvider;
    public final DependencyFactory analyticsProvider;
    public final LatchFactory bridgeProvider;
    public final SettingsFactory trackingFactory;
    public final ContextProbe threadHelper;
    public final LatchFactory uuidProvider;
    public final LatchFactory pingProvider;
    public final LatchFactory schedulerProvider;
    public final SettingsFactory resourceProvider;
    public final DependencyFactory eventBus;
    public final LatchFactory debugProvider;
    public final LatchFactory frameProvider;
    public final CacheFactory deviceProvider;
    public final LatchFactory reportProvider;
    public final SettingsFactory storageFactory;
    public final CacheFactory sessionProvider;
    public final SettingsFactory loggingFactory;
    public final LatchFactory headerProvider;
    public final LatchFactory regionProvider;
    public final Provider webSettingsProvider;
    public final NetworkClientFactory adRenderer;
    public final LatchFactory fileProvider;
    public final LazyHandle sdkContext;
    public final SettingsFactory timeProvider;
    public final LatchFactory requestFactory;
    public final DependencyFactory mediaFactory;
    public final LatchFactory identifierProvider;
    public final UrlHolderX transportProvider;
    public final LatchFactory bundleFactory;
    public final DependencyFactory resourceFactory;
    public final CacheFactory clockHolder;
    public final SettingsFactory deviceInfoProvider;
    /**
     * Consumed by renderPipeline; 34 of its entries are fields of this component and two, errors
     * and extensions, come straight from the root.
     */
    public final ProviderList rendererRegistry;
    public final ScheduleFactory renderPipeline;
    public final ExecutorFactory bootstrapper;
    public final ClockProvider clockSource;
    public final DeviceInfoResolver deviceInfoSource;
    public final DispatcherFactory dispatcherHolder;
    public final Provider sdkRendererProvider;
    public final ProviderList rendererSlots;
    public final Provider rendererPipelineProvider;
    public final RendererHolder appCacheHelper;
    public final Provider adAnalyticsProvider;
    public final ExternalLoader externalLoader;
    public final JsonHelper jsonHelper;
    public final DebugHelper debugHelper;
    public final DependencyFactory nativeRendererProvider;
    public final ProviderMap nativeRendererMap;
    public final LazyHandle rendererContext;
    public final CacheFactory thirdPartyRendererProvider;
    public final RendererEntry thirdPartyRenderer;
    public final RtbHelper rtbHelper;
    public final CacheFactory rtbProvider;
    public final RendererEntry rtbRenderer;
    public final ProviderMap nativeRendererRegistry;
    public final Provider clientInfoProvider;
    public final ProviderFactory appInfoFactory;
    public final Provider firstPartyRendererProvider;
    public final RenderingEngine firstPartyRenderingEngine;
    public final RenderingHelper renderingHelper;
    public final RenderingCoordinator renderingCoordinator;
    public final ConfigFactory firstPartyRendererEntry;
    public final ProviderMap firstPartyRendererMap;
    public final AdRequestFactory networkDispatcher;
    public final ViewProviderFactory mediationFactory;
    public final ProviderList mediationSlots;
    public final Provider mediationProvider;
    /**
     * Built from a literal null through LazyHandle.ofNullable and passed to the main component
     * factory in the position a context handle fills.
     */
    public final LazyHandle noopContext;
    public final TokenStore signalsDecorator;
    public final NetworkConfigFactory auctionProvider;
    public final SessionFactory localeProvider;
    public final DeviceInfoFactory auctionHelper;
    public final ConnectivityFactory auctionHandler;
    public final HttpFactory networkProvider;
    public final ProviderRegistry networkMap;
    public final ViewProviderFactory bannerFactory;
    public final TimerFactory interstitialFactory;
    public final ClickTrackerFactory rewardFactory;
    public final ProviderComposer videoFactory;
    public final ResourceFactory nativeAdFactory;
    public final ProviderList adFormatProviders;
    public final ScopeFactory formatHolder;
    public final PermissionFactory formatRouter;
    /**
     * End of the graph; getMainComponent reads every main component through it.
     */
    public final Provider mainComponentProvider;
    public final TimerFactory splashFactory;
    public final ClickTrackerFactory inAppFactory;
    public final ViewProviderFactory appOpenFactory;
    public final TimerFactory rewardedFactory;
    public final ClickTrackerFactory rewardedInterstitialFactory;
    public final ViewProviderFactory unifiedFactory;
    public final Provider unifiedProvider;
    public final TimerFactory adManagerFactory;
    public final ClickTrackerFactory appOpenAdFactory;
    public final ViewProviderFactory searchFactory;
    public final Provider searchProvider;
    public final TimerFactory debugFactory;
    public final ClickTrackerFactory testFactory;
    public final ClickTrackerFactory dummyFactory;
    public final ClickTrackerFactory cmpFactory;
    public final ClickTrackerFactory privacyFactory;
    public final Provider adInspectorProvider;
    public final Provider adInspectorSearchProvider;
    public final Provider mediationInspectorProvider;
    public final TimerFactory consentFactory;
    public final ClickTrackerFactory regFactory;
    public final ClickTrackerFactory appOpenSplashFactory;
    public final Provider optionalProvider;
    public final TimerFactory bannerSizeFactory;
    public final ClickTrackerFactory adSizeFactory;
    public final ProviderList sizeProviders;
    public final Provider sizeProvider;
    public final ClickTrackerFactory spacingFactory;
    public final SpacingHelper spacingHelper;
    public final ClickTrackerFactory layoutFactory;
    public final LayoutHelper layoutHelper;
    public final ClickTrackerFactory boundsFactory;
    public final ProviderComposer boundsProvider;
    public final ClickTrackerFactory focusFactory;
    public final ClickTrackerFactory keyboardFactory;
    public final ProviderList keyboardProviders;
    public final Provider keyboardProvider;

    /**
     * Assigns every final field exactly once, in dependency order. Java checks that a blank final
     * field read as this.name has been definitely assigned, so moving a statement above the
     * assignment of a field it reads stops compilation. Nodes used by only a few consumers stay in
     * local variables instead of fields. The requestContext and responseContext arguments go
     * through LazyHandle.ofNullable, the same call that is also made with a literal null further
     * down.
     */
    public RenderComponent(AppComponents appComponents, PingerModule pingerModule, ContextModule contextModule, FormatModule formatModule, FormatModule loaderModule, FormatModule bannerModule, FormatModule rewardedModule, EventModule eventModule, ConfigModule configModule, FormatModule nativeModule, RequestContext requestContext, ResponseContext responseContext) {
        this.selfRef = this;
        this.moduleRoot = appComponents;
        this.appContext = contextModule;
        this.sessionStore = new EventBridge(appComponents.context);
        this.configHolder = new ServiceRegistry(configModule);
        // Settings for the whole graph; the session manager, render pipeline, client info, network
        // and main component chains all read this provider.
        this.settingsProvider = Split.produce(new SettingsSource(appComponents.settings, 2));
        this.signalsHolder = new SignalsFactory(appComponents.signals);
        this.rendererProvider = Split.produce(DefaultProviders.renderer);
        // Depends on signalsHolder, configHolder and rendererProvider, which is why those three
        // are assigned just above it.
        this.adRequestProvider = Split.produce(new DependencyFactory(appComponents.requests, this.signalsHolder, this.configHolder, this.rendererProvider, 13));
        // Captured once in a local and passed into many constructors below; it is not stored in
        // any field, so code outside the constructor can reach it only through the nodes that
        // received it.
        ExecutorSource executor = ExecutorProviders.executor;
        // Gathers session, time, config, default context, settings and the ad request provider; it
        // is passed to the main component factory as its first argument.
        this.requestBuilder = new SessionManager(appComponents.lazyConfig, this.sessionStore, appComponents.timeSource, this.configHolder, ContextColors.defaultContext, this.settingsProvider, this.adRequestProvider);
        this.networkHelper = new RequestQueue(this.sessionStore);
        this.clockProvider = Split.produce(ClockProviders.clock);
        // Composes context, request queue, time source, storage executor and clock; it is reused
        // by factoryBinder, fetchProvider, the first-party renderer provider and the rendering
        // engine, so it must be assigned before all of them.
        this.storageProvider = Split.produce(new ConfigFactory(appComponents.context, this.networkHelper, appComponents.timeSource, ExecutorProviders.storage, this.clockProvider, 5));
        Provider signalsBinding = Split.produce(DefaultProviders.signals);
        Provider rendererBinding = Split.produce(ClockProviders.renderer);
        int mapDefault = ProviderMap.DEFAULT_CAPACITY;
        // Sized through CommonProviders.mapCapacity(2) for the two puts below; LinkedHashMap keeps
        // SIGNALS ahead of RENDERER when iterated.
        LinkedHashMap keyedProviders = new LinkedHashMap(CommonProviders.mapCapacity(2));
        ServiceType signalsKey = ServiceType.SIGNALS;
        // requireNonNull throws NullPointerException with the message "provider" if the
        // Split.produce result is null, stopping construction before a null enters the map.
        Objects.requireNonNull(signalsBinding, "provider");
        keyedProviders.put(signalsKey, signalsBinding);
        ServiceType rendererKey = ServiceType.RENDERER;
        Objects.requireNonNull(rendererBinding, "provider");
        keyedProviders.put(rendererKey, rendererBinding);
        this.providerMap = new ProviderMap(keyedProviders);
        // Pairs storage with the ServiceType map; its composition with executor becomes the first
        // group of multiProviders.
        this.factoryBinder = new ProviderHolder(this.storageProvider, this.providerMap);
        Provider factoryProvider = Split.produce(new ProviderComposer(executor, this.factoryBinder, 11));
        int listDefault = ProviderList.DEFAULT_CAPACITY;
        // Two items and an empty groups list; the order here, main before common, is the order
        // stored in the list.
        List mainItems = new ArrayList(2);
        List mainGroups = Collections.emptyList();
        mainItems.add(ListProviders.main);
        mainItems.add(CommonProviders.common);
        this.mainProviders = new ProviderList(mainItems, mainGroups);
        // Feeds requestProvider, which becomes the first item of multiProviders.
        Provider requestListProvider = Split.produce(new CompositeFactory(this.adRequestProvider, this.mainProviders, this.moduleRoot.network, 28));
        List secondaryItems = new ArrayList(1);
        List secondaryGroups = Collections.emptyList();
        secondaryItems.add(ExecutorProviders.secondary);
        this.secondaryProviders = new ProviderList(secondaryItems, secondaryGroups);
        // Derived from clockProvider; it is reused by the secondary composition on the next line
        // but one and by initProvider.
        this.lazyProvider = ReportContext.fromProvider(this.clockProvider, 16);
        // Combines the request list, executor, and a composition of secondaryProviders with
        // lazyProvider into one provider.
        Provider requestProvider = ReportContext.combine(requestListProvider, executor, Split.produce(new ProviderComposer(this.secondaryProviders, this.lazyProvider, 28)), 27);
        // Every TimerFactory in this constructor receives this provider, differing only in its
        // trailing argument.
        this.executorProvider = Split.produce(new ProviderComposer(this.moduleRoot.executor, this.moduleRoot.lazyConfig, 16));
        this.dispatchFactory = new TimerFactory(this.executorProvider, 8);
        this.timerProvider = Split.produce(ContextColors.timer);
        this.loggerHolder = new ServiceLocatorCache(this.timerProvider);
        Provider loggerProvider = Split.produce(new LatchFactory(this.loggerHolder, executor, 1));
        // Adds alternate between the two lists, but each list keeps its own order: items are
        // requestProvider then loggerProvider, groups are factoryProvider then dispatchFactory.
        List multiItems = new ArrayList(2);
        List multiGroups = new ArrayList(2);
        multiGroups.add(factoryProvider);
        multiItems.add(requestProvider);
        multiGroups.add(this.dispatchFactory);
        multiItems.add(loggerProvider);
        this.multiProviders = new ProviderList(multiItems, multiGroups);
        this.wrappedProviders = new ComponentGraph(this.multiProviders);
        // Reused by pollProvider, bootstrapper, both third-party renderer entries,
        // networkDispatcher and the main component factory, so it must exist before them.
        this.sdkProvider = Split.produce(new CacheFactory(executor, this.moduleRoot.scheduler, this.wrappedProviders, 15));
        this.measurementFactory = new ProviderFactory(this.moduleRoot.measurement, 8);
        LinkedHashMap measurementEntries = new LinkedHashMap(CommonProviders.mapCapacity(1));
        Objects.requireNonNull(this.measurementFactory, "provider");
        // The one entry of the measurement map, stored under the key setAppMeasurementNPA and kept
        // apart from the eight setter entries.
        measurementEntries.put("setAppMeasurementNPA", this.measurementFactory);
        this.measurementProviderMap = new ProviderMap(measurementEntries);
        // A wrapper over configModule and sessionStore rather than an executor created here; it
        // feeds cookieFactory, the thread policy, the cache and poll providers and many later
        // nodes.
        this.backgroundExecutor = Split.produce(new ProviderWrapper(configModule, this.sessionStore, 1));
        this.cookieFactory = new ProviderFactory(this.backgroundExecutor, 9);
        this.renderInBrowserFactory = new ProviderFactory(this.moduleRoot.browser, 7);
        // Built from the root signals source; both content opt-out entries and several later nodes
        // read this one instance.
        this.consentHolder = new UrlResolver(this.moduleRoot.signals);
        // Unlike the vertical opt-out factory on the next line, this one is passed through
        // Split.produce before it goes into the setter map.
        Provider contentUrlOptOutProvider = Split.produce(new ProviderFactory(this.consentHolder, 2));
        this.consentConfigFactory = new ProviderFactory(this.consentHolder, 3);
        this.appMeasurementConsentFactory = new ProviderFactory(this.sessionStore, 6);
        this.inspectorGestureFactory = new ProviderFactory(this.moduleRoot.debug, 4);
        this.testModeFactory = new ProviderFactory(this.moduleRoot.debug, 10);
        this.policyViolationsFactory = new ProviderFactory(this.moduleRoot.debug, 5);
        // Sized for exactly the eight puts that follow; each key is the string name the bridge
        // uses for its setter.
        ProviderMapBuilder bridgeBuilder = new ProviderMapBuilder(8);
        bridgeBuilder.put("setCookie", this.cookieFactory);
        bridgeBuilder.put("setRenderInBrowser", this.renderInBrowserFactory);
        bridgeBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        bridgeBuilder.put("contentVerticalOptedOutSetting", this.consentConfigFactory);
        bridgeBuilder.put("setAppMeasurementConsentConfig", this.appMeasurementConsentFactory);
        bridgeBuilder.put("setInspectorGesture", this.inspectorGestureFactory);
        bridgeBuilder.put("setTestMode", this.testModeFactory);
        bridgeBuilder.put("setPolicyViolations", this.policyViolationsFactory);
        this.jsBridgeProviders = bridgeBuilder.build();
        this.jsBridge = new ProviderMapRegistry(this.measurementProviderMap, this.jsBridgeProviders);
        // Built from the root consent, privacy, cache and clock sources; rendererChain is its only
        // consumer.
        this.urlBuilder = new ConsentStore(this.moduleRoot.consent, this.moduleRoot.privacy, this.moduleRoot.cache, this.moduleRoot.clock);
        this.configSource = Split.produce(MediationProviders.config);
        // Reused by adAnalyticsProvider and networkDispatcher, so both share one renderer chain.
        this.rendererChain = Split.produce(new RendererChainFactory(eventModule, this.moduleRoot.network, this.urlBuilder, this.configSource, this.moduleRoot.logger, 2));
        this.loaderProvider = Split.produce(new LatchFactory(this.sessionStore, this.signalsHolder, 20));
        // Wraps the loader module with loaderProvider and becomes the first item of rendererSlots.
        this.adLoaderFactory = new ProviderWrapper(loaderModule, this.loaderProvider, 5);
        // The handle is kept in a local so the same object is stored in renderHandle and passed to
        // fetchProvider.
        LazyFactory requestHandle = LazyHandle.ofNullable(requestContext);
        this.renderHandle = (LazyHandle) requestHandle;
        this.fetchProvider = Split.produce(new ProviderComposer(this.storageProvider, requestHandle, 12));
        // fetchProvider is also passed to onExecutor for the mediation, banner, unified, search
        // and ad inspector search chains, so a change to it reaches all of them.
        this.parseProvider = ReportContext.onExecutor(this.fetchProvider, executor, 6);
        this.signalProvider = Split.produce(new ProviderComposer(this.adRequestProvider, this.moduleRoot.requests, 13));
        this.initProvider = Split.produce(new CacheFactory(this.lazyProvider, this.moduleRoot.clock, this.signalsHolder, 0));
        // signalProvider and initProvider are combined with executor here and again for the banner
        // signal and mediation inspector providers, each time with a different trailing argument.
        this.dispatchProvider = ReportContext.combine(this.signalProvider, executor, this.initProvider, 25);
        this.scheduleFactory = new TimerFactory(this.executorProvider, 1);
        this.eventFactory = new ClickTrackerFactory(eventModule, 5);
        // lifecycleFactory, videoFactory and boundsProvider each compose this provider with
        // executor.
        this.webViewProvider = Split.produce(new ProviderComposer(this.moduleRoot.debug, this.configHolder, 21));
        this.lifecycleFactory = new ProviderComposer(this.webViewProvider, executor, 20);
        // Wraps backgroundExecutor; cacheProvider and schedulerProvider and the bootstrapper all
        // receive it.
        this.lazyHolder = new ThreadPolicy(this.backgroundExecutor);
        this.cacheProvider = Split.produce(new ProviderComposer(this.backgroundExecutor, this.lazyHolder, 26));
        this.pollProvider = Split.produce(new ProviderComposer(this.sdkProvider, this.backgroundExecutor, 24));
        this.trackerProvider = new DependencyFactory(executor, this.configHolder, this.cacheProvider, this.consentHolder, 28);
        this.pingerHolder = new PathResolver(pingerModule);
        // Built from contextModule; it feeds adSlotFactory and is also the last argument of the
        // renderer selector.
        this.dataSourceProvider = new DataSourceFactory(contextModule);
        this.adSlotFactory = new SettingsFactory(this.dataSourceProvider, 6);
        // One item, the default context, and one group, adSlotFactory; viewRouter, consentProvider
        // and trackingFactory all receive this list.
        List viewItems = new ArrayList(1);
        List viewGroups = new ArrayList(1);
        viewGroups.add(this.adSlotFactory);
        viewItems.add(ContextColors.defaultContext);
        this.viewProviders = new ProviderList(viewItems, viewGroups);
        this.viewRouter = new DependencyFactory(executor, this.pingerHolder, this.backgroundExecutor, this.viewProviders, 27);
        Provider urlSourceProvider = Split.produce(new CompositeFactory(this.moduleRoot.network, this.signalsHolder, this.configHolder, 10));
        // Pairs the root network source with the composed URL source; every ViewProviderFactory in
        // this constructor reads it.
        this.urlProvider = ReportContext.pair(this.moduleRoot.network, urlSourceProvider, 7);
        this.urlHolder = new StateHolder(this.urlProvider);
        // Takes urlHolder, which wraps urlProvider, together with urlProvider itself, so both
        // forms reach this factory.
        this.gestureProvider = new ConfigFactory(this.urlHolder, this.moduleRoot.urls, this.urlProvider, this.loaderProvider, this.configHolder, 10);
        this.errorProvider = new DependencyFactory(this.moduleRoot.errors, this.configHolder, this.sessionStore, this.moduleRoot.signals, 22);
        this.tokenProvider = new LatchFactory(this.moduleRoot.network, this.configHolder, 4);
        this.consentProvider = new CacheFactory(executor, this.sessionStore, this.viewProviders, 8);
        this.analyticsProvider = new DependencyFactory(executor, this.moduleRoot.queries, this.moduleRoot.location, this.moduleRoot.analytics, 23);
        this.bridgeProvider = new LatchFactory(this.backgroundExecutor, executor, 11);
        this.trackingFactory = new SettingsFactory(this.viewProviders, 21);
        // Built from configModule; uuidProvider is its only consumer.
        this.threadHelper = new ContextProbe(configModule);
        this.uuidProvider = new LatchFactory(executor, this.threadHelper, 16);
        this.pingProvider = new LatchFactory(this.sessionStore, executor, 10);
        this.schedulerProvider = new LatchFactory(this.lazyHolder, this.cacheProvider, 15);
        this.resourceProvider = new SettingsFactory(this.renderHandle, 26);
        this.eventBus = new DependencyFactory(executor, this.configHolder, this.moduleRoot.timeSource, this.signalsHolder, 24);
        this.debugProvider = new LatchFactory(executor, this.sessionStore, 7);
        Provider frameSourceProvider = Split.produce(new CompositeFactory(this.moduleRoot.storage, this.sessionStore, executor, 29));
        this.frameProvider = new LatchFactory(frameSourceProvider, executor, 5);
        this.deviceProvider = new CacheFactory(executor, this.sessionStore, this.moduleRoot.timeSource, 10);
        this.reportProvider = new LatchFactory(executor, this.sessionStore, 19);
        this.storageFactory = new SettingsFactory(executor, 25);
        this.sessionProvider = new CacheFactory(this.moduleRoot.session, executor, this.sessionStore, 9);
        this.loggingFactory = new SettingsFactory(executor, 24);
        this.headerProvider = new LatchFactory(executor, this.moduleRoot.browser, 14);
        this.regionProvider = new LatchFactory(executor, this.moduleRoot.signals, 6);
        // Shared by adRenderer and rtbHelper, so both read the same web settings provider.
        this.webSettingsProvider = ReportContext.fromProvider(this.moduleRoot.queries, 17);
        this.adRenderer = new NetworkClientFactory(executor, this.moduleRoot.scheduler, ContextColors.defaultContext, this.moduleRoot.sdk, this.backgroundExecutor, this.configHolder, this.webSettingsProvider, this.moduleRoot.queries, 1);
        this.fileProvider = new LatchFactory(executor, this.sessionStore, 18);
        // Handled like the request context: kept in a local, stored in sdkContext and passed to
        // timeProvider.
        LazyFactory responseHandle = LazyHandle.ofNullable(responseContext);
        this.sdkContext = (LazyHandle) responseHandle;
        this.timeProvider = new SettingsFactory(responseHandle, 22);
        this.requestFactory = new LatchFactory(this.clockProvider, this.rendererProvider, 17);
        this.mediaFactory = new DependencyFactory(executor, this.moduleRoot.media, this.configHolder, ContextColors.defaultContext, 26);
        this.identifierProvider = new LatchFactory(executor, this.moduleRoot.debug, 13);
        this.transportProvider = new UrlHolderX(executor, this.moduleRoot.scheduler, ContextColors.defaultContext, this.backgroundExecutor, this.configHolder, this.moduleRoot.lazyConfig, 4);
        this.bundleFactory = new LatchFactory(executor, this.configHolder, 12);
        this.resourceFactory = new DependencyFactory(this.sessionStore, this.moduleRoot.signals, this.moduleRoot.scheduler, executor, 25);
        this.clockHolder = new CacheFactory(executor, this.configHolder, this.moduleRoot.pinger, 7);
        this.deviceInfoProvider = new SettingsFactory(this.sessionStore, 20);
        // Collects the 36 providers registered into the renderer set.
        ProviderSetBuilder registryBuilder = new ProviderSetBuilder(36, 0);
        registryBuilder.add(this.trackerProvider);
        registryBuilder.add(this.viewRouter);
        registryBuilder.add(this.gestureProvider);
        registryBuilder.add(this.errorProvider);
        registryBuilder.add(this.tokenProvider);
        registryBuilder.add(this.consentProvider);
        registryBuilder.add(this.analyticsProvider);
        registryBuilder.add(this.bridgeProvider);
        registryBuilder.add(this.trackingFactory);
        registryBuilder.add(this.uuidProvider);
        registryBuilder.add(this.pingProvider);
        registryBuilder.add(this.schedulerProvider);
        registryBuilder.add(this.resourceProvider);
        registryBuilder.add(this.eventBus);
        registryBuilder.add(this.debugProvider);
        registryBuilder.add(this.frameProvider);
        registryBuilder.add(this.deviceProvider);
        // Taken straight from the root rather than from a field here; the root extensions source
        // is added the same way two steps later.
        registryBuilder.add(this.moduleRoot.errors);
        registryBuilder.add(this.reportProvider);
        registryBuilder.add(this.moduleRoot.extensions);
        registryBuilder.add(this.storageFactory);
        registryBuilder.add(this.sessionProvider);
        registryBuilder.add(this.loggingFactory);
        registryBuilder.add(this.headerProvider);
        registryBuilder.add(this.regionProvider);
        registryBuilder.add(this.adRenderer);
        registryBuilder.add(this.fileProvider);
        registryBuilder.add(this.timeProvider);
        registryBuilder.add(this.requestFactory);
        registryBuilder.add(this.mediaFactory);
        registryBuilder.add(this.identifierProvider);
        registryBuilder.add(this.transportProvider);
        registryBuilder.add(this.bundleFactory);
        registryBuilder.add(this.resourceFactory);
        registryBuilder.add(this.clockHolder);
        registryBuilder.add(this.deviceInfoProvider);
        this.rendererRegistry = registryBuilder.build();
        // Needs the finished renderer set, so the set is built before this line.
        this.renderPipeline = new ScheduleFactory(this.moduleRoot.context, this.rendererRegistry, this.settingsProvider, this.moduleRoot.cache);
        // Takes renderPipeline as its last argument, which fixes the order set, pipeline,
        // bootstrapper.
        this.bootstrapper = new ExecutorFactory(this.sdkProvider, this.moduleRoot.timeSource, this.lazyHolder, this.networkHelper, this.cacheProvider, this.pollProvider, this.consentHolder, this.clockProvider, this.renderPipeline);
        this.clockSource = new ClockProvider(this.sessionStore);
        this.deviceInfoSource = new DeviceInfoResolver(this.clockSource, this.moduleRoot.metrics);
        // Brings together session, bootstrapper, timer, device info and consent;
        // sdkRendererProvider wraps it together with consentHolder.
        this.dispatcherHolder = new DispatcherFactory(this.sessionStore, this.bootstrapper, this.timerProvider, this.deviceInfoSource, this.consentHolder);
        this.sdkRendererProvider = Split.produce(new LatchFactory(this.dispatcherHolder, this.consentHolder, 2));
        Provider sdkRendererOnExecutor = ReportContext.onExecutor(this.sdkRendererProvider, executor, 29);
        // Five items (loader, parse, dispatch, lifecycle, the SDK renderer on executor) and two
        // groups (scheduleFactory, eventFactory), matching the initial capacities 5 and 2.
        List slotItems = new ArrayList(5);
        List slotGroups = new ArrayList(2);
        slotItems.add(this.adLoaderFactory);
        slotItems.add(this.parseProvider);
        slotItems.add(this.dispatchProvider);
        slotGroups.add(this.scheduleFactory);
        slotGroups.add(this.eventFactory);
        slotItems.add(this.lifecycleFactory);
        slotItems.add(sdkRendererOnExecutor);
        this.rendererSlots = new ProviderList(slotItems, slotGroups);
        // Wraps eventModule with the slot list; networkDispatcher receives it.
        this.rendererPipelineProvider = Split.produce(new ProviderWrapper(eventModule, this.rendererSlots, 2));
        this.appCacheHelper = new RendererHolder(configModule);
        this.adAnalyticsProvider = Split.produce(new NetworkClientFactory(this.rendererChain, this.moduleRoot.timeSource, this.urlHolder, this.moduleRoot.urls, this.backgroundExecutor, this.appCacheHelper, this.moduleRoot.network, this.moduleRoot.storage, 3));
        this.externalLoader = new ExternalLoader(contextModule);
        this.jsonHelper = new JsonHelper(configModule);
        this.debugHelper = new DebugHelper(eventModule);
        // Built from lazyConfig and the three helpers made from contextModule, configModule and
        // eventModule just above.
        this.nativeRendererProvider = new DependencyFactory(this.moduleRoot.lazyConfig, this.externalLoader, this.jsonHelper, this.debugHelper, 18);
        LinkedHashMap nativeRendererEntries = new LinkedHashMap(CommonProviders.mapCapacity(1));
        Objects.requireNonNull(this.nativeRendererProvider, "provider");
        // The native renderer map has one entry under RecursiveRendererNative.
        nativeRendererEntries.put("RecursiveRendererNative", this.nativeRendererProvider);
        this.nativeRendererMap = new ProviderMap(nativeRendererEntries);
        // Wraps selfRef, so the renderer entries built below get a handle to this component even
        // though the constructor has not finished.
        LazyFactory selfHandle = LazyHandle.of(this.selfRef);
        this.rendererContext = (LazyHandle) selfHandle;
        this.thirdPartyRendererProvider = new CacheFactory(this.backgroundExecutor, selfHandle, this.moduleRoot.loader, 2);
        // Both third-party entries share sdkProvider and the root thirdParty source; they differ
        // in the config argument, root thirdPartyConfig versus rtbHelper, and in the cache factory
        // passed last.
        this.thirdPartyRenderer = new RendererEntry(this.sdkProvider, this.moduleRoot.thirdParty, this.moduleRoot.thirdPartyConfig, this.thirdPartyRendererProvider);
        this.rtbHelper = new RtbHelper(this.webSettingsProvider);
        this.rtbProvider = new CacheFactory(this.backgroundExecutor, selfHandle, this.moduleRoot.timeSource, 3);
        this.rtbRenderer = new RendererEntry(this.sdkProvider, this.moduleRoot.thirdParty, this.rtbHelper, this.rtbProvider);
        // Insertion order puts ThirdPartyRenderer ahead of RtbRendererNative in the resulting map.
        LinkedHashMap thirdPartyEntries = new LinkedHashMap(CommonProviders.mapCapacity(2));
        Objects.requireNonNull(this.thirdPartyRenderer, "provider");
        thirdPartyEntries.put("ThirdPartyRenderer", this.thirdPartyRenderer);
        Objects.requireNonNull(this.rtbRenderer, "provider");
        thirdPartyEntries.put("RtbRendererNative", this.rtbRenderer);
        this.nativeRendererRegistry = new ProviderMap(thirdPartyEntries);
        // contextProvider feeds only contextOnExecutor, which in turn feeds only
        // firstPartyRenderingEngine.
        Provider contextProvider = OnceProvider.of(new ProviderFactory(this.moduleRoot.context, 1));
        Provider contextOnExecutor = OnceProvider.of(new CompositeFactory(contextProvider, this.moduleRoot.network, executor, 18));
        this.clientInfoProvider = Split.produce(new DependencyFactory(this.sessionStore, this.moduleRoot.scheduler, this.moduleRoot.clientInfo, this.settingsProvider, 0));
        this.appInfoFactory = new ProviderFactory(this.moduleRoot.appInfo, 16);
        // Reused by the first-party config provider and the rendering engine, so it is assigned
        // before both.
        this.firstPartyRendererProvider = Split.produce(new NetworkClientFactory(CommonProviders.client, this.backgroundExecutor, this.moduleRoot.storage, this.clientInfoProvider, this.moduleRoot.timeSource, this.moduleRoot.firstPartyConfig, this.storageProvider, this.appInfoFactory, 0));
        // Shared by the first-party config provider, the rendering engine and the first-party
        // renderer entry.
        Provider firstPartyListProvider = Split.produce(ListProviders.firstParty);
        Provider firstPartyConfigProvider = Split.produce(new NetworkConfigFactory(this.configHolder, this.moduleRoot.loader, this.firstPartyRendererProvider, this.backgroundExecutor, this.moduleRoot.cache, this.moduleRoot.clock, this.moduleRoot.logger, this.moduleRoot.interaction, firstPartyListProvider, 0));
        // Draws on fourteen sources, including contextOnExecutor, firstPartyConfigProvider,
        // firstPartyRendererProvider and firstPartyListProvider from the preceding lines.
        this.firstPartyRenderingEngine = new RenderingEngine(this.backgroundExecutor, contextOnExecutor, this.moduleRoot.storage, this.moduleRoot.timeSource, this.storageProvider, this.configHolder, firstPartyConfigProvider, this.firstPartyRendererProvider, this.moduleRoot.scheduler, this.moduleRoot.cache, this.moduleRoot.clock, this.moduleRoot.logger, this.moduleRoot.interaction, firstPartyListProvider);
        this.renderingHelper = new RenderingHelper(this.firstPartyRenderingEngine);
        // The helper and the coordinator both hold the same engine instance.
        this.renderingCoordinator = new RenderingCoordinator(this.firstPartyRenderingEngine, this.renderingHelper);
        // Receives rendererContext, the handle over this component, together with the coordinator.
        this.firstPartyRendererEntry = new ConfigFactory(this.rendererContext, executor, this.renderingCoordinator, this.moduleRoot.firstPartyLogger, firstPartyListProvider, 7);
        LinkedHashMap firstPartyEntries = new LinkedHashMap(CommonProviders.mapCapacity(1));
        Objects.requireNonNull(this.firstPartyRendererEntry, "provider");
        // The first-party map has one entry under FirstPartyRenderer.
        firstPartyEntries.put("FirstPartyRenderer", this.firstPartyRendererEntry);
        this.firstPartyRendererMap = new ProviderMap(firstPartyEntries);
        Provider recursiveRendererProvider = Split.produce(new ConfigFactory(this.moduleRoot.lazyConfig, this.jsonHelper, this.debugHelper, this.externalLoader, this.moduleRoot.appInfo, 0));
        // Combines the three string-keyed renderer maps with the recursive renderer provider and
        // dataSourceProvider; networkDispatcher receives the result.
        Provider rendererSelector = Split.produce(new ConfigFactory(this.nativeRendererMap, this.nativeRendererRegistry, this.firstPartyRendererMap, recursiveRendererProvider, this.dataSourceProvider, 4));
        // Takes the renderer chain, pipeline, analytics, selector, configSource and settings built
        // above; the main component factory receives it.
        this.networkDispatcher = new AdRequestFactory(this.sessionStore, this.sdkProvider, this.rendererChain, this.rendererPipelineProvider, this.adAnalyticsProvider, this.moduleRoot.logger, rendererSelector, this.moduleRoot.scheduler, this.configSource, this.settingsProvider);
        this.mediationFactory = new ViewProviderFactory(this.urlProvider, 5);
        Provider mediationFetchProvider = ReportContext.onExecutor(this.fetchProvider, executor, 8);
        // Two items, mediationFactory then the mediation fetch wrapper, and an empty groups list.
        List mediationItems = new ArrayList(2);
        List mediationGroups = Collections.emptyList();
        mediationItems.add(this.mediationFactory);
        mediationItems.add(mediationFetchProvider);
        this.mediationSlots = new ProviderList(mediationItems, mediationGroups);
        this.mediationProvider = ReportContext.fromList(this.mediationSlots, 28);
        this.noopContext = (LazyHandle) LazyHandle.ofNullable(null);
        this.signalsDecorator = new TokenStore(this.moduleRoot.context);
        // Reused by localeProvider and auctionHandler, so both share one auction config instance.
        this.auctionProvider = new NetworkConfigFactory(this.moduleRoot.context, this.moduleRoot.loader, executor, NetworkProviders.config, this.moduleRoot.auctionConsent, this.moduleRoot.auctionSettings, this.moduleRoot.auctionClock, MediationProviders.network, this.moduleRoot.settings, 1);
        this.localeProvider = new SessionFactory(this.signalsDecorator, this.auctionProvider);
        this.auctionHelper = new DeviceInfoFactory(this.backgroundExecutor);
        this.auctionHandler = new ConnectivityFactory(this.auctionHelper, this.auctionProvider);
        this.networkProvider = new HttpFactory(this.sessionStore, this.configHolder, this.auctionHandler, executor, this.moduleRoot.scheduler, this.timerProvider, this.settingsProvider, 1);
        LinkedHashMap networkEntries = new LinkedHashMap(CommonProviders.mapCapacity(1));
        // The network map has one entry under Network; formatRouter receives the registry built
        // from it.
        networkEntries.put("Network", this.networkProvider);
        this.networkMap = new ProviderRegistry(networkEntries);
        this.bannerFactory = new ViewProviderFactory(this.urlProvider, 4);
        Provider bannerFetchProvider = ReportContext.onExecutor(this.fetchProvider, executor, 10);
        Provider bannerUrlProvider = Split.produce(new UrlHolderX(this.sessionStore, this.configHolder, this.moduleRoot.timeSource, this.consentHolder, this.moduleRoot.location, this.moduleRoot.settings, 0));
        Provider bannerModuleProvider = Split.produce(new ProviderWrapper(bannerModule, bannerUrlProvider, 0));
        Provider bannerSignalProvider = ReportContext.combine(this.signalProvider, executor, this.initProvider, 24);
        this.interstitialFactory = new TimerFactory(this.executorProvider, 4);
        this.rewardFactory = new ClickTrackerFactory(eventModule, 14);
        this.videoFactory = new ProviderComposer(this.webViewProvider, executor, 19);
        this.nativeAdFactory = new ResourceFactory(this.sessionStore, this.moduleRoot.session);
        Provider nativeAdProvider = Split.produce(new ProviderComposer(this.nativeAdFactory, executor, 25));
        // Six items (banner view, banner fetch, banner module, banner signals, video, native ad)
        // and two groups (interstitialFactory, rewardFactory), matching the capacities 6 and 2.
        List formatItems = new ArrayList(6);
        List formatGroups = new ArrayList(2);
        formatItems.add(this.bannerFactory);
        formatItems.add(bannerFetchProvider);
        formatItems.add(bannerModuleProvider);
        formatItems.add(bannerSignalProvider);
        formatGroups.add(this.interstitialFactory);
        formatGroups.add(this.rewardFactory);
        formatItems.add(this.videoFactory);
        formatItems.add(nativeAdProvider);
        this.adFormatProviders = new ProviderList(formatItems, formatGroups);
        this.formatHolder = new ScopeFactory(this.adFormatProviders);
        // Pairs the network registry with the format scope; the main component factory receives
        // it.
        this.formatRouter = new PermissionFactory(this.networkMap, this.formatHolder);
        // Takes thirteen arguments from across the graph; because this statement comes after all
        // of them, each chain above is complete when the factory is built.
        this.mainComponentProvider = Split.produce(new MainComponentFactory(this.requestBuilder, this.configHolder, this.sdkProvider, this.jsBridge, this.networkDispatcher, this.mediationProvider, this.noopContext, this.localeProvider, this.bootstrapper, executor, this.formatRouter, this.configSource, 1));
        // The nodes from here on are built after mainComponentProvider, so none of them is an
        // input to it; they are reachable through their public fields.
        this.splashFactory = new TimerFactory(this.executorProvider, 2);
        this.inAppFactory = new ClickTrackerFactory(eventModule, 0);
        this.appOpenFactory = new ViewProviderFactory(this.urlProvider, 1);
        this.rewardedFactory = new TimerFactory(this.executorProvider, 0);
        this.rewardedInterstitialFactory = new ClickTrackerFactory(eventModule, 8);
        this.unifiedFactory = new ViewProviderFactory(this.urlProvider, 0);
        this.unifiedProvider = ReportContext.onExecutor(this.fetchProvider, executor, 5);
        this.adManagerFactory = new TimerFactory(this.executorProvider, 6);
        this.appOpenAdFactory = new ClickTrackerFactory(eventModule, 4);
        this.searchFactory = new ViewProviderFactory(this.urlProvider, 2);
        this.searchProvider = ReportContext.onExecutor(this.fetchProvider, executor, 7);
        this.debugFactory = new TimerFactory(this.executorProvider, 7);
        this.testFactory = new ClickTrackerFactory(eventModule, 7);
        this.dummyFactory = new ClickTrackerFactory(eventModule, 13);
        this.cmpFactory = new ClickTrackerFactory(eventModule, 18);
        this.privacyFactory = new ClickTrackerFactory(eventModule, 16);
        this.adInspectorProvider = Split.produce(new ViewProviderFactory(this.urlProvider, 3));
        this.adInspectorSearchProvider = ReportContext.onExecutor(this.fetchProvider, executor, 9);
        this.mediationInspectorProvider = ReportContext.combine(this.signalProvider, executor, this.initProvider, 26);
        this.consentFactory = new TimerFactory(this.executorProvider, 3);
        this.regFactory = new ClickTrackerFactory(eventModule, 9);
        this.appOpenSplashFactory = new ClickTrackerFactory(eventModule, 1);
        // Built from sdkRendererProvider and executor, the same SDK renderer node the slot list
        // wraps.
        this.optionalProvider = Split.produce(new LatchFactory(this.sdkRendererProvider, executor, 0));
        this.bannerSizeFactory = new TimerFactory(this.executorProvider, 5);
        this.adSizeFactory = new ClickTrackerFactory(eventModule, 15);
        // Empty items and two groups, bannerSizeFactory then adSizeFactory.
        List sizeItems = Collections.emptyList();
        List sizeGroups = new ArrayList(2);
        sizeGroups.add(this.bannerSizeFactory);
        sizeGroups.add(this.adSizeFactory);
        this.sizeProviders = new ProviderList(sizeItems, sizeGroups);
        this.sizeProvider = ReportContext.fromList(this.sizeProviders, 27);
        this.spacingFactory = new ClickTrackerFactory(eventModule, 2);
        this.spacingHelper = new SpacingHelper();
        this.layoutFactory = new ClickTrackerFactory(eventModule, 6);
        this.layoutHelper = new LayoutHelper(eventModule);
        this.boundsFactory = new ClickTrackerFactory(eventModule, 10);
        this.boundsProvider = new ProviderComposer(this.webViewProvider, executor, 18);
        this.focusFactory = new ClickTrackerFactory(eventModule, 17);
        this.keyboardFactory = new ClickTrackerFactory(eventModule, 11);
        // Empty items and a single group holding keyboardFactory.
        List keyboardItems = Collections.emptyList();
        List keyboardGroups = new ArrayList(1);
        keyboardGroups.add(this.keyboardFactory);
        this.keyboardProviders = new ProviderList(keyboardItems, keyboardGroups);
        this.keyboardProvider = ReportContext.fromList(this.keyboardProviders, 22);
    }

    /**
     * Overrides the BaseComponent method; each call goes through mainComponentProvider.get(), and
     * the cast throws ClassCastException if the provider returns something that is not a
     * MainComponent.
     */
    @Override
    public final MainComponent getMainComponent() {
        return (MainComponent) this.mainComponentProvider.get();
    }
}
