package app.startup;

import android.text.format.Time;

import app.events.EventBus;
import app.events.FlagHolder;
import app.language.dialog.LanguageDialogs;
import app.settings.AdsSettings;
import app.vocab.VocabularyHolder;

import com.ralmetia.dormeno.vocabulary.WordListStore;

import coretypes.VoidResult;

import disposal.DisposableGroup;

import functionimpl.LambdaBase;

import functiontypes.NoArgFunction;

import java.util.Arrays;

import kotlinsupport.KotlinIntrinsics;

import trailers.TrailerProvider;

/**
 * One class serves several factories, chosen by kind; each constant below fixes the kind at
 * construction.
 */
public final class ServiceFactory extends LambdaBase implements NoArgFunction {

    public static final ServiceFactory OBJECT_CACHE = new ServiceFactory(0);

    public ServiceFactory(int i) {
        super(0);
        this.kind = i;
    }

    public final TrailerProvider getTrailers() {

        // Only kind 7 yields a provider; 8 and any other kind, including 9, throw.
        switch (kind) {
            case 7:
        return TrailerProvider.Companion.empty();

            case 8:
        throw new IllegalStateException("trailers not available".toString());

            default:
        throw new IllegalStateException("trailers not available".toString());
        }
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                return new DisposableGroup();

            case 1:
                return AdsSettings.prefs.getBoolean("support-me", false);

            case 2:
                return LanguageDialogs.state;

            case 3:
                EventBus eventBus = EventBus.instance;
                // Publishing FlagHolder(false) is the whole effect; the EventBus.instance read
                // above only ensures the bus exists.
                EventBus.publish(new FlagHolder(false));
                return VoidResult.INSTANCE;

            case 4:
                return VocabularyHolder.wordList;

            case 5:
                return new WordListStore();

            case 6:
                // Builds a name such as "03-07.wordlist" from the current date; month is
                // zero-based, hence the +1.
                Time t = new Time();
                t.setToNow();
                String format = String.format("%02d-%02d%s",
                        Arrays.copyOf(new Object[]{
                                t.month + 1,
                                t.monthDay,
                                ".wordlist"
                        }, 3));
                KotlinIntrinsics.checkExpressionNotNull(format, "format(format, *args)");
                return format;

            // Kinds 7 to 9 land here, so create() throws for 8 and 9.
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
