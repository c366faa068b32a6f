/*
 * Binds meeting rows to item_list_rapat_detail. Each row shows the name, the description and the
 * formatted date followed by the start hour. Only rows with a real location get an info line,
 * built from the location, the status and the attendance counts. The adapter owns its list, which
 * setItems replaces whole, and a tap on any row goes to the callback set through setCallback.
 */
package id.norverio.android.feature.buatRapat.main;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * The Detail tab of MainRapatActivity: the rows of meeting/detail.php, the meeting itself (it
 * carries a location) followed by the participants' comments. clearAdapter empties it.
 */
public final class DetailRapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setItems copies entries in, so later changes to the caller's list do
     * not appear here until setItems is called again.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * May be null, and taps are ignored while it is. It is read at tap time, so setting it later
     * also affects rows already bound.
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
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rapat_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listProduct.get(position));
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
        // Rebinds every row; no per-item change is computed.
        notifyDataSetChanged();
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView detailTv;
        private final TextView infoTv;
        private final TextView dateTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            detailTv = view.findViewById(R.id.tv_detail);
            infoTv = view.findViewById(R.id.tv_info);
            dateTv = view.findViewById(R.id.tv_date);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Rapat data) {
            Context context = itemView.getContext();
            nameTv.setText(data.getName_meeting());
            detailTv.setText(data.getDeskripsi());
            // Helper rewrites the yyyy-MM-dd date into weekday, day, full month name and year. The
            // start hour is then added after a space.
            String date = Helper.INSTANCE.getDateFormat(context, String.valueOf(data.getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            dateTv.setText(date + " " + data.getHour_start());
            // Only the meeting's own row has a location; the comment rows keep Rapat's "0".
            String location = data.getLocation();
            if (location == null || "0".equals(location)) {
                // GONE also frees the line's space. The else branch sets VISIBLE again because a
                // recycled holder may come from a row that hid it.
                infoTv.setVisibility(View.GONE);
            } else {
                // The string resource takes four values in order: the location, the status, the
                // participants present and the total participants.
                infoTv.setText(context.getString(R.string.rapat_info_detail, location, data.getStatus_meeting(),
                        data.getJumlahpesertahadir(), data.getJumlahpeserta()));
                infoTv.setVisibility(View.VISIBLE);
            }
            // Set again on every bind, so a recycled row reports the item it shows now, not the
            // one it showed before.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
