/*
 * Click handler for a dictionary row in the manager list, bound to one DictInfo and its view
 * holder. The constructor used fixes the action: one opens IndexTableActivity for the dictionary,
 * the other shows the dictionary's property dialog.
 */
package app.dictmanager;

import android.content.Intent;
import android.view.View;

import app.startup.ServiceFactory;

import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.index_viewer.IndexTableActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DictInfoClickListener implements View.OnClickListener {

    public final int variant;

    public final DictManagerViewHolder owner;

    public final DictInfo dictInfo;

    /**
     * Argument order dictInfo, owner selects variant 1, the property dialog.
     */
    public DictInfoClickListener(DictInfo dictInfo, DictManagerViewHolder owner) {
        this.variant = 1;
        this.dictInfo = dictInfo;
        this.owner = owner;
    }

    /**
     * Argument order owner, dictInfo selects variant 0, the index table screen.
     */
    public DictInfoClickListener(DictManagerViewHolder owner, DictInfo dictInfo) {
        this.variant = 0;
        this.owner = owner;
        this.dictInfo = dictInfo;
    }

    public void onClick(View view) {
        if (this.variant==0) {
            DictManagerViewHolder dictManagerViewHolder = this.owner;
            DictInfo dictInfo = this.dictInfo;
            Intrinsics.checkNotNullParameter(dictManagerViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(dictInfo, "$dictInfo");
            // The extras pass the dictionary's path, title and index to IndexTableActivity, which
            // is started from the holder's context.
            Intent indexTableIntent = new Intent(dictManagerViewHolder.context, IndexTableActivity.class);
            indexTableIntent.putExtra("DictPath", dictInfo.path);
            indexTableIntent.putExtra("DictTitle", dictInfo.title);
            indexTableIntent.putExtra("DictIndex", dictInfo.getIndex());
            dictManagerViewHolder.context.startActivity(indexTableIntent);}
        else{
            DictInfo dictInfo = this.dictInfo;
            DictManagerViewHolder dictManagerViewHolder = this.owner;
            Intrinsics.checkNotNullParameter(dictInfo, "$dictInfo");
            Intrinsics.checkNotNullParameter(dictManagerViewHolder, "this$0");
            // In this branch only the dialog is shown; no activity is started.
            dictInfo.showDictPropertyDialog(dictManagerViewHolder.context, null, ServiceFactory.EVENT_BUS_SETUP);}
    }
}
