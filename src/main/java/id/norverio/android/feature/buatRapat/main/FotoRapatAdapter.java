/*
 * Binds each photo row to item_list_rapat_foto. Glide loads the picture into the row, crops it to
 * fill and rounds its corners, and shows a fallback drawable while loading and when loading fails.
 * setItems replaces the list whole, and a tap goes to the callback only when one is set.
 */
package id.norverio.android.feature.buatRapat.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Galery tab of MainRapatActivity: the photos of meeting/photomeeting.php, whose deskripsi is
 * the picture's address and name_meeting the uploader. A tap hands the row to the callback, which
 * opens the picture. clearAdapter empties it.
 */
public final class FotoRapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setItems copies the caller's entries in.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * Null until setCallback is called, and taps are ignored while it is null.
     */
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Rapat data);
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_rapat_foto, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listProduct.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    /** The server sends the whole list each time, so it replaces what is shown. */
    public final void setItems(List<Rapat> items) {
        listProduct.clear();
        // A null list throws NullPointerException after the old rows have already been cleared.
        listProduct.addAll(Objects.requireNonNull(items));
        notifyDataSetChanged();
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIv;
        private final TextView nameTv;

        public ViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.iv_photo);
            nameTv = view.findViewById(R.id.tv_name);
        }

        public final void bindData(Rapat data) {
            nameTv.setText(data.getName_meeting());
            // into() on a reused ImageView cancels the load still running for that view's previous
            // row. The placeholder then covers the old photo until the new one arrives. The error
            // drawable shows when the address cannot be loaded, and also when it is null. The
            // transformations apply in order: crop to fill the view, then round the corners with
            // an 8-pixel radius.
            GlideApp.with(itemView.getContext())
                    .load(data.getDeskripsi())
                    .placeholder(R.drawable.ic_noimage)
                    .error(R.drawable.ic_noimage)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .into(photoIv);
            // Set again on every bind, so a recycled row hands the callback its current item.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
