/*
 * Relays preference keys through a PublishSubject. emit reaches only the observers present at that
 * moment, with no replay for later ones, and disposing observe's result stops delivery.
 */
package events;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/** The keys of the default preferences as they change. */
public final class PreferenceEvents {
    private final PublishSubject<String> keys = PublishSubject.create();

    public void emit(String key) {
        keys.onNext(key);
    }

    public Disposable observe(Consumer<? super String> consumer) {
        return keys.subscribe(consumer);
    }
}
