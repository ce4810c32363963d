/*
 * Builds, in one constructor, the whole object graph behind ad page rendering and keeps each piece
 * in a public final field. The constructor takes the application components, runtime config,
 * context holder, renderer options, request options and a shared pool. It wires a few hub objects
 * (the event bridge, the signals factory, the service registry and one static shared dependency)
 * into many factories, providers, provider lists and keyed provider maps. Construction follows
 * strict dependency order: listeners feed a listener registry, which feeds the render coordinator,
 * the request router, the loader chain and the render pipeline. Those, together with the settings
 * and network handlers, end in the page session factory. pageSession reads from that factory, and
 * newSessionComponent passes the shared context and this instance to each new session component.
 */
package app.ads2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Each wired object lives in a public final field assigned once in the constructor, so no
 * reference can be re-pointed after construction. Besides the constructor, the two overrides at
 * the bottom are the only members with code.
 */
public final class PageRenderer extends PageRendererBase {
    /**
     * The field initializer assigns this before the constructor body runs, so it already equals
     * this when the constructor passes it to LazyHandle.ofNonNull and when newSessionComponent
     * hands it on.
     */
    public final PageRenderer self = this;
    /**
     * The constructor draws its app context, scope, modules and most providers from this object,
     * and newSessionComponent forwards the same reference to every session component.
     */
    public final AppComponents context;
    public final RuntimeConfig baseConfig;
    /**
     * Built from the app context near the start and passed to many later constructors, including
     * the client factory, request queue, several listeners, setting handlers, request router,
     * storage factory and render pipeline.
     */
    public final EventBridge scheduler;
    public final SignalsFactory pipeline;
    public final Provider clientFactory;
    public final ProviderWrapper loaderRegistry;
    public final RequestQueue requestBuilder;
    public final Provider sessionProvider;
    public final Provider pageProvider;
    public final LazyHandle sharedPool;
    public final Provider manager;
    public final Provider mainLoader;
    /**
     * Built from the context holder and shared by many later factories. networkProvider is the
     * first one to receive it, so it must be assigned before that line.
     */
    public final ServiceRegistry logger;
    public final Provider clockProvider;
    public final Provider networkProvider;
    public final Provider pageLoader;
    public final Provider cacheKey;
    public final Provider dispatcher;
    public final Provider bundle;
    public final Provider timerProvider;
    public final HashSource eventSink;
    public final ClickTrackerFactory bridge;
    public final Provider storage;
    public final ProviderComposer reporter;
    public final ProviderMap bindingMap;
    public final ProviderHolder routingTable;
    public final ProviderList tokenChain;
    public final ProviderList deviceChain;
    public final HashSource tokenSink;
    public final Provider handlerProvider;
    public final ServiceLocatorCache handlerSource;
    public final ProviderList interceptorChain;
    public final ComponentGraph chainBuilder;
    public final Provider adapterProvider;
    public final Provider sessionContext;
    public final SessionHolder sessionHolder;
    public final Provider sessionState;
    public final Provider sessionMonitor;
    public final SignalsSource signalsSource;
    public final Provider optionsProvider;
    public final OptionsReader optionsReader;
    public final ConfigFactory configListener;
    public final DependencyFactory urlListener;
    public final LatchFactory connectivityListener;
    public final ProviderList defaultChain;
    public final CacheFactory defaultListener;
    public final DependencyFactory queueListener;
    public final LatchFactory sessionListener;
    public final BindingFactory chainListener;
    public final ContextReader contextReader;
    public final LatchFactory contextListener;
    public final LatchFactory schedulerListener;
    public final LatchFactory stateListener;
    public final BindingFactory poolListener;
    public final DependencyFactory scopeListener;
    public final LatchFactory eventListener;
    public final LatchFactory globalListener;
    public final CacheFactory scopeCacheListener;
    public final LatchFactory bridgeListener;
    public final BindingFactory dependencyListener;
    public final CacheFactory activityListener;
    public final BindingFactory dispatchListener;
    public final LatchFactory browserListener;
    public final LatchFactory signalsListener;
    public final Provider queueCount;
    public final RendererFactory rendererListener;
    public final LatchFactory schedulerStateListener;
    public final LazyHandle requestOptions;
    public final BindingFactory optionsListener;
    public final LatchFactory clockListener;
    public final DependencyFactory bannerListener;
    public final LatchFactory settingsListener;
    public final CompositeFactory compositeListener;
    public final LatchFactory loggerListener;
    public final DependencyFactory threadListener;
    public final CacheFactory positionListener;
    public final BindingFactory bridgeStateListener;
    /**
     * Built in the constructor from 34 entries. Thirty-two are listener fields of this class, and
     * two (urlProvider and extraListener) come directly from the application components.
     */
    public final ProviderList listeners;
    public final Provider timeSource;
    public final ListenerRegistry listenerRegistry;
    public final RenderCoordinator renderCoordinator;
    public final EventReceiver eventReceiver;
    public final EventDispatcher eventDispatcher;
    public final RequestRouter requestRouter;
    public final Provider routerProvider;
    public final ProviderList loaderChain;
    public final Provider loaderProvider;
    public final RequestBuilderFactory requestBuilderFactory;
    public final SettingHandler npaSetting;
    public final ProviderMap analyticsSettings;
    public final SettingHandler cookieSetting;
    public final SettingHandler renderInBrowserSetting;
    public final SettingHandler verticalOptOutSetting;
    public final SettingHandler consentSetting;
    public final SettingHandler inspectorGestureSetting;
    public final SettingHandler testModeSetting;
    public final SettingHandler policyViolationsSetting;
    public final ProviderMap adSettings;
    public final SettingsDispatcher settingsDispatcher;
    public final ResourceLoader resourceLoader;
    public final Provider loaderDefaults;
    public final Provider loaderFactoryProvider;
    public final ContextBinding contextBinding;
    public final Provider rendererProvider;
    public final LazyHandle selfInstance;
    public final InterstitialHelper interstitialHelper;
    public final RtbAdapter rtbAdapter;
    public final DependencyFactory rtbInterstitialRenderer;
    public final DependencyFactory thirdPartyDependencies;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    public final Provider componentProvider;
    public final SettingHandler viewSetting;
    public final RendererModuleFactory firstPartyRenderer;
    public final CustomRendererSource customRendererSource;
    public final CustomRendererBinder customRendererBinder;
    public final DependencyFactory customRenderer;
    public final DependencyFactory customTabsRenderer;
    public final ContextAccessor contextAccessor;
    public final RecursiveRendererSource recursiveRendererSource;
    public final RuntimeConfigReader configReader;
    public final DependencyFactory recursiveRenderer;
    /**
     * Six renderer factories keyed by name. The render pipeline does not receive this map
     * directly. It gets the SettingHandler wrapper that is built right after the map.
     */
    public final ProviderMap renderers;
    public final RenderPipeline renderPipeline;
    public final ModeFactory primaryMode;
    public final ProviderList modeChain;
    public final Provider modeProvider;
    public final LazyHandle emptyInstance;
    public final DeviceInfo deviceInfo;
    public final NetworkModuleFactory networkModule;
    public final NetworkRequestFactory networkRequests;
    public final NetworkClient networkClient;
    public final NetworkAdapter networkAdapter;
    public final RendererModuleFactory networkRenderer;
    public final KeyedProviderMap networkRenderers;
    public final ModeFactory fallbackMode;
    public final Provider fallbackLoader;
    public final HashSource fallbackHash;
    public final ClickTrackerFactory fallbackTracker;
    public final ProviderComposer fallbackReporter;
    public final StorageFactory storageFactory;
    public final ProviderList fallbackChain;
    public final SetAggregator fallbackAggregator;
    public final HandlerRegistry handlerRegistry;
    /**
     * Sits at the end of the graph. Its factory takes twelve inputs gathered from across the
     * constructor, and pageSession reads its value.
     */
    public final Provider pageSessionProvider;
    public final HashSource inlineHash;
    public final ClickTrackerFactory inlineTracker;
    public final ModeFactory inlineMode;
    public final HashSource overlayHash;
    public final ClickTrackerFactory overlayTracker;
    public final BindingFactory queueBindingFactory;
    public final ModeFactory overlayMode;
    public final Provider deferredLoader;
    public final HashSource deferredHash;
    public final ClickTrackerFactory deferredTracker;
    public final ClickTrackerFactory deferredClickTracker;
    public final ModeFactory standaloneMode;
    public final Provider standaloneLoader;
    public final HashSource standaloneHash;
    public final ClickTrackerFactory standaloneTracker;
    public final ClickTrackerFactory standaloneClickTracker;
    public final ClickTrackerFactory standaloneViewTracker;
    public final Provider launchMode;
    public final Provider launchLoader;
    public final Provider launchBundle;
    public final HashSource launchHash;
    public final ClickTrackerFactory launchTracker;
    public final ClickTrackerFactory launchClickTracker;
    public final Provider routerLoader;
    public final HashSource routerHash;
    public final ClickTrackerFactory routerTracker;
    public final ProviderList routerChain;
    public final Provider routerChainProvider;
    public final ClickTrackerFactory mediaTracker;
    public final DefaultFactory defaultFactory;
    public final ClickTrackerFactory mediaClickTracker;
    public final ClickTrackerFactory mediaViewTracker;
    public final ProviderList mediaChain;
    public final Provider mediaChainProvider;
    public final ClickTrackerFactory extraTracker;
    public final ClickTrackerFactory baseTracker;

