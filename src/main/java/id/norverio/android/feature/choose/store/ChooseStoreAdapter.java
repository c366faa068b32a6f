/*
 * Adapter that shows a store's name in each row and reports row taps through a settable callback.
 * The screen owns it: clearAdapter empties it before a reload, and setItems appends each page of
 * results, announcing only the newly added range. Each bind ties the row's click to the store
 * currently shown there, and the callback is looked up when the tap happens.
 */
package id.norverio.android.feature.choose.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.store.Store;

import java.util.ArrayList;
import java.util.List;

public final class ChooseStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickCallback callback;
    /**
     * Grows only through setItems and empties only through clearAdapter.
     */
    private final List<Store> listProduct = new ArrayList();

    public interface ItemClickCallback {
        void onClick(Store store);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            this.nameTv = view.findViewById(R.id.tv_name);
        }

        public final void bindData(Store data) {
            this.nameTv.setText(String.valueOf(data.getName_store()));
            ChooseStoreAdapter adapter = ChooseStoreAdapter.this;
            // The listener is replaced on every bind because row views are recycled, so a tap
            // always reports the store the row now shows.
            this.itemView.setOnClickListener(view -> handleItemClick(adapter, data, view));
        }

        private static final void handleItemClick(ChooseStoreAdapter adapter, Store data, View view) {
            // The callback is read at tap time, so it can be set after rows are bound; with no
            // callback, the tap is ignored.
            if (adapter.getCallback() != null) {
                ItemClickCallback callback = adapter.getCallback();
                if (callback != null) {
                    callback.onClick(data);
                }
            }
        }
    }

    public final void clearAdapter() {
        this.listProduct.clear();
        notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            Store item = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_store, parent, false));
    }

    public final void setCallback(ItemClickCallback itemClickCallback) {
        this.callback = itemClickCallback;
    }

    public final void setItems(List<Store> items) {
        // Appending starts at the old count: with 3 stores shown and 5 new ones, positions 3 to 7
        // are announced as inserted.
        int positionStart = getItemCount();
        if (items != null) {
            this.listProduct.addAll(items);
        }
        // A null list adds nothing and then fails here, before any notification.
        Intrinsics.checkNotNull(items);
        notifyItemRangeInserted(positionStart, items.size());
    }
}
