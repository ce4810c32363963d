/*
 * Builds one scope's object graph for ad requests inside its constructor. It wraps the three
 * holder arguments into session, network, context and config objects, then composes supplier nodes
 * from the parent and app components into grouped sets, each usually wrapped into one supplier.
 * Most sets join this scope's own factories with listener collections taken from the app
 * component. The session state is reached through a holder that several factories receive before
 * its delegate exists, so nothing may call get on it before the constructor ends. The two create
 * methods read ten of the resulting suppliers to assemble emitter bundles.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequestComponent extends BaseAdComponent {

    public final ExecutorSpec executor;
    public final SessionHolder sessionHolder;
    public final ProviderNode requestSupplier;
    public final SetProvider compositeProvider;
    public final ProviderNode configSupplier;
    public final ProviderNode clockSupplier;
    public final SessionTracker sessionTracker;
    public final SessionDispatcher dispatcher;
    public final FlagProvider enabledFlag;
    public final FlagProvider disabledFlag;
    public final ProviderNode sessionManagerSupplier;
    public final PairFactory managerSupplier;
    public final SetProvider mergedProvider;
    public final ProviderNode cacheSupplier;
    public final ProviderNode prefetchSupplier;
    public final ProviderNode rendererSupplier;
    public final PairFactory bannerSupplier;
    public final SetProvider adRequestProvider;
    public final ProviderNode adRequestSupplier;
    public final PairFactory tokenProvider;
    public final ProviderNode tokenSupplier;
    public final SetProvider headerProvider;
    public final PairFactory urlSupplier;
    public final PairFactory timerSupplier;
    public final ProviderNode eventSupplier;
    public final SetProvider eventProvider;
    public final PairFactory pingSupplier;
    public final SetProvider listenerProvider;
    public final SetProvider trackerProvider;
    public final ProviderNode signalSupplier;
    public final PairFactory loaderSupplier;
    public final SetProvider consentProvider;
    public final ProviderNode statusSupplier;
    public final SingleFactory headerSupplier;
    public final SetProvider settingsProvider;
    public final ProviderNode settingsSupplier;
    public final ContextHolder contextHolder;
    public final StoreWrapper storeWrapper;
    public final StoreHolder storeHolder;
    public final SetProvider storeProvider;
    public final ProviderNode tokenSupplierWrapper;
    public final SetProvider eventListProvider;
    public final ProviderNode eventListSupplier;
    public final PairFactory clockSupplierAlt;
    public final SetProvider cookieProvider;
    public final CookieCache cookieStore;
    public final SetProvider cookieListProvider;
    public final ProviderNode cookieSupplier;
    public final NetworkHelper networkHelper;
    public final NetworkClient networkClient;
    public final SetProvider clientProvider;
    public final ClientHolder clientHolder;
    public final SessionRunner sessionRunner;
    public final ConfigRequestFactory requestFactory;
    public final ConfigResponseFactory responseFactory;
    public final ConfigOptionsFactory optionsFactory;
    public final ReportHolder reportHolder;
    public final ProviderNode idSupplier;
    public final ModeOption primaryOption;
    public final ModeOption secondaryOption;
    public final BridgeHolder bridgeHolder;
    public final BridgeComponent bridgeHolderAlt;
    public final DelegateHolder lazyHolder;
    public final LazyConfig lazyConfig;
    /**
     * Both are read eagerly throughout the constructor, so every provider field used there must
     * already be set on them.
     */
    public final ParentComponent parent;
    public final AppComponent appComponent;

    /**
     * A null parent or component fails at the first field read. requestHolder feeds sessionHolder,
     * sessionTracker, dispatcher and networkHelper; listenerHolder feeds only contextHolder;
     * configHolder feeds the three config factories and reportHolder.
     */
    public AdRequestComponent(ParentComponent parent, AppComponent component, RequestHolder requestHolder, ListenerHolder listenerHolder, ConfigHolder configHolder) {
        this.parent = parent;
        this.appComponent = component;
        this.executor = new ExecutorSpec(12);
        this.sessionHolder = new SessionHolder(requestHolder);

        ProviderNode baseSupplier = component.baseProvider;
        ParentConfig parentConfig = parent.parentConfig;
        // Joins the app base provider, the session holder and the parent config; wrappedC and
        // later requestNode both derive from this node, with tags 1 and 2.
        this.requestSupplier = ProviderCache.cached(new TripleFactory(baseSupplier, this.sessionHolder, parentConfig, 16));
        ProviderNode wrappedC = ProviderCache.cached(new SingleFactory(this.requestSupplier, 1));
        int initValue = SetProvider.initValue;
        List factories1 = new ArrayList(1);
        List types1 = new ArrayList(2);
        types1.add(component.configListeners);
        types1.add(component.configObservers);
        factories1.add(wrappedC);
        // Config set: this scope adds wrappedC, and the app component adds its configListeners and
        // configObservers collections; configSupplier wraps the set with tag 19 and is what
        // getRequestConfig reads.
        this.compositeProvider = new SetProvider(factories1, types1);
        this.configSupplier = ReportContext.fromSet(this.compositeProvider, 19);
        this.clockSupplier = ProviderCache.cached(u3.ImageLoader.DEFAULT_FACTORY);
        ProviderNode clockNode = ReportContext.fromPair(this.clockSupplier, parent.timeProvider, 15);
        this.sessionTracker = new SessionTracker(requestHolder);
        this.dispatcher = new SessionDispatcher(requestHolder);
        ProviderNode enabledNode = parent.enabledProvider;
        ProviderNode disabledNode = parent.disabledProvider;
        ProviderNode flagsDependency = component.flagsProvider;
        // Needs sessionHolder and dispatcher to exist already; the result is consumed only by the
        // session manager factory below.
        ProviderNode lazyNode = ProviderCache.cached(new LazyNodeFactory(enabledNode, disabledNode, this.sessionHolder, this.dispatcher, flagsDependency, 13));
        // Both flags, 1 and 0, go together into the session manager factory.
        this.enabledFlag = new FlagProvider(1);
        this.disabledFlag = new FlagProvider(0);
        BackgroundExecutor sessionExecutor = component.backgroundExecutor;
        TaskExecutor taskExecutor = gb.SharedExecutors.DEFAULT;
        ProviderNode timeNode = parent.timeProvider;
        ProviderNode jobNode = parent.jobProvider;
        ProviderNode monitorNode = component.monitorProvider;
        ProviderNode gateNode = parent.gateProvider;
        ProviderNode scheduleNode = component.scheduleProvider;
        ProviderNode flagsNode = component.flagsProvider;
        ProviderNode clockNodeRef = this.clockSupplier;
        SessionHolder holder = this.sessionHolder;
        SessionTracker trackerRef = this.sessionTracker;
        // The session manager node is shared: five PairFactory wrappers, tags 9 to 13, each pair
        // it with the shared task executor and feed a different set, namely cache, ad request,
        // event, consent and cookie.
        this.sessionManagerSupplier = ProviderCache.cached(new SessionManagerFactory(sessionExecutor, timeNode, jobNode, trackerRef, holder, monitorNode, lazyNode, this.enabledFlag, this.disabledFlag, gateNode, scheduleNode, flagsNode));
        this.managerSupplier = new PairFactory(this.sessionManagerSupplier, taskExecutor, 10);
        List factories2 = new ArrayList(3);
        List types2 = new ArrayList(2);
        factories2.add(component.cacheListener);
        types2.add(component.cacheListeners);
        types2.add(component.cacheObservers);
        factories2.add(clockNode);
        factories2.add(this.managerSupplier);
        // Cache set: the app cacheListener factory, clockNode and managerSupplier, plus the app
        // cacheListeners and cacheObservers collections; factories2 is sized for exactly these
        // three entries.
        this.mergedProvider = new SetProvider(factories2, types2);
        this.cacheSupplier = ReportContext.fromSet(this.mergedProvider, 20);
        BackgroundExecutor prefetchExecutor = component.backgroundExecutor;
        ProviderNode prefetchActivity = parent.activityProvider;
        ProviderNode prefetchKeys = parent.keyProvider;
        ProviderNode prefetchEnabled = parent.enabledProvider;
        this.prefetchSupplier = ProviderCache.cached(new PrefetchFactory(prefetchExecutor, prefetchActivity, prefetchKeys, trackerRef, holder, prefetchEnabled, 2));
        BackgroundExecutor rendererExecutor = component.backgroundExecutor;
        ProviderNode rendererActivity = parent.activityProvider;
        ProviderNode rendererEnabled = parent.enabledProvider;
        ProviderNode rendererKind = parent.kindProvider;
        ProviderNode rendererLogger = component.loggerProvider;
        // Captured here and used only by the cache wrapper that feeds headerSupplier further down,
        // which makes the settings set depend on the cache set.
        ProviderNode cacheNode = this.cacheSupplier;
        this.rendererSupplier = ProviderCache.cached(new RendererFactory(rendererExecutor, rendererActivity, trackerRef, holder, rendererEnabled, rendererKind, rendererLogger, 2));
        // The prefetch and renderer nodes are built once and joined by fromTriple four times, one
        // per set: ad request (13), event (14), event list (12) and cookie list (11).
        ProviderNode adRequestMix = ReportContext.fromTriple(this.prefetchSupplier, taskExecutor, this.rendererSupplier, 13);
        // The clock supplier is paired with the parent time provider seven times in this
        // constructor, once per consuming set, each call with a distinct tag between 14 and 21.
        ProviderNode adRequestClock = ReportContext.fromPair(clockNodeRef, parent.timeProvider, 14);
        this.bannerSupplier = new PairFactory(this.sessionManagerSupplier, taskExecutor, 9);
        List factories3 = new ArrayList(5);
        List types3 = new ArrayList(2);
        factories3.add(component.adRequestListener);
        factories3.add(component.adRequestObserver);
        types3.add(component.adRequestListeners);
        types3.add(component.adRequestObservers);
        factories3.add(adRequestMix);
        factories3.add(adRequestClock);
        factories3.add(this.bannerSupplier);
        // Ad request set: five local factories (two app-level single factories, the prefetch and
        // renderer triple, a clock node and the banner wrapper) plus two app collections;
        // adRequestSupplier wraps it with tag 17.
        this.adRequestProvider = new SetProvider(factories3, types3);
        this.adRequestSupplier = ReportContext.fromSet(this.adRequestProvider, 17);
        ProviderNode eventMix = ReportContext.fromTriple(this.prefetchSupplier, taskExecutor, this.rendererSupplier, 14);
        ProviderNode eventClock = ReportContext.fromPair(clockNodeRef, parent.timeProvider, 17);
        ProviderNode headerClock = ReportContext.fromPair(clockNodeRef, parent.timeProvider, 20);
        // tokenSupplier also goes directly to the session state factory at the end, besides
        // feeding the header set through tokenProvider.
        this.tokenSupplier = ProviderCache.cached(o9.KotlinIntrinsics.FACTORY);
        this.tokenProvider = new PairFactory(this.tokenSupplier, taskExecutor, 28);
        List factories4 = new ArrayList(2);
        List types4 = new ArrayList(1);
        types4.add(this.appComponent.headerListeners);
        factories4.add(headerClock);
        factories4.add(this.tokenProvider);
        this.headerProvider = new SetProvider(factories4, types4);
        // The header set is paired with the session holder (tag 22); that node is paired again
        // with the task executor (tag 5) to form urlSupplier, which lands in the event set.
        ProviderNode headerNode = ProviderCache.cached(new PairFactory(this.headerProvider, holder, 22));
        this.urlSupplier = new PairFactory(headerNode, taskExecutor, 5);
        this.timerSupplier = new PairFactory(this.sessionManagerSupplier, taskExecutor, 12);
        List factories5 = new ArrayList(6);
        List types5 = new ArrayList(2);
        factories5.add(this.appComponent.eventListener);
        factories5.add(this.appComponent.eventObserver);
        types5.add(this.appComponent.eventListeners);
        types5.add(this.appComponent.eventObservers);
        factories5.add(eventMix);
        factories5.add(eventClock);
        factories5.add(this.urlSupplier);
        factories5.add(this.timerSupplier);
        // Event set: six local factories and two app collections; eventSupplier (tag 18) is read
        // by both create methods and by the report factory.
        this.eventProvider = new SetProvider(factories5, types5);
        this.eventSupplier = ReportContext.fromSet(this.eventProvider, 18);
        ProviderNode pingDisabled = this.parent.disabledProvider;
        // Ping chain: the session holder with the parent disabled provider, then the task
        // executor; its set carries only the app pingListeners collection beside it.
        ProviderNode pingBase = ProviderCache.cached(new PairFactory(this.sessionHolder, pingDisabled, 23));
        this.pingSupplier = new PairFactory(pingBase, taskExecutor, 8);
        List factories6 = new ArrayList(1);
        List types6 = new ArrayList(1);
        types6.add(this.appComponent.pingListeners);
        factories6.add(this.pingSupplier);
        this.listenerProvider = new SetProvider(factories6, types6);
        ProviderCache.cached(new SourceFactory(this.listenerProvider, 1));
        ProviderNode trackerClockNode = ReportContext.fromPair(this.clockSupplier, this.parent.timeProvider, 21);
        List factories7 = new ArrayList(1);
        List types7 = new ArrayList(1);
        types7.add(this.appComponent.signalListeners);
        factories7.add(trackerClockNode);
        this.trackerProvider = new SetProvider(factories7, types7);
        // Its set holds one clock node and the app signalListeners collection; signalSupplier is
        // read by both create methods and by the report factory.
        this.signalSupplier = ProviderCache.cached(new SourceFactory(this.trackerProvider, 0));
        ProviderNode requestNode = ProviderCache.cached(new SingleFactory(this.requestSupplier, 2));
        this.loaderSupplier = new PairFactory(this.sessionManagerSupplier, taskExecutor, 13);
        List factories8 = new ArrayList(6);
        List types8 = new ArrayList(3);
        factories8.add(this.appComponent.statusListener);
        factories8.add(this.appComponent.statusObserver);
        factories8.add(this.appComponent.statusHandler);
        types8.add(this.appComponent.statusListeners);
        types8.add(this.appComponent.statusObservers);
        types8.add(this.appComponent.statusHandlers);
        factories8.add(this.appComponent.statusMonitor);
        factories8.add(requestNode);
        factories8.add(this.loaderSupplier);
        // Consent set has the largest app side, three single factories, three collections and
        // statusMonitor, plus requestNode and loaderSupplier; statusSupplier (tag 21) feeds the
        // session runner and both create methods.
        this.consentProvider = new SetProvider(factories8, types8);
        this.statusSupplier = ReportContext.fromSet(this.consentProvider, 21);
        ProviderNode cacheWrapperNode = ProviderCache.cached(new CacheWrapperFactory(cacheNode, 15));
        this.headerSupplier = new SingleFactory(cacheWrapperNode, 0);
        ProviderNode settingsClockNode = ReportContext.fromPair(this.clockSupplier, this.parent.timeProvider, 19);
        List factories9 = new ArrayList(2);
        List types9 = new ArrayList(1);
        types9.add(this.appComponent.settingsListeners);
        factories9.add(this.headerSupplier);
        factories9.add(settingsClockNode);
        this.settingsProvider = new SetProvider(factories9, types9);
        this.settingsSupplier = ReportContext.fromSet(this.settingsProvider, 24);
        // contextHolder is widely shared: the store wrapper, bridge holder, bridge component, the
        // three network nodes, holderNode, bridgeNode and the session state factory all take it.
        this.contextHolder = new ContextHolder(listenerHolder);
        this.storeWrapper = new StoreWrapper(this.contextHolder);
        ProviderNode storeTime = this.parent.timeProvider;
        // Store chain runs listenerHolder, contextHolder, storeWrapper, storeHolder, which also
        // takes the parent time provider; its set feeds tokenSupplierWrapper, the token emitter
        // for both create methods.
        this.storeHolder = new StoreHolder(this.storeWrapper, storeTime);
        List factories10 = new ArrayList(1);
        List types10 = new ArrayList(1);
        types10.add(this.appComponent.storeListeners);
        factories10.add(this.storeHolder);
        this.storeProvider = new SetProvider(factories10, types10);
        this.tokenSupplierWrapper = ProviderCache.cached(new TokenFactory(this.storeProvider));
        ProviderNode eventListMix = ReportContext.fromTriple(this.prefetchSupplier, taskExecutor, this.rendererSupplier, 12);
        List factories11 = new ArrayList(1);
        // An empty immutable list, so this set gets no app-level collections, only the single
        // triple added below.
        List types11 = Collections.emptyList();
        factories11.add(eventListMix);
        this.eventListProvider = new SetProvider(factories11, types11);
        this.eventListSupplier = ReportContext.fromSet(this.eventListProvider, 26);
        ProviderNode cookieClockNode = ReportContext.fromPair(this.clockSupplier, this.parent.timeProvider, 16);
        this.clockSupplierAlt = new PairFactory(this.sessionManagerSupplier, taskExecutor, 11);
        List factories12 = new ArrayList(2);
        List types12 = new ArrayList(1);
        types12.add(this.appComponent.cookieListeners);
        factories12.add(cookieClockNode);
        factories12.add(this.clockSupplierAlt);
        this.cookieProvider = new SetProvider(factories12, types12);
        // cookieStore wraps the cookie set; cookieSupplier then joins it with the cookie list set,
        // the task executor and the parent job provider under tag 6.
        this.cookieStore = new CookieCache(this.cookieProvider);
        ProviderNode cookieListMix = ReportContext.fromTriple(this.prefetchSupplier, taskExecutor, this.rendererSupplier, 11);
        List factories13 = new ArrayList(1);
        // Same pattern as the event list set: no collection contributions.
        List types13 = Collections.emptyList();
        factories13.add(cookieListMix);
        this.cookieListProvider = new SetProvider(factories13, types13);
        ProviderNode cookieJob = this.parent.jobProvider;
        this.cookieSupplier = ProviderCache.cached(new CombinedFactory(this.cookieStore, this.cookieListProvider, taskExecutor, cookieJob, 6));
        this.networkHelper = new NetworkHelper(requestHolder);
        ProviderNode notifierNode = this.appComponent.notifierProvider;
        // Needs sessionHolder, networkHelper and dispatcher built first, plus the app notifier
        // provider; the client is then handed to the session runner.
        this.networkClient = new NetworkClient(this.sessionHolder, this.networkHelper, notifierNode, this.dispatcher);
        List factories14 = new ArrayList(1);
        List types14 = new ArrayList(1);
        types14.add(this.appComponent.clientListeners);
        factories14.add(this.appComponent.clientListener);
        this.clientProvider = new SetProvider(factories14, types14);
        // Wraps a set of the app clientListener factory and clientListeners collection; only the
        // session runner takes it.
        this.clientHolder = new ClientHolder(this.clientProvider);
        SessionHolder holderB = this.sessionHolder;
        AppComponent appComp = this.appComponent;
        SessionTracker trackerB = this.sessionTracker;
        ReportModule reportModule = appComp.reportModule;
        // Gathers the tracker, session holder, config and status suppliers, app report module,
        // network client, clock supplier and clientHolder; it is passed only to the session state
        // factory.
        this.sessionRunner = new SessionRunner(trackerB, holderB, this.configSupplier, this.statusSupplier, reportModule, this.networkClient, this.clockSupplier, this.clientHolder);
        this.requestFactory = new ConfigRequestFactory(configHolder);
        this.responseFactory = new ConfigResponseFactory(configHolder);
        this.optionsFactory = new ConfigOptionsFactory(configHolder);
        ProviderNode baseNode = appComp.baseProvider;
        ParentModule parentModule = this.parent.parentModule;
        Environment environment = appComp.environment;
        // Joins the three config factories with the event, ad request and signal suppliers, so all
        // of those must be built before it; reportHolder wraps it with configHolder and tag 3.
        ProviderNode reportNode = ProviderCache.cached(new ReportFactory(this.requestFactory, this.responseFactory, this.optionsFactory, this.eventSupplier, this.adRequestSupplier, this.signalSupplier, baseNode, holderB, parentModule, environment, 0));
        this.reportHolder = new ReportHolder(configHolder, reportNode, 3);
        // Shared by the bridge component and the session state factory.
        this.idSupplier = ProviderCache.cached(new SourceFactory(this.sessionHolder, 8));
        this.primaryOption = new ModeOption(0);
        this.secondaryOption = new ModeOption(1);
        this.bridgeHolder = new BridgeHolder(this.contextHolder);
        ProviderNode ioNode;
        // ioNode is assigned inside the argument list; Java evaluates arguments left to right, so
        // it already holds the cached bridge-holder node when BridgeComponent is built, and the
        // session state factory reuses it.
        this.bridgeHolderAlt = new BridgeComponent(
                appComp.serviceRegistry,
                appComp.environment,
                this.idSupplier,
                this.contextHolder,
                this.primaryOption,
                this.secondaryOption,
                this.parent.timeProvider,
                ioNode = ProviderCache.cached(new SourceFactory(this.bridgeHolder, 7))
        );
        // Created empty and handed to the network nodes, holderNode and bridgeNode before its
        // delegate is set; getSessionState reads it too.
        this.lazyHolder = new DelegateHolder();
        // The three network nodes take identical inputs and differ only in their tags (21, 20,
        // 22); all three go to the session state factory.
        ProviderNode networkLinkNode = ProviderCache.cached(new TripleFactory(this.networkHelper, this.lazyHolder, this.contextHolder, 21));
        ProviderNode networkSyncNode = ProviderCache.cached(new TripleFactory(this.networkHelper, this.lazyHolder, this.contextHolder, 20));
        ProviderNode networkStateNode = ProviderCache.cached(new TripleFactory(this.networkHelper, this.lazyHolder, this.contextHolder, 22));
        ProviderNode holderNode = ProviderCache.cached(new HolderFactory(this.lazyHolder, this.contextHolder, 2));
        BackgroundExecutor bridgeExecutor = appComp.backgroundExecutor;
        // Pairs the app background executor with contextHolder, bridgeHolderAlt and lazyHolder
        // under tag 10.
        ProviderNode bridgeNode = ProviderCache.cached(new CombinedFactory(bridgeExecutor, this.contextHolder, this.bridgeHolderAlt, this.lazyHolder, 10));
        this.lazyConfig = new LazyConfig(appComp.backgroundExecutor, appComp.environment);
        ParentComponent parentRef = this.parent;
        ProviderNode stateTime = parentRef.timeProvider;
        AdapterRegistry adapterRegistry = appComp.adapterRegistry;
        ProviderNode stateGate = parentRef.gateProvider;
        ParentModule stateModule = parentRef.parentModule;
        BackgroundExecutor stateExecutor = appComp.backgroundExecutor;
        ProviderNode stateNetwork = parentRef.networkProvider;
        // The session state is built last and wired back into the holder the earlier factories already received.
        DelegateHolder.setDelegate(this.lazyHolder, ProviderCache.cached(new SessionStateFactory(this.sessionRunner, stateTime, this.contextHolder, this.reportHolder, this.bridgeHolderAlt, this.idSupplier, adapterRegistry, networkLinkNode, networkSyncNode, networkStateNode, holderNode, bridgeNode, this.lazyConfig, stateGate, stateModule, stateExecutor, ioNode, this.tokenSupplier, stateNetwork)));
    }

    @Override
    public final RequestConfig getRequestConfig() {
        // Casts whatever the config set supplier returns; a value of another type fails here with
        // ClassCastException.
        return (RequestConfig) this.configSupplier.get();
    }

    public final SessionState getSessionState() {
        // Resolves through the delegate set at the end of the constructor, so it works once
        // construction has finished.
        return (SessionState) this.lazyHolder.get();
    }

    @Override
    public final SignalParams createSignalParams() {
        // Reads ten suppliers in the order the SignalParams constructor takes them; all belong to
        // this component except the report emitter, which comes from the app component's
        // reportProvider.
        return new SignalParams(
                (AdRequestEmitter) this.adRequestSupplier.get(),
                (SignalEmitter) this.signalSupplier.get(),
                (EventEmitter) this.eventSupplier.get(),
                (CacheEmitter) this.cacheSupplier.get(),
                (StatusEmitter) this.statusSupplier.get(),
                (ReportEmitter) this.appComponent.reportProvider.get(),
                (SettingsEmitter) this.settingsSupplier.get(),
                (TokenEmitter) this.tokenSupplierWrapper.get(),
                (EventListEmitter) this.eventListSupplier.get(),
                (CookieEmitter) this.cookieSupplier.get());
    }

    @Override
    public final SignalEnvelope createSignalEnvelope() {
        // Same ten suppliers in the same order as createSignalParams, only the result type
        // differs; keep both lists in step when adding an emitter.
        return new SignalEnvelope(
                (AdRequestEmitter) this.adRequestSupplier.get(),
                (SignalEmitter) this.signalSupplier.get(),
                (EventEmitter) this.eventSupplier.get(),
                (CacheEmitter) this.cacheSupplier.get(),
                (StatusEmitter) this.statusSupplier.get(),
                (ReportEmitter) this.appComponent.reportProvider.get(),
                (SettingsEmitter) this.settingsSupplier.get(),
                (TokenEmitter) this.tokenSupplierWrapper.get(),
                (EventListEmitter) this.eventListSupplier.get(),
                (CookieEmitter) this.cookieSupplier.get());
    }
}