    /**
     * Takes the application components and several external instances and builds every field. Each
     * step reads only fields and locals assigned above it, because Java rejects reading a blank
     * final field (by simple name or this.name) or a local before it is definitely assigned.
     * Moving a line above its inputs therefore fails to compile instead of passing null along.
     */
    public PageRenderer(
            final AppComponents context,
            final ProviderSource primarySource,
            final ProviderSource loaderSource,
            final ProviderSource clientSource,
            final ProviderSource auxiliarySource,
            final RuntimeConfig baseConfig,
            final ContextHolder contextHolder,
            final ProviderSource extraSource,
            final RendererOptions rendererOptions,
            final SharedPool sharedPoolInstance,
            final RequestOptions requestOptionsInstance
    ) {
        this.context = context;
        this.baseConfig = baseConfig;
        // The event bridge and signals factory come first because the client factory built next,
        // and most listeners further down, take them as inputs.
        this.scheduler = new EventBridge(context.appContext);
        this.pipeline = new SignalsFactory(context.signalsProvider);
        // clientFactory is a Providers.of wrapper that is used twice: as the second input of
        // loaderRegistry just below, and as an input of configListener later.
        this.clientFactory = Providers.of(new LatchFactory(this.scheduler, this.pipeline, 20));
        this.loaderRegistry = new ProviderWrapper(loaderSource, this.clientFactory, 5);
        this.requestBuilder = new RequestQueue(this.scheduler);
        // A static session binding from the renderer module. It feeds pageProvider, cacheKey,
        // clockListener and the render coordinator, all of which are built later.
        this.sessionProvider = Providers.of(renderermodule.RendererBindings.sessionBinding);
        // pageProvider is reused three times: as the base of manager, as half of routingTable, and
        // as an input of the first-party renderer source.
        this.pageProvider = Providers.of(new ConfigFactory(
                context.appContext, this.requestBuilder, context.scope,
                signalmodule.SignalBindings.configBinding, this.sessionProvider, 5
        ));
        // LazyHandle.of returns a Factory, and the cast on the next line assumes it is a
        // LazyHandle, throwing ClassCastException otherwise. sharedPool and the local poolFactory
        // are the same object, which manager and poolListener both receive.
        final Factory poolFactory = LazyHandle.of(sharedPoolInstance);
        this.sharedPool = (LazyHandle) poolFactory;
        // manager is the base of six ReportContext.scoped calls with dependency: mainLoader (6),
        // modeLoader (8), fallbackLoader (10), deferredLoader (7), standaloneLoader (5) and
        // launchLoader (9).
        this.manager = Providers.of(new ProviderComposer(this.pageProvider, poolFactory, 12));
        // The static shared dependency is read once into a local and then passed to dozens of
        // constructors below, so all of them receive the same reference.
        final SharedDependency dependency = sharedmodule.SharedBindings.dependency;
        this.mainLoader = ReportContext.scoped(this.manager, dependency, 6);
        this.logger = new ServiceRegistry(contextHolder);
        this.clockProvider = Providers.of(signalmodule.SignalBindings.clockBinding);
        // networkProvider is reused by pageLoader, by tokenProvider through ProviderFactory, and
        // by requestBuilderFactory.
        this.networkProvider = Providers.of(new DependencyFactory(context.viewProvider, this.pipeline, this.logger, this.clockProvider, 13));
        this.pageLoader = Providers.of(new ProviderComposer(this.networkProvider, context.viewProvider, 13));
        // cacheKey wraps the session binding with a count. It is shared by dispatcher and by the
        // composer inside deviceProvider.
        this.cacheKey = ReportContext.withCount(this.sessionProvider, 16);
        this.dispatcher = Providers.of(new CacheFactory(this.cacheKey, context.taskProvider, this.pipeline, 0));
        // ReportContext.triple combines pageLoader, dependency and dispatcher three times: here
        // with 25, for fallbackBundle with 24, and for launchBundle with 26. Only the trailing
        // number differs.
        this.bundle = ReportContext.triple(this.pageLoader, dependency, this.dispatcher, 25);
        // timerProvider backs all nine HashSource objects in this class. Their trailing numbers
        // are distinct and cover 0 to 8, for example 1 for eventSink and 8 for tokenSink.
        this.timerProvider = Providers.of(new ProviderComposer(context.timerSource, context.appInstance, 16));
        this.eventSink = new HashSource(this.timerProvider, 1);
        // bridge is the first of seventeen ClickTrackerFactory objects built over baseConfig.
        // Their trailing numbers are all distinct and cover 0 to 18 except 10 and 12.
        this.bridge = new ClickTrackerFactory(baseConfig, 5);
        // storage is shared by reporter (20) and fallbackReporter (19), which are otherwise built
        // identically with dependency.
        this.storage = Providers.of(new ProviderComposer(context.settingsProvider, this.logger, 21));
        this.reporter = new ProviderComposer(this.storage, dependency, 20);
        final Provider signalsBinding = Providers.of(signalmodule.SignalBindings.signalsBinding);
        final Provider rendererBinding = Providers.of(renderermodule.RendererBindings.rendererBinding);
        int mapToken = ProviderMap.initToken;
        // LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER when the map is
        // iterated. The argument passed to mapCapacity equals the two entries put next.
        AbstractMap bindings = new LinkedHashMap<>(commonmodule.CommonBindings.mapCapacity(2));
        // requireNonNull throws NullPointerException with the message "provider" before a null
        // value can enter the map.
        Objects.requireNonNull(signalsBinding, "provider");
        bindings.put(ProviderKey.SIGNALS, signalsBinding);
        Objects.requireNonNull(rendererBinding, "provider");
        bindings.put(ProviderKey.RENDERER, rendererBinding);
        this.bindingMap = new ProviderMap(bindings);
        // routingTable pairs pageProvider with the two keyed bindings. Through routingProvider it
        // becomes the first collection entry of the interceptor chain.
        this.routingTable = new ProviderHolder(this.pageProvider, this.bindingMap);
        final Provider routingProvider = Providers.of(
                new ProviderComposer(dependency, this.routingTable, 11)
        );
        int listToken = ProviderList.initToken;
        // tokenChain holds two bindings in order, token then device token, and no collections. The
        // immutable Collections.emptyList on the next line throws UnsupportedOperationException if
        // anything is added to it.
        List tokenBindings = new ArrayList<>(2);
        List noTokenCollections = Collections.emptyList();
        tokenBindings.add(app.settings.TokenBindings.tokenBinding);
        tokenBindings.add(commonmodule.CommonBindings.deviceTokenBinding);
        this.tokenChain = new ProviderList(tokenBindings, noTokenCollections);
        // tokenProvider combines networkProvider, tokenChain and the connectivity provider, then
        // becomes the first input of deviceProvider.
        final Provider tokenProvider = Providers.of(new ProviderFactory(
                this.networkProvider, this.tokenChain, context.connectivityProvider, 28
        ));
        List deviceBindings = new ArrayList<>(1);
        List noDeviceCollections = Collections.emptyList();
        deviceBindings.add(sharedmodule.SharedBindings.deviceBinding);
        this.deviceChain = new ProviderList(deviceBindings, noDeviceCollections);
        // The triple combines tokenProvider, dependency and a composer of deviceChain with
        // cacheKey. As a result, the device interceptor depends indirectly on the network, token,
        // device and session bindings built above.
        final Provider deviceProvider = ReportContext.triple(
                tokenProvider, dependency, Providers.of(new ProviderComposer(this.deviceChain, this.cacheKey, 28)), 27
        );
        this.tokenSink = new HashSource(this.timerProvider, 8);
        this.handlerProvider = Providers.of(handlermodule.HandlerBindings.handlerBinding);
        // The cache wraps the handler binding. handlerProvider itself is also passed later to the
        // request router and the network renderer, so those two read the binding without this
        // cache.
        this.handlerSource = new ServiceLocatorCache(this.handlerProvider);
        final Provider handlerLatch = Providers.of(new LatchFactory(
                this.handlerSource, dependency, 1
        ));
        // The two lists are filled in interleaved order, but each keeps its own sequence:
        // interceptors are deviceProvider then handlerLatch, and collections are routingProvider
        // then tokenSink. The capacities match these two-entry sizes.
        List interceptors = new ArrayList<>(2);
        List interceptorCollections = new ArrayList<>(2);
        interceptorCollections.add(routingProvider);
        interceptors.add(deviceProvider);
        interceptorCollections.add(this.tokenSink);
        interceptors.add(handlerLatch);
        this.interceptorChain = new ProviderList(interceptors, interceptorCollections);
        // The component graph over the interceptor chain becomes adapterProvider. That provider is
        // reused by the render coordinator, session monitor, render pipeline, page session factory
        // and three renderer factories (RTB interstitial, third party and custom).
        this.chainBuilder = new ComponentGraph(this.interceptorChain);
        this.adapterProvider = Providers.of(new CacheFactory(
                dependency, context.threadProvider, this.chainBuilder, 15
        ));
        // sessionContext combines the context holder with the scheduler. It must exist before
        // sessionHolder, sessionState and sessionMonitor, which all read it, and it is reused by
        // listeners, setting handlers, renderers and the network client.
        this.sessionContext = Providers.of(new ProviderWrapper(contextHolder, this.scheduler, 1));
        this.sessionHolder = new SessionHolder(this.sessionContext);
        this.sessionState = Providers.of(new ProviderComposer(this.sessionContext, this.sessionHolder, 26));
        this.sessionMonitor = Providers.of(new ProviderComposer(this.adapterProvider, this.sessionContext, 24));
        this.signalsSource = new SignalsSource(context.signalsProvider);
        final Provider optionsSource = Providers.of(new ProviderFactory(context.connectivityProvider, this.pipeline, this.logger, 10));
        // optionsProvider pairs the connectivity provider with optionsSource. It feeds
        // optionsReader, configListener and all six ModeFactory objects, whose trailing numbers (0
        // to 5) are distinct.
        this.optionsProvider = ReportContext.paired(context.connectivityProvider, optionsSource, 7);
        this.optionsReader = new OptionsReader(this.optionsProvider);
        this.configListener = new ConfigFactory(this.optionsReader, context.uiProvider, this.optionsProvider, this.clientFactory, this.logger, 10);
        this.urlListener = new DependencyFactory(context.urlProvider, this.logger, this.scheduler, context.signalsProvider, 22);
        this.connectivityListener = new LatchFactory(context.connectivityProvider, this.logger, 4);
        // defaultBinding is used in two ways. It is the only entry of defaultChain, and it is a
        // direct argument to rendererListener, bannerListener, compositeListener and
        // requestBuilderFactory.
        final ConstantFactory defaultBinding = renderermodule.RendererBindings.defaultBinding;
        List defaultBindings = new ArrayList<>(1);
        List noDefaultCollections = Collections.emptyList();
        defaultBindings.add(defaultBinding);
        // defaultChain is shared by defaultListener, where it sits beside dependency and the
        // scheduler, and by chainListener, which wraps it alone.
        this.defaultChain = new ProviderList(defaultBindings, noDefaultCollections);
        this.defaultListener = new CacheFactory(dependency, this.scheduler, this.defaultChain, 8);
        this.queueListener = new DependencyFactory(dependency, context.queueProvider, context.zoneProvider, context.viewerProvider, 23);
        this.sessionListener = new LatchFactory(this.sessionContext, dependency, 11);
        this.chainListener = new BindingFactory(this.defaultChain, 21);
        this.contextReader = new ContextReader(contextHolder);
        this.contextListener = new LatchFactory(dependency, this.contextReader, 16);
        this.schedulerListener = new LatchFactory(this.scheduler, dependency, 10);
        // stateListener joins sessionHolder and sessionState, so it can only be built after the
        // session block above.
        this.stateListener = new LatchFactory(this.sessionHolder, this.sessionState, 15);
        this.poolListener = new BindingFactory(this.sharedPool, 26);
        this.scopeListener = new DependencyFactory(dependency, this.logger, context.scope, this.pipeline, 24);
        this.eventListener = new LatchFactory(dependency, this.scheduler, 7);
        final Provider globalSource = Providers.of(new ProviderFactory(context.globalProvider, this.scheduler, dependency, 29));
        this.globalListener = new LatchFactory(globalSource, dependency, 5);
        this.scopeCacheListener = new CacheFactory(dependency, this.scheduler, context.scope, 10);
        this.bridgeListener = new LatchFactory(dependency, this.scheduler, 19);
        this.dependencyListener = new BindingFactory(dependency, 25);
        this.activityListener = new CacheFactory(context.activityProvider, dependency, this.scheduler, 9);
        this.dispatchListener = new BindingFactory(dependency, 24);
        this.browserListener = new LatchFactory(dependency, context.browserProvider, 14);
        this.signalsListener = new LatchFactory(dependency, context.signalsProvider, 6);
        // queueCount wraps the queue provider with a count. The same object goes to
        // rendererListener here and to rtbAdapter later.
        this.queueCount = ReportContext.withCount(context.queueProvider, 17);
        this.rendererListener = new RendererFactory(dependency, context.threadProvider, defaultBinding, context.storeProvider,
                this.sessionContext, this.logger, this.queueCount, context.queueProvider, 1);
        this.schedulerStateListener = new LatchFactory(dependency, this.scheduler, 18);
        // This follows the same pattern as the shared pool. The Factory from LazyHandle.of is
        // stored in requestOptions through a cast and passed to optionsListener, so both hold one
        // object.
        final Factory optionsFactory = LazyHandle.of(requestOptionsInstance);
        this.requestOptions = (LazyHandle) optionsFactory;
        this.optionsListener = new BindingFactory(optionsFactory, 22);
        this.clockListener = new LatchFactory(this.sessionProvider, this.clockProvider, 17);
        this.bannerListener = new DependencyFactory(dependency, context.bannerProvider, this.logger, defaultBinding, 26);
        this.settingsListener = new LatchFactory(dependency, context.settingsProvider, 13);
        this.compositeListener = new CompositeFactory(dependency, context.threadProvider, defaultBinding, this.sessionContext,
                this.logger, context.appInstance, 4);
        this.loggerListener = new LatchFactory(dependency, this.logger, 12);
        this.threadListener = new DependencyFactory(this.scheduler, context.signalsProvider, context.threadProvider, dependency, 25);
        this.positionListener = new CacheFactory(dependency, this.logger, context.positionProvider, 7);
        this.bridgeStateListener = new BindingFactory(this.scheduler, 20);
        // The first argument, 34, equals the number of add calls that follow.
        ProviderListBuilder listenerBuilder = new ProviderListBuilder(34, 0);
        listenerBuilder.add(this.configListener);
        listenerBuilder.add(this.urlListener);
        listenerBuilder.add(this.connectivityListener);
        listenerBuilder.add(this.defaultListener);
        listenerBuilder.add(this.queueListener);
        listenerBuilder.add(this.sessionListener);
        listenerBuilder.add(this.chainListener);
        listenerBuilder.add(this.contextListener);
        listenerBuilder.add(this.schedulerListener);
        listenerBuilder.add(this.stateListener);
        listenerBuilder.add(this.poolListener);
        listenerBuilder.add(this.scopeListener);
        listenerBuilder.add(this.eventListener);
        listenerBuilder.add(this.globalListener);
        listenerBuilder.add(this.scopeCacheListener);
        // Two entries come straight from the application components instead of from fields built
        // here: urlProvider, and extraListener two lines later.
        listenerBuilder.add(this.context.urlProvider);
        listenerBuilder.add(this.bridgeListener);
        listenerBuilder.add(this.context.extraListener);
        listenerBuilder.add(this.dependencyListener);
        listenerBuilder.add(this.activityListener);
        listenerBuilder.add(this.dispatchListener);
        listenerBuilder.add(this.browserListener);
        listenerBuilder.add(this.signalsListener);
        listenerBuilder.add(this.rendererListener);
        listenerBuilder.add(this.schedulerStateListener);
        listenerBuilder.add(this.optionsListener);
        listenerBuilder.add(this.clockListener);
        listenerBuilder.add(this.bannerListener);
        listenerBuilder.add(this.settingsListener);
        listenerBuilder.add(this.compositeListener);
        listenerBuilder.add(this.loggerListener);
        listenerBuilder.add(this.threadListener);
        listenerBuilder.add(this.positionListener);
        listenerBuilder.add(this.bridgeStateListener);
        this.listeners = listenerBuilder.build();
        // timeSource is shared by the listener registry, request builder factory, component
        // provider, render pipeline and network renderer.
        this.timeSource = Providers.of(new TimeProviderFactory(this.context.timeProvider, 2));
        // The registry can only be built once listeners is complete, and it is then handed to
        // renderCoordinator as that object's last input.
        this.listenerRegistry = new ListenerRegistry(context.appContext, this.listeners, this.timeSource, context.cacheProvider);
        // The coordinator gathers the adapter, scope, session holder, request queue, session state
        // and monitor, signals source, session binding and listener registry. The request router
        // and the page session factory both receive it.
        this.renderCoordinator = new RenderCoordinator(this.adapterProvider, context.scope, this.sessionHolder, this.requestBuilder,
                this.sessionState, this.sessionMonitor, this.signalsSource, this.sessionProvider, this.listenerRegistry);
        // The receiver and dispatcher come before requestRouter, which takes the dispatcher
        // together with the coordinator, handler provider and signals source.
        this.eventReceiver = new EventReceiver(this.scheduler);
        this.eventDispatcher = new EventDispatcher(this.eventReceiver, context.messengerProvider);
        this.requestRouter = new RequestRouter(this.scheduler, this.renderCoordinator, this.handlerProvider, this.eventDispatcher, this.signalsSource);
        // routerProvider is reused twice: by routedLoader as a scoped loader (29), and later by
        // routerLoader inside a LatchFactory.
        this.routerProvider = Providers.of(new LatchFactory(this.requestRouter, this.signalsSource, 2));
        final Provider routedLoader = ReportContext.scoped(this.routerProvider, dependency, 29);
        // The loaders are loaderRegistry, mainLoader, bundle, reporter and routedLoader in that
        // order, so the router comes last. eventSink and bridge form the collections side, and the
        // capacities 5 and 2 match these counts.
        List loaders = new ArrayList<>(5);
        List loaderCollections = new ArrayList<>(2);
        loaders.add(this.loaderRegistry);
        loaders.add(this.mainLoader);
        loaders.add(this.bundle);
        loaderCollections.add(this.eventSink);
        loaderCollections.add(this.bridge);
        loaders.add(this.reporter);
        loaders.add(routedLoader);
        this.loaderChain = new ProviderList(loaders, loaderCollections);
        // baseConfig and loaderChain are wrapped into loaderProvider, which the render pipeline
        // receives.
        this.loaderProvider = Providers.of(new ProviderWrapper(baseConfig, this.loaderChain, 2));
        this.requestBuilderFactory = new RequestBuilderFactory(this.context.appInstance, this.scheduler, this.context.scope, this.logger,
                defaultBinding, this.timeSource, this.networkProvider);
        // The trailing numbers of all SettingHandler objects in this class never repeat: 8 here,
        // then 9, 7, 2, 3, 6, 4, 10 and 5 for the ad settings, 16 for the view setting and 14 for
        // the renderer lookup.
        this.npaSetting = new SettingHandler(this.context.settingsSource, 8);
        // This map holds a single entry under the exact key setAppMeasurementNPA. The null check
        // that follows mirrors the one used for the binding map.
        AbstractMap analyticsHandlers = new LinkedHashMap<>(commonmodule.CommonBindings.mapCapacity(1));
        Objects.requireNonNull(this.npaSetting, "provider");
        analyticsHandlers.put("setAppMeasurementNPA", this.npaSetting);
        this.analyticsSettings = new ProviderMap(analyticsHandlers);
        this.cookieSetting = new SettingHandler(this.sessionContext, 9);
        this.renderInBrowserSetting = new SettingHandler(this.context.browserProvider, 7);
        // Unlike its siblings, this handler is wrapped by Providers.of and kept only as a local.
        // It still enters the ad settings map under contentUrlOptedOutSetting.
        final Provider urlOptOutSetting = Providers.of(new SettingHandler(this.signalsSource, 2));
        // Both opt-out handlers read signalsSource. The inspector gesture, test mode and policy
        // violations handlers all read the settings provider and differ only in their trailing
        // numbers.
        this.verticalOptOutSetting = new SettingHandler(this.signalsSource, 3);
        this.consentSetting = new SettingHandler(this.scheduler, 6);
        this.inspectorGestureSetting = new SettingHandler(this.context.settingsProvider, 4);
        this.testModeSetting = new SettingHandler(this.context.settingsProvider, 10);
        this.policyViolationsSetting = new SettingHandler(this.context.settingsProvider, 5);
        // The capacity 8 equals the eight put calls below. The keys are exact string literals,
        // distinct from the single analytics key.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(8);
        settingsBuilder.put("setCookie", this.cookieSetting);
        settingsBuilder.put("setRenderInBrowser", this.renderInBrowserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", urlOptOutSetting);
        settingsBuilder.put("contentVerticalOptedOutSetting", this.verticalOptOutSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", this.consentSetting);
        settingsBuilder.put("setInspectorGesture", this.inspectorGestureSetting);
        settingsBuilder.put("setTestMode", this.testModeSetting);
        settingsBuilder.put("setPolicyViolations", this.policyViolationsSetting);
        this.adSettings = settingsBuilder.build();
        // The dispatcher receives the analytics map and the ad settings map as two separate
        // arguments and is itself an input of PageSessionFactory.
        this.settingsDispatcher = new SettingsDispatcher(this.analyticsSettings, this.adSettings);
        this.resourceLoader = new ResourceLoader(this.context.analyticsProvider, this.context.preferencesProvider,
                this.context.cacheProvider, this.context.taskProvider);
        this.loaderDefaults = Providers.of(loadermodule.LoaderBindings.loaderBinding);
        // loaderFactoryProvider combines config, connectivity, the resource loader, the loader
        // defaults binding and the job provider. It feeds both rendererProvider and the render
        // pipeline.
        this.loaderFactoryProvider = Providers.of(new LoaderFactory(baseConfig, this.context.connectivityProvider, this.resourceLoader,
                this.loaderDefaults, this.context.jobProvider, 2));
        this.contextBinding = new ContextBinding(contextHolder);
        this.rendererProvider = Providers.of(new RendererFactory(this.loaderFactoryProvider, this.context.scope, this.optionsReader,
                this.context.uiProvider, this.sessionContext, this.contextBinding, this.context.connectivityProvider,
                this.context.globalProvider, 3));
        // self is already set, so ofNonNull receives this object while the constructor is still
        // running. The returned Factory is stored in selfInstance and passed to the interstitial
        // helper, the third-party dependencies, the first-party renderer, the custom renderer
        // binder and the custom tabs renderer.
        final Factory selfFactory = LazyHandle.ofNonNull(this.self);
        this.selfInstance = (LazyHandle) selfFactory;
        this.interstitialHelper = new InterstitialHelper(this.sessionContext, selfFactory);
        // rtbAdapter reuses queueCount, and the RTB interstitial renderer below combines it with
        // adapterProvider, the SDK provider and the interstitial helper.
        this.rtbAdapter = new RtbAdapter(this.queueCount);
        this.rtbInterstitialRenderer = new DependencyFactory(this.adapterProvider, this.context.sdkProvider, this.interstitialHelper, this.rtbAdapter, 7);
        this.thirdPartyDependencies = new DependencyFactory(this.sessionContext, this.context.scope, selfFactory, dependency, 17);
        // The third-party renderer takes adapterProvider, the SDK and config providers, and the
        // dependency factory built on the previous line.
        this.thirdPartyRenderer = new ThirdPartyRendererFactory(this.adapterProvider, this.context.sdkProvider,
                this.context.configProvider, this.thirdPartyDependencies);
        this.componentProvider = Providers.of(new DependencyFactory(this.scheduler, this.context.threadProvider,
                this.context.componentModule, this.timeSource, 0));
        this.viewSetting = new SettingHandler(this.context.viewSource, 16);
        // The first-party renderer source is wrapped in a local provider. It combines the
        // component provider, page provider and view setting before it is passed to
        // firstPartyRenderer with the first-party binding.
        final Provider firstPartySource = Providers.of(new RendererFactory(commonmodule.CommonBindings.rendererBinding,
                this.sessionContext, this.context.globalProvider, this.componentProvider, this.context.scope,
                this.context.hostModule, this.pageProvider, this.viewSetting, 0));
        this.firstPartyRenderer = new RendererModuleFactory(this.sessionContext, this.context.scope, this.logger,
                this.context.layoutProvider, this.selfInstance, firstPartySource, signalmodule.SignalBindings.firstPartyBinding, 4);
        // rendererOptions feeds two sources: customRendererSource here and recursiveRendererSource
        // a few lines below.
        this.customRendererSource = new CustomRendererSource(rendererOptions);
        this.customRendererBinder = new CustomRendererBinder(this.sessionContext, this.selfInstance);
        this.customRenderer = new DependencyFactory(this.adapterProvider, this.context.sdkProvider, this.customRendererSource,
                this.customRendererBinder, 20);
        this.customTabsRenderer = new DependencyFactory(this.sessionContext, this.context.layoutProvider, this.selfInstance,
                this.context.browserProvider, 16);
        this.contextAccessor = new ContextAccessor(contextHolder);
        this.recursiveRendererSource = new RecursiveRendererSource(rendererOptions);
        this.configReader = new RuntimeConfigReader(baseConfig);
        this.recursiveRenderer = new DependencyFactory(this.context.appInstance, this.contextAccessor, this.recursiveRendererSource,
                this.configReader, 19);
        // Six names map to six renderer factories, and the capacity 6 equals the put count. Keys
        // are exact string literals.
        ProviderMapBuilder rendererBuilder = new ProviderMapBuilder(6);
        rendererBuilder.put("RtbRendererInterstitial", this.rtbInterstitialRenderer);
        rendererBuilder.put("ThirdPartyRenderer", this.thirdPartyRenderer);
        rendererBuilder.put("FirstPartyRenderer", this.firstPartyRenderer);
        rendererBuilder.put("CustomRenderer", this.customRenderer);
        rendererBuilder.put("CustomTabsRenderer", this.customTabsRenderer);
        rendererBuilder.put("RecursiveRenderer", this.recursiveRenderer);
        this.renderers = rendererBuilder.build();
        // The renderer map reaches the pipeline only through this handler (14), which is wrapped
        // in a provider.
        final Provider rendererLookup = Providers.of(new SettingHandler(this.renderers, 14));
        // The pipeline gathers the scheduler, adapter, loader factory, loader chain provider,
        // renderer provider, job provider, renderer lookup, thread provider, loader defaults and
        // time source. Its product goes to PageSessionFactory.
        this.renderPipeline = new RenderPipeline(this.scheduler, this.adapterProvider, this.loaderFactoryProvider, this.loaderProvider,
                this.rendererProvider, this.context.jobProvider, rendererLookup, this.context.threadProvider, this.loaderDefaults,
                this.timeSource);
        // modeChain holds primaryMode and then a scoped manager loader (8), with no collections.
        // fromList turns it into modeProvider for PageSessionFactory.
        this.primaryMode = new ModeFactory(this.optionsProvider, 5);
        final Provider modeLoader = ReportContext.scoped(this.manager, dependency, 8);
        List modes = new ArrayList<>(2);
        List noModeCollections = Collections.emptyList();
        modes.add(this.primaryMode);
        modes.add(modeLoader);
        this.modeChain = new ProviderList(modes, noModeCollections);
        this.modeProvider = ReportContext.fromList(this.modeChain, 28);
        // LazyHandle.of receives a literal null here, unlike ofNonNull for self. The handle is
        // passed to PageSessionFactory as emptyInstance.
        this.emptyInstance = (LazyHandle) LazyHandle.of(null);
        this.deviceInfo = new DeviceInfo(this.context.appContext);
        this.networkModule = new NetworkModuleFactory(this.context.appContext, this.context.layoutProvider, dependency,
                networkmodule.NetworkBindings.configBinding, this.context.deviceModule, this.context.environmentModule,
                this.context.fallbackProvider, loadermodule.LoaderBindings.networkBinding, this.context.timeProvider, 1);
        this.networkRequests = new NetworkRequestFactory(this.deviceInfo, this.networkModule);
        this.networkClient = new NetworkClient(this.sessionContext);
        // networkModule is shared by networkRequests and networkAdapter. The adapter also wraps a
        // NetworkClient built over sessionContext.
        this.networkAdapter = new NetworkAdapter(this.networkClient, this.networkModule);
        this.networkRenderer = new RendererModuleFactory(this.scheduler, this.logger, this.networkAdapter, dependency,
                this.context.threadProvider, this.handlerProvider, this.timeSource, 1);
        // The network renderer map has a single entry under the exact key Network and is wrapped
        // in a KeyedProviderMap.
        AbstractMap networkRendererMap = new LinkedHashMap<>(commonmodule.CommonBindings.mapCapacity(1));
        networkRendererMap.put("Network", this.networkRenderer);
        this.networkRenderers = new KeyedProviderMap(networkRendererMap);
        // The fallback chain mirrors the shape of loaderChain. Its loaders are mode, scoped
        // manager loader, client loader, bundle, reporter and storage loader, and its collections
        // are a hash source and a click tracker. The capacities 6 and 2 match these counts.
        this.fallbackMode = new ModeFactory(this.optionsProvider, 4);
        this.fallbackLoader = ReportContext.scoped(this.manager, dependency, 10);
        final Provider compositeSource = Providers.of(new CompositeFactory(this.scheduler, this.logger, this.context.scope,
                this.signalsSource, this.context.zoneProvider, this.context.timeProvider, 0));
        // The clientSource constructor parameter is used only here, where it is wrapped together
        // with compositeSource.
        final Provider clientLoader = Providers.of(new ProviderWrapper(clientSource, compositeSource, 0));
        final Provider fallbackBundle = ReportContext.triple(this.pageLoader, dependency, this.dispatcher, 24);
        this.fallbackHash = new HashSource(this.timerProvider, 4);
        this.fallbackTracker = new ClickTrackerFactory(baseConfig, 14);
        this.fallbackReporter = new ProviderComposer(this.storage, dependency, 19);
        // storageFactory pairs the scheduler with the activity provider. It enters the fallback
        // chain as its last loader, wrapped with dependency.
        this.storageFactory = new StorageFactory(this.scheduler, this.context.activityProvider);
        final Provider storageLoader = Providers.of(new ProviderComposer(this.storageFactory, dependency, 25));
        List fallbackLoaders = new ArrayList<>(6);
        List fallbackCollections = new ArrayList<>(2);
        fallbackLoaders.add(this.fallbackMode);
        fallbackLoaders.add(this.fallbackLoader);
        fallbackLoaders.add(clientLoader);
        fallbackLoaders.add(fallbackBundle);
        fallbackCollections.add(this.fallbackHash);
        fallbackCollections.add(this.fallbackTracker);
        fallbackLoaders.add(this.fallbackReporter);
        fallbackLoaders.add(storageLoader);
        this.fallbackChain = new ProviderList(fallbackLoaders, fallbackCollections);
        this.fallbackAggregator = new SetAggregator(this.fallbackChain);
        // The handler registry combines the one-entry Network renderer map with the aggregated
        // fallback chain. PageSessionFactory then receives it.
        this.handlerRegistry = new HandlerRegistry(this.networkRenderers, this.fallbackAggregator);
        // This is built after all twelve of its object inputs. Everything that pageSession can
        // reach is therefore complete before this assignment.
        this.pageSessionProvider = Providers.of(new PageSessionFactory(this.requestBuilderFactory, this.logger, this.adapterProvider,
                this.settingsDispatcher, this.renderPipeline, this.modeProvider, this.emptyInstance, this.networkRequests,
                this.renderCoordinator, dependency, this.handlerRegistry, this.loaderDefaults, 1));
        // From here to the end, the constructor only assigns fields: hash sources, click trackers,
        // modes and loaders grouped under inline, overlay, deferred, standalone, launch, router
        // and media names. None of them can feed pageSessionProvider, which was assigned above
        // them.
        this.inlineHash = new HashSource(this.timerProvider, 2);
        this.inlineTracker = new ClickTrackerFactory(baseConfig, 0);
        this.inlineMode = new ModeFactory(this.optionsProvider, 1);
        this.overlayHash = new HashSource(this.timerProvider, 0);
        this.overlayTracker = new ClickTrackerFactory(baseConfig, 8);
        final Provider queueSource = Providers.of(commonmodule.CommonBindings.queueBinding);
        // queueSource is a local provider over a static queue binding, and only this
        // BindingFactory (4) receives it.
        this.queueBindingFactory = new BindingFactory(queueSource, 4);
        this.overlayMode = new ModeFactory(this.optionsProvider, 2);
        this.deferredLoader = ReportContext.scoped(this.manager, dependency, 7);
        this.deferredHash = new HashSource(this.timerProvider, 7);
        this.deferredTracker = new ClickTrackerFactory(baseConfig, 7);
        this.deferredClickTracker = new ClickTrackerFactory(baseConfig, 13);
        this.standaloneMode = new ModeFactory(this.optionsProvider, 0);
        this.standaloneLoader = ReportContext.scoped(this.manager, dependency, 5);
        this.standaloneHash = new HashSource(this.timerProvider, 6);
        this.standaloneTracker = new ClickTrackerFactory(baseConfig, 4);
        this.standaloneClickTracker = new ClickTrackerFactory(baseConfig, 18);
        this.standaloneViewTracker = new ClickTrackerFactory(baseConfig, 16);
        // Of the six ModeFactory objects, only this one is wrapped in Providers.of.
        this.launchMode = Providers.of(new ModeFactory(this.optionsProvider, 3));
        this.launchLoader = ReportContext.scoped(this.manager, dependency, 9);
        this.launchBundle = ReportContext.triple(this.pageLoader, dependency, this.dispatcher, 26);
        this.launchHash = new HashSource(this.timerProvider, 3);
        this.launchTracker = new ClickTrackerFactory(baseConfig, 9);
        this.launchClickTracker = new ClickTrackerFactory(baseConfig, 1);
        // routerProvider, already the base of routedLoader in the main loader chain, is reused
        // here with dependency inside a LatchFactory (0).
        this.routerLoader = Providers.of(new LatchFactory(this.routerProvider, dependency, 0));
        this.routerHash = new HashSource(this.timerProvider, 5);
        this.routerTracker = new ClickTrackerFactory(baseConfig, 15);
        // routerChain and mediaChain have empty binding lists and only collection entries: two for
        // the router (hash source and tracker) and one for media (the view tracker).
        List noRouterBindings = Collections.emptyList();
        List routerCollections = new ArrayList<>(2);
        routerCollections.add(this.routerHash);
        routerCollections.add(this.routerTracker);
        this.routerChain = new ProviderList(noRouterBindings, routerCollections);
        // Both fromList calls mirror the one for modeChain, with trailing numbers 27 here and 22
        // for the media chain.
        this.routerChainProvider = ReportContext.fromList(this.routerChain, 27);
        this.mediaTracker = new ClickTrackerFactory(baseConfig, 2);
        // This is the only object in the constructor built with no arguments.
        this.defaultFactory = new DefaultFactory();
        this.mediaClickTracker = new ClickTrackerFactory(baseConfig, 6);
        this.mediaViewTracker = new ClickTrackerFactory(baseConfig, 11);
        List noMediaBindings = Collections.emptyList();
        List mediaCollections = new ArrayList<>(1);
        mediaCollections.add(this.mediaViewTracker);
        this.mediaChain = new ProviderList(noMediaBindings, mediaCollections);
        this.mediaChainProvider = ReportContext.fromList(this.mediaChain, 22);
        this.extraTracker = new ClickTrackerFactory(baseConfig, 17);
        this.baseTracker = new ClickTrackerFactory(baseConfig, 3);
    }

    /**
     * Each call asks pageSessionProvider for a value and casts it, so a value that is not a
     * PageSession throws ClassCastException. Whether repeated calls share one session depends on
     * the provider returned by Providers.of.
     */
    @Override
    public final PageSession pageSession() {
        return (PageSession) this.pageSessionProvider.get();
    }

    /**
     * Allocates a new SessionComponent on every call. It passes the shared application components,
     * this instance through self, and the caller's request holder and render config as received.
     */
    @Override
    public final SessionBase newSessionComponent(final AdRequestHolder input, final RenderConfig renderConfig) {
        return new SessionComponent(this.context, this.self, input, renderConfig);
    }
}
