/*
 * Holds a list of schedule-change requests for a RecyclerView and binds each one to a row showing
 * staff names, a formatted date and a colored status. setItems adds to the end and notifies only
 * the new range, so callers clear the adapter before loading a fresh first page. Row clicks go to
 * a callback that is looked up when the click happens.
 */
package id.norverio.android.feature.ubahJadwal.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TukarKeluarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setItems copies the given items into it instead of keeping the
     * caller's list.
     */
    private final List<UbahJadwal> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    public final void clearAdapter() {
        listProduct.clear();
        // Uses a full refresh because every position has been removed.
        notifyDataSetChanged();
    }

    public final void setItems(List<UbahJadwal> items) {
        // The count before adding is the first new position. For example, with 3 rows and 5 new
        // items, positions 3 to 7 are reported as inserted.
        int start = getItemCount();

        // A null items list adds nothing, but the requireNonNull below then throws
        // NullPointerException.
        if (items != null) {
            listProduct.addAll(items);
        }
        notifyItemRangeInserted(start, Objects.requireNonNull(items).size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_ubahjadwal, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this ViewHolder type, so this check passes for every
        // row.
        if (holder instanceof ViewHolder) {
            UbahJadwal data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView staffBIv;
        private final TextView statusIv;
        private final TextView nameStaff;

        public ViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.tv_date);
            staffBIv = view.findViewById(R.id.tv_name_staffb);
            statusIv = view.findViewById(R.id.tv_status);
            nameStaff = view.findViewById(R.id.tv_name_staff);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(UbahJadwal data, int position) {
            Helper.INSTANCE.getDateFormat(itemView.getContext(), Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "dd");
            // Turns the stored yyyy-MM-dd date into weekday, day, month name and year. A null date
            // throws NullPointerException.
            String date = Helper.INSTANCE.getDateFormat(itemView.getContext(), Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");

            nameStaff.setText(data.getStaff());
            dateTv.setText(date);
            staffBIv.setText(data.getStaff2());
            statusIv.setText(data.getStatus());

            String status = data.getStatus();
            // Six known statuses map to four colors: both rejections share one color, both
            // approvals share another, and the two waiting states get one each. Any other status
            // sets no color, so the row keeps its current color, which for a recycled view may
            // come from an earlier item.
            if ("Ditolak Pengganti".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else if ("Ditolak Pimpinan".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else if ("Disetujui Pimpinan".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
            } else if ("Disetujui Pengganti".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
            } else if ("Menunggu Persetujuan Pengganti".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_debt_text));
            } else if ("Menunggu Persetujuan Pimpinan".equals(status)) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_success_text));
            }

            // A new listener is set on each bind and captures this row's data. The callback is
            // read at click time, so one set after binding still works, and when it is null the
            // click is ignored.
            itemView.setOnClickListener(view -> {
                ItemClickCallback itemCallback = getCallback();
                if (itemCallback != null) {
                    itemCallback.onClick(data);
                }
            });
        }
    }

    /**
     * The activity sets this to open the detail screen for the tapped item.
     */
    public interface ItemClickCallback {
        void onClick(UbahJadwal data);
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }
}
