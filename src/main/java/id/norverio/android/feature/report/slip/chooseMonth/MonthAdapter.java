/*
 * RecyclerView adapter over its own copy of the month strings. Each row shows its month
 * reformatted for display and reports the raw string to the single callback when tapped.
 */
package id.norverio.android.feature.report.slip.chooseMonth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The months to choose from, shown as "MMMM yyyy"; a tap reports the month (yyyy-MM-dd).
 */
public final class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
    private final List<String> months = new ArrayList<>();
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(String month);
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the elements of the given list and redraws every row, so later changes to the
     * caller's list do not show until this is called again.
     */
    public final void setItems(List<String> list) {
        months.clear();
        months.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String month = months.get(position);
        // Parses the stored yyyy-MM-dd value and shows it as the month name and year.
        holder.nameTv.setText(Helper.INSTANCE.getDateFormat(holder.itemView.getContext(), month, "yyyy-MM-dd", "MMMM yyyy"));
        // The listener captures this row's month; if no callback is set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(month);
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
