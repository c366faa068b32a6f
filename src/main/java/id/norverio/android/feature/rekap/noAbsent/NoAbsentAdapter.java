/*
 * Holds Absent rows for a RecyclerView and binds each one to a single item layout showing a name,
 * two counts and a photo. The list only grows through setItems until clearAdapter empties it, and
 * both refresh the whole data set. Row taps are passed to the ItemClickCallback held by the
 * adapter, which may be null.
 */
package id.norverio.android.feature.rekap.noAbsent;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class NoAbsentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; getItemCount and onBindViewHolder index into it directly.
     */
    private final List<Absent> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Absent> items) {
        // A null list is ignored without a refresh. Otherwise the items are appended after any
        // already held.
        if (items != null) {
            listProduct.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ViewHolder, so this check passes for every row created
        // here.
        if (holder instanceof ViewHolder) {
            Absent data = listProduct.get(position);

            ((ViewHolder) holder).bindData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_rekapabsent_not, parent, false));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final ImageView photoIv;
        private final TextView LoginIv;
        private final TextView lateIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            photoIv = view.findViewById(R.id.iv_photo);
            LoginIv = view.findViewById(R.id.tv_login);
            lateIv = view.findViewById(R.id.tv_late);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Absent data) {
            nameTv.setText(data.getName_staff());
            // Both counts get the suffix " Kali", so 3 becomes "3 Kali".
            LoginIv.setText(data.getAttandence() + " Kali");
            lateIv.setText(data.getDuring() + " Kali");

            // The listener is reset on every bind, so it captures this row's current data. It
            // reads the callback at click time, so a callback set after binding still applies.
            itemView.setOnClickListener(view -> {
                ItemClickCallback callback = getCallback();
                if (callback != null) {
                    callback.onClick(data);
                }
            });
            // Falls back to ic_user when loading fails. The image is center-cropped first, then
            // its corners are rounded with a 15 pixel radius, so the rounding matches the cropped
            // bounds.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(15)})
                    .into(photoIv);
        }
    }

    public interface ItemClickCallback {
        void onClick(Absent data);
    }
}
