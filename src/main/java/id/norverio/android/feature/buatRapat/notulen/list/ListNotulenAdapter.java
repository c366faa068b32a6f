/*
 * Holds the Rapat rows for the notulen list and forwards taps on a row, and on its delete button,
 * to one ItemClickCallback set by the activity. Rows are only ever appended with setItems or
 * removed all together with clearAdapter, so after any change the caller replaces the whole list.
 */
package id.norverio.android.feature.buatRapat.notulen.list;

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

public final class ListNotulenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; adapter positions index straight into it.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * May be null, in which case row and delete taps do nothing.
     */
    private ItemClickCallback callback;

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    @Override public int getItemCount() {
        return listProduct.size();
    }

    /**
     * Binds only holders of this adapter's own ViewHolder type; any other holder is left
     * untouched.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Rapat data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_category, parent, false));
    }

    /**
     * Appends after the current rows and notifies only the new range; with 3 rows present and 2
     * new items, an insert of 2 at position 3 is reported. Call clearAdapter first to replace the
     * contents.
     */
    public final void setItems(List<Rapat> items) {
        final int size = getItemCount();
        if (items != null) listProduct.addAll(items);
        notifyItemRangeInserted(size, items.size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Clearing everything gives no single range to report, so the whole data set is marked
        // changed.
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv ;
        private final ImageView deleteBtn;

        public ViewHolder(View view) {
            super(view);
            nameTv =  view.findViewById(R.id.tv_name);
            deleteBtn =  view.findViewById(R.id.btn_delete);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Rapat data, int index) {
            nameTv.setText(String.valueOf(data.getDeskripsi()));
            // Listeners are set again on every bind so a recycled view always reports the Rapat it
            // currently shows.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
            deleteBtn.setOnClickListener(view -> {
                if (callback != null) {
                    if (callback != null) {
                        callback.onDelete(data);
                    }
                }
            });
        }
    }

    public interface ItemClickCallback {
        void onClick(Rapat data);
        void onDelete(Rapat data);
    }


}
