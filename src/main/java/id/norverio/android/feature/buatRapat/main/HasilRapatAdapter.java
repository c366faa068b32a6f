/*
 * Binds minutes rows to item_list_rapat_hasil. Each row shows its place in the list as a number,
 * the item's description and its formatted date. setItems replaces the list whole, so the
 * numbering always follows the order the server sends. A tap on a row goes to the callback when
 * one is set.
 */
package id.norverio.android.feature.buatRapat.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Notulen tab of MainRapatActivity: the minutes items of meeting/hasil.php, numbered in order.
 * clearAdapter empties it.
 */
public final class HasilRapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * Null until setCallback is called, and taps are ignored while it is null.
     */
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Rapat data);
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rapat_hasil, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position goes along with the item because the row's number comes from where it sits,
        // not from the data.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listProduct.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    /** The server sends the whole list each time, so it replaces what is shown. */
    public final void setItems(List<Rapat> items) {
        listProduct.clear();
        // A null list throws NullPointerException after the old rows have already been cleared.
        listProduct.addAll(Objects.requireNonNull(items));
        // Rebinds every row, which also renumbers them all.
        notifyDataSetChanged();
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberTv;
        private final TextView detailTv;
        private final TextView dateTv;

        public ViewHolder(View view) {
            super(view);
            numberTv = view.findViewById(R.id.tv_number);
            detailTv = view.findViewById(R.id.tv_detail);
            dateTv = view.findViewById(R.id.tv_date);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Rapat data, int position) {
            // Numbering starts at 1, so position 0 shows "1." and position 4 shows "5.".
            numberTv.setText((position + 1) + ".");
            detailTv.setText(data.getDeskripsi());
            // Only the date is shown, reformatted by Helper from yyyy-MM-dd; unlike the Detail
            // tab, no start hour is added.
            dateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(), String.valueOf(data.getDate()),
                    "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
            // Set again on every bind, so a recycled row reports the item it now shows.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
