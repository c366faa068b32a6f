/*
 * RecyclerView adapter drawing job tracking entries with staff name, note, status, date and a
 * round photo from a list it owns. The owner empties it with clearAdapter and adds rows with
 * setItems, so a full reload needs both calls in that order. Each row styles its status label by
 * value and reports taps through an optional ItemClickCallback that the owner sets.
 */
package id.norverio.android.feature.manageJob.job.detail;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setItems copies incoming elements into it with addAll.
     */
    private final List<DetailsJob.Data> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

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
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_trackingjob, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's inner ViewHolder is bound; any other holder type is left untouched.
        if (holder instanceof ViewHolder) {
            DetailsJob.Data data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List<DetailsJob.Data> list) {
        // The count is read before adding so the inserted range starts where the old list ended.
        // For example, 3 rows plus 2 new ones notifies an insert at position 3 with count 2.
        int previousCount = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
        }
        notifyItemRangeInserted(previousCount, Objects.requireNonNull(list).size());
    }

    public interface ItemClickCallback {
        void onClick(DetailsJob.Data data);
    }

    /**
     * An inner class so each row can read the adapter's current callback when clicked.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView statusTv;
        private final TextView noteTv;
        private final ImageView photoIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            dateTv = (TextView) view.findViewById(R.id.tv_date);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
            noteTv = (TextView) view.findViewById(R.id.tv_detail);
            photoIv = (ImageView) view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(DetailsJob.Data data, int position) {
            // The name goes through String.valueOf, so a null name shows as the text "null", and
            // it is rendered as HTML.
            CustomExtKt.htmlText(nameTv, String.valueOf(data.getName_staff()));
            noteTv.setText(data.getNote());
            statusTv.setText(Objects.requireNonNull(data.getStatus()));
            // Status and date must be non-null or requireNonNull throws. The date is parsed as
            // yyyy-MM-dd and shown as weekday, day, full month name and year.
            dateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(), Objects.requireNonNull(data.getDate()),
                    "yyyy-MM-dd", "EEE, dd MMMM yyyy"));
            // The photo is center-cropped then circle-cropped, with the logo drawable shown when
            // loading fails.
            GlideApp.with(itemView.getContext()).load(data.getImg()).error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(), new CircleCrop()).into(photoIv);

            // "billing" and "process" share the credit style, "finish" has its own, and "pending"
            // uses the cancel style. Any other value, including null, gets the success style.
            if ("billing".equals(data.getStatus())) {
                setStatusStyle(R.color.status_credit_text, R.drawable.circle_status_credit);
            } else if ("process".equals(data.getStatus())) {
                setStatusStyle(R.color.status_credit_text, R.drawable.circle_status_credit);
            } else if ("finish".equals(data.getStatus())) {
                setStatusStyle(R.color.status_finish_text, R.drawable.circle_status_finish);
            } else if ("pending".equals(data.getStatus())) {
                setStatusStyle(R.color.status_cancel_text, R.drawable.circle_status_cancel);
            } else {
                setStatusStyle(R.color.status_success_text, R.drawable.circle_status_success);
            }

            // The listener is set again on every bind, so a recycled row reports its current
            // entry. The callback is checked at click time, so it may be set after binding.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }

        // Applies the status text colour and its background drawable
        private void setStatusStyle(int colorRes, int backgroundRes) {
            statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
            statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), backgroundRes));
        }
    }
}
