/*
 * Puts Tempat rows into a RecyclerView. setItems copies the caller's list into the adapter's own
 * list and redraws every row. Each bind hands one Tempat to ViewHolder.bindData, which fills five
 * text views and routes a tap to the callback registered through setCallback.
 */
package id.norverio.android.feature.rumahTangga.tempat.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.tempat.Tempat;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per place: its name, how many items it holds, and how many are good, fair and broken.
 * setItems replaces the rows.
 */
public final class ListTempatAdapter extends RecyclerView.Adapter<ListTempatAdapter.ViewHolder> {
    /**
     * The adapter's own list. setItems clears and refills it, so later changes to the caller's
     * list show only after setItems is called again.
     */
    private final List<Tempat> items = new ArrayList<>();
    /**
     * May stay null; a tap then does nothing.
     */
    private ItemClickCallback callback;

    public void setItems(List<Tempat> list) {
        // Clearing comes first, so a null list leaves the adapter empty instead of keeping the old
        // rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tempat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView countTv;
        private final TextView baikTv;
        private final TextView cukupbaikTv;
        private final TextView rusakTv;

        ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            countTv = view.findViewById(R.id.tv_count);
            baikTv = view.findViewById(R.id.tv_baik);
            cukupbaikTv = view.findViewById(R.id.tv_cukupbaik);
            rusakTv = view.findViewById(R.id.tv_rusak);
        }

        void bindData(Tempat data) {
            android.content.Context context = itemView.getContext();
            nameTv.setText(data.getNama_tempat());
            // Each count line is a label, ": " and the value. A jumlah_barang of "12" gives
            // "<label>: 12", while null or "" gives "<label>: 0".
            countTv.setText(context.getString(R.string.lbl_items_count) + ": " + orZero(data.getJumlah_barang()));
            baikTv.setText(context.getString(R.string.lbl_good) + ": " + orZero(data.getBagus()));
            cukupbaikTv.setText(context.getString(R.string.lbl_fair) + ": " + orZero(data.getCukupbaik()));
            rusakTv.setText(context.getString(R.string.lbl_broken) + ": " + orZero(data.getRusak()));
            // The listener is replaced on every bind, so a recycled row reports the Tempat it now
            // shows. The callback is read at tap time, so a setCallback made after binding still
            // applies.
            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }

    /**
     * Only null and the empty string become "0"; a string of spaces is kept as it is.
     */
    private static String orZero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }

    public interface ItemClickCallback {
        void onClick(Tempat data);
    }
}
