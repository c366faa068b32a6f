/*
 * Shows a growing list of jobs in a RecyclerView, one row per job with the operator, a formatted
 * date, the note and a round photo. setItems appends rows and clearAdapter removes them all at
 * once; both notify the view of the change. Each bound row reports a tap on itself, or on its
 * delete button, to an ItemClickCallback that the owner can set at any time.
 */
package id.norverio.android.feature.manageJob.addjob.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.R;
import id.norverio.android.models.job.Job;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying the list of jobs
 * in the app.
 *
 */
public final class AddJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; the positions given to onBindViewHolder index into it
     * directly.
     */
    private final List<Job> listProduct = new ArrayList<>();

    private ItemClickCallback callback;

    public void clearAdapter() {
        // Removing every row calls for a full refresh rather than a range notice.
        listProduct.clear();
        notifyDataSetChanged();
    }

    public ItemClickCallback getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
        // Only this adapter's ViewHolder type is bound; any other holder is left as it is.
        if (holder instanceof ViewHolder) {
            final Job data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_datajob, parent, false);
        return new ViewHolder(v);
    }

    public void setCallback(final ItemClickCallback callback) {
        this.callback = callback;
    }

    public void setItems(@Nullable final List<Job> list) {
        // Appends after the current rows and notifies only the new range. With 3 rows and a list
        // of 2, the insert starts at position 3 with a count of 2. A null list gives a count of
        // zero.
        final int i = getItemCount();

        if (null != list)
            listProduct.addAll(list);

        notifyItemRangeInserted(i, getItemCount() - i);
    }

    /**
     *  View Holder for managing individual job data.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView detailTv;

        private final ImageView deleteBtn;
        private final ImageView photoIv;
        public ViewHolder(@NotNull final View view) {
            super(view);

            nameTv = view.findViewById(R.id.tv_name);
            dateTv = view.findViewById(R.id.tv_date);
            detailTv = view.findViewById(R.id.tv_detail);
            deleteBtn = view.findViewById(R.id.btn_delete);
            photoIv = view.findViewById(R.id.iv_photo);
        }

        public void bindData(@NotNull final Job data, final int position) {
            // String.valueOf turns a null operator or note into the text "null" instead of
            // throwing.
            nameTv.setText(String.valueOf(data.getOperator()));
            // The stored date is read with the pattern yyyy-MM-dd and shown as weekday, day, full
            // month name and year.
            dateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(), data.getDate(), "yyyy-MM-dd",
                    "EEE, dd MMMM yyyy"));
            detailTv.setText(String.valueOf(data.getNote()));
            // The photo is center-cropped and then clipped to a circle; if it fails to load, the
            // user icon is shown instead.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);

            // Listeners are set on every bind so a recycled row reports its current job. The
            // callback field is read at click time, so a callback set after binding still gets the
            // taps.
            itemView.setOnClickListener(view -> {
                if (null != callback)
                    callback.onClick(data);
            });
            deleteBtn.setOnClickListener(view -> {
                if (null != callback)
                    callback.onDelete(data);
            });
        }
    }
    public interface ItemClickCallback {
        void onClick(Job data);
        void onDelete(Job data);
    }
}
