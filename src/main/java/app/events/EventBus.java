package app.events;

import app.dialog.AlertMessage;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Objects;

import logging.Logger;

/*
* 辞書アプリ全体で共通のイベントバス
*
* RxEventBus という名前の Logger とイベントの送出のための Subject を保持します。
* */
public abstract class EventBus {

    /**
     * The instance is always null. Every member is static, so callers only read it and never call
     * anything through it.
     */
    public static final EventBus instance = null;

    /*
    * RxEventBus というラベルの Logger のインスタンス
    *
    * 各イベントを通して行われた通信内容の記録をします
    * */
    public static final Logger bus = (Logger) ContextColors.createLogger("RxEventBus").target;

    /*
    * アプリ全体でイベント送出に使う RxJava 用のオブジェクト。
    *
    * */
    public static final PublishSubject<Object> subject = PublishSubject.create();

    /*
    * 引数 (type) のクラス型のイベントだけを流すストリームを返します。
    *
    * 受け取ったイベントは ErrorLogHandler.ERROR_STALL でログに記録されます。
    * */
    public static final <T> Observable<T> ofType(Class<T> type) {
        Objects.requireNonNull(subject);
        // Events are first filtered by class and then cast to it, so subscribers get only
        // instances of type, subclasses included.
        // Every event that passes is logged as received before it reaches the subscriber.
        return subject.ofType(type).doOnNext(ErrorLogHandler.ERROR_STALL);
    }

    public static final void publish(Object obj) {
        // The event is logged before it is emitted, so the log order matches the publish order.
        bus.debug("[" + obj + "] published.");
        subject.onNext(obj);
    }

    /**
     * Posts a message for the activity in front to show; type 1 is a warning, 2 an error, 3 a
     * notice, any other a toast.
     */
    public static final void alert(int type, String message) {
        publish(new AlertMessage(type, message));
    }

}
