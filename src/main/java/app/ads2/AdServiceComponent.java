/*
 * Builds and holds the ad service's object graph: the constructor creates every provider, factory,
 * map and list in dependency order and stores each in a public final field, taking shared services
 * from the AppComponents passed in. A few early nodes are built once and fed into many later ones,
 * so those instances are shared across the graph: the EventBridge in requestFactory, the
 * ServiceRegistry in clientInfo, webViewProvider, viewabilityProvider and the shared executor.
 * Named lookups for bridges and renderers go into LinkedHashMap or MapBuilder tables, and ordered
 * ProviderList chains group interceptors and trackers. Callers then use the overridden accessors:
 * getRenderPipeline pulls the top-level rendererFactory, getAdDispatcher pulls signalsProvider,
 * and createRenderer builds a fresh AdComponent that receives this component.
 */
package app.ads2;

import analytics.AnalyticsFactories;
import colors.ContextColors;
import core.CoreFactories;
import dynamite.ImageLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import runtime.KotlinIntrinsics;
import settings.SettingsModule;
import shared.SharedModule;
import util.ProviderUtils;

/**
 * All state is fixed in the constructor, so the overridden accessors only read fields or ask a
 * provider that is already built for its value.
 */
public final class AdServiceComponent extends ServiceComponent {
    /**
     * Holds the RuntimeConfig passed as adComponents, whatever its name suggests;
     * getSchedulerConfig reads from it, and many ClickTrackerFactory fields are built over the
     * same object.
     */
    public final RuntimeConfig context;
    /**
     * Holds the ContextHolder passed as adComponentsHelper; getAdContext reads its adContext, and
     * clientInfo, webViewProvider, consentProvider and cacheBridge are built over it.
     */
    public final ContextHolder config;
    /**
     * The application-wide graph; most external providers below come from its fields, and
     * createRenderer passes it on to each AdComponent.
     */
    public final AppComponents component;
    /**
     * Initialised before the constructor body runs, so it already refers to this instance when it
     * is wrapped in a handle further down, while later fields are still unassigned.
     */
    public final AdServiceComponent selfRef = this;
    /**
     * EventBridge over the application, shared by many nodes: the session manager, config queue,
     * display metrics, reporters, fullscreen and click tracking, and the network renderer.
     */
    public final EventBridge requestFactory;
    /**
     * ServiceRegistry built from the ContextHolder; it is passed to most factories as their
     * registry argument.
     */
    public final ServiceRegistry clientInfo;
    public final SettingsFactory deferredSource;
    /**
     * Dispatcher provider built over the app client provider; getAdDispatcher returns its value,
     * and the session manager, bridge schedule, first-party and network renderers and
     * rendererFactory also receive it.
     */
    public final Provider signalsProvider;
    public final SignalsFactory adSlotSource;
    public final Provider rendererProvider;
    public final Provider adRequestProvider;
    /**
     * Session manager that rendererFactory takes as its first argument.
     */
    public final SessionManager adLoader;
    public final RequestQueue adConfigSource;
    public final SettingsFactory executorHolder;
    public final Provider clockProvider;
    public final Provider adFetcherProvider;
    /**
     * Two-entry map keyed by ProviderKey.SIGNALS and ProviderKey.RENDERER, which rendererSelector
     * pairs with the fetcher.
     */
    public final ProviderMap rendererMap;
    public final ProviderHolder rendererSelector;
    public final ProviderList interceptorChain;
    public final ProviderList trackingChain;
    public final Provider cacheProvider;
    public final Provider mediaProvider;
    public final TimerFactory sourceLookup;
    public final Provider clockSource;
    public final ServiceLocatorCache scheduler;
    public final ProviderList pipelineChain;
    public final ComponentGraph pathResolver;
    public final Provider viewabilityProvider;
    public final ProviderFactory cookieBridge;
    public final ProviderMap bridgeMap;
    public final Provider webViewProvider;
    public final ProviderFactory settingsBridge;
    public final ProviderFactory renderInBrowserBridge;
    public final UrlResolver consentSource;
    public final ProviderFactory optOutBridge;
    public final ProviderFactory measurementBridge;
    public final ProviderFactory gestureBridge;
    public final ProviderFactory testModeBridge;
    public final ProviderFactory violationBridge;
    /**
     * Eight named bridge providers built with MapBuilder; bridgeHandler merges them with the
     * one-entry bridgeMap.
     */
    public final ProviderMap bridgeRegistry;
    public final ProviderMapRegistry bridgeHandler;
    public final ConsentStore urlBuilder;
    public final Provider loaderProvider;
    public final Provider renderProvider;
    public final Provider displayMetricsProvider;
    public final ProviderWrapper deviceInfoProvider;
    /**
     * Handle around the optional RequestContext; it holds nothing when adContext was null.
     */
    public final LazyHandle adRequestBuilder;
    public final Provider signalCollector;
    public final Provider loadController;
    public final Provider renderController;
    public final Provider viewRegistry;
    public final Provider viewTracker;
    public final TimerFactory webViewBridge;
    public final ClickTrackerFactory jsBridgeRegistry;
    public final Provider jsBridgeProvider;
    public final ProviderComposer bannerProvider;
    public final ThreadPolicy interstitialProvider;
    public final Provider eventLogger;
    public final Provider timeSource;
    public final Provider sdkConfigProvider;
    public final StateHolder sdkLoader;
    public final ConfigFactory pluginRegistry;
    public final DependencyFactory pluginProvider;
    public final LatchFactory reportSender;
    public final ProviderList reportRegistry;
    public final CacheFactory reportProvider;
    public final DependencyFactory mediaSender;
    public final LatchFactory mediaRegistry;
    public final SettingsFactory consentRegistry;
    public final ContextProbe consentProvider;
    public final LatchFactory pixelSender;
    public final LatchFactory mediaPlayerProvider;
    public final LatchFactory adOverlayProvider;
    public final SettingsFactory viewabilityRegistry;
    public final DependencyFactory viewabilityFactory;
    public final LatchFactory permissionProvider;
    public final LatchFactory permissionChecker;
    public final CacheFactory fullscreenProvider;
    public final LatchFactory fullscreenRegistry;
    public final SettingsFactory fullscreenFactory;
    public final CacheFactory assetRegistry;
    public final SettingsFactory assetProvider;
    public final LatchFactory nativeAdProvider;
    public final LatchFactory nativeRegistry;
    public final Provider nativeFactory;
    public final NetworkClientFactory flagSender;
    public final LatchFactory flagProvider;
    /**
     * Handle around the optional BannerSpec; it is empty when bannerHeight was null.
     */
    public final LazyHandle connectivityProvider;
    public final SettingsFactory connectivityWrapper;
    public final LatchFactory connectivityRegistry;
    public final DependencyFactory connectivityAdapter;
    public final LatchFactory networkRegistry;
    public final LoaderFactory networkProvider;
    public final LatchFactory audioProvider;
    public final DependencyFactory audioWrapper;
    public final CacheFactory audioRegistry;
    public final SettingsFactory audioSessionProvider;
    /**
     * The 34 providers added to the set builder, kept in insertion order and handed to
     * ScheduleFactory.
     */
    public final ProviderList bridgeTable;
    public final ScheduleFactory bridgeFactory;
    public final ExecutorFactory adPipeline;
    public final ClockProvider logBuffer;
    public final PathResolver logSink;
    public final ReporterFactory reportBuilder;
    public final Provider reportSource;
    public final ProviderList interceptorSet;
    public final Provider interceptorProvider;
    public final PreferenceHolder cacheBridge;
    public final Provider networkClientProvider;
    public final LazyHandle adUrlProvider;
    public final CacheFactory urlSource;
    public final RendererPipeline loaderPipeline;
    public final CacheFactory fallbackSource;
    public final RendererPipeline fallbackPipeline;
    public final SwitchFactory thirdPartyRenderer;
    public final RtbLoaderFactory rtbBridge;
    public final RtbConfigFactory rtbLoader;
    public final DependencyFactory rewardedRenderer;
    public final Provider firstPartyProvider;
    public final ProviderFactory contentSource;
    public final HttpFactory firstPartyRenderer;
    public final ConfigReader recursiveBridge;
    public final RuntimeReader recursiveSource;
    public final CacheFactory recursiveRenderer;
    /**
     * Four renderer providers keyed by name; rendererChoice wraps this map for the request router.
     */
    public final ProviderMap rendererRegistry;
    public final AdRequestFactory rendererRouter;
    public final ViewProviderFactory optOutSource;
    public final ProviderList linkChain;
    public final Provider linkSource;
    /**
     * Handle created from null, so it carries no value; rendererFactory receives it in its
     * renderer slot.
     */
    public final LazyHandle nullRenderer;
    public final TokenStore networkClock;
    public final NetworkConfigFactory networkConfig;
    public final SessionFactory networkBridge;
    public final DeviceInfoFactory networkTracker;
    public final ConnectivityFactory networkLoader;
    public final HttpFactory networkRenderer;
    /**
     * One-entry registry mapping "Network" to networkRenderer, joined with the tracker scope in
     * trackerBridge.
     */
    public final ProviderRegistry networkMap;
    public final ViewProviderFactory metricSource;
    public final Provider metricProvider;
    public final TimerFactory viewabilityRelay;
    public final ClickTrackerFactory visibilityBridge;
    public final ProviderComposer impressionSource;
    public final ResourceFactory clickTracker;
    public final ProviderList trackerChain;
    public final ScopeFactory trackerSource2;
    public final PermissionFactory trackerBridge;
    /**
     * Top node of the graph; getRenderPipeline casts its value to RenderPipeline.
     */
    public final Provider rendererFactory;
    public final TimerFactory signalRelay;
    public final ClickTrackerFactory signalBridge;
    public final ViewProviderFactory signalSource;
    public final TimerFactory signalFactory;
    public final ClickTrackerFactory signalBuilder;
    public final SettingsFactory signalTask;
    public final ViewProviderFactory signalLinker;
    public final Provider signalProvider2;
    public final TimerFactory signalStore;
    public final ClickTrackerFactory signalMonitor;
    public final ClickTrackerFactory signalQueue;
    public final ViewProviderFactory signalWriter;
    public final Provider signalReader;
    public final TimerFactory signalCache;
    public final ClickTrackerFactory signalHandler;
    public final ClickTrackerFactory signalRouter;
    public final ClickTrackerFactory signalLogger;
    public final Provider signalClock;
    public final Provider signalProvider3;
    public final Provider signalSink;
    public final TimerFactory signalPolicy;
    public final ClickTrackerFactory signalGate;
    public final ClickTrackerFactory signalFilter;
    public final Provider signalSource2;
    public final TimerFactory adFlags;
    public final ClickTrackerFactory flagBridge;
    public final ProviderList flagChain;
    public final Provider flagSource;
    public final ClickTrackerFactory flagHandler;
    public final LifecycleTracker flagFactory;
    public final ClickTrackerFactory flagQueue;
    public final ClickTrackerFactory flagWriter;
    public final ProviderList flagChain2;
    public final Provider flagProvider2;
    public final ClickTrackerFactory flagReader;
    public final ClickTrackerFactory flagLogger;

