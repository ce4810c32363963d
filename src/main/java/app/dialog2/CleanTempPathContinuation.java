package app.dialog2;

import com.ralmetia.dormeno.settings.DirSettings;
import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import imaging.ImageLoader;

/**
 * Coroutine body that cleans the temporary directory; it ignores the scope it is created with.
 */
public final class CleanTempPathContinuation extends SuspendLambda
	implements Function2 {
	public CleanTempPathContinuation(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((CleanTempPathContinuation) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new CleanTempPathContinuation(continuation);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows if the resumed result carries a failure, before any cleanup.
		ImageLoader.throwOnFailure(result);
		DirSettings.cleanTempPath();
		return Unit.INSTANCE;
	}
}
