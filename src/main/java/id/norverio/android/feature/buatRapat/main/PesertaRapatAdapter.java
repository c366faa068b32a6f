/*
 * Shows meeting rows in a RecyclerView from a list the adapter owns. setItems appends to that list
 * and clearAdapter empties it; the view is notified in each case. Each row is bound by the inner
 * ViewHolder, which formats the date, colors the status text by its value and forwards clicks to
 * the optional callback.
 */
package id.norverio.android.feature.buatRapat.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PesertaRapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final and never replaced; only setItems and clearAdapter change it.
     */
    private final List<Rapat> listProduct = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_list_peserta_rapat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates the inner ViewHolder, so this check passes for every row
        // it produced.
        if (holder instanceof ViewHolder) {
            Rapat data = listProduct.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void setItems(List<Rapat> items) {
        // Taken before adding so the inserted range starts at the old end: with 3 rows and 2 new
        // items this notifies range (3, 2).
        int size1 = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
        }
        // For null items addAll is skipped, and this then throws NullPointerException, leaving the
        // list unchanged and sending no notification.
        Objects.requireNonNull(items);
        notifyItemRangeInserted(size1, items.size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        // A full refresh, since every position has gone.
        notifyDataSetChanged();
    }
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

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView deskripsiIv;
        private final TextView statusIv;
        private final TextView nameStaff;
        private final ColorStateList defaultStatusColors;

        public ViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.tv_date);
            statusIv = view.findViewById(R.id.tv_status);
            deskripsiIv = view.findViewById(R.id.tv_deskripsi);
            nameStaff = view.findViewById(R.id.tv_name_staff);
            // Captured before any bind recolors the text, so a recycled row can get the layout's
            // original colors back.
            defaultStatusColors = statusIv.getTextColors();
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Rapat data, int position) {
            Helper helper = Helper.INSTANCE;
            Context context = itemView.getContext();
            String date = data.getDate();
            // A row whose date is null throws NullPointerException during binding.
            Objects.requireNonNull(date);
            // The stored date is expected in yyyy-MM-dd and is shown as weekday, day, month name
            // and year, followed by a space and the start hour.
            String formattedDate = helper.getDateFormat(context, date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            nameStaff.setText(data.getName_meeting());
            dateTv.setText(formattedDate + " " + data.getHour_start());
            statusIv.setText(data.getStatus_meeting());
            deskripsiIv.setText(data.getDeskripsi());
            // The match is exact and case-sensitive. Only "Tidak hadir" and "Hadir" set a color
            // here; other statuses get the layout's default color back.
            if ("Tidak hadir".equals(data.getStatus_meeting())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else {
                if ("Hadir".equals(data.getStatus_meeting())) {
                    statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_success_text));
                } else {
                    statusIv.setTextColor(defaultStatusColors);
                }
            }

            // Set again on every bind, so a recycled row reports its current data. The callback is
            // read at click time, so a setCallback made after binding still applies, and a null
            // callback ignores the click.
            itemView.setOnClickListener(view -> {
                ItemClickCallback callback = getCallback();
                if (callback == null) {
                    return;
                }
                callback.onClick(data);
            });
        }
    }
}
