/*
 * Shows staff entries in a RecyclerView list, with each row giving the staff name, a last-update
 * date and a circular photo. Callers append pages of staff through setItems or empty the list with
 * clearAdapter, and both methods tell RecyclerView what changed. The inner ViewHolder fills one
 * row from a Staff record and passes row taps to the callback held by the adapter.
 */
package id.norverio.android.feature.addOn.workManagement.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class StaffListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the data behind every row; the position given to onBindViewHolder indexes straight
     * into this list.
     */
    private final List<Staff> listProduct;
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Staff item);
    }

    public StaffListAdapter() {
        listProduct = new ArrayList<>();
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback itemClickCallback) {
        callback = itemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_list_staffwork, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only this adapter's own ViewHolder type is filled; any other holder is left untouched.
        if (viewHolder instanceof ViewHolder) {
            Staff stfWork = listProduct.get(i);
            ((ViewHolder) viewHolder).bindData(stfWork, i);
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Uses a full refresh because every row is removed at once.
        notifyDataSetChanged();
    }

    public final void setItems(List<Staff> list) {
        // Items are appended rather than replaced, so the old count is where the new range starts.
        // With 3 rows held and 2 passed in, positions 3 and 4 are announced as inserted.
        int itemCount = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
        }
        // A null list adds nothing, and this check then throws.
        Intrinsics.checkNotNull(list);
        notifyItemRangeInserted(itemCount, list.size());
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final ImageView photoIv;
        private final TextView dateIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            photoIv = view.findViewById(R.id.iv_photo);
            dateIv = view.findViewById(R.id.tv_date);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Staff stfWork, int i) {
            nameTv.setText(String.valueOf(stfWork.getFull_name()));
            Helper helper = Helper.INSTANCE;
            Context context = itemView.getContext();
            String valueDate = stfWork.getDate_update();
            // A null update date throws here instead of reaching the formatter.
            Intrinsics.checkNotNull(valueDate);
            // Turns the stored year-month-day text into a weekday, day, full month name and year
            // for display.
            String dateApply = helper.getDateFormat(context,
                    valueDate,
                    "yyyy-MM-dd",
                    "EEEE, dd MMMM yyyy");
            String dateBinding = Intrinsics.stringPlus("Last Update: ", dateApply);
            dateIv.setText(dateBinding);

            // Center-crops the photo, then clips it to a circle; a failed load shows the default
            // user icon.
            GlideApp.with(itemView.getContext())
                    .load(stfWork.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);

            // Reads the callback when the row is tapped, so a callback set after binding is still
            // used; with none set, taps do nothing.
            itemView.setOnClickListener(view -> {
                if (getCallback() != null) {
                    ItemClickCallback itemClickCallback = getCallback();
                    if (itemClickCallback != null) {
                        itemClickCallback.onClick(stfWork);
                    }
                }
            });
        }
    }
}
