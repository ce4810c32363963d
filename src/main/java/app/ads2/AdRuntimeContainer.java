/*
 * Builds the provider graph for one ad runtime scope in its constructor, mixing the app-wide
 * sources held by an AppComponent with per-scope inputs, and then hands out objects from that
 * graph through five overridden getters. Shared building blocks such as contextProvider,
 * requestProvider, contextSettings, storageAccess, schedulerTask and the static shared provider
 * are created early. The same instances are then passed into many later providers. Intermediate
 * providers are grouped into ordered lists, sets and string- or enum-keyed maps, which aggregate
 * providers wrap in turn. getAdLoader and getAdEventHub read from providerFactory1 and
 * providerFactory2, the two providers at the ends of those chains.
 */
package app.ads2;

import config.ConfigProviders;
import core.CoreProviders;
import device.DeviceProviders;
import exec.ExecProviders;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import metrics.MetricsProviders;
import render.RenderProviders;
import shared.SharedDeps;
import timing.TimingProviders;

/**
 * Wires the providers used within one ad runtime scope.
 */
public final class AdRuntimeContainer extends AdRuntime {
    /**
     * Holds this container so ConstantProvider.of can wrap it for appOpenRenderer. The field
     * initializer assigns it before the constructor body runs.
     */
    public final AdRuntimeContainer self = this;
    /**
     * Gives the app-wide inputs (appContext, clockModule and the many *Source and *Module fields)
     * that the constructor combines with per-scope values. Being final, it stays the same object
     * for the container's lifetime.
     */
    public final AppComponent components;
    /**
     * Read directly by getClientSettings. It is also the sole input of requestProvider,
     * requestSettings and requestFormat, and half of contextSettings.
     */
    public final ContextHolder contextHolder;
    /**
     * Backs getRequestOptions. It is the base of adStatus and providerFactory2 and of every
     * moduleListenerN, where each N equals the trailing integer that listener is built with.
     */
    public final RuntimeConfig runtimeConfig;
    public final AppContextProvider contextProvider;
    public final RequestModuleProvider requestProvider;
    /**
     * Backs getTaskRunner. One ScopedProviders.cached wrapper is created, and that same object is
     * passed to loadCoordinator, signalCollector, rendererTask, adRequest, networkAdapter and
     * contextClockTask.
     */
    public final ValueProvider taskRunnerProvider;
    public final SettingsProvider settingsProvider;
    public final ValueProvider cachedSettings;
    public final ValueProvider storageAccess;
    public final LoadCoordinatorProvider loadCoordinator;
    public final ContextInfoProvider contextInfo;
    public final ValueProvider renderState;
    public final ValueProvider signalLoader;
    /**
     * Two-entry map keyed by ComponentKind.SIGNALS and ComponentKind.RENDERER. signalMap pairs it
     * with signalLoader.
     */
    public final ProviderMapFactory signalSourceMap;
    public final SignalMapProvider signalMap;
    public final ValueProvider signalTask;
    public final ProviderSetFactory configSources;
    public final ProviderSetFactory taskSources;
    public final ValueProvider renderStateSource;
    public final ValueProvider configEvents;
    public final SourceListenerProvider sourceListener8;
    public final ValueProvider cachedTimer;
    public final TimerWrapperProvider timerWrapper;
    public final ProviderSetFactory listenerSources;
    public final ListenerSetProvider listenerAggregate;
    public final ValueProvider schedulerTask;
    public final IndexedSingleProvider consentSetting;
    public final ProviderMapFactory consentSettings;
    public final ValueProvider contextSettings;
    public final IndexedSingleProvider cookieSetting;
    public final IndexedSingleProvider renderInBrowserSetting;
    public final SettingsStateProvider settingsState;
    public final IndexedSingleProvider verticalOptOutSetting;
    public final IndexedSingleProvider measurementConsentSetting;
    public final IndexedSingleProvider inspectorGestureSetting;
    public final IndexedSingleProvider testModeSetting;
    public final IndexedSingleProvider policyViolationsSetting;
    /**
     * Eight setting providers keyed by setter-style strings. Together with the one-entry
     * consentSettings map, it feeds settingHandlers.
     */
    public final ProviderMapFactory settingHandlersMap;
    public final SettingHandlerProvider settingHandlers;
    public final NetworkStateProvider networkState;
    public final ValueProvider metricsRecorder;
    public final ValueProvider adStatus;
    public final ValueProvider contextSettingsLink;
    public final ModulePairProvider adModuleListener;
    /**
     * Wraps the requestInfo argument through ConstantProvider.ofNullable. requestInfoSignal reads
     * this field, while requestLoader receives the same object typed as BoundFactory.
     */
    public final ConstantProvider requestInfoProvider;
    public final ValueProvider requestLoader;
    public final ValueProvider requestListener6;
    public final ValueProvider storageTask;
    public final ValueProvider renderSettingsTask;
    public final ValueProvider timedListener25;
    public final SourceListenerProvider sourceListener1;
    public final ModuleListenerProvider moduleListener5;
    public final ValueProvider debugSettingsTask;
    public final IndexedPairProvider debugListener20;
    public final ModuleStateProvider moduleState;
    public final ValueProvider moduleStateTask;
    public final ValueProvider schedulerSettingsTask;
    public final ValueProvider reportingSource;
    public final ReportingProvider reporting;
    public final SwitchingFiveProvider reportingSignal;
    public final SwitchingQuadProvider eventSignal;
    public final SwitchingPairProvider workerSignal;
    public final ProviderSetFactory sharedSources;
    public final SwitchingTripleProvider sharedSignal;
    public final SwitchingQuadProvider queueSignal;
    public final SwitchingPairProvider contextSignal;
    public final SwitchingSingleProvider sharedSetSignal;
    public final RequestSettingsProvider requestSettings;
    public final SwitchingPairProvider requestSettingsSignal;
    public final SwitchingPairProvider contextTaskSignal;
    public final SwitchingPairProvider moduleStateSignal;
    public final SwitchingSingleProvider requestInfoSignal;
    public final SwitchingQuadProvider clockSignal;
    public final SwitchingPairProvider executorContextSignal;
    public final SwitchingPairProvider gestureSignal;
    public final SwitchingTripleProvider clockContextSignal;
    public final SwitchingPairProvider contextExecutorSignal;
    public final SwitchingSingleProvider executorSignal;
    public final SwitchingTripleProvider adapterSignal;
    public final SwitchingSingleProvider secondaryExecutorSignal;
    public final SwitchingPairProvider renderSettingsSignal;
    public final SwitchingPairProvider settingsSignal;
    public final SwitchingEightProvider storeSignal;
    public final SwitchingPairProvider contextStateSignal;
    /**
     * Wraps the responseContext argument through ConstantProvider.ofNullable. responseSignal is
     * built on the same object.
     */
    public final ConstantProvider responseContextProvider;
    public final SwitchingSingleProvider responseSignal;
    public final SwitchingPairProvider renderStateSignal;
    public final SwitchingQuadProvider browserSignal;
    public final SwitchingPairProvider debugSignal;
    public final SwitchingSixProvider schedulerSignal;
    public final SwitchingPairProvider requestSignal;
    public final SwitchingQuadProvider settingsSchedulerSignal;
    public final SwitchingTripleProvider permissionSignal;
    public final SwitchingSingleProvider contextOnlySignal;
    public final ProviderSetFactory signalSources;
    /**
     * Gathers the 34-entry signalSources set together with appContext, taskRunnerProvider and
     * sessionSource. Its only consumer here is adAssembler.
     */
    public final SignalCollectorProvider signalCollector;
    public final AdAssemblerProvider adAssembler;
    public final ContextHelperProvider contextHelper;
    public final MediaHelperProvider mediaHelper;
    public final RenderPipelineProvider renderPipeline;
    public final ValueProvider renderPipelineTask;
    public final ProviderSetFactory eventListeners;
    /**
     * End of the event chain: pairs runtimeConfig with the eventListeners set and backs
     * getAdEventHub. adRequest also receives it, so it must exist before adRequest is built.
     */
    public final ValueProvider providerFactory2;
    public final RequestFormatProvider requestFormat;
    public final ValueProvider statusTask;
    /**
     * Wraps this container itself. The same object, typed as BoundFactory, is the first input of
     * appOpenRenderer.
     */
    public final ConstantProvider selfProvider;
    public final ValueProvider rendererTask;
    public final IndexedSingleProvider openSetting;
    public final SwitchingQuadProvider appOpenRenderer;
    public final ProviderMapFactory renderers;
    public final AdRequestProvider adRequest;
    public final ReportingListenerProvider reportingListener5;
    public final ProviderSetFactory hubSet28;
    public final ValueProvider combinedListeners28;
    /**
     * A ConstantProvider built from a null value. It is one of the twelve inputs of
     * providerFactory1.
     */
    public final ConstantProvider nullProvider;
    public final DeviceInfoProvider deviceInfo;
    public final SwitchingNineProvider networkConfig;
    public final DeviceNetworkProvider deviceNetwork;
    public final ModuleOptionsProvider moduleOptions;
    public final OptionsNetworkProvider optionsNetwork;
    public final SwitchingSevenProvider networkAdapter;
    public final AdapterMapFactory adapterMap;
    public final ReportingListenerProvider reportingListener4;
    public final ValueProvider requestListener10;
    public final SourceListenerProvider sourceListener4;
    public final ModuleListenerProvider moduleListener14;
    public final IndexedPairProvider debugListener19;
    public final AdapterContextProvider adapterContext;
    public final ProviderSetFactory adapterListenerSet;
    public final ListenerSetWrapperProvider listenerWrapper;
    public final AdapterListenerProvider adapterListeners;
    /**
     * End of the loading chain behind getAdLoader. It combines twelve providers, including
     * loadCoordinator, settingHandlers, adRequest, deviceNetwork, adAssembler and
     * adapterListeners.
     */
    public final ValueProvider providerFactory1;
    public final SourceListenerProvider sourceListener2;
    public final ModuleListenerProvider moduleListener0;
    public final ReportingListenerProvider reportingListener1;
    public final SourceListenerProvider sourceListener0;
    public final ModuleListenerProvider moduleListener8;
    public final ReportingListenerProvider reportingListener0;
    public final ValueProvider requestListener5;
    public final SourceListenerProvider sourceListener6;
    public final ModuleListenerProvider moduleListener4;
    public final ReportingListenerProvider reportingListener2;
    public final ValueProvider requestListener7;
    public final SourceListenerProvider sourceListener7;
    public final ModuleListenerProvider moduleListener7;
    public final ModuleListenerProvider moduleListener13;
    public final ModuleListenerProvider moduleListener18;
    public final ModuleListenerProvider moduleListener16;
    public final ValueProvider reportingListener3;
    public final ValueProvider requestListener9;
    public final ValueProvider timedListener26;
    public final SourceListenerProvider sourceListener3;
    public final ModuleListenerProvider moduleListener9;
    public final ModuleListenerProvider moduleListener1;
    public final ValueProvider renderPipelineListener;
    public final ModuleListenerProvider moduleListener12;
    public final SourceListenerProvider sourceListener5;
    public final ModuleListenerProvider moduleListener15;
    public final ProviderSetFactory hubSet27;
    public final ValueProvider combinedListeners27;
    public final ModuleListenerProvider moduleListener2;
    public final EmptyListenerProvider emptyListener;
    public final ModuleListenerProvider moduleListener6;
    public final ModuleListenerProvider moduleListener11;
    public final ProviderSetFactory hubSet22;
    public final ValueProvider combinedListeners22;
    public final ModuleListenerProvider moduleListener17;
    public final ModuleListenerProvider moduleListener3;

