/*
 * Shows finished-job entries in a RecyclerView, one row per Job, and reports taps through an
 * optional callback. Callers fill the list with setItems, which appends, and empty it with
 * clearAdapter. Rows are inflated from one layout and filled by the nested ViewHolder from each
 * Job's operator, note, date and image.
 */
package id.norverio.android.feature.manageJob.job.finishJob;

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

public final class FinishJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. Only setItems and clearAdapter change it, and each follows its change with the
     * matching notify call.
     */
    private final List<Job> listProduct = new ArrayList<>();

    public final void setItems(List<Job> items) {
        // The size before appending is where the insert starts. With 5 rows and 3 new items this
        // notifies the range (5, 3); a null list gives a count of 0.
        int lastSize = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
        }
        notifyItemRangeInserted(lastSize, getItemCount() - lastSize);
    }

    public final void clearAdapter() {
        // Every row is removed, so a full data-set change is signalled instead of a range removal.
        listProduct.clear();
        notifyDataSetChanged();
    }

    /**
     * May stay null, and taps are then ignored.
     */
    private ItemClickCallback callback;

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public interface ItemClickCallback {
        void onClick(Job data);
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_job, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder) {
            Job data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView idTv;
        private final TextView totalTv;
        private final TextView tableTv;
        private final ImageView photoIv;

        public ViewHolder(View view) {
            super(view);
            idTv = view.findViewById(R.id.tv_id);
            totalTv = view.findViewById(R.id.tv_total);
            tableTv = view.findViewById(R.id.tv_table);
            photoIv = view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Job data, int position) {
            idTv.setText(data.getOperator());
            totalTv.setText(data.getNote());

            // Helper converts the date text from the "yyyy-MM-dd" pattern to a weekday, day,
            // month-name and year pattern.
            tableTv.setText(Helper.INSTANCE.getDateFormat(
                    itemView.getContext(),
                    data.getDate(),
                    "yyyy-MM-dd",
                    "EEE, dd MMMM yyyy"
            ));
            // CenterCrop runs first so the image fills the view, then CircleCrop masks it to a
            // circle. If the load fails, the logo_bulat drawable is shown.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);

            itemView.setOnClickListener(view -> {
                // The callback is read when the row is tapped, not when it is bound, so a callback
                // set after binding still receives taps.
                ItemClickCallback callback = getCallback();
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
