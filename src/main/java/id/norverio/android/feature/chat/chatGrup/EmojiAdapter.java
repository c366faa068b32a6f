/*
 * Shows Price items as tappable text cells and hands the tapped item to the screen's callback. The
 * adapter owns its list, which only setItems fills, and redraws every cell on each replace.
 */
package id.norverio.android.feature.chat.chatGrup;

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

/**
 * The emoji grid of the group chat: one cell per emoji (its name_price), a tap sends it. The panel
 * loads the emoji each time it opens, so setItems replaces what is shown.
 */
public final class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Price> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Price data);
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chat_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder is bound, since onCreateViewHolder creates no other kind.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listProduct.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void setItems(List<Price> items) {
        // Clears first, so a null argument leaves the grid empty rather than keeping the old
        // items.
        listProduct.clear();
        if (items != null) {
            listProduct.addAll(items);
        }
        // The whole set is redrawn, as the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final LinearLayout wrapper;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            wrapper = view.findViewById(R.id.ll_wrapper);
        }

        public final void bindData(Price data) {
            nameTv.setText(data.getName_price());
            // callback is read at tap time, so one set after binding still receives taps, and taps
            // before any is set do nothing.
            wrapper.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
