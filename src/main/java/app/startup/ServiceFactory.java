/*
 * Packs several small zero-argument factories into one Lambda, with the kind fixed at construction
 * choosing what invoke() returns; the static instances cover kinds 0 to 9. Kinds 0 to 6 create a
 * new object, read a preference, publish an event or build a file name on every call. Every other
 * kind, including 7 to 9, falls through to getTrailers, where 7 yields an empty Headers and any
 * other kind throws IllegalStateException.
 */
package app.startup;

import android.text.format.Time;

import app.events.EventBus;
import app.events.FlagHolder;
import app.settings.AdsSettings;

import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.WordListStore;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Headers;

public final class ServiceFactory extends Lambda implements Function0 {

    public static final ServiceFactory OBJECT_CACHE = new ServiceFactory(0);

    public ServiceFactory(int i) {
        super(0);
        this.kind = i;
    }

    public final Headers getTrailers() {

        switch (kind) {
            case 7:
        return Headers.of();

            case 8:
        throw new IllegalStateException("trailers not available".toString());

            default:
        throw new IllegalStateException("trailers not available".toString());
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new CompositeDisposable();

            case 1:
                // Reads the stored flag on each call, defaulting to false when the key was never
                // written; AdsSettings.prefs must already be set when this kind is invoked.
                return AdsSettings.prefs.getBoolean("support-me", false);

            case 2:
                return new DictStore(null);

            case 3:
                EventBus eventBus = EventBus.instance;
                // Publishes a FlagHolder holding false and returns Unit, since the Function0
                // contract needs a return value.
                EventBus.publish(new FlagHolder(false));
                return Unit.INSTANCE;

            case 4:
                return new WordList();

            case 5:
                return new WordListStore();

            case 6:
                Time t = new Time();
                t.setToNow();
                // Time.month counts from 0, hence the +1; on March 5 this gives "03-05.wordlist",
                // with %02d padding each number to two digits.
                String format = String.format("%02d-%02d%s",
                        Arrays.copyOf(new Object[]{
                                t.month + 1,
                                t.monthDay,
                                ".wordlist"
                        }, 3));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                return format;

            default:
                return getTrailers();
        }
    }

    public static final ServiceFactory SUPPORT_ME_FLAG = new ServiceFactory(1);
    public static final ServiceFactory SHARED_STATE = new ServiceFactory(2);
    public static final ServiceFactory EVENT_BUS_SETUP = new ServiceFactory(3);
    public static final ServiceFactory ANALYTICS_HOLDER = new ServiceFactory(4);
    public static final ServiceFactory WORD_LIST_STORE = new ServiceFactory(5);
    public static final ServiceFactory WORDLIST_FILE_NAME = new ServiceFactory(6);
    public static final ServiceFactory TRAILERS_A = new ServiceFactory(7);
    public static final ServiceFactory TRAILERS_B = new ServiceFactory(8);
    public static final ServiceFactory TRAILERS_C = new ServiceFactory(9);

    public final int kind;
}
