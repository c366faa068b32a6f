/*
 * Lists Job records in a RecyclerView, each row inflated from item_list_job with operator, note,
 * reformatted date and a circular image. setItems appends to the backing list and reports only the
 * new range, and clearAdapter empties it, so replacing the contents takes clearAdapter followed by
 * setItems. Taps reach the ItemClickCallback given to setCallback. The listener reads the
 * adapter's callback field when tapped, so a callback set after binding still works.
 */
package id.norverio.android.feature.manageJob.job.pendingJob;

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

public final class PendingJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public  interface ItemClickCallback {
        public void onClick(Job item);
    }

    /**
     * Backing list in display order; setItems is the only way it grows and clearAdapter the only
     * way it shrinks.
     */
    private final List<Job> listProduct = new ArrayList<>();

    private PendingJobAdapter.ItemClickCallback callback;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PendingJobAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_job,parent,false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PendingJobAdapter.ViewHolder) {
            Job data = listProduct.get(position);
            ((PendingJobAdapter.ViewHolder) holder).bindData( data, position);
        }

    }

    public int getItemCount() {
        return listProduct.size();
    }

    public final void setCallback(PendingJobAdapter.ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Job> items) {
        // The position is read before adding: with 8 rows and 3 new items, rows 8 to 10 are
        // reported as inserted. A null list leaves everything unchanged, and an empty one reports
        // a range of size 0.
        int insertPosition = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
            notifyItemRangeInserted(insertPosition, items.size());
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Every row is gone, so the whole data set is invalidated instead of a range.
        notifyDataSetChanged();
    }

    public final PendingJobAdapter.ItemClickCallback getCallback() {
        return callback;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * idTv holds the operator, totalTv the note, tableTv the formatted date and photoIv the
         * image, per bindData.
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
            // The date is parsed as year-month-day and shown as abbreviated weekday, day, full
            // month name and year.
            tableTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(),
                    data.getDate(), "yyyy-MM-dd", "EEE, dd MMMM yyyy"));

            // CenterCrop comes before CircleCrop, so the circle is clipped from a filled square;
            // logo_bulat replaces an image that fails to load.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(),new CircleCrop() )
                    .into(photoIv);

            // Set anew on every bind with this row's job captured, so a recycled row reports the
            // job it currently shows.
            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

        }
    }
}
