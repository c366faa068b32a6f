/*
 * Shows a list of inventory items in a RecyclerView and reports row taps to an optional callback.
 * Items only accumulate through setItems until clearAdapter empties them. Each row is inflated
 * from item_list_inventaris. The ViewHolder fills the name, item code and location. It shows the
 * three condition counts, each followed by the unit, and loads the photo with Glide.
 */
package id.norverio.android.feature.rumahTangga.inventaris.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class ListInventarisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list instance backs every row for the adapter's lifetime; setItems appends to it
     * and clearAdapter empties it, so it is never reassigned.
     */
    private final List<Inventaris> listProduct = new ArrayList<>();
    /**
     * May stay null; the row click listener reads this field at tap time, so a callback set after
     * rows are bound still receives taps.
     */
    private ItemClickCallback callback;

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public interface ItemClickCallback {
        void onClick(Inventaris data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_inventaris, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns this ViewHolder type, so every holder created by this
        // adapter passes the check.
        if (holder instanceof ViewHolder) {
            Inventaris data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView codeTv;
        private final TextView baikTv;
        private final TextView cukupbaikTv;
        private final TextView rusakTv;
        private final TextView nisTv;

        private final ImageView photoIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            codeTv = view.findViewById(R.id.tv_code);
            baikTv = view.findViewById(R.id.tv_baik);
            cukupbaikTv = view.findViewById(R.id.tv_cukupbaik);
            rusakTv = view.findViewById(R.id.tv_rusak);
            nisTv = view.findViewById(R.id.tv_nis);

            photoIv = view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Inventaris data, int position) {

            nameTv.setText(data.getNama_inventaris());
            codeTv.setText("Kode Barang: " + data.getCode());
            nisTv.setText("Lokasi: " + data.getNama_tempat());

            // Each count is joined to the unit with one space, so a count of 4 with unit "pcs"
            // shows as "4 pcs".
            baikTv.setText(data.getBagus() + " " + data.getUnit());
            cukupbaikTv.setText(data.getCukupbaik() + " " + data.getUnit());
            rusakTv.setText(data.getRusak() + " " + data.getUnit());

            // CenterCrop runs before RoundedCorners, so the 5 pixel corners are cut from the
            // cropped image; the error drawable replaces the photo when loading fails.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_noimage)
                    .transform(new CenterCrop(), new RoundedCorners(5))
                    .into(photoIv);

            // Binding sets a fresh listener each time, so a recycled row always reports the item
            // it was bound to last.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

        }


    }

    public final void setItems(List<Inventaris> data) {
        // The count taken before appending is the index of the first new row, e.g. 3 existing
        // items plus 2 new ones gives an inserted range starting at 3 with size 2.
        int position = getItemCount();
        if (data != null) {
            listProduct.addAll(data);
            notifyItemRangeInserted(position, data.size());
        }
        notifyItemChanged(position, data.size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Every row is removed at once, so the whole data set is reported as changed rather than a
        // range.
        notifyDataSetChanged();
    }
}
