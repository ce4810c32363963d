package app.events;

/*
* 種別と文字列を保持するイベントクラス
* */
public final class TypedEvent {

    public final int type;
    public String text;

    /**
     * Types: 1 text, 2 focus, 3 found, 4 nothing found, 5 hide the keyboard.
     */
    public TypedEvent(int type) {
        super();
        this.type = type;
    }

    /**
     * A text event always has type 1.
     */
    public TypedEvent(String text) {
        this(1);
        this.text = text;
    }
}
