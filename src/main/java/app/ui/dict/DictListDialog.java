package app.ui.dict;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.IndexSelectionAction;
import app.ui.binding.RowLayoutBinding;

import com.ralmetia.dormeno.R;

import java.util.List;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * Modal list of dictionaries that reports one chosen position back to the listener when it closes;
 * -1 means nothing was chosen.
 */
public final class DictListDialog extends DialogFragment {

    public final List items;
    public final Function1 listener;
    public RowLayoutBinding binding;
    public int selectedPosition;

    public DictListDialog(List items, Function1 listener) {
        super();
        this.items = items;
        this.listener = listener;
        // Stays -1 unless a row selection changes it, so a dismiss by back press or outside tap
        // reports -1.
        selectedPosition = -1;
    }

    // The system re-creates a shown dialog through this constructor after a rotation or process
    // death; the caller's list and listener are gone then, so onCreate closes it unanswered.
    public DictListDialog() {
        this(new java.util.ArrayList(), position -> kotlin.Unit.INSTANCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog may not exist yet this early; setCancelable covers both cases.
        setCancelable(true);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        */

        View view = inflater.inflate(R.layout.dialog_dict_list, container, false);
        int viewId = R.id.list_view;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
        // Fails fast with the resource name, so a layout missing the list reads as a clear error
        // and not as a later cast failure.
        if (listView == null) {
            String viewName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(viewName));
        }

        binding = new RowLayoutBinding((LinearLayoutCompat) view, listView, 0);
        LinearLayoutCompat root = binding.getCompatLayout();
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(root, "binding.root");
        */
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(dialog, "dialog");
        */
        super.onDismiss(dialog);
        // The listener is called on every dismiss, whatever the cause, after the base class has
        // run its own dismiss handling.
        listener.invoke(selectedPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        */

        RowLayoutBinding binding = this.binding;
        // Binding is only set in onCreateView; reaching here without it throws instead of using a
        // null view.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = ((RecyclerView) binding.view);
        Context context = view.getContext();
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(context, "view.context");
        */

        // Row clicks go through IndexSelectionAction bound to this dialog, not straight to the
        // outer listener.
        DictAdapter adapter = new DictAdapter(
            context,
            items,
            new IndexSelectionAction(this, 1)
        );
        recyclerView.setAdapter(adapter);
    }
}
