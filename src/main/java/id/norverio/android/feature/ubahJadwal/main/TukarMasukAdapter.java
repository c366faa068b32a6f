/*
 * Feeds a RecyclerView with UbahJadwal records, one row each from item_list_ubahjadwal. Records
 * come in through setItems, which appends them, and go out through clearAdapter, which empties the
 * list; both notify the view so rows are redrawn. Each row shows the record's date in a long
 * readable form, two staff names and a status whose text color depends on the exact status string.
 * Tapping a row hands its record to whichever ItemClickCallback is set when the tap happens.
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

public final class TukarMasukAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and only adds to it or clears it. Every position the RecyclerView
     * asks for is an index into it.
     */
    private final List<UbahJadwal> listProduct = new ArrayList<>();

    /**
     * This may stay null. It is read on each tap rather than captured at bind time, so setting it
     * after rows are shown still works.
     */
    private ItemClickCallback callback;

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // its children itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_ubahjadwal, parent, false));
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this check passes for all rows; any other
        // holder type would be left unbound.
        if (holder instanceof ViewHolder) {
            UbahJadwal data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // The whole list is gone, so a full refresh is signalled rather than a range removal.
        notifyDataSetChanged();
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
            Helper.INSTANCE.getDateFormat(
                    itemView.getContext(),
                    Objects.requireNonNull(data.getDate()),
                    "yyyy-MM-dd", "dd"
            );

            // The stored date must be in yyyy-MM-dd form and is rewritten with the full weekday
            // and month name pattern. requireNonNull throws a NullPointerException when the record
            // has no date, which stops the bind.
            String dateString = Helper.INSTANCE.getDateFormat(
                    itemView.getContext(),
                    Objects.requireNonNull(data.getDate()),
                    "yyyy-MM-dd", "EEEE, dd MMMM yyyy"
            );
            nameStaff.setText(data.getStaff());
            dateTv.setText(dateString);
            staffBIv.setText(data.getStaff2());
            statusIv.setText(data.getStatus());
            // Colors are picked by exact, case-sensitive string match, and the two refusal
            // statuses share one color, as do the two approval statuses. For a status outside
            // these six, the color is not set here, so a recycled row keeps the color from its
            // previous binding.
            if ("Ditolak Pimpinan".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else if ("Ditolak Pengganti".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else if ("Disetujui Pimpinan".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
            } else if ("Disetujui Pengganti".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
            } else if ("Menunggu Persetujuan Pengganti".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_debt_text));
            } else if ("Menunggu Persetujuan Pimpinan".equals(data.getStatus())) {
                statusIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_success_text));
            }
            // A new listener replaces the old one on each bind, so a recycled row always reports
            // the record it currently shows.
            itemView.setOnClickListener(view -> {
                ItemClickCallback itemCallback = getCallback();
                if (itemCallback != null) {
                    itemCallback.onClick(data);
                }
            });
        }
    }

    public interface ItemClickCallback {
        void onClick(UbahJadwal data);
    }

    public final void setItems(List<UbahJadwal> items) {
        // The old size is taken before appending, so the inserted range starts at the old end. For
        // example, 3 rows plus 2 new items gives notifyItemRangeInserted(3, 2). A null list adds
        // nothing and gives a range of length 0.
        int lastSize = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
        }
        notifyItemRangeInserted(lastSize, getItemCount() - lastSize);
    }
}
