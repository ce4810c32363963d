/*
 * Holds four public view references for a dictionary row, with no logic.
 */
package app.ui.dict;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DictItemBinding {

    public View container;
    public TextView label;
    public ImageView icon;
    public TextView name;
}