    /**
     * Stores components, contextHolder and runtimeConfig first because nearly every provider below
     * reads them. requestInfo and responseContext become constant providers rather than being
     * stored. Statements are ordered so that a provider is built only after the providers it is
     * given; moving a construction earlier would hand it a field not yet assigned or a local not
     * yet declared.
     */
    public AdRuntimeContainer(AppComponent appComponents, AdModule p0, AdModule p1, AdModule p2, AdModule p3, RuntimeConfig runtimeConfig, ContextHolder contextHolder, AdModule p5, RequestInfo requestInfo, ResponseContext responseContext) {
        this.components = appComponents;
        this.contextHolder = contextHolder;
        this.runtimeConfig = runtimeConfig;
        // The most widely shared input below. It reaches storage, signal, settings, rendering,
        // request and adapter providers.
        this.contextProvider = new AppContextProvider(components.appContext);
        this.requestProvider = new RequestModuleProvider(contextHolder);
        // The trailing integer on each Switching* and Indexed* provider tells apart providers
        // built over the same inputs. For example, executorContextSignal, contextStateSignal and
        // contextExecutorSignal all take shared and contextProvider but use 7, 18 and 19.
        this.taskRunnerProvider = ScopedProviders.cached(new SimpleSwitchingProvider(components.taskSource, 2));
        settingsProvider = new SettingsProvider(components.settingsSource);
        // cachedSettings and settingsProvider are kept apart. storageAccess takes both, while
        // renderStateSignal takes only cachedSettings.
        cachedSettings = ScopedProviders.cached(CoreProviders.settingsSource);
        // Combines storageSource, settingsProvider, requestProvider and cachedSettings. It must
        // exist before loadCoordinator, configTask and storageTask, which all take it.
        this.storageAccess = ScopedProviders.cached(new SwitchingQuadProvider(components.storageSource, settingsProvider, this.requestProvider, cachedSettings, 13));
        // The static shared and baseSource values are read once into locals. Every later use
        // receives the value seen here: shared appears in over thirty providers and baseSource in
        // several.
        SharedProvider shared = ExecProviders.sharedProvider;
        StaticProvider baseSource = SharedDeps.baseSource;
        this.loadCoordinator = new LoadCoordinatorProvider(components.instanceSource, this.contextProvider, components.clockModule, this.requestProvider, baseSource, this.taskRunnerProvider, this.storageAccess);
        this.contextInfo = new ContextInfoProvider(this.contextProvider);
        this.renderState = ScopedProviders.cached(RenderProviders.stateSource);
        // Built before signalMap, requestLoader and appOpenTask, which all take it. It also needs
        // contextInfo and renderState, so those come first.
        this.signalLoader = ScopedProviders.cached(new SwitchingFiveProvider(components.appContext, this.contextInfo, components.clockModule, ConfigProviders.flagSource, this.renderState, 5));
        ValueProvider signalsProvider = ScopedProviders.cached(CoreProviders.signalsSource);
        ValueProvider rendererProvider = ScopedProviders.cached(RenderProviders.rendererSource);
        int mapMarker = ProviderMapFactory.initMarker;
        // LinkedHashMap keeps insertion order, so SIGNALS stays ahead of RENDERER. requireNonNull
        // throws a NullPointerException with the message provider if either wrapped provider is
        // null.
        AbstractMap sourceMap = new LinkedHashMap<>(SharedDeps.mapCapacity(2));
        Objects.requireNonNull(signalsProvider, "provider");
        sourceMap.put(ComponentKind.SIGNALS, signalsProvider);
        Objects.requireNonNull(rendererProvider, "provider");
        sourceMap.put(ComponentKind.RENDERER, rendererProvider);
        this.signalSourceMap = new ProviderMapFactory(sourceMap);
        this.signalMap = new SignalMapProvider(this.signalLoader, this.signalSourceMap);
        // signalTask goes into the second list of listenerSources, not into the signal builder
        // further down.
        this.signalTask = ScopedProviders.cached(new IndexedPairProvider(shared, this.signalMap, 11));
        int setMarker = ProviderSetFactory.initMarker;
        // configSources holds two static providers and an empty second list. Its only consumer is
        // configTask.
        List configList = new ArrayList<>(2);
        configList.add(ConfigProviders.configSource);
        configList.add(SharedDeps.signalSource);
        configSources = new ProviderSetFactory(configList, Collections.emptyList());
        ValueProvider configTask = ScopedProviders.cached(new IndexedTripleProvider(this.storageAccess, configSources, components.workerSource, 28));
        List taskList = new ArrayList<>(1);
        taskList.add(ExecProviders.taskSource);
        this.taskSources = new ProviderSetFactory(taskList, Collections.emptyList());
        // renderStateSource is reused by configSignal's inner pair and by renderSettingsTask, so
        // both read the same renderState wrapper.
        renderStateSource = ProviderFactories.forSource(this.renderState, 16);
        // configSignal combines three parts: the storage-backed configTask, shared, and a cached
        // pair of the task set with renderStateSource.
        ValueProvider configSignal = ProviderFactories.forSourcesOnShared(configTask, shared, ScopedProviders.cached(new IndexedPairProvider(this.taskSources, renderStateSource, 28)), 27);
        // configEvents pairs configSource with instanceSource. Nine SourceListenerProviders are
        // built over it, with indices 0 to 8 that match their field suffixes.
        this.configEvents = ScopedProviders.cached(new IndexedPairProvider(components.configSource, components.instanceSource, 16));
        this.sourceListener8 = new SourceListenerProvider(this.configEvents, 8);
        cachedTimer = ScopedProviders.cached(TimingProviders.timerSource);
        timerWrapper = new TimerWrapperProvider(cachedTimer);
        // timerSignal reads the timer through timerWrapper, which wraps the same cachedTimer later
        // given to renderPipeline and networkAdapter.
        ValueProvider timerSignal = ScopedProviders.cached(new SwitchingPairProvider(timerWrapper, shared, 1));
        // Two separate lists feed ProviderSetFactory. configSignal and timerSignal go into the
        // first, signalTask and sourceListener8 into the second. The interleaved add calls only
        // fix the order within each list, since ArrayList keeps insertion order.
        List listenerList = new ArrayList<>(2);
        List listenerCollections = new ArrayList<>(2);
        listenerCollections.add(this.signalTask);
        listenerList.add(configSignal);
        listenerCollections.add(this.sourceListener8);
        listenerList.add(timerSignal);
        this.listenerSources = new ProviderSetFactory(listenerList, listenerCollections);
        this.listenerAggregate = new ListenerSetProvider(this.listenerSources);
        // schedulerTask wraps the listener aggregate with shared and schedulerSource. The same
        // wrapper is reused by schedulerSettingsTask, adAssembler, adRequest and providerFactory1.
        schedulerTask = ScopedProviders.cached(new SwitchingTripleProvider(shared, components.schedulerSource, this.listenerAggregate, 15));
        consentSetting = new IndexedSingleProvider(components.consentModule, 8);
        // A single-entry map under the key setAppMeasurementNPA. Like the other hand-built maps,
        // it rejects a null provider before insertion.
        AbstractMap consentMap = new LinkedHashMap<>(SharedDeps.mapCapacity(1));
        Objects.requireNonNull(consentSetting, "provider");
        consentMap.put("setAppMeasurementNPA", consentSetting);
        consentSettings = new ProviderMapFactory(consentMap);
        // contextSettings pairs contextHolder with contextProvider. The one wrapper is shared by
        // cookieSetting, moduleState, moduleStateTask, schedulerSettingsTask, contextSignal,
        // storeSignal, schedulerSignal, statusTask, appOpenTask, appOpenRenderer and
        // moduleOptions.
        contextSettings = ScopedProviders.cached(new ModulePairProvider(contextHolder, this.contextProvider, 1));
        cookieSetting = new IndexedSingleProvider(contextSettings, 9);
        renderInBrowserSetting = new IndexedSingleProvider(components.renderSettingsSource, 7);
        settingsState = new SettingsStateProvider(components.settingsSource);
        // urlOptOutSetting and verticalOptOutSetting both read settingsState, with indices 2 and
        // 3. Only the first is wrapped with ScopedProviders.cached, and it stays a local since it
        // is needed only for the map.
        ValueProvider urlOptOutSetting = ScopedProviders.cached(new IndexedSingleProvider(settingsState, 2));
        verticalOptOutSetting = new IndexedSingleProvider(settingsState, 3);
        measurementConsentSetting = new IndexedSingleProvider(this.contextProvider, 6);
        // Three settings come from debugSettingsSource, distinguished only by indices 4, 10 and 5.
        inspectorGestureSetting = new IndexedSingleProvider(components.debugSettingsSource, 4);
        testModeSetting = new IndexedSingleProvider(components.debugSettingsSource, 10);
        policyViolationsSetting = new IndexedSingleProvider(components.debugSettingsSource, 5);
        // The builder's argument 8 matches the eight put calls below. Each string key is the name
        // a setting handler is stored under.
        ProviderMapBuilder settingBuilder = new ProviderMapBuilder(8);
        settingBuilder.put("setCookie", cookieSetting);
        settingBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingBuilder.put("contentUrlOptedOutSetting", urlOptOutSetting);
        settingBuilder.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
        settingBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetting);
        settingBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingBuilder.put("setTestMode", testModeSetting);
        settingBuilder.put("setPolicyViolations", policyViolationsSetting);
        settingHandlersMap = settingBuilder.build();
        // settingHandlers joins the consent map and the general setting map. providerFactory1
        // receives it as its fourth input.
        settingHandlers = new SettingHandlerProvider(consentSettings, settingHandlersMap);
        networkState = new NetworkStateProvider(components.networkSource, components.preferenceSource, components.sessionSource, components.identitySource);
        metricsRecorder = ScopedProviders.cached(MetricsProviders.recorderSource);
        // adStatus combines runtimeConfig, workerSource, networkState, metricsRecorder and
        // statusSource. It feeds statusTask and adRequest.
        adStatus = ScopedProviders.cached(new IndexedFiveProvider(runtimeConfig, components.workerSource, networkState, metricsRecorder, components.statusSource, 2));
        contextSettingsLink = ScopedProviders.cached(new SwitchingPairProvider(this.contextProvider, settingsProvider, 20));
        adModuleListener = new ModulePairProvider(p1, contextSettingsLink, 5);
        // ofNullable returns a BoundFactory that is cast to ConstantProvider. If the returned
        // object were of another type, the cast would throw ClassCastException here, during
        // construction.
        BoundFactory requestInfoFactory = ConstantProvider.ofNullable(requestInfo);
        requestInfoProvider = (ConstantProvider) requestInfoFactory;
        // requestLoader pairs signalLoader with the request info. requestListener5 to
        // requestListener10 are all built from it on shared, each index matching its field suffix.
        requestLoader = ScopedProviders.cached(new IndexedPairProvider(this.signalLoader, requestInfoFactory, 12));
        requestListener6 = ProviderFactories.forSourceOnShared(requestLoader, shared, 6);
        storageTask = ScopedProviders.cached(new IndexedPairProvider(this.storageAccess, components.storageSource, 13));
        renderSettingsTask = ScopedProviders.cached(new SwitchingTripleProvider(renderStateSource, components.identitySource, settingsProvider, 0));
        // timedListener24, timedListener25 and timedListener26 all combine storageTask, shared and
        // renderSettingsTask. Only their trailing integers differ.
        timedListener25 = ProviderFactories.forSourcesOnShared(storageTask, shared, renderSettingsTask, 25);
        sourceListener1 = new SourceListenerProvider(this.configEvents, 1);
        this.moduleListener5 = new ModuleListenerProvider(runtimeConfig, 5);
        // debugSettingsTask is shared by debugListener20 in the event set and debugListener19 in
        // the adapter set.
        this.debugSettingsTask = ScopedProviders.cached(new IndexedPairProvider(components.debugSettingsSource, this.requestProvider, 21));
        debugListener20 = new IndexedPairProvider(this.debugSettingsTask, shared, 20);
        // moduleState is used directly by moduleStateSignal and adAssembler, and also through
        // moduleStateTask, which pairs it again with contextSettings.
        this.moduleState = new ModuleStateProvider(contextSettings);
        this.moduleStateTask = ScopedProviders.cached(new IndexedPairProvider(contextSettings, this.moduleState, 26));
        this.schedulerSettingsTask = ScopedProviders.cached(new IndexedPairProvider(schedulerTask, contextSettings, 24));
        ValueProvider workerSettings = ScopedProviders.cached(new IndexedTripleProvider(components.workerSource, settingsProvider, this.requestProvider, 10));
        // reportingSource combines workerSource with a cached mix of worker, settings and request
        // inputs. reporting, reportingSignal and reportingListener0 to reportingListener5 all read
        // it.
        this.reportingSource = ProviderFactories.forSources(components.workerSource, workerSettings, 7);
        reporting = new ReportingProvider(this.reportingSource);
        // From here to the signal builder, each provider is created only to be added to
        // signalSources. None of them is passed to another provider, so adding or removing one
        // means editing both places.
        reportingSignal = new SwitchingFiveProvider(reporting, components.viewSource, this.reportingSource, contextSettingsLink, this.requestProvider, 10);
        this.eventSignal = new SwitchingQuadProvider(components.eventSource, this.requestProvider, this.contextProvider, components.settingsSource, 22);
        workerSignal = new SwitchingPairProvider(components.workerSource, this.requestProvider, 4);
        // A one-element set holding baseSource. sharedSignal and sharedSetSignal both reference
        // this one set.
        List sharedList = new ArrayList<>(1);
        sharedList.add(baseSource);
        sharedSources = new ProviderSetFactory(sharedList, Collections.emptyList());
        sharedSignal = new SwitchingTripleProvider(shared, this.contextProvider, sharedSources, 8);
        queueSignal = new SwitchingQuadProvider(shared, components.queueSource, components.timerSource, components.versionSource, 23);
        contextSignal = new SwitchingPairProvider(contextSettings, shared, 11);
        sharedSetSignal = new SwitchingSingleProvider(sharedSources, 21);
        requestSettings = new RequestSettingsProvider(contextHolder);
        requestSettingsSignal = new SwitchingPairProvider(shared, requestSettings, 16);
        contextTaskSignal = new SwitchingPairProvider(this.contextProvider, shared, 10);
        moduleStateSignal = new SwitchingPairProvider(this.moduleState, this.moduleStateTask, 15);
        requestInfoSignal = new SwitchingSingleProvider(requestInfoProvider, 26);
        clockSignal = new SwitchingQuadProvider(shared, this.requestProvider, components.clockModule, settingsProvider, 24);
        executorContextSignal = new SwitchingPairProvider(shared, this.contextProvider, 7);
        ValueProvider gestureTask = ScopedProviders.cached(new IndexedTripleProvider(components.gestureSource, this.contextProvider, shared, 29));
        gestureSignal = new SwitchingPairProvider(gestureTask, shared, 5);
        clockContextSignal = new SwitchingTripleProvider(shared, this.contextProvider, components.clockModule, 10);
        contextExecutorSignal = new SwitchingPairProvider(shared, this.contextProvider, 19);
        executorSignal = new SwitchingSingleProvider(shared, 25);
        adapterSignal = new SwitchingTripleProvider(components.adapterSource, shared, this.contextProvider, 9);
        secondaryExecutorSignal = new SwitchingSingleProvider(shared, 24);
        renderSettingsSignal = new SwitchingPairProvider(shared, components.renderSettingsSource, 14);
        settingsSignal = new SwitchingPairProvider(shared, components.settingsSource, 6);
        // storeSignal takes eight inputs. queueSource reaches it twice: directly, and through
        // queueTask built with index 17.
        ValueProvider queueTask = ProviderFactories.forSource(components.queueSource, 17);
        storeSignal = new SwitchingEightProvider(shared, components.schedulerSource, baseSource, components.storeSource, contextSettings, this.requestProvider, queueTask, components.queueSource, 1);
        contextStateSignal = new SwitchingPairProvider(shared, this.contextProvider, 18);
        BoundFactory responseFactory = ConstantProvider.ofNullable(responseContext);
        responseContextProvider = (ConstantProvider) responseFactory;
        responseSignal = new SwitchingSingleProvider(responseFactory, 22);
        renderStateSignal = new SwitchingPairProvider(this.renderState, cachedSettings, 17);
        // browserSignal and schedulerSignal both take baseSource directly, alongside shared and
        // requestProvider.
        browserSignal = new SwitchingQuadProvider(shared, components.browserSource, this.requestProvider, baseSource, 26);
        debugSignal = new SwitchingPairProvider(shared, components.debugSettingsSource, 13);
        schedulerSignal = new SwitchingSixProvider(shared, components.schedulerSource, baseSource, contextSettings, this.requestProvider, components.instanceSource, 4);
        requestSignal = new SwitchingPairProvider(shared, this.requestProvider, 12);
        settingsSchedulerSignal = new SwitchingQuadProvider(this.contextProvider, components.settingsSource, components.schedulerSource, shared, 25);
        permissionSignal = new SwitchingTripleProvider(shared, this.requestProvider, components.permissionSource, 7);
        contextOnlySignal = new SwitchingSingleProvider(this.contextProvider, 20);
        // Every signal provider goes into one set, in this order.
        ProviderSetBuilder signalBuilder = new ProviderSetBuilder(34, 0);
        // reportingSignal leads the set, followed by the other providers built above in creation
        // order.
        signalBuilder.add(reportingSignal);
        signalBuilder.add(this.eventSignal);
        signalBuilder.add(workerSignal);
        signalBuilder.add(sharedSignal);
        signalBuilder.add(queueSignal);
        signalBuilder.add(contextSignal);
        signalBuilder.add(sharedSetSignal);
        signalBuilder.add(requestSettingsSignal);
        signalBuilder.add(contextTaskSignal);
        signalBuilder.add(moduleStateSignal);
        signalBuilder.add(requestInfoSignal);
        signalBuilder.add(clockSignal);
        signalBuilder.add(executorContextSignal);
        signalBuilder.add(gestureSignal);
        signalBuilder.add(clockContextSignal);
        // Two entries, eventSource and extraSignalSource, come straight from components instead of
        // being built in this constructor.
        signalBuilder.add(this.components.eventSource);
        signalBuilder.add(contextExecutorSignal);
        signalBuilder.add(this.components.extraSignalSource);
        signalBuilder.add(executorSignal);
        signalBuilder.add(adapterSignal);
        signalBuilder.add(secondaryExecutorSignal);
        signalBuilder.add(renderSettingsSignal);
        signalBuilder.add(settingsSignal);
        signalBuilder.add(storeSignal);
        signalBuilder.add(contextStateSignal);
        signalBuilder.add(responseSignal);
        signalBuilder.add(renderStateSignal);
        signalBuilder.add(browserSignal);
        signalBuilder.add(debugSignal);
        signalBuilder.add(schedulerSignal);
        signalBuilder.add(requestSignal);
        signalBuilder.add(settingsSchedulerSignal);
        signalBuilder.add(permissionSignal);
        signalBuilder.add(contextOnlySignal);
        signalSources = signalBuilder.build();
        signalCollector = new SignalCollectorProvider(components.appContext, signalSources, this.taskRunnerProvider, components.sessionSource);
        // adAssembler gathers nine inputs, ending with signalCollector. It is consumed both by
        // renderPipeline and by providerFactory1.
        adAssembler = new AdAssemblerProvider(schedulerTask, components.clockModule, this.moduleState, this.contextInfo, this.moduleStateTask, this.schedulerSettingsTask, settingsState, this.renderState, signalCollector);
        contextHelper = new ContextHelperProvider(this.contextProvider);
        mediaHelper = new MediaHelperProvider(contextHelper, components.mediaSource);
        // The render chain runs contextHelper, then mediaHelper, then renderPipeline, then
        // renderPipelineTask. pipelineListener (index 29) and, later, renderPipelineListener
        // (index 0) both build on renderPipelineTask.
        renderPipeline = new RenderPipelineProvider(this.contextProvider, adAssembler, cachedTimer, mediaHelper, settingsState);
        renderPipelineTask = ScopedProviders.cached(new SwitchingPairProvider(renderPipeline, settingsState, 2));
        ValueProvider pipelineListener = ProviderFactories.forSourceOnShared(renderPipelineTask, shared, 29);
        // The event set's first list receives adModuleListener, requestListener6, timedListener25,
        // debugListener20 and pipelineListener, in that order. The second list receives
        // sourceListener1 and moduleListener5.
        List eventList = new ArrayList<>(5);
        List eventCollections = new ArrayList<>(2);
        eventList.add(adModuleListener);
        eventList.add(requestListener6);
        eventList.add(timedListener25);
        eventCollections.add(sourceListener1);
        eventCollections.add(this.moduleListener5);
        eventList.add(debugListener20);
        eventList.add(pipelineListener);
        eventListeners = new ProviderSetFactory(eventList, eventCollections);
        providerFactory2 = ScopedProviders.cached(new ModulePairProvider(runtimeConfig, eventListeners, 2));
        this.requestFormat = new RequestFormatProvider(contextHolder);
        // statusTask combines eight inputs, including adStatus, reporting, requestFormat and
        // gestureSource. adRequest receives it.
        this.statusTask = ScopedProviders.cached(new SwitchingEightProvider(adStatus, components.clockModule, reporting, components.viewSource, contextSettings, this.requestFormat, components.workerSource, components.gestureSource, 3));
        BoundFactory selfFactory = ConstantProvider.of(self);
        this.selfProvider = (ConstantProvider) selfFactory;
        // rendererTask is built before appOpenTask, which takes it as its fourth input along with
        // signalLoader and openSetting.
        rendererTask = ScopedProviders.cached(new SwitchingQuadProvider(this.contextProvider, components.schedulerSource, components.rendererModule, this.taskRunnerProvider, 0));
        this.openSetting = new IndexedSingleProvider(components.openModule, 16);
        ValueProvider appOpenTask = ScopedProviders.cached(new SwitchingEightProvider(SharedDeps.appOpenSource, contextSettings, components.gestureSource, rendererTask, components.clockModule, components.layoutModule, this.signalLoader, this.openSetting, 0));
        // appOpenRenderer receives the container itself through selfFactory, plus contextSettings,
        // lifecycleSource and appOpenTask.
        this.appOpenRenderer = new SwitchingQuadProvider(selfFactory, contextSettings, components.lifecycleSource, appOpenTask, 15);
        // The only renderer entry is keyed FirstPartyRendererAppOpen. rendererLookup reads the
        // resulting map with index 14 and is handed to adRequest.
        AbstractMap rendererEntries = new LinkedHashMap<>(SharedDeps.mapCapacity(1));
        Objects.requireNonNull(this.appOpenRenderer, "provider");
        rendererEntries.put("FirstPartyRendererAppOpen", this.appOpenRenderer);
        renderers = new ProviderMapFactory(rendererEntries);
        ValueProvider rendererLookup = ScopedProviders.cached(new IndexedSingleProvider(renderers, 14));
        // adRequest takes ten inputs, including providerFactory2 and statusTask. Both must be
        // built before this line.
        adRequest = new AdRequestProvider(this.contextProvider, schedulerTask, adStatus, providerFactory2, this.statusTask, components.statusSource, rendererLookup, components.schedulerSource, metricsRecorder, this.taskRunnerProvider);
        reportingListener5 = new ReportingListenerProvider(this.reportingSource, 5);
        ValueProvider requestListener8 = ProviderFactories.forSourceOnShared(requestLoader, shared, 8);
        // hubSet28 has two entries in its first list and an empty second list.
        // combinedListeners28, built from it, is one of providerFactory1's inputs.
        List hubList28 = new ArrayList<>(2);
        hubList28.add(reportingListener5);
        hubList28.add(requestListener8);
        this.hubSet28 = new ProviderSetFactory(hubList28, Collections.emptyList());
        this.combinedListeners28 = ProviderFactories.forSet(this.hubSet28, 28);
        this.nullProvider = (ConstantProvider) ConstantProvider.ofNullable(null);
        deviceInfo = new DeviceInfoProvider(components.appContext);
        // networkConfig takes nine inputs, mixing app context, lifecycle, device, display, font,
        // metrics and task sources. deviceNetwork and optionsNetwork both reuse this one object.
        this.networkConfig = new SwitchingNineProvider(components.appContext, components.lifecycleSource, shared, DeviceProviders.deviceSource, components.deviceModule, components.displayModule, components.fontSource, MetricsProviders.metricsSource, components.taskSource, 1);
        this.deviceNetwork = new DeviceNetworkProvider(deviceInfo, this.networkConfig);
        moduleOptions = new ModuleOptionsProvider(contextSettings);
        this.optionsNetwork = new OptionsNetworkProvider(moduleOptions, this.networkConfig);
        networkAdapter = new SwitchingSevenProvider(this.contextProvider, this.requestProvider, this.optionsNetwork, shared, components.schedulerSource, cachedTimer, this.taskRunnerProvider, 1);
        // Only one adapter, keyed Network, goes into adapterMap. adapterListeners later pairs this
        // map with the wrapped adapter listener set.
        AbstractMap adapterEntries = new LinkedHashMap<>(SharedDeps.mapCapacity(1));
        adapterEntries.put("Network", networkAdapter);
        this.adapterMap = new AdapterMapFactory(adapterEntries);
        reportingListener4 = new ReportingListenerProvider(this.reportingSource, 4);
        this.requestListener10 = ProviderFactories.forSourceOnShared(requestLoader, shared, 10);
        // contextClockTask combines six inputs. moduleTask pairs a constructor module argument
        // with it, and moduleTask joins the adapter listener set.
        ValueProvider contextClockTask = ScopedProviders.cached(new SwitchingSixProvider(this.contextProvider, this.requestProvider, components.clockModule, settingsState, components.timerSource, components.taskSource, 0));
        ValueProvider moduleTask = ScopedProviders.cached(new ModulePairProvider(p2, contextClockTask, 0));
        ValueProvider timedListener24 = ProviderFactories.forSourcesOnShared(storageTask, shared, renderSettingsTask, 24);
        this.sourceListener4 = new SourceListenerProvider(this.configEvents, 4);
        moduleListener14 = new ModuleListenerProvider(runtimeConfig, 14);
        debugListener19 = new IndexedPairProvider(this.debugSettingsTask, shared, 19);
        this.adapterContext = new AdapterContextProvider(this.contextProvider, components.adapterSource);
        ValueProvider adapterTask = ScopedProviders.cached(new IndexedPairProvider(this.adapterContext, shared, 25));
        // The adapter set mirrors the event set's layout. Six providers go into the first list,
        // and sourceListener4 with moduleListener14 go into the second.
        List adapterList = new ArrayList<>(6);
        List adapterCollections = new ArrayList<>(2);
        adapterList.add(reportingListener4);
        adapterList.add(this.requestListener10);
        adapterList.add(moduleTask);
        adapterList.add(timedListener24);
        adapterCollections.add(this.sourceListener4);
        adapterCollections.add(moduleListener14);
        adapterList.add(debugListener19);
        adapterList.add(adapterTask);
        this.adapterListenerSet = new ProviderSetFactory(adapterList, adapterCollections);
        listenerWrapper = new ListenerSetWrapperProvider(this.adapterListenerSet);
        adapterListeners = new AdapterListenerProvider(this.adapterMap, listenerWrapper);
        // Every one of its twelve inputs exists at this point. The statements after this one build
        // listeners that are not passed into providerFactory1.
        providerFactory1 = ScopedProviders.cached(new SwitchingTwelveProvider(this.loadCoordinator, this.requestProvider, schedulerTask, settingHandlers, adRequest, this.combinedListeners28, this.nullProvider, this.deviceNetwork, adAssembler, shared, adapterListeners, metricsRecorder, 1));
        sourceListener2 = new SourceListenerProvider(this.configEvents, 2);
        moduleListener0 = new ModuleListenerProvider(runtimeConfig, 0);
        reportingListener1 = new ReportingListenerProvider(this.reportingSource, 1);
        sourceListener0 = new SourceListenerProvider(this.configEvents, 0);
        moduleListener8 = new ModuleListenerProvider(runtimeConfig, 8);
        reportingListener0 = new ReportingListenerProvider(this.reportingSource, 0);
        requestListener5 = ProviderFactories.forSourceOnShared(requestLoader, shared, 5);
        sourceListener6 = new SourceListenerProvider(this.configEvents, 6);
        moduleListener4 = new ModuleListenerProvider(runtimeConfig, 4);
        reportingListener2 = new ReportingListenerProvider(this.reportingSource, 2);
        requestListener7 = ProviderFactories.forSourceOnShared(requestLoader, shared, 7);
        sourceListener7 = new SourceListenerProvider(this.configEvents, 7);
        moduleListener7 = new ModuleListenerProvider(runtimeConfig, 7);
        moduleListener13 = new ModuleListenerProvider(runtimeConfig, 13);
        moduleListener18 = new ModuleListenerProvider(runtimeConfig, 18);
        moduleListener16 = new ModuleListenerProvider(runtimeConfig, 16);
        reportingListener3 = ScopedProviders.cached(new ReportingListenerProvider(this.reportingSource, 3));
        requestListener9 = ProviderFactories.forSourceOnShared(requestLoader, shared, 9);
        timedListener26 = ProviderFactories.forSourcesOnShared(storageTask, shared, renderSettingsTask, 26);
        sourceListener3 = new SourceListenerProvider(this.configEvents, 3);
        moduleListener9 = new ModuleListenerProvider(runtimeConfig, 9);
        moduleListener1 = new ModuleListenerProvider(runtimeConfig, 1);
        // Built on the same renderPipelineTask as pipelineListener but with index 0, and wrapped
        // with ScopedProviders.cached.
        renderPipelineListener = ScopedProviders.cached(new SwitchingPairProvider(renderPipelineTask, shared, 0));
        this.moduleListener12 = new ModuleListenerProvider(runtimeConfig, 12);
        sourceListener5 = new SourceListenerProvider(this.configEvents, 5);
        this.moduleListener15 = new ModuleListenerProvider(runtimeConfig, 15);
        // hubSet27 has an empty first list, so all of its entries, sourceListener5 and
        // moduleListener15, sit in the second list. combinedListeners27 wraps it with index 27.
        List hubCollections27 = new ArrayList<>(2);
        hubCollections27.add(sourceListener5);
        hubCollections27.add(this.moduleListener15);
        hubSet27 = new ProviderSetFactory(Collections.emptyList(), hubCollections27);
        this.combinedListeners27 = ProviderFactories.forSet(hubSet27, 27);
        this.moduleListener2 = new ModuleListenerProvider(runtimeConfig, 2);
        // Takes no inputs, unlike every other listener field here.
        this.emptyListener = new EmptyListenerProvider();
        moduleListener6 = new ModuleListenerProvider(runtimeConfig, 6);
        moduleListener11 = new ModuleListenerProvider(runtimeConfig, 11);
        // hubSet22 likewise has an empty first list and a single second-list entry,
        // moduleListener11.
        List hubCollections22 = new ArrayList<>(1);
        hubCollections22.add(moduleListener11);
        this.hubSet22 = new ProviderSetFactory(Collections.emptyList(), hubCollections22);
        combinedListeners22 = ProviderFactories.forSet(this.hubSet22, 22);
        moduleListener17 = new ModuleListenerProvider(runtimeConfig, 17);
        moduleListener3 = new ModuleListenerProvider(runtimeConfig, 3);
    }

    @Override
    public final RequestOptions getRequestOptions() {
        // Reads the runtimeConfig field on each call, without going through any provider.
        return this.runtimeConfig.requestOptions;
    }

    @Override
    public final ClientSettings getClientSettings() {
        // The client settings are read from contextHolder on each call. They are passed to
        // SharedDeps.checkProvided before being returned.
        ClientSettings settings = this.contextHolder.clientSettings;
        SharedDeps.checkProvided(settings);
        return settings;
    }

    @Override
    public final AdLoader getAdLoader() {
        // The result of providerFactory1.get() is cast to AdLoader. If the provider yields any
        // other type, the call throws ClassCastException.
        return (AdLoader) this.providerFactory1.get();
    }

    @Override
    public final AdEventHub getAdEventHub() {
        // Casts whatever providerFactory2 yields to AdEventHub. That provider pairs runtimeConfig
        // with the event listener set.
        return (AdEventHub) this.providerFactory2.get();
    }

    @Override
    public final TaskRunner getTaskRunner() {
        // Goes through the same taskRunnerProvider wrapper that was handed to the other task-using
        // providers in the constructor.
        return (TaskRunner) this.taskRunnerProvider.get();
    }
}
