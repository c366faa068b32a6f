/*
 * Shows Job records in a RecyclerView, each row inflated from item_list_job with the job's
 * operator, note, reformatted date and a circular image. setItems appends to the backing list and
 * reports only the inserted range, while clearAdapter empties it, so a full refresh needs
 * clearAdapter before setItems. Row taps go to the ItemClickCallback given to setCallback. The
 * listener reads the adapter's callback field at tap time, so a callback set after binding still
 * takes effect.
 */
package id.norverio.android.feature.manageJob.job.newJob;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.job.Job;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class NewJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public  interface ItemClickCallback {
        public void onClick(Job item);
    }

    /**
     * Backing list, kept in display order; it grows only through setItems and empties only through
     * clearAdapter.
     */
    private final List<Job> listProduct = new ArrayList<>();

    private ItemClickCallback callback;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewJobAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_job,parent,false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewJobAdapter.ViewHolder) {
            Job data = listProduct.get(position);
            ((NewJobAdapter.ViewHolder) holder).bindData( data, position);
        }

    }

    public int getItemCount() {
        return listProduct.size();
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Job> items) {
        // The insert position is taken before adding: with 10 rows and 5 new items, rows 10 to 14
        // are reported as inserted. A null list changes nothing, and an empty list reports a range
        // of size 0.
        int insertPosition = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
            notifyItemRangeInserted(insertPosition, items.size());
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // The whole list was removed, so every row is invalidated rather than a range.
        notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * idTv shows the operator, totalTv the note, tableTv the formatted date and photoIv the
         * image, as set in bindData.
         */
        private final TextView idTv;
        private final TextView totalTv;
        private final ImageView photoIv;
        private final TextView tableTv;

        public ViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.iv_photo);
            idTv = view.findViewById(R.id.tv_id);
            totalTv = view.findViewById(R.id.tv_total);
            tableTv = view.findViewById(R.id.tv_table);
        }


        @SuppressLint("SetTextI18n")
        public final void bindData(final Job data, int position) {
            idTv.setText(data.getOperator());
            totalTv.setText(data.getNote());
            // The stored date is read as year-month-day and rewritten as abbreviated weekday, day,
            // full month name and year.
            tableTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(),
                    data.getDate(), "yyyy-MM-dd", "EEE, dd MMMM yyyy"));

            // CenterCrop runs before CircleCrop, so the circle is cut from an already filled
            // square; logo_bulat is shown if loading fails.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(),new CircleCrop() )
                    .into(photoIv);

            // The listener is replaced on every bind and captures this row's job, so a recycled
            // row reports the job it now shows.
            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

        }
    }
}
