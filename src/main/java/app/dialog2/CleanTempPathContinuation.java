/*
 * A Kotlin suspend lambda of arity two whose body, once resumed, calls DirSettings.cleanTempPath
 * and completes with Unit; it keeps no state, so both arguments to create are dropped.
 */
package app.dialog2;

import com.ralmetia.dormeno.settings.DirSettings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanTempPathContinuation extends SuspendLambda
	implements Function2<Object, Object, Object> {
	public CleanTempPathContinuation(Continuation continuation) {
		super(2, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		// Each call builds a fresh instance through create and runs its body at once, with Unit
		// standing in as the resumed result.
		return ((CleanTempPathContinuation) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new CleanTempPathContinuation(continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// A failed result handed in is rethrown here, so the cleanup runs only on a successful
		// resume.
		ResultKt.throwOnFailure(result);
		DirSettings.cleanTempPath();
		return Unit.INSTANCE;
	}
}