    /**
     * Wires the graph in one pass. Java's definite assignment rule forbids reading a blank final
     * field through this before it is assigned. Moving a line above the node it reads therefore
     * fails compilation, so any new node must go after all of its inputs. adContext and
     * bannerHeight may be null; both are wrapped with LazyHandle.ofNullable rather than read
     * directly.
     */
    public AdServiceComponent(AppComponents appComponents, ComponentModule baseModule, ComponentModule deviceModule, ComponentModule loaderModule, ComponentModule optionsModule, RuntimeConfig adComponents, ContextHolder adComponentsHelper, ComponentModule extraModule, RequestContext adContext, BannerSpec bannerHeight) {
        // The three stored inputs come first because nearly every later step reads this.component
        // or passes the RuntimeConfig or ContextHolder along.
        this.component = appComponents;
        this.config = adComponentsHelper;
        this.context = adComponents;

        ApplicationHolder application = appComponents.application;
        // Built before any other node because the session manager, request queue, display metrics
        // and many later factories take this same bridge instance.
        this.requestFactory = new EventBridge(application);
        this.clientInfo = new ServiceRegistry(adComponentsHelper);
        // Built over clientInfo, so clientInfo must be assigned first; sessions, the report
        // registry, flagSender, the connectivity adapter and the network loader all reuse this
        // settings source.
        this.deferredSource = new SettingsFactory(this.clientInfo, 11);
        Provider clientProvider = appComponents.clientProvider;
        this.signalsProvider = CachingProvider.wrap(new DispatcherFactory(clientProvider, 2));
        Provider contentResolverProvider = appComponents.contentResolverProvider;
        // Built from the app content resolver provider; the ad request, display metrics, view
        // registry, SDK source and viewability factory reuse it.
        this.adSlotSource = new SignalsFactory(contentResolverProvider);
        this.rendererProvider = CachingProvider.wrap(CoreFactories.renderer);
        Provider requestProvider = appComponents.requestProvider;
        // Combines the app request provider with adSlotSource, clientInfo and rendererProvider,
        // which is why those three are built just above.
        this.adRequestProvider = CachingProvider.wrap(new DependencyFactory(requestProvider, this.adSlotSource, this.clientInfo, this.rendererProvider, 13));
        LazyHandle flagHandle = appComponents.flagHandle;
        ExecutionContext executionContext = appComponents.executionContext;
        ExecutorProvider executor = SharedModule.executor;
        // Takes seven dependencies, including signalsProvider and adRequestProvider, so both must
        // exist before this line.
        this.adLoader = new SessionManager(flagHandle, this.requestFactory, executionContext, this.clientInfo, this.deferredSource, this.signalsProvider, this.adRequestProvider);
        this.adConfigSource = new RequestQueue(this.requestFactory);
        this.executorHolder = new SettingsFactory(this.clientInfo, 10);
        this.clockProvider = CachingProvider.wrap(AnalyticsFactories.clock);
        // The fetcher later feeds rendererSelector, signalCollector and the first-party network
        // client, so its inputs (config queue, executorHolder, clock) are created right before it.
        this.adFetcherProvider = CachingProvider.wrap(new ConfigFactory(appComponents.application, this.adConfigSource, appComponents.executionContext, this.executorHolder, this.clockProvider, 5));

        // Providers keyed by their role
        Provider signalsSource = CachingProvider.wrap(CoreFactories.signals);
        Provider rendererSource = CachingProvider.wrap(AnalyticsFactories.renderer);
        int mapSizeHint = ProviderMap.sizeHint;
        // LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER, and mapCapacity(2)
        // sizes it for the two entries that are put.
        AbstractMap keyedProviders = new LinkedHashMap<>(ProviderUtils.mapCapacity(2));
        ProviderKey signalsKey = ProviderKey.SIGNALS;
        // requireNonNull throws a NullPointerException with message "provider" before a null value
        // can enter the map; the same guard precedes each keyed renderer entry further down.
        Objects.requireNonNull(signalsSource, "provider");
        keyedProviders.put(signalsKey, signalsSource);
        ProviderKey rendererKey = ProviderKey.RENDERER;
        Objects.requireNonNull(rendererSource, "provider");
        keyedProviders.put(rendererKey, rendererSource);
        this.rendererMap = new ProviderMap(keyedProviders);
        // Pairs the fetcher with the keyed map; the next line joins it with the shared executor,
        // and the result becomes the first collection of pipelineChain.
        this.rendererSelector = new ProviderHolder(this.adFetcherProvider, this.rendererMap);
        Provider selectorProvider = CachingProvider.wrap(new ProviderComposer(executor, this.rendererSelector, 11));

        int listSizeHint = ProviderList.sizeHint;
        // The order of adds sets the chain order: SettingsModule.interceptor, then
        // ProviderUtils.defaultInterceptor. The collection side is Collections.emptyList(), which
        // is immutable, so nothing can be added to it.
        List interceptors = new ArrayList<>(2);
        List interceptorCollections = Collections.emptyList();
        interceptors.add(SettingsModule.interceptor);
        interceptors.add(ProviderUtils.defaultInterceptor);
        this.interceptorChain = new ProviderList(interceptors, interceptorCollections);
        Provider workerProvider = this.component.workerProvider;
        // Runs adRequestProvider through interceptorChain with the app worker provider; the result
        // is the first input of combinedRequest.
        Provider interceptedRequest = CachingProvider.wrap(new SwitchFactory(this.adRequestProvider, this.interceptorChain, workerProvider, 28));
        List trackers = new ArrayList<>(1);
        List trackerCollections = Collections.emptyList();
        trackers.add(SharedModule.interceptor);
        // One-entry chain holding SharedModule.interceptor; the next statements pair it with
        // cacheProvider.
        this.trackingChain = new ProviderList(trackers, trackerCollections);

        this.cacheProvider = ReportContext.single(this.clockProvider, 16);
        // Joins the intercepted request, the executor and the trackingChain-plus-cacheProvider
        // composer into one node, which becomes the first plain entry of pipelineChain.
        Provider combinedRequest = ReportContext.combine(interceptedRequest, executor, CachingProvider.wrap(new ProviderComposer(this.trackingChain, this.cacheProvider, 28)), 27);
        Provider mediaSourceProvider = this.component.mediaSourceProvider;
        LazyHandle mediaFlagHandle = this.component.flagHandle;
        // The same media provider instance feeds sourceLookup and every TimerFactory field built
        // later.
        this.mediaProvider = CachingProvider.wrap(new ProviderComposer(mediaSourceProvider, mediaFlagHandle, 16));
        this.sourceLookup = new TimerFactory(this.mediaProvider, 8);
        this.clockSource = CachingProvider.wrap(ContextColors.source);
        // Scheduler over the clock source from ContextColors.source; the next line wraps it with
        // the executor as the second pipeline entry.
        this.scheduler = new ServiceLocatorCache(this.clockSource);
        Provider schedulerSource = CachingProvider.wrap(new LatchFactory(this.scheduler, executor, 1));
        // The adds are interleaved, but each list keeps its own order: entries hold
        // combinedRequest then schedulerSource, and collections hold selectorProvider then
        // sourceLookup.
        List pipelineEntries = new ArrayList<>(2);
        List pipelineCollections = new ArrayList<>(2);
        pipelineCollections.add(selectorProvider);
        pipelineEntries.add(combinedRequest);
        pipelineCollections.add(this.sourceLookup);
        pipelineEntries.add(schedulerSource);
        this.pipelineChain = new ProviderList(pipelineEntries, pipelineCollections);
        this.pathResolver = new ComponentGraph(this.pipelineChain);
        Provider containerProvider = this.component.containerProvider;
        // Takes the executor, the app container provider and pathResolver. The render pipelines,
        // rewarded renderer, request router, ad pipeline and rendererFactory all receive this one
        // instance.
        this.viewabilityProvider = CachingProvider.wrap(new CacheFactory(executor, containerProvider, this.pathResolver, 15));
        ConsentHolder npaSetting = this.component.npaSetting;
        this.cookieBridge = new ProviderFactory(npaSetting, 8);
        AbstractMap npaEntries = new LinkedHashMap<>(ProviderUtils.mapCapacity(1));
        Objects.requireNonNull(this.cookieBridge, "provider");
        // The NPA bridge is kept in its own one-entry map, apart from the eight bridges built
        // below; bridgeHandler merges the two.
        npaEntries.put("setAppMeasurementNPA", this.cookieBridge);
        this.bridgeMap = new ProviderMap(npaEntries);
        // Web view provider over the ContextHolder and request bridge. The settings bridge, thread
        // policy, loaders and renderers below all take this same instance.
        this.webViewProvider = CachingProvider.wrap(new ProviderWrapper(adComponentsHelper, this.requestFactory, 1));
        this.settingsBridge = new ProviderFactory(this.webViewProvider, 9);
        Provider browserProvider = this.component.browserProvider;
        this.renderInBrowserBridge = new ProviderFactory(browserProvider, 7);
        Provider consentResolverProvider = this.component.contentResolverProvider;
        this.consentSource = new UrlResolver(consentResolverProvider);
        // Both this CachingProvider-wrapped setting and optOutBridge read the same consentSource;
        // only the integer argument and the wrapping differ.
        Provider optedOutUrlSetting = CachingProvider.wrap(new ProviderFactory(this.consentSource, 2));
        this.optOutBridge = new ProviderFactory(this.consentSource, 3);
        this.measurementBridge = new ProviderFactory(this.requestFactory, 6);
        // The gesture, test mode and violation bridges each read the same app debug settings
        // provider through their own ProviderFactory.
        Provider gestureSettings = this.component.debugSettingsProvider;
        this.gestureBridge = new ProviderFactory(gestureSettings, 4);
        Provider testModeSettings = this.component.debugSettingsProvider;
        this.testModeBridge = new ProviderFactory(testModeSettings, 10);
        Provider violationSettings = this.component.debugSettingsProvider;
        this.violationBridge = new ProviderFactory(violationSettings, 5);
        // Sized for the eight puts that follow; each string key is the name under which that
        // bridge is registered.
        MapBuilder bridgeBuilder = new MapBuilder(8);
        bridgeBuilder.put("setCookie", this.settingsBridge);
        bridgeBuilder.put("setRenderInBrowser", this.renderInBrowserBridge);
        bridgeBuilder.put("contentUrlOptedOutSetting", optedOutUrlSetting);
        bridgeBuilder.put("contentVerticalOptedOutSetting", this.optOutBridge);
        bridgeBuilder.put("setAppMeasurementConsentConfig", this.measurementBridge);
        bridgeBuilder.put("setInspectorGesture", this.gestureBridge);
        bridgeBuilder.put("setTestMode", this.testModeBridge);
        bridgeBuilder.put("setPolicyViolations", this.violationBridge);
        this.bridgeRegistry = bridgeBuilder.build();
        // Joins the one-entry and eight-entry maps, nine names in all, and is handed to
        // rendererFactory.
        this.bridgeHandler = new ProviderMapRegistry(this.bridgeMap, this.bridgeRegistry);

        Provider adSettingsProvider = this.component.adSettingsProvider;
        Provider idProvider = this.component.idProvider;
        Provider configProvider = this.component.configProvider;
        Provider environmentProvider = this.component.environmentProvider;
        // Consent store built from the app ad settings, id, config and environment providers;
        // renderProvider uses it next.
        this.urlBuilder = new ConsentStore(adSettingsProvider, idProvider, configProvider, environmentProvider);
        this.loaderProvider = CachingProvider.wrap(KotlinIntrinsics.loader);
        Provider renderWorkerProvider = this.component.workerProvider;
        Provider loadWorkerProvider = this.component.loadWorkerProvider;
        // Built from the RuntimeConfig, both worker providers, the consent store and the loader;
        // the network client and request router both reuse it.
        this.renderProvider = CachingProvider.wrap(new LoadTaskFactory(adComponents, renderWorkerProvider, this.urlBuilder, this.loaderProvider, loadWorkerProvider, 2));
        this.displayMetricsProvider = CachingProvider.wrap(new LatchFactory(this.requestFactory, this.adSlotSource, 20));
        // Wraps the deviceModule argument with display metrics; it becomes the first plain entry
        // of interceptorSet.
        this.deviceInfoProvider = new ProviderWrapper(deviceModule, this.displayMetricsProvider, 5);

        // ofNullable accepts a null adContext. The same handle object is stored as
        // adRequestBuilder, cast to LazyHandle, and is also given to signalCollector and
        // viewabilityRegistry.
        ValueHandle requestHandle = LazyHandle.ofNullable(adContext);
        this.adRequestBuilder = (LazyHandle) requestHandle;
        this.signalCollector = CachingProvider.wrap(new ProviderComposer(this.adFetcherProvider, requestHandle, 12));
        // signalCollector is wrapped by ReportContext.withExecutor six times in this constructor,
        // each with a different integer. Every call makes a separate provider over the same
        // collector.
        this.loadController = ReportContext.withExecutor(this.signalCollector, executor, 6);
        Provider renderRequestProvider = this.component.requestProvider;
        // Pairs the ad request provider with the app request provider. viewTracker, metricCombined
        // and signalSink each combine it with viewRegistry.
        this.renderController = CachingProvider.wrap(new ProviderComposer(this.adRequestProvider, renderRequestProvider, 13));

        Provider viewEnvironmentProvider = this.component.environmentProvider;
        this.viewRegistry = CachingProvider.wrap(new CacheFactory(this.cacheProvider, viewEnvironmentProvider, this.adSlotSource, 0));
        // The same renderController, executor and viewRegistry triple is combined three times,
        // with 25 here, 24 for metricCombined and 26 for signalSink, giving three distinct
        // providers.
        this.viewTracker = ReportContext.combine(this.renderController, executor, this.viewRegistry, 25);

        this.webViewBridge = new TimerFactory(this.mediaProvider, 1);
        this.jsBridgeRegistry = new ClickTrackerFactory(adComponents, 5);
        Provider jsDebugSettings = this.component.debugSettingsProvider;
        this.jsBridgeProvider = CachingProvider.wrap(new ProviderComposer(jsDebugSettings, this.clientInfo, 21));
        this.bannerProvider = new ProviderComposer(this.jsBridgeProvider, executor, 20);
        // Thread policy over the web view provider; eventLogger, adOverlayProvider and the ad
        // pipeline all take it.
        this.interstitialProvider = new ThreadPolicy(this.webViewProvider);
        this.eventLogger = CachingProvider.wrap(new ProviderComposer(this.webViewProvider, this.interstitialProvider, 26));
        this.timeSource = CachingProvider.wrap(new ProviderComposer(this.viewabilityProvider, this.webViewProvider, 24));
        Provider sdkWorkerProvider = this.component.workerProvider;
        Provider sdkSource = CachingProvider.wrap(new SwitchFactory(sdkWorkerProvider, this.adSlotSource, this.clientInfo, 10));
        // Pairs the worker provider with the SDK source. It feeds sdkLoader, pluginRegistry and
        // every ViewProviderFactory field below.
        this.sdkConfigProvider = ReportContext.pair(this.component.workerProvider, sdkSource, 7);
        this.sdkLoader = new StateHolder(this.sdkConfigProvider);
        Provider headersProvider = this.component.headersProvider;
        ServiceRegistry registry = this.clientInfo;
        // First of the 34 providers collected into bridgeTable.
        this.pluginRegistry = new ConfigFactory(this.sdkLoader, headersProvider, this.sdkConfigProvider, this.displayMetricsProvider, registry, 10);
        Provider jsHandlerProvider = this.component.jsHandlerProvider;
        Provider pluginResolverProvider = this.component.contentResolverProvider;
        this.pluginProvider = new DependencyFactory(jsHandlerProvider, registry, this.requestFactory, pluginResolverProvider, 22);
        Provider reportWorkerProvider = this.component.workerProvider;
        this.reportSender = new LatchFactory(reportWorkerProvider, registry, 4);
        // The report registry holds one plain entry, deferredSource, and no collections;
        // reportProvider and consentRegistry both read it.
        List reportEntries = new ArrayList<>(1);
        List reportCollections = Collections.emptyList();
        reportEntries.add(this.deferredSource);
        this.reportRegistry = new ProviderList(reportEntries, reportCollections);
        EventBridge bridge = this.requestFactory;
        this.reportProvider = new CacheFactory(executor, bridge, this.reportRegistry, 8);
        Provider queueProvider = this.component.queueProvider;
        Provider secondaryQueueProvider = this.component.secondaryQueueProvider;
        Provider eventSinkProvider = this.component.eventSinkProvider;
        this.mediaSender = new DependencyFactory(executor, queueProvider, secondaryQueueProvider, eventSinkProvider, 23);
        this.mediaRegistry = new LatchFactory(this.webViewProvider, executor, 11);
        this.consentRegistry = new SettingsFactory(this.reportRegistry, 21);
        // Probes the ContextHolder; pixelSender wraps it with the executor.
        this.consentProvider = new ContextProbe(adComponentsHelper);
        this.pixelSender = new LatchFactory(executor, this.consentProvider, 16);
        this.mediaPlayerProvider = new LatchFactory(bridge, executor, 10);

        this.adOverlayProvider = new LatchFactory(this.interstitialProvider, this.eventLogger, 15);
        this.viewabilityRegistry = new SettingsFactory(this.adRequestBuilder, 26);
        ExecutionContext viewabilityContext = this.component.executionContext;
        this.viewabilityFactory = new DependencyFactory(executor, this.clientInfo, viewabilityContext, this.adSlotSource, 24);
        this.permissionProvider = new LatchFactory(executor, bridge, 7);
        Provider identityProvider = this.component.identityProvider;
        // Switches over the app identity provider, the bridge and the executor; permissionChecker
        // wraps the result.
        Provider identitySource = CachingProvider.wrap(new SwitchFactory(identityProvider, bridge, executor, 29));
        this.permissionChecker = new LatchFactory(identitySource, executor, 5);
        // Only another local name for this.requestFactory; the fullscreen, asset and native
        // factories take it.
        EventBridge fullscreenBridge = this.requestFactory;
        ExecutionContext fullscreenContext = this.component.executionContext;
        this.fullscreenProvider = new CacheFactory(executor, fullscreenBridge, fullscreenContext, 10);
        this.fullscreenRegistry = new LatchFactory(executor, fullscreenBridge, 19);
        this.fullscreenFactory = new SettingsFactory(executor, 25);
        Provider slotSequenceProvider = this.component.slotSequenceProvider;
        this.assetRegistry = new CacheFactory(slotSequenceProvider, executor, fullscreenBridge, 9);
        this.assetProvider = new SettingsFactory(executor, 24);
        Provider nativeBrowserProvider = this.component.browserProvider;
        this.nativeAdProvider = new LatchFactory(executor, nativeBrowserProvider, 14);
        Provider nativeResolverProvider = this.component.contentResolverProvider;
        this.nativeRegistry = new LatchFactory(executor, nativeResolverProvider, 6);
        // Built once from the app queue provider and shared by flagSender and rtbLoader.
        this.nativeFactory = ReportContext.single(this.component.queueProvider, 17);
        this.flagSender = new NetworkClientFactory(executor, this.component.containerProvider, this.deferredSource, this.component.storageProvider, this.webViewProvider, this.clientInfo, this.nativeFactory, this.component.queueProvider, 1);
        // Again this.requestFactory under a local name; audioWrapper and audioSessionProvider also
        // use it.
        EventBridge flagBridgeSource = this.requestFactory;
        this.flagProvider = new LatchFactory(executor, flagBridgeSource, 18);
        // A null bannerHeight gives an empty handle; it is stored as connectivityProvider and also
        // passed to connectivityWrapper.
        ValueHandle bannerHandle = LazyHandle.ofNullable(bannerHeight);
        this.connectivityProvider = (LazyHandle) bannerHandle;
        this.connectivityWrapper = new SettingsFactory(bannerHandle, 22);
        this.connectivityRegistry = new LatchFactory(this.clockProvider, this.rendererProvider, 17);
        Provider preferencesProvider = this.component.preferencesProvider;
        this.connectivityAdapter = new DependencyFactory(executor, preferencesProvider, this.clientInfo, this.deferredSource, 26);
        Provider networkDebugSettings = this.component.debugSettingsProvider;
        this.networkRegistry = new LatchFactory(executor, networkDebugSettings, 13);
        Provider networkContainerProvider = this.component.containerProvider;
        LazyHandle networkFlagHandle = this.component.flagHandle;
        this.networkProvider = new LoaderFactory(executor, networkContainerProvider, this.deferredSource, this.webViewProvider, this.clientInfo, networkFlagHandle, 4);
        this.audioProvider = new LatchFactory(executor, this.clientInfo, 12);
        Provider audioResolverProvider = this.component.contentResolverProvider;
        Provider audioContainerProvider = this.component.containerProvider;
        this.audioWrapper = new DependencyFactory(flagBridgeSource, audioResolverProvider, audioContainerProvider, executor, 25);
        Provider metricsProvider = this.component.metricsProvider;
        this.audioRegistry = new CacheFactory(executor, this.clientInfo, metricsProvider, 7);
        this.audioSessionProvider = new SettingsFactory(flagBridgeSource, 20);

        // Set of all bridge providers
        ProviderSetBuilder setBuilder = new ProviderSetBuilder(34, 0);
        // The order of the add calls is the order of the built list. It mixes fields created above
        // with two providers taken straight from the app component: jsHandlerProvider and
        // extraHandlerProvider. The builder's first argument, 34, equals the number of add calls.
        setBuilder.add(this.pluginRegistry);
        setBuilder.add(this.pluginProvider);
        setBuilder.add(this.reportSender);
        setBuilder.add(this.reportProvider);
        setBuilder.add(this.mediaSender);
        setBuilder.add(this.mediaRegistry);
        setBuilder.add(this.consentRegistry);
        setBuilder.add(this.pixelSender);
        setBuilder.add(this.mediaPlayerProvider);
        setBuilder.add(this.adOverlayProvider);
        setBuilder.add(this.viewabilityRegistry);
        setBuilder.add(this.viewabilityFactory);
        setBuilder.add(this.permissionProvider);
        setBuilder.add(this.permissionChecker);
        setBuilder.add(this.fullscreenProvider);
        setBuilder.add(this.component.jsHandlerProvider);
        setBuilder.add(this.fullscreenRegistry);
        setBuilder.add(this.component.extraHandlerProvider);
        setBuilder.add(this.fullscreenFactory);
        setBuilder.add(this.assetRegistry);
        setBuilder.add(this.assetProvider);
        setBuilder.add(this.nativeAdProvider);
        setBuilder.add(this.nativeRegistry);
        setBuilder.add(this.flagSender);
        setBuilder.add(this.flagProvider);
        setBuilder.add(this.connectivityWrapper);
        setBuilder.add(this.connectivityRegistry);
        setBuilder.add(this.connectivityAdapter);
        setBuilder.add(this.networkRegistry);
        setBuilder.add(this.networkProvider);
        setBuilder.add(this.audioProvider);
        setBuilder.add(this.audioWrapper);
        setBuilder.add(this.audioRegistry);
        setBuilder.add(this.audioSessionProvider);
        this.bridgeTable = setBuilder.build();
        ApplicationHolder bridgeApplication = this.component.application;
        Provider bridgeConfigProvider = this.component.configProvider;
        // Joins the application, the 34-entry bridge table, the dispatcher and the app config
        // provider; the result is the last input of adPipeline.
        this.bridgeFactory = new ScheduleFactory(bridgeApplication, this.bridgeTable, this.signalsProvider, bridgeConfigProvider);
        ExecutionContext pipelineContext = this.component.executionContext;
        UrlResolver resolver = this.consentSource;
        // Gathers nine nodes, so each must already be built here; reportBuilder and
        // rendererFactory both read this pipeline afterwards.
        this.adPipeline = new ExecutorFactory(this.viewabilityProvider, pipelineContext,
                this.interstitialProvider, this.adConfigSource, this.eventLogger,
                this.timeSource, resolver, this.clockProvider, this.bridgeFactory);
        EventBridge logBridge = this.requestFactory;
        this.logBuffer = new ClockProvider(logBridge);
        Provider loggerProvider = this.component.loggerProvider;
        // logSink pairs logBuffer, a ClockProvider over the request bridge, with the app logger
        // provider.
        this.logSink = new PathResolver(this.logBuffer, loggerProvider);
        // Combines the bridge, adPipeline, clock source, logSink and consentSource. reportSource
        // wraps it next, and signalSource2 later reuses reportSource.
        this.reportBuilder = new ReporterFactory(logBridge, this.adPipeline, this.clockSource, this.logSink, resolver);
        this.reportSource = CachingProvider.wrap(new LatchFactory(this.reportBuilder, resolver, 2));
        Provider reportExecutor = ReportContext.withExecutor(this.reportSource, executor, 29);
        // After the interleaved adds, the entries are deviceInfoProvider, loadController,
        // viewTracker, bannerProvider and reportExecutor, and the collections are webViewBridge
        // and jsBridgeRegistry.
        List interceptorEntries = new ArrayList<>(5);
        List interceptorSetCollections = new ArrayList<>(2);
        interceptorEntries.add(this.deviceInfoProvider);
        interceptorEntries.add(this.loadController);
        interceptorEntries.add(this.viewTracker);
        interceptorSetCollections.add(this.webViewBridge);
        interceptorSetCollections.add(this.jsBridgeRegistry);
        interceptorEntries.add(this.bannerProvider);
        interceptorEntries.add(reportExecutor);
        this.interceptorSet = new ProviderList(interceptorEntries, interceptorSetCollections);
        // Wraps the RuntimeConfig with interceptorSet; the request router receives the result.
        this.interceptorProvider = CachingProvider.wrap(new ProviderWrapper(adComponents, this.interceptorSet, 2));
        this.cacheBridge = new PreferenceHolder(adComponentsHelper);
        ExecutionContext clientContext = this.component.executionContext;
        Provider clientHeadersProvider = this.component.headersProvider;
        Provider clientWorkerProvider = this.component.workerProvider;
        Provider clientIdentityProvider = this.component.identityProvider;
        // Network client over renderProvider, the execution context, sdkLoader, headers, web view,
        // cacheBridge, worker and identity providers.
        this.networkClientProvider = CachingProvider.wrap(new NetworkClientFactory(this.renderProvider, clientContext, this.sdkLoader, clientHeadersProvider, this.webViewProvider, this.cacheBridge, clientWorkerProvider, clientIdentityProvider, 3));
        // Wraps selfRef, this component while its constructor is still running. Fields assigned
        // after this point are not yet set when the handle is made. The handle goes to urlSource,
        // fallbackSource, rtbBridge and, as adUrlProvider, to firstPartyRenderer.
        ValueHandle selfHandle = LazyHandle.of(this.selfRef);
        this.adUrlProvider = (LazyHandle) selfHandle;
        Provider configManagerProvider = this.component.configManagerProvider;
        this.urlSource = new CacheFactory(this.webViewProvider, configManagerProvider, selfHandle, 6);
        // This pipeline and fallbackPipeline share viewabilityProvider and the renderer settings.
        // They differ in the app's thirdPartyProvider versus fallbackProvider and in the
        // CacheFactory built with 6 versus 5.
        this.loaderPipeline = new RendererPipeline(this.viewabilityProvider, this.component.rendererSettingsProvider, this.component.thirdPartyProvider, this.urlSource);

        this.fallbackSource = new CacheFactory(this.webViewProvider, this.component.configManagerProvider, selfHandle, 5);
        this.fallbackPipeline = new RendererPipeline(this.viewabilityProvider, this.component.rendererSettingsProvider, this.component.fallbackProvider, this.fallbackSource);

        // Switches between the loader and fallback pipelines with clientInfo; it is registered as
        // "ThirdPartyRenderer".
        this.thirdPartyRenderer = new SwitchFactory(this.loaderPipeline, this.fallbackPipeline, this.clientInfo, 23);
        this.rtbBridge = new RtbLoaderFactory(this.webViewProvider, selfHandle);
        this.rtbLoader = new RtbConfigFactory(this.nativeFactory);
        // Combines viewability, renderer settings and the two RTB factories; it is registered as
        // "RtbRendererRewarded".
        this.rewardedRenderer = new DependencyFactory(this.viewabilityProvider, this.component.rendererSettingsProvider, this.rtbBridge, this.rtbLoader, 11);

        this.firstPartyProvider = CachingProvider.wrap(new DependencyFactory(this.requestFactory, this.component.containerProvider, this.component.clickHolder, this.signalsProvider, 0));
        ContentStore contentStore = this.component.contentStore;
        this.contentSource = new ProviderFactory(contentStore, 16);
        HandlerFactory defaultHandler = ProviderUtils.defaultHandler;
        Provider firstPartyIdentityProvider = this.component.identityProvider;
        ExecutionContext firstPartyContext = this.component.executionContext;
        ComponentHolder sessionHolder = this.component.sessionHolder;
        // First-party network client built over the web view, identity, firstPartyProvider,
        // session holder, fetcher and content source; firstPartyRenderer takes it as an input.
        Provider firstPartySource = CachingProvider.wrap(new NetworkClientFactory(defaultHandler, this.webViewProvider, firstPartyIdentityProvider,
                this.firstPartyProvider, firstPartyContext, sessionHolder,
                this.adFetcherProvider, this.contentSource, 0));
        ExecutionContext rendererContext = this.component.executionContext;
        Provider rendererConfigManager = this.component.configManagerProvider;
        HandlerFactory coreHandler = CoreFactories.handler;
        this.firstPartyRenderer = new HttpFactory(this.webViewProvider, rendererContext, this.clientInfo, rendererConfigManager, this.adUrlProvider, firstPartySource, coreHandler, 5);

        this.recursiveBridge = new ConfigReader(adComponentsHelper);
        this.recursiveSource = new RuntimeReader(adComponents);
        LazyHandle recursiveFlagHandle = this.component.flagHandle;
        // Reads the flag handle, a ConfigReader over the ContextHolder and a RuntimeReader over
        // the RuntimeConfig; it is registered as "RecursiveRenderer".
        this.recursiveRenderer = new CacheFactory(recursiveFlagHandle, this.recursiveBridge, this.recursiveSource, 4);

        // Renderers keyed by renderer name
        AbstractMap rendererEntries = new LinkedHashMap<>(ProviderUtils.mapCapacity(4));
        // Insertion order gives ThirdPartyRenderer, RtbRendererRewarded, FirstPartyRenderer,
        // RecursiveRenderer. mapCapacity(4) matches those four puts, and each value passes the
        // requireNonNull guard before being put.
        SwitchFactory thirdParty = this.thirdPartyRenderer;
        Objects.requireNonNull(thirdParty, "provider");
        rendererEntries.put("ThirdPartyRenderer", thirdParty);
        DependencyFactory rewarded = this.rewardedRenderer;
        Objects.requireNonNull(rewarded, "provider");
        rendererEntries.put("RtbRendererRewarded", rewarded);
        Objects.requireNonNull(this.firstPartyRenderer, "provider");
        rendererEntries.put("FirstPartyRenderer", this.firstPartyRenderer);
        Objects.requireNonNull(this.recursiveRenderer, "provider");
        rendererEntries.put("RecursiveRenderer", this.recursiveRenderer);
        this.rendererRegistry = new ProviderMap(rendererEntries);
        Provider rendererChoice = CachingProvider.wrap(new ProviderFactory(this.rendererRegistry, 14));
        Provider routerWorkerProvider = this.component.loadWorkerProvider;
        Provider routerContainerProvider = this.component.containerProvider;
        // Receives ten nodes, among them rendererChoice, interceptorProvider and
        // networkClientProvider, so those must be ready before this line.
        this.rendererRouter = new AdRequestFactory(this.requestFactory, this.viewabilityProvider, this.renderProvider,
                this.interceptorProvider, this.networkClientProvider, routerWorkerProvider, rendererChoice, routerContainerProvider,
                this.loaderProvider, this.signalsProvider);

        this.optOutSource = new ViewProviderFactory(this.sdkConfigProvider, 5);
        Provider linkExecutor = ReportContext.withExecutor(this.signalCollector, executor, 8);
        List linkEntries = new ArrayList<>(2);
        List linkCollections = Collections.emptyList();
        linkEntries.add(this.optOutSource);
        linkEntries.add(linkExecutor);
        this.linkChain = new ProviderList(linkEntries, linkCollections);
        // Built from a two-entry chain, optOutSource then linkExecutor, with no collections;
        // rendererFactory takes it.
        this.linkSource = ReportContext.fromList(this.linkChain, 28);
        // A handle made from null; it fills the renderer argument of rendererFactory without
        // carrying a value.
        this.nullRenderer = (LazyHandle) LazyHandle.ofNullable(null);
        ApplicationHolder tokenApplication = this.component.application;
        this.networkClock = new TokenStore(tokenApplication);
        ApplicationHolder networkApplication = this.component.application;
        Provider networkConfigManager = this.component.configManagerProvider;
        HandlerFactory imageHandler = ImageLoader.handler;
        StreamHolder streamHolder = this.component.streamHolder;
        FetchTracker fetchTracker = this.component.fetchTracker;
        Provider mappingProvider = this.component.mappingProvider;
        HandlerFactory runtimeHandler = KotlinIntrinsics.handler;
        Provider networkClientSource = this.component.clientProvider;
        this.networkConfig = new NetworkConfigFactory(networkApplication, networkConfigManager, executor, imageHandler, streamHolder, fetchTracker, mappingProvider, runtimeHandler, networkClientSource, 1);
        // Pairs the TokenStore with networkConfig; networkLoader reuses the same networkConfig
        // together with networkTracker.
        this.networkBridge = new SessionFactory(this.networkClock, this.networkConfig);
        this.networkTracker = new DeviceInfoFactory(this.webViewProvider);
        this.networkLoader = new ConnectivityFactory(this.networkTracker, this.networkConfig);
        Provider networkRendererContainer = this.component.containerProvider;
        this.networkRenderer = new HttpFactory(this.requestFactory, this.clientInfo, this.networkLoader, executor, networkRendererContainer, this.clockSource, this.signalsProvider, 1);
        AbstractMap networkEntries = new LinkedHashMap<>(ProviderUtils.mapCapacity(1));
        // Single entry, "Network" to networkRenderer, sized by mapCapacity(1).
        networkEntries.put("Network", this.networkRenderer);
        this.networkMap = new ProviderRegistry(networkEntries);

        this.metricSource = new ViewProviderFactory(this.sdkConfigProvider, 4);
        this.metricProvider = ReportContext.withExecutor(this.signalCollector, executor, 10);
        ExecutionContext metricContext = this.component.executionContext;
        Provider metricQueueProvider = this.component.secondaryQueueProvider;
        Provider metricClientProvider = this.component.clientProvider;
        Provider metricLoader = CachingProvider.wrap(new LoaderFactory(this.requestFactory, this.clientInfo, metricContext, this.consentSource, metricQueueProvider, metricClientProvider, 0));
        Provider metricWrapper = CachingProvider.wrap(new ProviderWrapper(loaderModule, metricLoader, 0));
        Provider metricCombined = ReportContext.combine(this.renderController, executor, this.viewRegistry, 24);
        this.viewabilityRelay = new TimerFactory(this.mediaProvider, 4);
        this.visibilityBridge = new ClickTrackerFactory(adComponents, 14);
        this.impressionSource = new ProviderComposer(this.jsBridgeProvider, executor, 19);
        Provider clickSequenceProvider = this.component.slotSequenceProvider;
        this.clickTracker = new ResourceFactory(this.requestFactory, clickSequenceProvider);
        Provider clickSource = CachingProvider.wrap(new ProviderComposer(this.clickTracker, executor, 25));
        // After the interleaved adds, the entries are metricSource, metricProvider, metricWrapper,
        // metricCombined, impressionSource and clickSource, and the collections are
        // viewabilityRelay and visibilityBridge.
        List trackerEntries = new ArrayList<>(6);
        List trackerCollections2 = new ArrayList<>(2);
        trackerEntries.add(this.metricSource);
        trackerEntries.add(this.metricProvider);
        trackerEntries.add(metricWrapper);
        trackerEntries.add(metricCombined);
        trackerCollections2.add(this.viewabilityRelay);
        trackerCollections2.add(this.visibilityBridge);
        trackerEntries.add(this.impressionSource);
        trackerEntries.add(clickSource);
        this.trackerChain = new ProviderList(trackerEntries, trackerCollections2);
        this.trackerSource2 = new ScopeFactory(this.trackerChain);
        // Joins the "Network" registry with the tracker scope and goes to rendererFactory.
        this.trackerBridge = new PermissionFactory(this.networkMap, this.trackerSource2);
        // Needs nearly every branch: session manager, bridge handler, request router, link source,
        // empty renderer handle, network bridge, ad pipeline, tracker bridge and loader. It is
        // therefore built after all of them.
        this.rendererFactory = CachingProvider.wrap(new RendererProviderFactory(this.adLoader, this.clientInfo, this.viewabilityProvider, this.bridgeHandler,
                this.rendererRouter, this.linkSource, this.nullRenderer, this.networkBridge, this.adPipeline,
                executor, this.trackerBridge, this.loaderProvider, 1));
        // From here on the remaining public fields are built: TimerFactory over mediaProvider,
        // ClickTrackerFactory over the RuntimeConfig and ViewProviderFactory over
        // sdkConfigProvider, each with its own integer. None of them is passed to rendererFactory.
        Provider media = this.mediaProvider;
        this.signalRelay = new TimerFactory(media, 2);
        this.signalBridge = new ClickTrackerFactory(adComponents, 0);
        this.signalSource = new ViewProviderFactory(this.sdkConfigProvider, 1);
        this.signalFactory = new TimerFactory(media, 0);
        this.signalBuilder = new ClickTrackerFactory(adComponents, 8);
        Provider stringSetSource = CachingProvider.wrap(ProviderUtils.stringSetFactory);
        this.signalTask = new SettingsFactory(stringSetSource, 9);
        this.signalLinker = new ViewProviderFactory(this.sdkConfigProvider, 2);
        this.signalProvider2 = ReportContext.withExecutor(this.signalCollector, executor, 7);
        this.signalStore = new TimerFactory(this.mediaProvider, 7);
        this.signalMonitor = new ClickTrackerFactory(adComponents, 7);
        this.signalQueue = new ClickTrackerFactory(adComponents, 13);
        this.signalWriter = new ViewProviderFactory(this.sdkConfigProvider, 0);
        this.signalReader = ReportContext.withExecutor(this.signalCollector, executor, 5);
        this.signalCache = new TimerFactory(this.mediaProvider, 6);
        this.signalHandler = new ClickTrackerFactory(adComponents, 4);
        this.signalRouter = new ClickTrackerFactory(adComponents, 18);
        this.signalLogger = new ClickTrackerFactory(adComponents, 16);
        this.signalClock = CachingProvider.wrap(new ViewProviderFactory(this.sdkConfigProvider, 3));
        this.signalProvider3 = ReportContext.withExecutor(this.signalCollector, executor, 9);
        this.signalSink = ReportContext.combine(this.renderController, executor, this.viewRegistry, 26);
        this.signalPolicy = new TimerFactory(this.mediaProvider, 3);
        this.signalGate = new ClickTrackerFactory(adComponents, 9);
        this.signalFilter = new ClickTrackerFactory(adComponents, 1);
        // Reuses the wrapped reportSource with the executor instead of building a new report path.
        this.signalSource2 = CachingProvider.wrap(new LatchFactory(this.reportSource, executor, 0));
        this.adFlags = new TimerFactory(this.mediaProvider, 5);
        this.flagBridge = new ClickTrackerFactory(adComponents, 15);
        // This chain has an immutable empty entry list and two collections, adFlags then
        // flagBridge; flagSource is derived from it.
        List flagEntries = Collections.emptyList();
        List flagCollections = new ArrayList<>(2);
        flagCollections.add(this.adFlags);
        flagCollections.add(this.flagBridge);
        this.flagChain = new ProviderList(flagEntries, flagCollections);
        this.flagSource = ReportContext.fromList(this.flagChain, 27);
        this.flagHandler = new ClickTrackerFactory(adComponents, 2);
        // LifecycleTracker is created with no dependencies.
        this.flagFactory = new LifecycleTracker();
        this.flagQueue = new ClickTrackerFactory(adComponents, 6);
        this.flagWriter = new ClickTrackerFactory(adComponents, 11);
        // Like flagChain, this has no plain entries; its only collection is flagWriter, and
        // flagProvider2 is derived from it.
        List flagEntries2 = Collections.emptyList();
        List flagCollections2 = new ArrayList<>(1);
        flagCollections2.add(this.flagWriter);
        this.flagChain2 = new ProviderList(flagEntries2, flagCollections2);
        this.flagProvider2 = ReportContext.fromList(this.flagChain2, 22);
        this.flagReader = new ClickTrackerFactory(adComponents, 17);
        this.flagLogger = new ClickTrackerFactory(adComponents, 3);
    }

