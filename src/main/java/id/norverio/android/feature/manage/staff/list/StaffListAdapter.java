/*
 * Binds staff members to rows. The adapter keeps its own list, which setItems replaces as a whole.
 * Each ViewHolder looks up its views once and fills them on bind, and the click callback is read
 * when a tap happens.
 */
package id.norverio.android.feature.manage.staff.list;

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
import id.norverio.android.models.staff.Staff;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per staff member: photo, name, position and phone. setItems replaces the rows.
 */
public final class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setItems copies the entries in instead of keeping the caller's
     * list.
     */
    private final List<Staff> items = new ArrayList<>();
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Staff data);
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<Staff> list) {
        items.clear();
        // A null list leaves the adapter empty and does not throw.
        if (list != null) {
            items.addAll(list);
        }
        // The whole list is redrawn, since the old and new rows are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_staff, parent, false));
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
        private final TextView positionTv;
        private final TextView phoneTv;

        ViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.iv_photo);
            nameTv = view.findViewById(R.id.tv_name);
            positionTv = view.findViewById(R.id.tv_position);
            phoneTv = view.findViewById(R.id.tv_phone);
        }

        void bindData(Staff data) {
            nameTv.setText(data.getFull_name());
            positionTv.setText(data.getPosition());
            phoneTv.setText(data.getPhone_number());
            // The listener is set again on each bind, so a recycled holder reports the Staff it
            // shows now. The callback is read at tap time, so a callback set after binding still
            // works.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });
            // A photo that fails to load shows ic_user. The image is cropped to fill the view and
            // then cut to a circle.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);
        }
    }
}
