package app.dialog2;

import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import functions.Function2;
import imaging.ImageLoader;
import jobs.AbstractCoroutine;
import jobs.ContextFactory;
import jobs.CoroutineDispatchers;
import jobs.CoroutineScope;
import jobs.StandaloneCoroutine;
import scheduling.SchedulerDispatcher;

/**
 * Coroutine that starts the temp-path cleanup as a separate job on the background dispatcher and
 * returns that job at once.
 */
public final class CleanTempPathRunner extends SuspendLambda
	implements Function2 {
	public Object scope;

	public CleanTempPathRunner(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((CleanTempPathRunner) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		CleanTempPathRunner runner = new CleanTempPathRunner(continuation);
		// The scope is kept so invokeSuspend can derive the child context from it.
		runner.scope = value;
		return runner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ImageLoader.throwOnFailure(result);
		CoroutineScope coroutineScope = (CoroutineScope) this.scope;
		SchedulerDispatcher dispatcher = CoroutineDispatchers.background;
		CleanTempPathContinuation block = new CleanTempPathContinuation(null);
		CoroutineContext context = ContextFactory.newCoroutineContext(coroutineScope, dispatcher);
		// Constructed with true, then started by start with 1; the job returns without waiting for
		// cleanup.
		AbstractCoroutine job = new StandaloneCoroutine(context, true);
		job.start(1, job, block);
		return job;
	}
}
