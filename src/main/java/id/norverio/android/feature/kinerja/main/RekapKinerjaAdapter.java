/*
 * Binds a list of Kinerja records to summary rows. Items only accumulate through setItems until
 * clearAdapter empties the list. Each row shows the record's name and its bobot, with a sign and
 * colour taken from its status.
 */
package id.norverio.android.feature.kinerja.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.staff.Kinerja;

import java.util.ArrayList;
import java.util.List;

/**
 * The performance summary: one row per kind of performance with its total bobot, a "minus" total
 * in red and a "plus" total in green.
 */
public final class RekapKinerjaAdapter extends RecyclerView.Adapter<RekapKinerjaAdapter.ViewHolder> {
    private final List<Kinerja> listProduct = new ArrayList<>();

    /**
     * Appends; call clearAdapter first to show a fresh list. A null list is ignored.
     */
    public final void setItems(List<Kinerja> data) {
        int currentSize = getItemCount();
        if (data != null) {
            listProduct.addAll(data);
            // Only the new range is announced: with 5 rows shown and 3 added, positions 5 to 7 are
            // inserted.
            notifyItemRangeInserted(currentSize, data.size());
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // A full change notice, because every row is removed at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rekap_kinerja, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(listProduct.get(position));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView bobotTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            bobotTv = view.findViewById(R.id.tv_bobot);
        }

        public final void bindData(Kinerja data) {
            nameTv.setText(data.getNama_kinerja());
            // Only the exact, case-sensitive string "minus" counts; null or any other status is
            // shown as plus.
            boolean minus = "minus".equals(data.getStatus());
            // For bobot 4 this reads "-4" in red when minus, and "+4" in the finish colour
            // otherwise.
            bobotTv.setText((minus ? "-" : "+") + data.getBobot());
            bobotTv.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    minus ? R.color.red : R.color.status_finish_text));
        }
    }
}
