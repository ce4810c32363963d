/*
 * A Kotlin suspend lambda that takes a coroutine scope and launches CleanTempPathContinuation in
 * it on the default dispatcher. The scope only reaches the body through create, which stores it on
 * the new instance that invokeSuspend later reads. So create must run before invokeSuspend, and
 * invoke keeps that order.
 */
package app.dialog2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CleanTempPathRunner extends SuspendLambda
	implements Function2<Object, Object, Object> {
	/**
	 * Set only by create; invokeSuspend casts it to CoroutineScope, so a value of any other type
	 * fails there.
	 */
	public Object scope;

	public CleanTempPathRunner(Continuation continuation) {
		super(2, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((CleanTempPathRunner) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		CleanTempPathRunner runner = new CleanTempPathRunner(continuation);
		runner.scope = value;
		return runner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		CoroutineScope coroutineScope = (CoroutineScope) this.scope;
		// The null continuation is enough here, because launch starts this instance through its
		// create, which builds a new instance with a real continuation.
		CleanTempPathContinuation block = new CleanTempPathContinuation(null);
		// The job is started at once on the background dispatcher and returned without waiting
		// for the cleanup.
		return BuildersKt.launch(coroutineScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, block);
	}
}
