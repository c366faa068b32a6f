/*
 * Shows a growing list of Rapat records, binding each row to item_list_peserta_admin with two text
 * fields from the record and a delete icon. A tap on a row goes to ItemClickCallback.onClick, and
 * a tap on its icon goes to onDelete, each with that row's record. setItems appends to the backing
 * list and clearAdapter empties it.
 */
package id.norverio.android.feature.buatRapat.peserta;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;

import java.util.ArrayList;
import java.util.List;

public final class ListPesertaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setItems only appends to it, and clearAdapter is the only method
     * that removes entries.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    
    /**
     * Stays null until setCallback is called; clicks are ignored while it is null.
     */
    private ItemClickCallback callback = null;
    
    public final void clearAdapter() {
        this.listProduct.clear();
        this.notifyDataSetChanged();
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
        // Every holder made by onCreateViewHolder is a ViewHolder, so this check passes for all of
        // this adapter's own holders.
        if (holder instanceof ViewHolder) {
            final Rapat data = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_peserta_admin, parent, false));
    }
    
    public final void setCallback(ItemClickCallback itemCallback) {
        this.callback = itemCallback;
    }
    
    public final void setItems(List<Rapat> items) {
        // Example: with 3 rows shown and 2 new items, the list grows to 5 and
        // notifyItemRangeInserted(3, 2) inserts rows at positions 3 and 4.
        int prevSize = this.getItemCount();
        if (items != null) {
            this.listProduct.addAll(items);
        }
        
        int currSize = items.size();
        notifyItemRangeInserted(prevSize, currSize);
        notifyItemChanged(prevSize, currSize);
    }
    
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView nisTv;
        private final ImageView deleteIv;
        
        @SuppressLint("SetTextI18n")
        public final void bindData(final Rapat data, int position) {
            this.nameTv.setText(data.getName_meeting());
            this.nisTv.setText(data.getMeeting_for());
            
            // Listeners are set again on each bind, so a recycled row acts on its current record.
            // The callback is looked up when the click happens, so calling setCallback after
            // binding still takes effect.
            this.itemView.setOnClickListener((View v) -> {
                if (getCallback() != null) {
                    ItemClickCallback callback = getCallback();
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
    
            deleteIv.setOnClickListener((View v) -> {
                if (getCallback() != null) {
                    ItemClickCallback callback = getCallback();
                    if (callback != null) {
                        callback.onDelete(data);
                    }
                }
            });
        }
        
        /**
         * Each holder looks up its views once and keeps them for every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            
            this.nameTv = (TextView) view.findViewById(R.id.tv_name);
            this.nisTv = (TextView) view.findViewById(R.id.tv_nis);
            this.deleteIv = (ImageView) view.findViewById(R.id.tv_delete);
        }
    }
    
    public interface ItemClickCallback {
        void onClick(Rapat data);
        void onDelete(Rapat data);
    }
}
