package app.dict.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.SettingsHolder;
import app.dialog.ParentNotifyFragment;
import app.dict.adapter.DictCategoryAdapter;
import app.dict.item.DictItem;
import app.events.DictsChangedEvent;
import app.events.EventBus;
import app.events.MessageEvent;
import app.settings.SettingKey;
import app.ui.binding.ListScreenBinding;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import o9.r_2;

/**
 * A listener shared by the word list's streams; kind selects which event it handles.
 */
public final class DictImportConsumer implements s8.b_2 {
    public final int kind;
    public final WordListActivity owner;

    @Override
    public final void i(Object obj) {
        switch (this.kind) {
            case 0:
                WordListActivity this$0 = this.owner;
                DictsChangedEvent dictsChangedEvent = (DictsChangedEvent) obj;
                da.h_2[] mutablePropertyReferences = WordListActivity.TABS;
                r_2.m(this$0, "this$0");
                this$0.refreshDicts();
                return;
            case 1:
                Fragment this$02 = this.owner;
                ImportRequestEvent it = (ImportRequestEvent) obj;
                da.h_2[] mutablePropertyReferences2 = WordListActivity.TABS;
                r_2.m(this$02, "this$0");
                SettingKey settingKey = SettingsHolder.value;
                // Opens the system document picker for any binary file, allowing several files to
                // be chosen at once.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/octet-stream");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                Context context = DormeNoApp.instance;
                if (context != null) {
                    String string = context.getString(R.string.import_guide);
                    if (string != null) {
                        EventBus instance = EventBus.instance;
                        // The import guide is shown only when the application context and the
                        // string are both available.
                        a1.a_2.r(4, string);
                    }
                }
                // Request code 2 must match the code checked when the picker result returns.
                this$02.startActivityForResult(intent, 2);
                return;
            case 2:
                WordListActivity this$03 = this.owner;
                String dictName = (String) obj;
                da.h_2[] mutablePropertyReferences3 = WordListActivity.TABS;
                r_2.m(this$03, "this$0");
                this$03.notifyParentSelected(this$03.getString(R.string.importing, dictName));
                return;
            case 3:
                WordListActivity this$04 = this.owner;
                String notice = (String) obj;
                da.h_2[] mutablePropertyReferences4 = WordListActivity.TABS;
                r_2.m(this$04, "this$0");
                this$04.finishImport();
                return;
            case 4:
                ParentNotifyFragment this$05 = this.owner;
                q8.b_2 subscription = (q8.b_2) obj;
                da.h_2[] mutablePropertyReferences5 = WordListActivity.TABS;
                r_2.m(this$05, "this$0");
                // A null selection clears the parent's progress text when the import subscribes.
                this$05.notifyParentSelected(null);
                return;
            // Rebuilds the flat list, with no category rows, from the given dictionaries.
            default:
                WordListActivity this$06 = this.owner;
                List it2 = (List) obj;
                da.h_2[] mutablePropertyReferences6 = WordListActivity.TABS;
                r_2.m(this$06, "this$0");
                DictCategoryAdapter adapter = this$06.getAdapter();
                r_2.l(it2, "it");
                Objects.requireNonNull(adapter);
                adapter.items.clear();
                adapter.categories.clear();
                Iterator it3 = it2.iterator();
                while (it3.hasNext()) {
                    DictInfo dictInfo = (DictInfo) it3.next();
                    r_2.m(dictInfo, "dictInfo");
                    DictItem dictItem = new DictItem(dictInfo);
                    adapter.items.add(dictItem);
                }
                // The selection is resized to the new item count, so the checked indices line up
                // with the rows.
                adapter.selection.j(it2.size());
                adapter.d();
                View emptyMsg = ((ListScreenBinding) this$06.bindingDelegate.getValue(this$06, WordListActivity.TABS[0])).emptyMsg;
                r_2.l(emptyMsg, "binding.emptyMsg");
                // The empty message is shown, visible (0), only when the store holds no
                // dictionaries; otherwise it is gone (8).
                emptyMsg.setVisibility(DictStore.Companion.getInstance().getCount() == 0 ? 0 : 8);
                int dictCount = it2.size();
                String quantityString = this$06.x().getQuantityString(R.plurals.numberOfDicts, dictCount, Integer.valueOf(dictCount));
                r_2.l(quantityString, "resources.getQuantityStr…ts, dictCount, dictCount)");
                EventBus instance2 = EventBus.instance;
                EventBus.publish(new MessageEvent("", quantityString));
                return;
        }
    }

    public DictImportConsumer(WordListActivity wordListActivity, int i) {
        this.kind = i;
        this.owner = wordListActivity;
    }
}