    /**
     * Reads straight from the stored RuntimeConfig; nothing is built on this call.
     */
    @Override
    public final SchedulerConfig getSchedulerConfig() {
        return this.context.schedulerConfig;
    }

    /**
     * Reads adContext from the ContextHolder given at construction, not from the RuntimeConfig,
     * and checks it with ProviderUtils.checkNotNull before returning it.
     */
    @Override
    public final AdContext getAdContext() {
        AdContext adContext = this.config.adContext;
        ProviderUtils.checkNotNull(adContext);
        return adContext;
    }

    /**
     * Makes a new AdComponent on every call, giving it the app component, this component through
     * selfRef, and the caller's request and options; nothing is kept here between calls.
     */
    @Override
    public final RendererComponent createRenderer(AdRequestHolder renderRequest, RenderOptions options) {
        return new AdComponent(this.component, this.selfRef, renderRequest, options);
    }

    /**
     * Asks the top-level rendererFactory for its value and casts it; a value of another type would
     * raise ClassCastException.
     */
    @Override
    public final RenderPipeline getRenderPipeline() {
        return (RenderPipeline) this.rendererFactory.get();
    }

    /**
     * Returns the value of the same dispatcher provider that the session manager, schedule,
     * renderers and rendererFactory were built with, cast to AdDispatcher.
     */
    @Override
    public final AdDispatcher getAdDispatcher() {
        return (AdDispatcher) this.signalsProvider.get();
    }
}
