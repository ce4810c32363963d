/*
 * Holds the views of one dictionary row in the manager list: icon, name, type, category and
 * language labels, a selection checkbox, two text buttons and an online marker. It offers no
 * inflate or bind, so whoever builds the row passes every view to the constructor, and getRoot
 * hands back the row layout.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of list_item_dict_manager. */
public final class DictManagerItemBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach the row through getRoot, which returns the
     * LinearLayout type rather than View.
     */
    private final LinearLayout rootView;
    public final AppCompatTextView buttonProperties;
    public final AppCompatTextView buttonViewIndexTable;
    public final CheckBox checkBox;
    public final AppCompatTextView dictCategory;
    public final ImageView dictIcon;
    public final AppCompatTextView dictLangType;
    public final AppCompatTextView dictName;
    public final AppCompatTextView dictType;
    public final ImageView onlineSymbol;

    public DictManagerItemBinding(LinearLayout rootView, AppCompatTextView buttonProperties,
            AppCompatTextView buttonViewIndexTable, CheckBox checkBox, AppCompatTextView dictCategory,
            ImageView dictIcon, AppCompatTextView dictLangType, AppCompatTextView dictName,
            AppCompatTextView dictType, ImageView onlineSymbol) {
        this.rootView = rootView;
        this.buttonProperties = buttonProperties;
        this.buttonViewIndexTable = buttonViewIndexTable;
        this.checkBox = checkBox;
        this.dictCategory = dictCategory;
        this.dictIcon = dictIcon;
        this.dictLangType = dictLangType;
        this.dictName = dictName;
        this.dictType = dictType;
        this.onlineSymbol = onlineSymbol;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
