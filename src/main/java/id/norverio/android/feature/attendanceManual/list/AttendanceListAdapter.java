/*
 * Adapts a growing list of Absent records to rows of item_list_absentmanual. Each row shows the
 * staff name, a formatted date, the attendance time, the duration and a photo. setItems appends to
 * the list, and clearAdapter empties it. Row taps go to the ItemClickCallback that the activity
 * sets.
 */
package id.norverio.android.feature.attendanceManual.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AttendanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the rows in insertion order. It is only appended to or emptied, never replaced.
     */
    private final List<Absent> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound, and any other holder is left
        // untouched.
        if (holder instanceof ViewHolder) {
            Absent data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_list_absentmanual, parent, false);

        return new ViewHolder(itemView);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final ImageView photoIv ;
        private final TextView LoginIv ;
        private final TextView  timeworkIv;
        private final TextView  nameStaff;

        public ViewHolder(View view) {
            super(view);
            this.dateTv = view.findViewById(R.id.tv_date);
            this.photoIv = view.findViewById(R.id.iv_photo);
            this.LoginIv = view.findViewById(R.id.tv_login);
            this.timeworkIv = view.findViewById(R.id.tv_timework);
            this.nameStaff = view.findViewById(R.id.tv_name_staff);
        }

        /**
         * Parses the record date with the pattern yyyy-MM-dd and shows it as weekday, day, full
         * month name and year. requireNonNull throws if the date is null.
         */
        public void bindData(Absent data, int position) {
            Helper.INSTANCE.getDateFormat(this.itemView.getContext(), Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "dd");
            String dateTvString = Helper.INSTANCE.getDateFormat(this.itemView.getContext(), Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");


            nameStaff.setText(data.getName_staff());
            dateTv.setText(dateTvString);
            LoginIv.setText(data.getTimeattand());
            timeworkIv.setText(data.getDuring());


            // The listener is set again on every bind, so a recycled holder reports the record it
            // currently shows and not the one it showed before.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

            Context context = itemView.getContext();
            // Loads the staff photo into the row, falling back to ic_user on error. It
            // center-crops first and then rounds the corners with radius 15.
            GlideApp.with(context)
                    .load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(
                            new CenterCrop(),
                            new RoundedCorners(15)
                    )
                    .into(photoIv);

        }
    }

    /**
     * Everything is removed, so it signals a full data-set change and not a range change.
     */
    public void clearAdapter() {
        listProduct.clear();
        this.notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }


    /**
     * Appends the records and notifies only the new range, which starts at the old count. For
     * example, with 3 rows, adding 2 notifies an insertion of 2 items at position 3.
     */
    public final void setItems(final List<Absent> list) {
        int position = this.getItemCount();
        if (list != null) {
            this.listProduct.addAll(list);
        }

        assert list != null;
        this.notifyItemRangeInserted(position, list.size());
    }


    public final void setCallback(final ItemClickCallback callback) {
        this.callback = callback;
    }


    public static interface ItemClickCallback {
        public void onClick(Absent data);

        public void onDelete(Absent data);
    }

}
