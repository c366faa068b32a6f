/*
 * Shows a list of Absent records as rows with date and attendance time, duration, staff name,
 * event name and a rounded photo loaded with Glide. Taps on the photo and on the row go to an
 * optional ItemClickCallback. Rows live in an internal list that setItems appends to and
 * clearAdapter empties, and each change is reported to RecyclerView.
 */
package id.norverio.android.feature.laporanAktivitas.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class LaporanAktivitasListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickCallback callback;
    /**
     * Backing list that only setItems and clearAdapter change, and each change is notified so
     * RecyclerView stays in step with its size.
     */
    private final List<Absent> listProduct = new ArrayList<>();

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_laporan_aktivitas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds this adapter's ViewHolder, so the check just guards
        // the cast.
        if (holder instanceof ViewHolder) {
            Absent mData = listProduct.get(position);
            ((ViewHolder) holder).bindData(mData, position);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView timeworkIv;
        private final TextView nameStaff;
        private final TextView eventStaff;
        private final ImageView photoIv;

        public ViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.tv_date);
            timeworkIv = view.findViewById(R.id.tv_detail);
            nameStaff = view.findViewById(R.id.tv_name_staff);
            eventStaff = view.findViewById(R.id.tv_name_event);
            photoIv = view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Absent data, int position) {

            // Reformats the raw date from year-month-day to a long form with weekday and month
            // name, and the attendance time is appended below after a space.
            String dateName = Helper.INSTANCE.getDateFormat(itemView.getContext(), data.getDate(), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");


            nameStaff.setText(data.getName_staff());
            eventStaff.setText(data.getName_event());
            dateTv.setText(dateName + " " + data.getTimeattand());
            timeworkIv.setText(data.getDuring());

            // A failed load shows the no-image drawable, and the image is center-cropped before
            // its corners are rounded with radius 10.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_noimage)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into(photoIv);

            // The listeners read callback at tap time, so a callback set after binding still gets
            // clicks, and with none set taps do nothing.
            photoIv.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onImages(data);
                }
            });

            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

        }

    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends rather than replaces, so call clearAdapter first to show a fresh result. With 3 rows
     * present and 2 new ones, positions 3 and 4 are reported inserted. Null input changes nothing.
     */
    public final void setItems(List<Absent> data) {
        int oldSize = getItemCount();
        if (data != null) {
            listProduct.addAll(data);
            notifyItemRangeInserted(oldSize, data.size());
        }
    }

    public interface ItemClickCallback {
        void onClick(Absent data);

        void onDelete(Absent data);

        void onImages(Absent data);
    }

}
