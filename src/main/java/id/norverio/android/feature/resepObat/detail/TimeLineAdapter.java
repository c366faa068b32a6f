/*
 * Renders a list of DetailsJob.Data entries as a timeline in a RecyclerView, where each row shows
 * the staff name as HTML, a note, a status badge, a reformatted date and a circular photo.
 * setItems appends entries and clearAdapter empties the list. onCreateViewHolder inflates one
 * layout for every row, and onBindViewHolder passes the item at that position to
 * ViewHolder.bindData. A tap on a row is sent to the optional ItemClickCallback. The callback
 * field is read at tap time, so a callback set after binding is still used.
 */
package id.norverio.android.feature.resepObat.detail;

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

public final class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @org.jetbrains.annotations.Nullable
    private ItemClickCallback callback;
    /**
     * Backing list that only setItems adds to and only clearAdapter empties; its size is the item
     * count.
     */
    private final List<DetailsJob.Data> listProduct = new ArrayList<>();

    public final void setItems(@org.jetbrains.annotations.Nullable List<DetailsJob.Data> data) {
        // The old size is captured before addAll so the insert notice starts at the old end. For
        // example, with 3 rows, adding 2 notifies positions 3 and 4. Null data changes nothing and
        // sends no notice.
        int size = getItemCount();
        if (data != null) {
            listProduct.addAll(data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Every row is removed, so the whole list is refreshed instead of a range.
        notifyDataSetChanged();
    }

    @org.jetbrains.annotations.Nullable
    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(@org.jetbrains.annotations.Nullable ItemClickCallback listener) {
        callback = listener;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull RecyclerView.ViewHolder holder, int pos) {
        // Only holders of this adapter's ViewHolder type are bound; any other holder is left as
        // is.
        if (holder instanceof ViewHolder){
            DetailsJob.Data data = listProduct.get(pos);
            ((ViewHolder) holder).bindData(data, pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_trackingjob, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView statusTv;
        private final TextView noteTv;
        private final ImageView photoIv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            dateTv = itemView.findViewById(R.id.tv_date);
            statusTv = itemView.findViewById(R.id.tv_status);
            noteTv = itemView.findViewById(R.id.tv_detail);
            photoIv = itemView.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(@org.jetbrains.annotations.NotNull DetailsJob.Data data, int position) {
            // String.valueOf turns a null name into the text "null" instead of throwing.
            CustomExtKt.htmlText(nameTv,String.valueOf(data.getName_staff()));
            noteTv.setText(data.getNote());
            // A missing status or date throws NullPointerException here, so the status chain below
            // never sees null.
            statusTv.setText(Objects.requireNonNull(data.getStatus()));
            // Parses the raw "yyyy-MM-dd HH:mm:ss" value and shows it as weekday, day, full month
            // name, year and time.
            dateTv.setText(Helper.INSTANCE.getDateFormat(
                    itemView.getContext(),
                    Objects.requireNonNull(data.getDate()),
                    "yyyy-MM-dd HH:mm:ss",
                    "EEE, dd MMMM yyyy HH:mm:ss"));

            // Loads the image from getImg(), falls back to logo_bulat on failure, then crops it to
            // the center and clips it to a circle.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);

            // Status is matched exactly and case-sensitively, and any unlisted value falls to the
            // last branch. Every branch sets both the text colour and the background, because
            // recycled rows keep the previous row's styling.
            if ("pengajuan".equals(data.getStatus())) {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
            }else if ("disetujui".equals(data.getStatus())) {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_debt_text));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
            }else if ("diselesaikan".equals(data.getStatus())) {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_finish));
            }else if ("diorder".equals(data.getStatus())) {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_finish));
            }else if ("ditolak".equals(data.getStatus())) {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_cancel_text));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_cancel));
            }else {
                statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_success_text));
                statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_success));
            }

            // The listener is replaced on every bind so a tap reports the item currently shown,
            // not the one the view first held.
            itemView.setOnClickListener(view -> {
                if (callback != null){
                    ItemClickCallback listener = callback;
                    if (listener != null) listener.onClick(data);
                }
            });
        }
    }

    /**
     * Receives the tapped timeline entry.
     */
    public interface ItemClickCallback {
        void onClick(@org.jetbrains.annotations.NotNull DetailsJob.Data data);
    }
}
