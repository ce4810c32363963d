/*
 * Holds the settings for building an alert dialog: text, icon, buttons with their listeners, list
 * items with their choice mode, and custom views.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    /**
     * Starts at -1, which is below any valid list position.
     */
    public int checkedItem = -1;
    public boolean isMultiChoice;
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public boolean isSingleChoice;
    public View view;
    public DialogInterface.OnKeyListener keyListener;

    public AlertParams(Context context) {
        this.context = context;
        // The inflater comes from the context's layout_inflater system service and is fixed for
        // the object's life, since the field is final.
        Object systemService = context.getSystemService("layout_inflater");
        this.inflater = (LayoutInflater) systemService;
    }
}
