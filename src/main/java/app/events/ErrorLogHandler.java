/*
 * Shared RxJava consumers keyed by kind, with one static instance for each kind from 0 to 29.
 * accept switches on kind and casts its argument to the type that branch expects, so an argument
 * of the wrong type throws ClassCastException. Most kinds take a Throwable and either write it to
 * the Android log, print its stack trace or turn it into a user alert through EventBus.alert with
 * type 2. Others republish a follow-up event, log received events or adjust a text-to-speech
 * setting, and several only cast their argument.
 */
package app.events;

import android.content.Context;
import android.util.Log;

import app.dict.list.CategorizedDictListFragment;
import app.settings.AdsSettings;
import app.settings.ShowImportEvent;
import app.speech.PhoneticPlayer;
import app.speech.TtsState;
import app.webview.LoadState;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.monetise.stall.StallActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/*
* RxJava のイベントをモニタするためのリスナです。
*
* そのイベント伝達ストリームでエラーが発生した時にログの出力を観測することができます。
* */
public final class ErrorLogHandler implements Consumer<Object> {

    /**
     * Each constant's number is the case it selects in accept. The instances hold no other state
     * and can be reused across streams.
     */
    public static final ErrorLogHandler HOME_ACTIVITY_ERROR = new ErrorLogHandler(0);
    public static final ErrorLogHandler SHOW_SEARCH_ERROR = new ErrorLogHandler(1);
    public static final ErrorLogHandler PROBE_FAILED = new ErrorLogHandler(2);
    public static final ErrorLogHandler ERROR_STALL = new ErrorLogHandler(3);
    public static final ErrorLogHandler PROBE_FILES = new ErrorLogHandler(4);
    public static final ErrorLogHandler DICT_LOAD_ERROR = new ErrorLogHandler(5);
    public static final ErrorLogHandler DICT_STATE_ERROR = new ErrorLogHandler(6);
    public static final ErrorLogHandler DOWNLOAD_ERROR = new ErrorLogHandler(7);
    public static final ErrorLogHandler DOWNLOAD_ITEM_ERROR = new ErrorLogHandler(8);
    public static final ErrorLogHandler DOWNLOAD_ITEM_WARN = new ErrorLogHandler(9);
    public static final ErrorLogHandler DOWNLOAD_ITEM_PRINT = new ErrorLogHandler(10);
    public static final ErrorLogHandler DOWNLOAD_ITEM_DONE = new ErrorLogHandler(11);
    public static final ErrorLogHandler SEARCH_ERROR = new ErrorLogHandler(12);
    public static final ErrorLogHandler SEARCH_TRACE = new ErrorLogHandler(13);
    public static final ErrorLogHandler SEARCH_LOG = new ErrorLogHandler(14);
    public static final ErrorLogHandler SEARCH_LOG_TRACE = new ErrorLogHandler(15);
    public static final ErrorLogHandler DICT_CAT_WARN = new ErrorLogHandler(16);
    public static final ErrorLogHandler DICT_IMPORT_START = new ErrorLogHandler(17);
    public static final ErrorLogHandler DICT_IMPORT_FAILED = new ErrorLogHandler(18);
    public static final ErrorLogHandler DICT_IMPORTING = new ErrorLogHandler(19);
    public static final ErrorLogHandler DICT_DELETE_FAILED = new ErrorLogHandler(20);
    public static final ErrorLogHandler VOCAB_BOOK_ERROR = new ErrorLogHandler(21);
    public static final ErrorLogHandler VOCAB_BOOK_LOG = new ErrorLogHandler(22);
    public static final ErrorLogHandler VOCAB_BOOK_MSG = new ErrorLogHandler(23);
    public static final ErrorLogHandler FLASHCARD_WARN = new ErrorLogHandler(24);
    public static final ErrorLogHandler VOCAB_IMPORT_FAILED = new ErrorLogHandler(25);
    public static final ErrorLogHandler VOCAB_EXPORT_FAILED = new ErrorLogHandler(26);
    public static final ErrorLogHandler SEARCH_SHOWN = new ErrorLogHandler(27);
    public static final ErrorLogHandler ARRIVED = new ErrorLogHandler(28);
    public static final ErrorLogHandler PROBED = new ErrorLogHandler(29);

