/*
 * Binds a list of staff records to item_choose_staff rows, showing the full name, the position and
 * a circle-cropped photo loaded through Glide, with ic_user if loading fails. setItems replaces
 * the whole list and redraws every row. A tap passes that row's Staff to the callback given
 * through setCallback.
 */
package id.norverio.android.feature.report.slip.chooseStaff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Staff rows (photo, name, position); a tap reports the staff member.
 */
public final class ChooseStaffAdapter extends RecyclerView.Adapter<ChooseStaffAdapter.ViewHolder> {
    /**
     * The adapter copies entries into its own list, so later changes to the list given to setItems
     * show only after setItems is called again.
     */
    private final List<Staff> items = new ArrayList<>();
    /**
     * Null until setCallback is called; taps made while it is null are ignored.
     */
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Staff staff);
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Staff> list) {
        // A null list leaves the adapter empty, so the screen shows no rows.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // No per-item changes are reported, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_staff, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Staff staff = items.get(position);
        holder.nameTv.setText(staff.getFull_name());
        holder.jobTv.setText(staff.getPosition());
        // CenterCrop runs before CircleCrop, so a non-square photo first fills the view and is
        // then cut to a circle.
        GlideApp.with(holder.itemView.getContext())
                .load(staff.getImg())
                .error(R.drawable.ic_user)
                .transform(new CenterCrop(), new CircleCrop())
                .into(holder.photoIv);
        // The listener is set again on each bind with this position's Staff, so a recycled row
        // reports the staff it now shows. The callback is read at tap time, so one set after
        // binding still receives the tap.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(staff);
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView jobTv;
        private final ImageView photoIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            jobTv = view.findViewById(R.id.tv_job);
            photoIv = view.findViewById(R.id.iv_photo);
        }
    }
}
