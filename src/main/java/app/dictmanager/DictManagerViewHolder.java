/*
 * View holder for one dictionary row in the manager list. Its constructor passes the parent and
 * the row layout to the superclass, then finds each required child view in a fixed order and
 * throws on the first one that is missing. When all are found it builds the row binding and a map
 * from language code to native language name. appendLanguageName later reads that map to write a
 * dictionary's language into a StringBuilder.
 */
package app.dictmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DictManagerItemBinding;

import com.ralmetia.dormeno.R;

import selection.SelectionHelper;

import java.util.HashMap;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class DictManagerViewHolder extends DictionaryListAdapter {
    public final DictManagerItemBinding binding;

    public final boolean showLanguage;

    public final SelectionHelper checker;

    /**
     * Language code to native name, filled once in the constructor from two parallel string
     * arrays.
     */
    public final HashMap languageNames = new HashMap();

    public DictManagerViewHolder(ViewGroup parent, boolean showLanguage, SelectionHelper checker) {
        super(parent, R.layout.list_item_dict_manager);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(checker, "checker");
        this.showLanguage = showLanguage;
        this.checker = checker;
        View itemView = this.itemView;
        // missingId is set to each id just before its lookup, so when a lookup returns null the
        // nested ifs fall through to the throw below with that id.
        int missingId = R.id.button_properties;
        AppCompatTextView propertiesButton = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.button_properties);
        if (propertiesButton != null) {
            missingId = R.id.button_view_index_table;
            AppCompatTextView indexTableButton = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.button_view_index_table);
            if (indexTableButton != null) {
                missingId = R.id.check_box;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(itemView, R.id.check_box);
                if (checkBox != null) {
                    missingId = R.id.dict_category;
                    AppCompatTextView dictCategory = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.dict_category);
                    if (dictCategory != null) {
                        missingId = R.id.dict_icon;
                        ImageView dictIcon = (ImageView) ViewBindings.findChildViewById(itemView, R.id.dict_icon);
                        if (dictIcon != null) {
                            // The row's root view is cast to LinearLayout, so the layout's root
                            // must be one.
                            LinearLayout rootLayout = (LinearLayout) itemView;
                            missingId = R.id.dict_lang_type;
                            AppCompatTextView dictLangType = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.dict_lang_type);
                            if (dictLangType != null) {
                                missingId = R.id.dict_name;
                                AppCompatTextView dictName = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.dict_name);
                                if (dictName != null) {
                                    missingId = R.id.dictType;
                                    AppCompatTextView dictType = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.dictType);
                                    if (dictType != null) {
                                        missingId = R.id.icon_container;
                                        // icon_container and tag_container must exist but are not
                                        // kept: neither is passed to the binding.
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.icon_container) != null) {
                                            missingId = R.id.online_symbol;
                                            ImageView onlineSymbol = (ImageView) ViewBindings.findChildViewById(itemView, R.id.online_symbol);
                                            if (onlineSymbol != null) {
                                                missingId = R.id.tag_container;
                                                if ((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.tag_container) != null) {
                                                    // The binding gets the root and the nine child views
                                                    // kept above, in lookup order.
                                                    this.binding = new DictManagerItemBinding(rootLayout, propertiesButton,
                                                            indexTableButton, checkBox, dictCategory, dictIcon, dictLangType,
                                                            dictName, dictType, onlineSymbol);
                                                    // Both arrays are read at the same index i, so the
                                                    // native-name array must be at least as long as the
                                                    // code array, and entry i of each must describe the
                                                    // same language.
                                                    String[] nativeLangArray = context.getResources().getStringArray(R.array.languageNativeTypesOnly);
                                                    Intrinsics.checkNotNullExpressionValue(nativeLangArray, "context.resources.getStr….languageNativeTypesOnly)");
                                                    String[] langISOCodeArray = context.getResources().getStringArray(R.array.languageTypes);
                                                    Intrinsics.checkNotNullExpressionValue(langISOCodeArray, "context.resources.getStr…ay(R.array.languageTypes)");
                                                    int length = langISOCodeArray.length;
                                                    for (int i = 0; i < length; i++) {
                                                        HashMap hashMap = this.languageNames;
                                                        String str = langISOCodeArray[i];
                                                        Intrinsics.checkNotNullExpressionValue(str, "langISOCodeArray[i]");
                                                        String str2 = nativeLangArray[i];
                                                        Intrinsics.checkNotNullExpressionValue(str2, "nativeLangArray[i]");
                                                        // A code listed twice keeps the native name from its
                                                        // last position.
                                                        hashMap.put(str, str2);
                                                    }
                                                    // Returning here skips the throw, which runs only
                                                    // when a lookup failed.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the missing view by its resource name, e.g. a layout without dict_name fails
        // with that id's full name.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Writes the language of languageCode into out: an empty code gives the dm_dict_lang_not_set
     * string, and any other code gives its native name from languageNames.
     */
    public final void appendLanguageName(String languageCode, StringBuilder out) {
        boolean isCodeEmpty;
        if (languageCode.length() == 0) {
            isCodeEmpty = true;
        } else {
            isCodeEmpty = false;
        }
        if (isCodeEmpty) {
            out.append(this.context.getString(R.string.dm_dict_lang_not_set));
            return;
        }
        // A code absent from the map yields null, which StringBuilder.append writes as the text
        // "null".
        String languageNativeName = (String) this.languageNames.get(languageCode);
        out.append(languageNativeName);
    }
}
