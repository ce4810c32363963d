/*
 * Builds a per-request object graph from a parent component, a module component, an
 * AdRequestHolder and a ga0. The constructor creates dozens of provider objects, each from ones
 * made earlier, and groups many into ld1 collections that ReportContext.f turns back into single
 * providers. The overridden methods call zzb() on a handful of those providers and pass the
 * results into hl0, ll0, q90, w60 and z60 values. All state is the final fields set once in the
 * constructor, so that constructor must finish before any method runs.
 */
package app.ads2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class SessionComponent extends SessionBase {
   /**
    * Every field is final, so the compiler requires the constructor to assign each one exactly
    * once.
    */
   public final x10 parent;
   public final s10 module;
   public final lp pool12;
   public final lp pool16;
   public final AdRequestHolder input;
   public final ga0 factory;
   public final lp pool11;
   public final lp pool14;
   public final i50 gateway;
   public final nd1 sessionLoader;
   public final nd1 tokenProvider;
   public final nd1 clientFactory;
   public final w90 httpStack;
   public final je0 requestQueue;
   public final v50 dispatcher;
   public final ld1 aggregatorA;
   public final nd1 aggregatorB;
   public final nd1 baseProvider;
   public final nd1 lookupProvider;
   public final l50 pageProvider;
   public final k50 sharedRegistry;
   public final i20 builder;
   public final nd1 resolver;
   public final mv resolverHolder;
   public final nd1 channelProvider;
   public final nd1 reportProvider;
   public final ld1 extraSourcesA;
   public final mv scheduleProvider;
   public final mv resolverWrapper;
   public final ld1 collectionA;
   public final nd1 statsProvider;
   public final nd1 connectorProvider;
   public final t90 connector;
   public final v90 storeProvider;
   public final u90 storeWrapper;
   public final nd1 authProvider;
   public final i40 authHolder;
   public final ld1 collectionB;
   public final nd1 configProvider;
   public final mv collectionHolder;
   public final ld1 collectionC;
   public final nd1 dataProvider;
   public final mv observerHolder;
   public final ld1 observerSource;
   public final nd1 observerProvider;
   public final ld1 handlerSource;
   public final nd1 handlerProvider;
   public final mv sessionHolder;
   public final t90 routerHolder;
   public final g40 storageHolder;
   public final ld1 collectionD;
   public final nd1 cacheProvider;
   public final nd1 credentialProvider;
   public final s50 credentialHolder;
   public final t90 routerWrapper;
   public final ld1 collectionE;
   public final nd1 tokenSource;
   public final ld1 emptySource;
   public final nd1 emptyProvider;
   public final t90 tokenHolder;
   public final ld1 collectionF;
   public final nd1 filterProvider;
   public final mv sessionHolderTwo;
   public final t90 sessionHolderThree;
   public final nd1 networkProvider;
   public final t90 networkHolder;
   public final ld1 collectionG;
   public final u60 collectionWrap;
   public final ld1 emptyCollection;
   public final nd1 sourceProvider;
   public final j90 queueHolder;
   public final t90 queueWrapper;
   public final ld1 collectionH;
   public final nd1 combinedProvider;
   public final ld1 collectionI;
   public final t90 sourceWrapper;
   public final ld1 collectionJ;
   public final nd1 rootProvider;

   /**
    * Works strictly top to bottom. Every field is final and later lines read earlier fields and
    * locals, so the compiler rejects any reordering that reads a value before it is assigned. A
    * new provider must therefore be placed after all of its inputs. parentComponent and
    * moduleComponent only contribute members read by name, such as l, g, J, d and B0.
    */
   public SessionComponent(x10 parentComponent, s10 moduleComponent, AdRequestHolder request, ga0 adFactory) {
      parent = parentComponent;
      module = moduleComponent;
      pool12 = new lp(12);
      pool16 = new lp(16);
      input = request;
      factory = adFactory;
      pool11 = new lp(11);
      pool14 = new lp(14);
      // gateway is built from the request and is passed on to sessionLoader, tokenProvider,
      // resolver, channelProvider, reportProvider and several later providers.
      gateway = new i50(request);
      // sessionLoader feeds two s50 wrappers: sessionSource with 1, which joins aggregatorA, and
      // sessionSourceAlt with 2, which joins the cache collection.
      sessionLoader = fd1.b(new xu(moduleComponent.J, gateway, parentComponent.g0, 16));
      nd1 sessionSource = fd1.b(new s50(sessionLoader, 1));
      nd1 headerSource = fd1.b(new f20(parentComponent.h0, 11));
      tokenProvider = fd1.b(new f20(gateway, 12));
      ht0 timeSource = y5.g1.y;
      // clientSource is consumed twice, by executorSource and by clientConfigSource. Both of
      // those, plus headerSource, then go into clientFactory, so headerSource reaches
      // clientFactory both directly and through clientConfigSource.
      nd1 clientSource = fd1.b(new li(gateway, parentComponent.g, tokenProvider, timeSource, 1));
      nd1 executorSource = fd1.b(new mv(moduleComponent.d, clientSource, 4));
      pe0 zIndex = y5.g1.C;
      nd1 clientConfigSource = fd1.b(new xu(clientSource, headerSource, zIndex, 2));
      clientFactory = fd1.b(new la0(headerSource, executorSource, parentComponent.l, clientConfigSource, parentComponent.n, 1));
      pe0 tokenIndex = gb.a_2.s;
      // ReportContext.i is called with clientFactory, tokenIndex and tokenProvider four times,
      // with trailing values 4, 3, 6 and 5. Each call yields a separate source, placed in the
      // aggregator, stats, token and context groups respectively.
      nd1 clientTokenSource = ReportContext.i(clientFactory, tokenIndex, tokenProvider, 4);
      // httpStack, requestQueue and dispatcher chain from adFactory: w90 over the factory, je0
      // over that, then v50 over pool16 and the queue. httpStack is also passed to resolver and
      // routerSource.
      httpStack = new w90(adFactory);
      requestQueue = new je0(httpStack);
      dispatcher = new v50(pool16, requestQueue, 4);
      int setMarker = ld1.c;
      // Each ld1 here is built from two lists filled in the interleaved order shown. For all these
      // ArrayLists the initial capacity equals the number of add calls (here 2 and 3). Adding an
      // entry means raising the matching capacity to keep them in step.
      List aggregatorSingles = new ArrayList<>(2);
      List aggregatorGroups = new ArrayList<>(3);
      aggregatorGroups.add(moduleComponent.P1);
      aggregatorGroups.add(moduleComponent.Q1);
      aggregatorSingles.add(sessionSource);
      aggregatorGroups.add(clientTokenSource);
      aggregatorSingles.add(dispatcher);
      aggregatorA = new ld1(aggregatorSingles, aggregatorGroups);
      // getSchedule and createController read aggregatorB as a z60. ReportContext.g(aggregatorB,
      // 5) later feeds queueHolder.
      aggregatorB = ReportContext.f(aggregatorA, 19);
      // ReportContext.j pairs baseProvider with parentComponent.l seven times, with values 15, 17,
      // 20, 14, 21, 19 and 16, one for each collection that needs it. createController also reads
      // baseProvider directly as a b80.
      baseProvider = fd1.b(u3.g_2.W);
      lookupProvider = ReportContext.j(baseProvider, parentComponent.l, 15);
      pageProvider = new l50(request);
      sharedRegistry = new k50(request);
      // registrySource is consumed only by resolver.
      nd1 registrySource = fd1.b(new la0(parentComponent.I, parentComponent.J, gateway, sharedRegistry, moduleComponent.B0, 13));
      builder = new i20(adFactory, 1);
      // resolver takes twelve inputs and is then wrapped by five mv objects, all with tokenIndex.
      // Their trailing values 10, 12, 9, 13 and 11 send them into the config, stats, data, cache
      // and network collections respectively.
      resolver = fd1.b(new y20(moduleComponent.d, parentComponent.l, parentComponent.j, pageProvider, gateway, moduleComponent.a1,
            registrySource, builder, httpStack, parentComponent.G, moduleComponent.h1, moduleComponent.B0));
      resolverHolder = new mv(resolver, tokenIndex, 10);
      channelProvider = fd1.b(new u50(moduleComponent.d, parentComponent.a0, parentComponent.K, pageProvider, gateway, parentComponent.I, 2));
      reportProvider = fd1.b(new od0(moduleComponent.d, parentComponent.a0, pageProvider, gateway, parentComponent.I, parentComponent.k,
            moduleComponent.i, 2));
      // channelProvider and reportProvider are paired four times with tokenIndex, using 14
      // (stats), 13 (data), 12 (filter) and 11 (the source collection).
      nd1 channelReportSource = ReportContext.i(channelProvider, tokenIndex, reportProvider, 14);
      nd1 baseLookupSource = ReportContext.j(baseProvider, parentComponent.l, 17);
      nd1 baseScheduleSource = ReportContext.j(baseProvider, parentComponent.l, 20);
      List extraSingles = new ArrayList<>(1);
      List extraGroups = new ArrayList<>(1);
      extraGroups.add(moduleComponent.Z1);
      extraSingles.add(baseScheduleSource);
      extraSourcesA = new ld1(extraSingles, extraGroups);
      // extraSource combines baseScheduleSource and module Z1 with gateway. scheduleProvider then
      // wraps it with tokenIndex and 5 and takes its place among the stats singles.
      nd1 extraSource = fd1.b(new mv(extraSourcesA, gateway, 22));
      scheduleProvider = new mv(extraSource, tokenIndex, 5);
      resolverWrapper = new mv(resolver, tokenIndex, 12);
      nd1 clientTokenSourceAlt = ReportContext.i(clientFactory, tokenIndex, tokenProvider, 3);
      List statsSingles = new ArrayList<>(6);
      List statsGroups = new ArrayList<>(3);
      statsSingles.add(moduleComponent.V1);
      statsSingles.add(moduleComponent.W1);
      statsGroups.add(moduleComponent.X1);
      statsGroups.add(moduleComponent.Y1);
      statsSingles.add(channelReportSource);
      statsSingles.add(baseLookupSource);
      statsSingles.add(scheduleProvider);
      statsSingles.add(resolverWrapper);
      statsGroups.add(clientTokenSourceAlt);
      collectionA = new ld1(statsSingles, statsGroups);
      statsProvider = ReportContext.f(collectionA, 18);
      // connectorProvider depends on statsProvider and is shared by connector (7), tokenHolder (3)
      // and sessionHolderThree (0), and createController passes its value to factory.k. Through
      // these, the stats collection's output reaches the config, filter and network collections.
      connectorProvider = fd1.b(new li(statsProvider, gateway, parentComponent.j, tokenIndex, 5));
      connector = new t90(adFactory, connectorProvider, 7);
      storeProvider = new v90(moduleComponent.d, moduleComponent.n);
      storeWrapper = new u90(adFactory);
      ht0 secondaryTimeSource = x.q_2.x;
      // authProvider is used twice: authHolder places it in the config collection, and
      // createController passes its value to ga0.p.
      authProvider = fd1.b(new la0(storeProvider, moduleComponent.d, parentComponent.A, storeWrapper, secondaryTimeSource, 3));
      authHolder = new i40(adFactory, authProvider, tokenIndex, 2);
      List configSingles = new ArrayList<>(5);
      List configGroups = new ArrayList<>(3);
      configSingles.add(moduleComponent.R1);
      configGroups.add(moduleComponent.S1);
      configGroups.add(moduleComponent.T1);
      configSingles.add(moduleComponent.U1);
      configSingles.add(lookupProvider);
      configSingles.add(resolverHolder);
      configGroups.add(connector);
      configSingles.add(authHolder);
      collectionB = new ld1(configSingles, configGroups);
      // configProvider feeds credentialProvider, createConfig, createConfigBundle and
      // rootProvider. It must therefore exist before the credential and token collections.
      configProvider = ReportContext.f(collectionB, 20);
      nd1 channelDataSource = ReportContext.i(channelProvider, tokenIndex, reportProvider, 13);
      nd1 baseDataSource = ReportContext.j(baseProvider, parentComponent.l, 14);
      collectionHolder = new mv(resolver, tokenIndex, 9);
      List dataSingles = new ArrayList<>(5);
      List dataGroups = new ArrayList<>(2);
      dataSingles.add(moduleComponent.a2);
      dataSingles.add(moduleComponent.b2);
      dataGroups.add(moduleComponent.c2);
      dataGroups.add(moduleComponent.d2);
      dataSingles.add(channelDataSource);
      dataSingles.add(baseDataSource);
      dataSingles.add(collectionHolder);
      collectionC = new ld1(dataSingles, dataGroups);
      // dataProvider supplies the first argument of hl0, ll0 and rootProvider.
      dataProvider = ReportContext.f(collectionC, 17);
      // The observer collection holds one single, observerHolder over this base, and one group,
      // module e2. j90 with 1 turns it into observerProvider.
      nd1 observerBase = fd1.b(new mv(gateway, parentComponent.J, 23));
      observerHolder = new mv(observerBase, tokenIndex, 8);
      List observerSingles = new ArrayList<>(1);
      List observerGroups = new ArrayList<>(1);
      observerGroups.add(moduleComponent.e2);
      observerSingles.add(observerHolder);
      observerSource = new ld1(observerSingles, observerGroups);
      observerProvider = fd1.b(new j90(observerSource, 1));
      nd1 baseHandlerSource = ReportContext.j(baseProvider, parentComponent.l, 21);
      List handlerSingles = new ArrayList<>(1);
      List handlerGroups = new ArrayList<>(1);
      handlerGroups.add(moduleComponent.f2);
      handlerSingles.add(baseHandlerSource);
      handlerSource = new ld1(handlerSingles, handlerGroups);
      // handlerProvider is passed second to hl0 and ll0 and last to rootProvider.
      handlerProvider = fd1.b(new j90(handlerSource, 0));
      nd1 sessionSourceAlt = fd1.b(new s50(sessionLoader, 2));
      sessionHolder = new mv(resolver, tokenIndex, 13);
      // routerSource is shared by routerHolder (t90 with 4, cache collection) and routerWrapper
      // (t90 with 5, token collection).
      nd1 routerSource = fd1.b(new la0(moduleComponent.d, httpStack, gateway, parentComponent.g, secondaryTimeSource, 2));
      routerHolder = new t90(adFactory, routerSource, 4);
      // The same g40 class appears again at storageSource with pool14, parent i0 and 1, a separate
      // object from this one.
      storageHolder = new g40(adFactory, moduleComponent.J, parentComponent.g, gateway, moduleComponent.n, 3);
      List cacheSingles = new ArrayList<>(8);
      List cacheGroups = new ArrayList<>(3);
      cacheSingles.add(moduleComponent.g2);
      cacheSingles.add(moduleComponent.h2);
      cacheSingles.add(moduleComponent.i2);
      cacheGroups.add(moduleComponent.j2);
      cacheGroups.add(moduleComponent.k2);
      cacheGroups.add(moduleComponent.l2);
      cacheSingles.add(moduleComponent.m2);
      cacheSingles.add(sessionSourceAlt);
      cacheSingles.add(sessionHolder);
      cacheSingles.add(routerHolder);
      cacheSingles.add(storageHolder);
      collectionD = new ld1(cacheSingles, cacheGroups);
      // The cache collection has eight singles and three groups. createController reads the result
      // as its d70 cache.
      cacheProvider = ReportContext.f(collectionD, 21);
      // Because credentialProvider is derived from configProvider, the token collection that holds
      // credentialHolder depends on the config collection. createController reads
      // credentialProvider's value as an m50.
      credentialProvider = fd1.b(new f20(configProvider, 15));
      credentialHolder = new s50(credentialProvider, 0);
      nd1 baseCredentialSource = ReportContext.j(baseProvider, parentComponent.l, 19);
      nd1 clientTokenSourceExtra = ReportContext.i(clientFactory, tokenIndex, tokenProvider, 6);
      routerWrapper = new t90(adFactory, routerSource, 5);
      List tokenSingles = new ArrayList<>(3);
      List tokenGroups = new ArrayList<>(2);
      tokenGroups.add(moduleComponent.r2);
      tokenSingles.add(credentialHolder);
      tokenSingles.add(baseCredentialSource);
      tokenGroups.add(clientTokenSourceExtra);
      tokenSingles.add(routerWrapper);
      collectionE = new ld1(tokenSingles, tokenGroups);
      // tokenSource is read by createConfig as an l70, and combinedProvider and rootProvider
      // depend on it.
      tokenSource = ReportContext.f(collectionE, 24);
      // Collections.emptyList() is immutable, so any add on it throws
      // UnsupportedOperationException. To give this collection a single entry, replace it with an
      // ArrayList first. The same holds for the empty lists used for the source and context
      // collections.
      List emptySingles = Collections.emptyList();
      List emptyGroups = new ArrayList<>(1);
      emptyGroups.add(moduleComponent.s2);
      emptySource = new ld1(emptySingles, emptyGroups);
      emptyProvider = fd1.b(new p90(emptySource));
      nd1 channelFilterSource = ReportContext.i(channelProvider, tokenIndex, reportProvider, 12);
      tokenHolder = new t90(adFactory, connectorProvider, 3);
      List filterSingles = new ArrayList<>(1);
      List filterGroups = new ArrayList<>(1);
      filterSingles.add(channelFilterSource);
      filterGroups.add(tokenHolder);
      collectionF = new ld1(filterSingles, filterGroups);
      // The filter collection holds the channel/report pair with 12 as its only single and
      // tokenHolder as its only group.
      filterProvider = ReportContext.f(collectionF, 26);
      nd1 baseSessionSource = ReportContext.j(baseProvider, parentComponent.l, 16);
      sessionHolderTwo = new mv(resolver, tokenIndex, 11);
      sessionHolderThree = new t90(adFactory, connectorProvider, 0);
      // networkProvider is shared by networkHolder (1), queueWrapper (2) and createController,
      // which passes its value to ga0.o.
      networkProvider = fd1.b(new ii0(moduleComponent.d, moduleComponent.B0, 23));
      networkHolder = new t90(adFactory, networkProvider, 1);
      List networkSingles = new ArrayList<>(3);
      List networkGroups = new ArrayList<>(2);
      networkGroups.add(moduleComponent.t2);
      networkSingles.add(baseSessionSource);
      networkSingles.add(sessionHolderTwo);
      networkGroups.add(sessionHolderThree);
      networkSingles.add(networkHolder);
      collectionG = new ld1(networkSingles, networkGroups);
      // collectionWrap and emptyCollection both go into sourceProvider, whose value is the last
      // argument of hl0, ll0 and q90.
      collectionWrap = new u60(collectionG);
      nd1 channelSourceExtra = ReportContext.i(channelProvider, tokenIndex, reportProvider, 11);
      List sourceSingles = new ArrayList<>(1);
      List sourceGroups = Collections.emptyList();
      sourceSingles.add(channelSourceExtra);
      emptyCollection = new ld1(sourceSingles, sourceGroups);
      sourceProvider = fd1.b(new li(collectionWrap, emptyCollection, tokenIndex, parentComponent.j, 6));
      nd1 aggregatorSource = ReportContext.g(aggregatorB, 5);
      queueHolder = new j90(aggregatorSource, 3);
      queueWrapper = new t90(adFactory, networkProvider, 2);
      List queueSingles = new ArrayList<>(1);
      List queueGroups = new ArrayList<>(1);
      queueGroups.add(queueHolder);
      queueSingles.add(queueWrapper);
      collectionH = new ld1(queueSingles, queueGroups);
      // combinedProvider joins tokenSource with the provider made from queueHolder and
      // queueWrapper. Through queueHolder it also depends on aggregatorB.
      combinedProvider = ReportContext.j(tokenSource, ReportContext.f(collectionH, 29), 24);
      nd1 clientTokenSourceFinal = ReportContext.i(clientFactory, tokenIndex, tokenProvider, 5);
      List contextSingles = Collections.emptyList();
      List contextGroups = new ArrayList<>(2);
      contextGroups.add(moduleComponent.x2);
      contextGroups.add(clientTokenSourceFinal);
      collectionI = new ld1(contextSingles, contextGroups);
      // contextSource has no singles; its two groups are module x2 and the fourth
      // clientFactory/tokenProvider source.
      nd1 contextSource = fd1.b(new xu(moduleComponent.J, collectionI, gateway, 17));
      nd1 storageSource = fd1.b(new g40(pool14, moduleComponent.J, parentComponent.g, gateway, parentComponent.i0, 1));
      // storageListSource wraps storageSource with pool11 and module J. Both of these reach
      // rootProvider as separate arguments.
      nd1 storageListSource = fd1.b(new i40(pool11, moduleComponent.J, storageSource, 1));
      sourceWrapper = new t90(adFactory, parentComponent.l, 8);
      List wrapperSingles = new ArrayList<>(1);
      List wrapperGroups = new ArrayList<>(1);
      wrapperGroups.add(moduleComponent.y2);
      wrapperSingles.add(sourceWrapper);
      collectionJ = new ld1(wrapperSingles, wrapperGroups);
      // sourceCollection holds sourceWrapper, a t90 over adFactory and parent l with 8, plus
      // module y2.
      nd1 sourceCollection = ReportContext.f(collectionJ, 25);
      // rootProvider takes seventeen inputs from across the graph, including dataProvider,
      // configProvider, tokenSource and handlerProvider, so it has to be built last.
      rootProvider = fd1.b(new ge0(dataProvider, configProvider, moduleComponent.w2, tokenSource, moduleComponent.q2, parentComponent.l,
            contextSource, clientFactory, storageListSource, storageSource, parentComponent.G, sourceCollection, parentComponent.I,
            parentComponent.J, parentComponent.K, parentComponent.k, handlerProvider));
   }

   @Override
   public final hl0 createConfig() {
      // Calls zzb() on ten providers and passes the results positionally, so the order must match
      // the hl0 constructor. The sixth value comes from module.q2 rather than a field of this
      // class.
      return new hl0((k60) dataProvider.zzb(), (i90) handlerProvider.zzb(), (w60) statsProvider.zzb(), (b70) configProvider.zzb(),
            (d70) cacheProvider.zzb(), (h80) module.q2.zzb(), (l70) tokenSource.zzb(), (o90) emptyProvider.zzb(),
            (f80) filterProvider.zzb(), (t60) sourceProvider.zzb());
   }

   @Override
   public final ll0 createConfigBundle() {
      // Takes the same ten values in the same order as createConfig, differing only in the result
      // type ll0.
      return new ll0((k60) dataProvider.zzb(), (i90) handlerProvider.zzb(), (w60) statsProvider.zzb(), (b70) configProvider.zzb(),
            (d70) cacheProvider.zzb(), (h80) module.q2.zzb(), (l70) tokenSource.zzb(), (o90) emptyProvider.zzb(),
            (f80) filterProvider.zzb(), (t60) sourceProvider.zzb());
   }

   @Override
   public final q90 createController() {
      // Values taken from input and factory are each passed through w5.f_2.k0 before use.
      // input.callback is read twice, once for mediaConfig and once for the renderer.
      zr0 contextValue = (zr0) input.context;
      w5.f_2.k0(contextValue);
      tr0 callbackValue = (tr0) input.callback;
      w5.f_2.k0(callbackValue);
      z60 schedule = (z60) aggregatorB.zzb();
      d70 cache = (d70) cacheProvider.zzb();
      uq0 moduleState = module.a.o;
      tr0 rendererCallback = (tr0) input.callback;
      w5.f_2.k0(rendererCallback);
      String state = (String) input.state;
      ej0 moduleValue = (ej0) module.X0.zzb();
      vr0 rendererConfig = input.getRendererConfig();
      // The renderer combines the callback, input.state, the module X0 value and
      // input.getRendererConfig().
      i60 renderer = new i60(rendererCallback, state, moduleValue, rendererConfig);
      b80 base = (b80) baseProvider.zzb();
      int listMarker = jz0.z;
      iz0 listBuilder = new iz0(2);
      listBuilder.f(module.a.g);
      zf0 extra = (zf0) module.x_3.zzb();
      tw defaultValue = uw.a;
      w5.f_2.k0(defaultValue);
      listBuilder.e(new f90(extra, defaultValue));
      // items holds module.a.g followed by an f90 built from the module x_3 value and uw.a.
      jz0 items = listBuilder.g();
      f70 itemWrapper = new f70(items);
      // mediaConfig gathers eight values in a fixed order. Its schedule and cache come from the
      // same aggregatorB and cacheProvider that getSchedule and createConfig read.
      android.support.v4.media.b_2 mediaConfig = new android.support.v4.media.b_2(contextValue, callbackValue, schedule, cache,
            moduleState, renderer, base, itemWrapper);
      Context context = (Context) module.J.zzb();
      sz settings = (sz) factory.z;
      // handlers starts from factory.k applied to the connector value, then adds ga0.p over the
      // auth value and ga0.o over the network value, before g() builds the jz0 wrapped by a90.
      iz0 handlersBuilder = new iz0(3);
      Set set = factory.k((x50) connectorProvider.zzb());
      w5.f_2.k0(set);
      handlersBuilder.f(set);
      handlersBuilder.e(ga0.p((ea0) authProvider.zzb()));
      handlersBuilder.e(ga0.o((fu0) networkProvider.zzb()));
      jz0 handlers = handlersBuilder.g();
      a90 handlerSet = new a90(handlers);
      ba0 options = (ba0) factory.y;
      w5.f_2.k0(options);
      m50 credentials = (m50) credentialProvider.zzb();
      cw0 parentValue = (cw0) parent.m0.zzb();
      t60 source = (t60) sourceProvider.zzb();
      // Combines eight values; source is the same sourceProvider value that hl0 and ll0 receive
      // last.
      return new q90(mediaConfig, context, settings, handlerSet, options, credentials, parentValue, source);
   }

   @Override
   public final w60 getStore() {
      // Returns the value of the provider that createConfig and createConfigBundle pass as their
      // third argument.
      return (w60) statsProvider.zzb();
   }

   @Override
   public final z60 getSchedule() {
      // Returns the value of the same provider that createController uses as the schedule inside
      // mediaConfig.
      return (z60) aggregatorB.zzb();
   }
}
