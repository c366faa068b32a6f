/*
 * Binds task jobs to RecyclerView rows and routes taps on them. A task whose status is exactly
 * "Belum dikerjakan" goes to the callback set by the owner; any other status shows an info dialog.
 * Items only grow through setItems, which appends, and shrink only through clearAdapter, so a
 * caller that replaces the list must clear it first. Each row's colour, icon and date line depend
 * on whether the job's date is "-".
 */
package id.norverio.android.feature.tugas.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.job.Job;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TugasListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickCallback callback;
    /**
     * Backing list for all rows; an index in it is the adapter position.
     */
    private final List<Job> listProduct = new ArrayList<>();

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Redraws everything at once, because the removed positions are not reported one by one.
     */
    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends and reports only the new range, starting at the old count. For example, with 3 rows
     * and 5 new items, positions 3 to 7 are reported as inserted.
     */
    public final void setItems(List<Job> items) {
        int itemCount = getItemCount();

        if (items != null) {
            listProduct.addAll(items);
        }

        Objects.requireNonNull(items);
        notifyItemRangeInserted(itemCount, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_tugas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this class's ViewHolder, so for those holders the check
        // always passes.
        if (holder instanceof ViewHolder) {
            Job data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    /**
     * Looks up the row's views once per inflated row; bindData runs again on the same holder each
     * time the row is recycled.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateTv;
        private final TextView statusTv;
        private final FrameLayout checkTv;
        private final TextView nameTv;
        private final LinearLayout wraperTv;

        public ViewHolder(View view) {
            super(view);
            dateTv = (TextView) view.findViewById(R.id.tv_date);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
            checkTv = (FrameLayout) view.findViewById(R.id.tv_check);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            wraperTv = (LinearLayout) view.findViewById(R.id.wraper);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Job data, int position) {
            // Every view is set on each bind, and both branches below set the same views, so a
            // recycled row keeps nothing from the task it showed before.
            statusTv.setText(String.valueOf(data.getStatus()));
            nameTv.setText(String.valueOf(data.getDetail()));
            // A date of "-" marks a task that has not been done yet
            if ("-".equals(data.getDate())) {
                wraperTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_red));
                checkTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_close));
                dateTv.setVisibility(View.GONE);
            } else {
                wraperTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.selector_blue));
                checkTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_check));
                dateTv.setVisibility(View.VISIBLE);
                Context context = itemView.getContext();
                // Parses the stored date with the pattern yyyy-MM-dd and shows it as weekday, day,
                // month name and year, followed by a space and the job's hour.
                dateTv.setText(
                        Helper.INSTANCE.getDateFormat(
                                context,
                                data.getDate(),
                                "yyyy-MM-dd",
                                "EEEE, dd MMMM yyyy"
                        ) + " " + data.getHour());
            }
            // The click listener is replaced on every bind, so a recycled row never keeps the
            // previous task's action. The status must match exactly, including case.
            if ("Belum dikerjakan".equals(data.getStatus())) {
                itemView.setOnClickListener(view -> {
                    // Reads the callback at click time, so a callback set after binding still
                    // takes effect.
                    if (getCallback() != null) {
                        ItemClickCallback callback = getCallback();
                        if (callback != null) {
                            callback.onClick(data);
                        }
                    }
                });
            } else {
                itemView.setOnClickListener(view -> {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this.itemView.getContext(), R.style.DialogPhoto);
                    builder1.setTitle("Info");
                    builder1.setMessage("Anda sudah mengerjakannya");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                    builder1.show();
                });
            }
        }
    }

    /**
     * Implemented by the owning activity to react to a tap on an unfinished task.
     */
    public interface ItemClickCallback {
        void onClick(Job data);
    }
}
