package app.events;

import app.util.LogUtil;

/*
* 種別と文字列を保持するイベントクラス
* */
public final class TypedEvent {

    public final int type;
    public String text;

    /**
     * The type is validated through LogUtil.checkType before it is stored.
     */
    public TypedEvent(int type) {
        super();
        LogUtil.checkType(type, "type");
        this.type = type;
    }

    /**
     * A text event always has type 1.
     */
    public TypedEvent(String text) {
        this(1);
        LogUtil.checkType(1, "t");
        this.text = text;
    }
}
