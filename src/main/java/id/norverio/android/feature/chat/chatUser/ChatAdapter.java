/*
 * A RecyclerView adapter that shows a list of Price entries as rows, each showing the entry's
 * name. setItems appends entries and notifies only the inserted range, while clearAdapter and
 * setCheckStok redraw every row. The ViewHolder binds a row's text and wires the row's wrapper so
 * that a tap passes that row's Price to whatever ItemClickCallback is set at the moment of the
 * tap.
 */
package id.norverio.android.feature.chat.chatUser;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.price.Price;

import java.util.ArrayList;
import java.util.List;

public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list: setItems only appends to it and clearAdapter empties it, so
     * repeated setItems calls accumulate entries.
     */
    private final List<Price> listProduct = new ArrayList<>();
    private ItemClickCallback callback;
    private boolean checkStock = true;

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_list_chat_help, parent, false);
        return new ChatAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatAdapter.ViewHolder) {
            // The position comes from RecyclerView, so it lies in 0..size-1 of the current list.
            Price data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void setItems(List<Price> products) {
        // The old size is read before addAll so the notified range starts at the old end, e.g. 3
        // existing plus 2 new items notifies positions 3 and 4.
        int position = getItemCount();
        // A null list changes nothing and sends no notification.
        if (products != null) {
            listProduct.addAll(products);
            notifyItemRangeInserted(position, products.size());
        }
    }

    public final void setCheckStok(boolean system) {
        this.checkStock = system;
        // Every row is rebound after the flag changes.
        notifyDataSetChanged();
    }

    public final void clearAdapter() {
        this.listProduct.clear();
        notifyDataSetChanged();
    }

    public interface ItemClickCallback {
        void onClick(Price product);

    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final LinearLayout wrapper;


        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            wrapper = view.findViewById(R.id.ll_wrapper);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Price data, int position) {
            nameTv.setText(String.valueOf(data.getName_price()));
            // The listener is replaced on every bind so a recycled row reports the Price it now
            // shows, and the callback field is read at click time, so a callback set later still
            // applies.
            wrapper.setOnClickListener(view -> {
                if (callback != null) {
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
        }
    }
}
