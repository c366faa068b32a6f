/*
 * Shows Kesehatan records in a RecyclerView, one row per record inflated from item_list_kesehatan,
 * with its name, reformatted date plus hour, diagnosis and a circular image. Records arrive in
 * pages through setItems, which appends to the held list, and clearAdapter empties it. Taps on a
 * row or on its receipt icon go to a single ItemClickCallback that the owner sets and that may be
 * null.
 */
package id.norverio.android.feature.kesehatanPegawai.list;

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
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class ListKesehatanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setItems copies incoming records in, so indexes here are the positions
     * the RecyclerView binds.
     */
    private final List<Kesehatan> listProduct = new ArrayList<>();
    /**
     * Read when a tap happens, not when a row is bound, so setting or replacing it later also
     * affects rows already on screen; while it is null, taps do nothing.
     */
    private ItemClickCallback callback;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView detailTv;
        private final ImageView photoIv;
        private final ImageView receiptIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            dateTv = view.findViewById(R.id.tv_date);
            detailTv = view.findViewById(R.id.tv_detail);
            photoIv = view.findViewById(R.id.iv_photo);
            receiptIv = view.findViewById(R.id.tv_receipt);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Kesehatan data, int position) {
            nameTv.setText(data.getNama_siswa());
            // Reparses the stored yyyy-MM-dd date into the EEE, dd MMMM yyyy form, and the hour is
            // then appended after a space.
            String dateFormatString = Helper.INSTANCE.getDateFormat(itemView.getContext(), data.getDate(), "yyyy-MM-dd", "EEE, dd MMMM yyyy");
            dateTv.setText(dateFormatString + " " + data.getHour());

            // String.valueOf keeps a null diagnosis from failing and shows it as the text null.
            detailTv.setText(String.valueOf(data.getDiagnosa()));

            // CenterCrop runs before CircleCrop, so the image fills a square before it is rounded;
            // ic_user is shown when loading fails.
            GlideApp.with(itemView.getContext())
                .load(data.getImg())
                .error(R.drawable.ic_user)
                .transform(new CenterCrop(), new CircleCrop())
                .into(photoIv);

            // Listeners are set again on every bind, so a recycled row reports the record it shows
            // now and not the one it showed before.
            receiptIv.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onReceipt(data);
                }
            });

            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_kesehatan, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows created by this adapter's ViewHolder are bound; any other holder type is left
        // as it is.
        if (holder instanceof ViewHolder) {
            Kesehatan data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Every position is gone, so a full refresh is sent instead of a range notice.
        notifyDataSetChanged();
    }

    public final void setItems(List<Kesehatan> list) {
        // Appends rather than replaces: the old size is the first new index, so with 10 rows held
        // and 5 arriving, positions 10 to 14 are announced as inserted. A null list changes
        // nothing.
        int insert = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
            notifyItemRangeInserted(insert, list.size());
        }
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    /**
     * The rows here call only onClick and onReceipt.
     */
    public interface ItemClickCallback {
        void onClick(Kesehatan data);

        void onDelete(Kesehatan data);

        void onReceipt(Kesehatan data);
    }
}
