/*
 * Shows a list of Staff records in a RecyclerView, one row per entry in the adapter's own list,
 * and reports taps through an optional callback. Callers append pages with setItems or empty the
 * list with clearAdapter. Every row is inflated from one layout and filled by ViewHolder.bindData,
 * which loads the photo with Glide and wires the click listeners to the callback.
 */
package id.norverio.android.feature.choose.pegawaiGrup;

import android.annotation.SuppressLint;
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

public final class ChoosePegawaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Staff> listProduct = new ArrayList<>();

    public final void clearAdapter() {
        listProduct.clear();

        // A full-data notice is used because every position is removed at once.
        notifyDataSetChanged();
    }

    /**
     * The screen implements this: onClick fires on a tap on the row, and onImages fires on a tap
     * on the photo.
     */
    public interface ItemClickCallback {
        void onClick(Staff data);

        void onImages(Staff data);
    }

    private ItemClickCallback callback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The parent is passed so the root's layout params resolve, while attachToRoot stays false
        // because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_list_choose_siswa, parent, false);

        return new ChoosePegawaiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder gets bound, and any other holder type is left untouched.
        if (holder instanceof ChoosePegawaiAdapter.ViewHolder) {
            Staff data = listProduct.get(position);


            ((ChoosePegawaiAdapter.ViewHolder) holder).bindData(data);
        }
    }

    public final void setItems(List<Staff> items) {
        // The count is read before adding so the insert notice starts at the first new row: with
        // 10 rows and 5 new items it reports positions 10 to 14.
        int startPosition = getItemCount();
        // A null list is ignored with no notice, and an empty list reports an insert of zero rows.
        if (items != null) {
            listProduct.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView kelasTv;
        private final ImageView photoIv;
        private final TextView nisTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            kelasTv = view.findViewById(R.id.tv_kelas);
            nisTv = view.findViewById(R.id.tv_nis);
            photoIv = view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Staff data) {
            // kelasTv shows the phone number and nisTv shows the staff position.
            nameTv.setText(data.getFull_name());
            kelasTv.setText(data.getPhone_number());
            nisTv.setText(data.getPosition());
            // The user icon is shown when loading fails, and the image is center-cropped before
            // being cut to a circle.
            GlideApp.with(itemView.getContext()).
                    load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);
            // The callback is read at tap time, so one set after binding still gets the tap, and
            // taps do nothing while it is null.
            itemView.setOnClickListener(view -> {
                if (getCallback() != null) {
                    if (getCallback() != null) {
                        callback.onClick(data);
                    }
                }
            });
            photoIv.setOnClickListener(view -> {
                if (getCallback() != null) {
                    if (getCallback() != null) {
                        callback.onImages(data);
                    }
                }
            });
        }
    }
}
