/*
 * Mirrors the billing manager's product stream into a RecyclerView. Each emission replaces the
 * whole list, refreshes the rows and tells the activity whether to show its empty state. Every
 * bound row gets a click listener that hands the view to an ActionTask for that row's product. The
 * adapter keeps its subscription in its own group and adds that group to the manager's group, so
 * the subscription ends when the manager's group is cleared.
 */
package storefront;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BillingManager;
import app.dormeno.tasks.ActionTask;

import com.android.billingclient.api.SkuDetails;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.monetise.stall.StallActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products the billing manager receives; a tap on a row starts its billing flow.
 */
public final class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ProductHolder> {
    public final BillingManager billingManager;
    public final StallActivity activity;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayList<SkuDetails> items = new ArrayList<>();

    public StoreAdapter(BillingManager billingManager, StallActivity activity) {
        this.billingManager = billingManager;
        this.activity = activity;
        // Stream errors are logged through the manager's logger instead of reaching RxJava's
        // global error handler.
        disposables.add(billingManager.productSubject.subscribe(this::setItems, billingManager.logger::logThrowable));
        // The manager clears its group when the activity is destroyed, and with it this one.
        billingManager.disposables.add(disposables);
    }

    public final void setItems(List<SkuDetails> products) {
        // The list is replaced, not merged, so an empty emission clears every row and shows the
        // empty state.
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
        activity.updateEmptyState(items.isEmpty());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        SkuDetails item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(item.getPrice());
        holder.description.setText(item.getDescription());
        // Rebinding replaces the row's listener, so a recycled row always acts on the product it
        // currently shows.
        holder.itemView.setOnClickListener(view -> new ActionTask(this, item, 4).accept(view));
    }

    public static final class ProductHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;
        public final TextView description;

        /**
         * The three views are looked up once per holder, not on every bind.
         */
        public ProductHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_title);
            price = itemView.findViewById(R.id.product_price);
            description = itemView.findViewById(R.id.product_description);
        }
    }
}
