/*
 * add appends to the public list first and then emits, so an observer already finds the new text
 * in clips. Duplicates are kept, and late subscribers receive no earlier items.
 */
package history;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;

/** The texts taken from the clipboard, newest last, and a stream of each one as it is added. */
public final class ClipHistory {
    public final ArrayList<String> clips = new ArrayList<>();
    private final PublishSubject<String> changes = PublishSubject.create();

    public void add(String text) {
        clips.add(text);
        changes.onNext(text);
    }

    public Observable<String> getChanges() {
        return changes;
    }
}
