/*
 * A shared base type, so the result list can hold its different row holders under one type.
 */
package app.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row holder of the search result list (DictAdapter mode 1). */
public abstract class BaseResultHolder extends RecyclerView.ViewHolder {
    public BaseResultHolder(View itemView) {
        super(itemView);
    }
}