    /*
    * このインスタンスの処理の種別を指定します。
    * */
    public final int kind;

    /*
    * このインスタンスに伝えられたイベントを種別ごとに処理します。
    * */
    @Override
    public final void accept(Object any) {
        switch (this.kind) {
            case 0:
                {
                    Throwable t17 = (Throwable) any;
                    int flags8 = HomeActivity.EMPTY_FLAG;
                    // Only the throwable's toString is logged, so the line carries the class and
                    // message without a stack trace.
                    Log.e("HomeActivity", t17.toString());
                    return;
                }
            case 1:
                {
                    ShowImportEvent e23 = (ShowImportEvent) any;
                    int w5 = HomeActivity.EMPTY_FLAG;
                    EventBus bus = EventBus.instance;
                    // The ShowImportEvent content is not read. If DormeNoEventConsumer kind 0
                    // handles the published FlagHolder, its false value selects
                    // refreshDictRepository over reloadDictRepository.
                    EventBus.publish(new FlagHolder(false));
                    return;
                }
            case 2:
                {
                    Throwable t12a = (Throwable) any;
                    // Unlike kind 0, this passes the throwable to Log.e, so the stack trace is
                    // logged too.
                    Log.e("DormeNoApp", "RxJava Uncaught exception", t12a);
                    return;
                }
            case 3:
                // Kind 3 takes any object. EventBus.ofType attaches this instance, so each event
                // delivered to a subscriber is logged as received, after publish has logged it as
                // published.
                EventBus.bus.debug("[" + any + "] recved.");
                return;
            case 4:
                {
                    Disposable disposable = (Disposable) any;
                    // Only records that a subscription started; the Disposable is not used beyond
                    // the cast.
                    PhoneticPlayer.logger.debug("{probeCommonVoiceFiles}");
                    return;
                }
            case 5:
                {
                    String v30 = (String) any;
                    // When the preference is stored as false, the bit with value 4 is cleared from
                    // TtsState.streamType. When it is true or missing (default true), streamType
                    // is left as it is. The String argument is not read.
                    if (!AdsSettings.prefs.getBoolean("pref_key_us_english_preferred", true)) {
                        TtsState.streamType &= ~4;
                    }
                    return;
                }
            case 6:
                {
                    Throwable t14a = (Throwable) any;
                    // Kind 6 only casts the error and logs nothing.
                    return;
                }
            case 7:
                {
                    kotlin.Pair event8a = (kotlin.Pair) any;
                    EventBus bus = EventBus.instance;
                    // Any Pair value announces the initial page load; the value itself is
                    // ignored.
                    EventBus.publish(LoadState.INIT_PAGE_LOADED);
                    return;
                }
            case 8:
                {
                    // Kinds 8, 9 and 12 all log the throwable's toString under the
                    // DownloadItemAdapter tag.
                    Log.e("DownloadItemAdapter", ((Throwable) any).toString());
                    return;
                }
            case 9:
                {
                    Log.e("DownloadItemAdapter", ((Throwable) any).toString());
                    return;
                }
            case 10:
                {
                    // Kinds 10 and 11 only cast their argument, so a value of another type still
                    // throws.
                    DownloadItem item3a = (DownloadItem) any;
                    return;
                }
            case 11:
                {
                    kotlin.Unit u9a = (kotlin.Unit) any;
                    return;
                }
            case 12:
                {
                    Log.e("DownloadItemAdapter", ((Throwable) any).toString());
                    return;
                }
            case 13:
                {
                    // Kind 13 takes any argument and does nothing with it.
                    return;
                }
            case 14:
                {
                    Throwable t23a = (Throwable) any;
                    int state = StallActivity.DEFAULT_STATE;
                    // printStackTrace writes to standard error rather than through Log; kinds 14
                    // and 15 behave the same.
                    t23a.printStackTrace();
                    return;
                }
            case 15:
                {
                    Throwable t31a = (Throwable) any;
                    t31a.printStackTrace();
                    return;
                }
            case 16:
                {
                    Throwable t19a = (Throwable) any;
                    // Kinds 16 and 17 log under the SearchListFragment tag; only 17 attaches the
                    // stack trace.
                    Log.e("SearchListFragment", t19a.toString());
                    return;
                }
            case 17:
                {
                    Throwable t21a = (Throwable) any;
                    Log.e("SearchListFragment", t21a.toString(), t21a);
                    return;
                }
            case 18:
                {
                    Throwable t19b = (Throwable) any;
                    int i8 = CategorizedDictListFragment.OWNER_INDEX;
                    // Logged at warning level with the throwable alone and no message text.
                    Log.w("DictCatListFragment", t19b);
                    return;
                }
            case 19:
                {
                    // The alert is posted only once the application context is set; while
                    // appContext is null the event is dropped. The argument itself is never read.
                    Context context1 = DormeNoApp.appContext;
                    if (context1 != null) {
                        String m5a = context1.getString(com.ralmetia.dormeno.R.string.importing_dictionary);
                        if (m5a != null) {
                            EventBus bus = EventBus.instance;
                            EventBus.alert(4, m5a);
                        }
                    }
                    return;
                }
            case 20:
                {
                    Throwable throwable3a = (Throwable) any;
                    EventBus bus = EventBus.instance;
                    // This alert uses fixed English text rather than a string resource, and the
                    // throwable is not included.
                    EventBus.alert(2, "failed to import the dictionary");
                    return;
                }
            case 21:
                {
                    Throwable throwable4a = (Throwable) any;
                    throwable4a.getMessage();
                    return;
                }
            case 22:
                {
                    Throwable t27a = (Throwable) any;
                    Log.e("Dormeno", "");
                    return;
                }
            case 23:
                {
                    Throwable t27b = (Throwable) any;
                    Context context7 = DormeNoApp.appContext;
                    // Like kind 19, this alert needs appContext and is skipped while it is null.
                    if (context7 != null) {
                        String m7a = context7.getString(com.ralmetia.dormeno.R.string.error_dict_delete_failure);
                        if (m7a != null) {
                            EventBus bus = EventBus.instance;
                            EventBus.alert(2, m7a);
                        }
                    }
                    return;
                }
            case 24:
                {
                    Throwable t32a = (Throwable) any;
                    String m9a = t32a.getMessage();
                    // A throwable whose message is null produces no alert at all; kind 26 follows
                    // the same rule.
                    if (m9a != null) {
                        EventBus bus = EventBus.instance;
                        EventBus.alert(2, m9a);
                    }
                    return;
                }
            case 25:
                {
                    Throwable t32b = (Throwable) any;
                    return;
                }
            case 26:
                {
                    String message10 = ((Throwable) any).getMessage();
                    if (message10 != null) {
                        EventBus bus = EventBus.instance;
                        EventBus.alert(2, message10);
                    }
                    return;
                }
            case 27:
                {
                    Throwable t35a = (Throwable) any;
                    // The throwable is logged at warning level under the FlashcardActivity tag.
                    Log.w("FlashcardActivity", t35a);
                    return;
                }
            case 28:
                {
                    Throwable t36a = (Throwable) any;
                    Context context26 = DormeNoApp.appContext;
                    // Kinds 28 and 29 post localized import and export failure alerts, each only
                    // when appContext is set.
                    if (context26 != null) {
                        String m15a = context26.getString(com.ralmetia.dormeno.R.string.vocabulary_import_failure);
                        if (m15a != null) {
                            EventBus bus = EventBus.instance;
                            EventBus.alert(2, m15a);
                        }
                    }
                    return;
                }
            // Kind 29 and every number outside 0 to 28 land here.
            default:
                {
                    Throwable t36b = (Throwable) any;
                    Context context27 = DormeNoApp.appContext;
                    if (context27 != null) {
                        String m16a = context27.getString(com.ralmetia.dormeno.R.string.vocabulary_export_failure);
                        if (m16a != null) {
                            EventBus bus = EventBus.instance;
                            EventBus.alert(2, m16a);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * kind is not range-checked, so any value above 28 behaves like kind 29.
     */
    public ErrorLogHandler(int kind) {
        this.kind = kind;
    }

}
