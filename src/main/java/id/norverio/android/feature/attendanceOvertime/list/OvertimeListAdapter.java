/*
 * Holds the overtime records for the list and binds each one to a row showing staff name, event, a
 * long-form date, start time, end time and duration. Records only build up through setItems until
 * clearAdapter empties them. Taps on a row go to whatever ItemClickCallback the activity
 * registered.
 */
package id.norverio.android.feature.attendanceOvertime.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class OvertimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The rows are drawn only from this list; getItemCount and onBindViewHolder read it by
     * position.
     */
    private final List<Absent> listProduct = new ArrayList<>();
    /**
     * Stays null until setCallback runs, and row taps are dropped while it is null.
     */
    private ItemClickCallback callback;

    public final void clearAdapter() {
        this.listProduct.clear();
        notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // onCreateViewHolder only ever creates ViewHolder, so this check only guards the cast.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bindData(this.listProduct.get(n), n);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_overtime, viewGroup, false));
    }

    public final void setCallback(final ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends and reports only the new range. With 3 rows already shown and 5 arriving, the call
     * is notifyItemRangeInserted(3, 5), covering positions 3 to 7. The list must not be null, or
     * requireNonNull throws before the notification is sent.
     */
    public final void setItems(final List<Absent> list) {
        final int itemCount = this.getItemCount();
        if (list != null) {
            this.listProduct.addAll(list);
        }
        Objects.requireNonNull(list);
        this.notifyItemRangeInserted(itemCount, list.size());
    }

    public interface ItemClickCallback
    {
        void onClick(Absent p0);

        void onDelete(Absent p0);
    }

    /**
     * Declared as an inner class so the row click listener reads the adapter's current callback
     * when the tap happens.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView EndIv;
        private final TextView LoginIv;
        private final TextView dateTv;
        private final TextView eventStaff;
        private final TextView nameStaff;
        private final TextView timeworkIv;

        public ViewHolder(final View view) {
            super(view);
            final TextView dateTv = (TextView)view.findViewById(R.id.tv_date);
            this.dateTv = dateTv;
            final TextView loginIv = (TextView)view.findViewById(R.id.tv_login);
            this.LoginIv = loginIv;
            final TextView endIv = (TextView)view.findViewById(R.id.tv_end);
            this.EndIv = endIv;
            final TextView timeworkIv = (TextView)view.findViewById(R.id.tv_timework);
            this.timeworkIv = timeworkIv;
            final TextView nameStaff = (TextView)view.findViewById(R.id.tv_name_staff);
            this.nameStaff = nameStaff;
            final TextView eventStaff = (TextView)view.findViewById(R.id.tv_name_event);
            this.eventStaff = eventStaff;
        }

        /**
         * The record's date must be non-null and in yyyy-MM-dd form. It is shown with the weekday
         * name, day, full month name and year.
         */
        public final void bindData(final Absent absent, final int n) {
            final Helper instance = Helper.INSTANCE;
            final Context context = this.itemView.getContext();
            final String date = absent.getDate();
            Objects.requireNonNull(date);
            instance.getDateFormat(context, date, "yyyy-MM-dd", "dd");
            final Context context2 = this.itemView.getContext();
            final String date2 = absent.getDate();
            Objects.requireNonNull(date2);
            final String dateFormat = instance.getDateFormat(context2, date2, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            this.nameStaff.setText(absent.getName_staff());
            this.eventStaff.setText(absent.getName_event());
            this.dateTv.setText(dateFormat);
            this.LoginIv.setText(absent.getTimeattand());
            this.EndIv.setText(absent.getDone());
            this.timeworkIv.setText(absent.getDuring());
            // The listener is replaced on every bind, so a recycled row always reports the record
            // it currently shows.
            this.itemView.setOnClickListener(view -> {
                final ItemClickCallback callback = OvertimeListAdapter.this.getCallback();
                if (callback != null) {
                    callback.onClick(absent);
                }
            });
        }
    }
}
