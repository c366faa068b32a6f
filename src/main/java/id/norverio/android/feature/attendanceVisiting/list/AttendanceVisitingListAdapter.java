/*
 * Shows attendance-visiting records in a RecyclerView, one row per Absent, with its formatted
 * date, attendance time, duration, a background that depends on status, and a rounded photo. Rows
 * are appended through setItems and wiped by clearAdapter. Each bound row forwards taps to
 * whichever ItemClickCallback is set when the tap happens.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AttendanceVisitingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter, and bind positions index straight into it, so it should only change
     * through clearAdapter and setItems, which notify RecyclerView.
     */
    private final List<Absent> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Absent data);

        void onDelete(Absent data);
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_absentvisiting, parent, false);
        return new ViewHolder(inflater);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            Absent data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: with 3 rows shown and 2 new items, the new rows land at
     * positions 3 and 4, and only that range is announced. A null list is ignored, so callers
     * wanting a fresh list call clearAdapter first.
     */
    public final void setItems(List<Absent> items) {
        int lastItemCount = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
            notifyItemRangeInserted(lastItemCount, items.size());
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView LoginIv;
        private final TextView timeworkIv;
        private final ImageView photoIv;
        private final LinearLayout wraperIv;

        public ViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.tv_date);
            photoIv = view.findViewById(R.id.iv_photo);
            LoginIv = view.findViewById(R.id.tv_login);
            timeworkIv = view.findViewById(R.id.tv_timework);
            wraperIv = view.findViewById(R.id.wraper);
        }

        /**
         * Runs again every time a recycled row is rebound, so every view state it touches,
         * including the click listener and the background, is set in both branches.
         */
        public final void bindData(Absent data, int position) {
            Helper helper = Helper.INSTANCE;
            Context context = itemView.getContext();
            helper.getDateFormat(context, Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "dd");
            // Throws a NullPointerException when the record has no date; the stored yyyy-MM-dd
            // string is shown as weekday, day, month name and year.
            String date = helper.getDateFormat(itemView.getContext(), Objects.requireNonNull(data.getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            dateTv.setText(date);
            LoginIv.setText(data.getTimeattand());
            timeworkIv.setText(data.getDuring());

            // The callback is looked up when the row is tapped, not when it is bound, so a
            // callback set after binding still gets the tap.
            itemView.setOnClickListener(v -> {
                ItemClickCallback callback = getCallback();
                if (callback != null) {
                    callback.onClick(data);
                }
            });
            // Only a status exactly equal to "finish" gets the first color; any other value, null
            // included, gets the second.
            if ("finish".equals(data.getStatus())) {
                if (wraperIv != null) {
                    wraperIv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                if (wraperIv != null) {
                    wraperIv.setBackgroundColor(Color.parseColor("#fff6d5"));
                }
            }
            // A missing or failed image falls back to ic_user; the photo is center-cropped first
            // and then given 15-pixel rounded corners.
            GlideApp.with(itemView.getContext()).load(data.getImg()).error(R.drawable.ic_user)
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(15)}).into(photoIv);
        }
    }
}
