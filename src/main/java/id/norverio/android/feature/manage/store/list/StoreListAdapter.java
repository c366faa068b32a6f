/*
 * Turns a list of Store objects into RecyclerView rows. The adapter keeps its own list, so
 * setItems clears it, copies the given items and redraws every row, and a null list simply empties
 * it. Each bound row loads the store image as a centre-cropped circle. A tap on a row is reported
 * through the single ItemClickCallback.
 */
package id.norverio.android.feature.manage.store.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.store.Store;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per store: its photo, name, address and phone. setItems replaces the rows.
 */
public final class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {
    /**
     * The adapter's own copy; later changes to the caller's list appear only after setItems is
     * called again.
     */
    private final List<Store> items = new ArrayList<>();
    private ItemClickCallback callback;

    public void setItems(List<Store> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Redraws the whole list, with no per-row change animation.
        notifyDataSetChanged();
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIv;
        private final TextView nameTv;
        private final TextView addressTv;
        private final TextView phoneTv;

        ViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.iv_photo);
            nameTv = view.findViewById(R.id.tv_name);
            addressTv = view.findViewById(R.id.tv_address);
            phoneTv = view.findViewById(R.id.tv_phone);
        }

        void bindData(Store data) {
            nameTv.setText(data.getName_store());
            addressTv.setText(data.getAddress());
            phoneTv.setText(data.getNohp());
            // A failed image load shows the round logo; CenterCrop runs before CircleCrop, so the
            // circle is cut from a filled square.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.logo_bulat)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);
            // The listener is set again on every bind, so a recycled row reports the store it
            // shows now; callback is read at tap time, so one set after binding still receives the
            // tap.
            itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }

    public interface ItemClickCallback {
        void onClick(Store data);
    }
}
