/*
 * Click handler for a category row: each click publishes a CategoryExpandEvent carrying the stored
 * category name through EventBus.publish.
 */
package app.dictmanager;

import android.view.View;

import app.events.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {

    public final int variant;

    public final String categoryName;

    public CategoryClickListener(String categoryName, int variant) {
        this.variant = variant;
        this.categoryName = categoryName;
    }

    public void onClick(View view) {
        // Both values of variant take the same path, so the value passed to the constructor does
        // not change what a click does.
        if(this.variant==0) {
            Intrinsics.checkNotNullParameter(categoryName, "$categoryName");
            EventBus eventBus = EventBus.instance;
            EventBus.publish(new CategoryExpandEvent(categoryName));}
        else{
            Intrinsics.checkNotNullParameter(categoryName, "$categoryName");
            EventBus eventBus = EventBus.instance;
            EventBus.publish(new CategoryExpandEvent(categoryName));}
    }
}
