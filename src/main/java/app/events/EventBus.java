package app.events;

import app.logging.Logger;
import app.util.ContextColors;

import java.util.Objects;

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
    public static final Logger bus = (Logger) ContextColors.createLogger("RxEventBus").y;

    /*
    * アプリ全体でイベント送出に使う RxJava 用のオブジェクト。
    *
    * */
    public static final k9.f_2 subject = new k9.f_2();

    /*
    * 引数 (type) のクラス型のイベントだけを流すストリームを返します。
    *
    * 受け取ったイベントは ErrorLogHandler.ERROR_STALL でログに記録されます。
    * */
    public static final n8.k_2 ofType(Class type) {
        k9.f_2 var10000 = subject;
        Objects.requireNonNull(var10000);
        // Events are first filtered by class and then cast to it, so subscribers get only
        // instances of type, subclasses included.
        r5.d_2 var6 = new r5.d_2(type);
        a9.f_2 var5a = new a9.f_2(var10000, var6, 1);
        u5.d_2 var2 = new u5.d_2(type, 8);
        a9.f_2 var5b = new a9.f_2(var5a, var2, 2);
        // Every event that passes is logged as received before it reaches the subscriber.
        ErrorLogHandler var6b = ErrorLogHandler.ERROR_STALL;
        m2.a_2 var7b = w5.f_2.R;
        u8.a_2 var9b = w5.f_2.Q;
        return new a9.h_2(var5b, var6b, var7b, var9b);
    }

    public static final void publish(Object obj) {
        // The event is logged before it is emitted, so the log order matches the publish order.
        bus.log("[" + obj + "] published.");
        subject.g(obj);
    }

}
