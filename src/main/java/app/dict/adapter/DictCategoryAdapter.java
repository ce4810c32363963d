/*
 * Drives the dictionary manager's RecyclerView from the items list, which holds CategoryItem and
 * DictItem rows in display order. In categorized mode, a category's children sit in items right
 * after it only while it is expanded, and setExpanded inserts or cuts them there. In flat mode an
 * ItemTouchHelper is attached for drag reordering. Dictionary rows read and change their state
 * through the DictStore singleton, and the subscriptions collected in disposables are cleared when
 * the adapter leaves its RecyclerView.
 */
package app.dict.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dict.download.ClickHandler;
import app.dict.item.CategoryItem;
import app.dict.item.DictItem;
import app.dict.item.ListItem;
import app.dictmanager.CategoryClickListener;
import app.dictmanager.DictInfoClickListener;
import app.dictmanager.DictItemTouchCallback;
import app.dictmanager.DictManagerViewHolder;
import app.dictmanager.DictionaryListFragment;
import app.ui.binding.DictManagerItemBinding;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import selection.SelectionHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dictionary manager's rows: the flat list (checkable, reordered by dragging) or, when
 * categorized, the category rows with their dictionaries under the expanded ones. A tap on a
 * dictionary row enables or disables it.
 */
public final class DictCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DICT_VIEW_TYPE = 3;

    public final Context context;
    public final boolean categorized;
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Category rows by name, used by setExpanded and removeItemAt. Each one keeps its own children
     * list whether or not those rows are shown.
     */
    public final HashMap<String, CategoryItem> categories = new HashMap<>();
    public final SelectionHelper selection = new SelectionHelper(13);
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** No header row: the data index of a row is its position. */
    public final boolean hasHeader = false;
    private final ItemTouchHelper touchHelper;

    public DictCategoryAdapter(Context context, boolean categorized) {
        this.context = context;
        this.categorized = categorized;
        // Only the flat list gets a touch helper, which onAttachedToRecyclerView attaches when it
        // is present.
        this.touchHelper = categorized ? null : new ItemTouchHelper(new DictItemTouchCallback(this));
    }

    public final Integer toDataIndex(int position) {
        return hasHeader ? position - 1 : position;
    }

    public final int getDataCount() {
        return items.size();
    }

    /** Drops the row at the given position, after its dictionary was deleted. */
    public final void removeItemAt(int position) {
        // intValue() makes this call remove(int) by index; passing the Integer itself would call
        // remove(Object) and look for an equal element instead.
        ListItem removed = items.remove(toDataIndex(position).intValue());
        // The row is also dropped from every category's children, so expanding a category later
        // does not put it back.
        for (CategoryItem category : categories.values()) {
            category.children.remove(removed);
        }
        notifyItemRemoved(position);
    }

    /** Shows or hides a category's dictionaries, and keeps the state in the store. */
    public final void setExpanded(String categoryName, boolean expanded) {
        CategoryItem category = categories.get(categoryName);
        // Returning when the state is unchanged keeps the children from being inserted twice or
        // from being cut from rows that are not theirs.
        if (category == null || category.expanded == expanded) {
            return;
        }
        category.expanded = expanded;
        DictStore.Companion.getInstance().setCategoryExpanded(categoryName, expanded);
        // Children are laid out right after their category row. Example: for a category at index 2
        // with 3 children, expanding inserts them at 3 to 5, and collapsing clears subList(3, 6).
        int next = items.indexOf(category) + 1;
        if (expanded) {
            items.addAll(next, category.children);
        } else {
            items.subList(next, next + category.children.size()).clear();
        }
        // The whole list is redrawn because every row after the category shifts.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // clear(), unlike dispose(), leaves the CompositeDisposable usable if the adapter is
        // attached again.
        disposables.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Categories and dictionaries get different view types, so onCreateViewHolder builds the
        // matching holder and onBindViewHolder can cast it safely by item type.
        return items.get(position) instanceof CategoryItem ? DictionaryListFragment.VIEW_TYPE : DICT_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DictionaryListFragment.VIEW_TYPE) {
            return new DictionaryListFragment(parent);
        }
        return new DictManagerViewHolder(parent, true, selection);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item instanceof CategoryItem) {
            bindCategory((DictionaryListFragment) holder, (CategoryItem) item);
        } else {
            bindDict((DictManagerViewHolder) holder, ((DictItem) item).info, position);
        }
    }

    private void bindCategory(DictionaryListFragment holder, CategoryItem category) {
        String name = category.title;
        ((android.widget.TextView) holder.binding.firstPayload)
                .setText(context.getString(R.string.dm_category_title, name, category.children.size()));
        // In the category binding, view is the activation switch and secondPayload is the expand
        // toggle.
        CompoundButton activate = (CompoundButton) holder.binding.view;
        // The activation state is read from DictStore on each bind, not from the CategoryItem.
        activate.setChecked(DictStore.Companion.getInstance().isCategoryActivated(name));
        activate.setOnClickListener(new ClickHandler(holder, name, 3));
        CompoundButton expand = (CompoundButton) holder.binding.secondPayload;
        expand.setChecked(category.expanded);
        expand.setOnClickListener(new CategoryClickListener(name, 0));
        // A tap on the row itself goes to a second CategoryClickListener variant, separate from
        // the toggle's.
        holder.itemView.setOnClickListener(new CategoryClickListener(name, 1));
    }

    private void bindDict(DictManagerViewHolder holder, DictInfo info, int position) {
        DictManagerItemBinding b = holder.binding;
        b.dictName.setText(info.title);
        b.dictName.setTextColor(ContextCompat.getColor(context,
                info.enabled ? R.color.dict_manager_enabled_item : R.color.dict_manager_disabled_item));
        // info.dictType indexes the dict_type_names array and must lie within its bounds.
        b.dictType.setText(context.getResources().getStringArray(R.array.dict_type_names)[info.dictType]);
        b.onlineSymbol.setVisibility(info.isOnlineDict() ? View.VISIBLE : View.GONE);
        String category = info.category;
        b.dictCategory.setText(category);
        // A null category and an empty one both hide the label.
        b.dictCategory.setVisibility(category == null || category.length() == 0 ? View.GONE : View.VISIBLE);
        // Languages are shown as "from → to" only for holders that have showLanguage set.
        if (holder.showLanguage) {
            StringBuilder languages = new StringBuilder();
            holder.appendLanguageName(info.getLangFrom(), languages);
            languages.append(" → ");
            holder.appendLanguageName(info.getLangTo(), languages);
            b.dictLangType.setText(languages);
        }
        b.buttonProperties.setOnClickListener(new DictInfoClickListener(info, holder));
        b.buttonViewIndexTable.setOnClickListener(new DictInfoClickListener(holder, info));
        holder.checker.bindCheckBox(b.checkBox, position);
        holder.itemView.setOnClickListener(v -> toggleEnabled(holder, info));
    }

    /**
     * Toggles the enabled flag in the store by the dictionary's store index, copies the new state
     * back into the same DictInfo this row holds, and then calls update on the store.
     */
    private void toggleEnabled(RecyclerView.ViewHolder holder, DictInfo info) {
        DictStore store = DictStore.Companion.getInstance();
        int index = info.getIndex();
        store.toggleEnabledAt(index);
        store.getDictInfoAt(index, info);
        store.update();
        // The holder's current position is used rather than the one captured at bind time, because
        // dragging can move the row in between.
        notifyItemChanged(holder.getAdapterPosition());
    }
}
