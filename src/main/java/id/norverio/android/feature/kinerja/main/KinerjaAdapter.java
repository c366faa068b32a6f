/*
 * Shows staff performance entries in a RecyclerView list, with one card per entry giving its name,
 * formatted date with hour, weight text and a status icon. Callers append pages of entries with
 * setItems and empty the list with clearAdapter. Each bind fills the view holder's text views from
 * one entry and installs a click listener. On a tap, that listener forwards the entry to whatever
 * ItemClickCallback is set at that moment.
 */
package id.norverio.android.feature.kinerja.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.staff.Kinerja;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class KinerjaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May stay null, in which case taps on items are ignored.
     */
    private ItemClickCallback callback;
    /**
     * Backing list owned by the adapter; it only grows through setItems and only shrinks through
     * clearAdapter.
     */
    private final List<Kinerja> listProduct = new ArrayList<>();

    public interface ItemClickCallback {
        void onClick(Kinerja kinerja);
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(ItemClickCallback itemClickCallback) {
        this.callback = itemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_kinerja, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only this adapter's own ViewHolder type is filled; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            Kinerja data = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    public final void setItems(List<Kinerja> data) {
        // Size is read before adding so the insert notification starts at the old end; with 5
        // items and 3 new ones, positions 5 to 7 are reported.
        int currentSize = getItemCount();
        // A null list is ignored and nothing is notified.
        if (data != null) {
            this.listProduct.addAll(data);
            notifyItemRangeInserted(currentSize, data.size());
        }
    }

    public final void clearAdapter() {
        // Every row is removed at once, so a full data change is reported instead of a ranged
        // removal.
        this.listProduct.clear();
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView deskripsiIv;
        private final TextView nameStaff;

        public ViewHolder(View view) {
            super(view);
            this.dateTv = (TextView) view.findViewById(R.id.tv_date);
            this.deskripsiIv = (TextView) view.findViewById(R.id.tv_deskripsi);
            this.nameStaff = (TextView) view.findViewById(R.id.tv_name_staff);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(final Kinerja data, final int position) {
            Intrinsics.checkNotNullParameter(data, "data");
            Helper helper = Helper.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            String date = data.getDate();
            // The entry's date must be non-null here or the check throws before formatting.
            Intrinsics.checkNotNull(date);
            // Converts the stored date from the yyyy-MM-dd pattern to a weekday, day, month name
            // and year pattern.
            String namaHari = helper.getDateFormat(context, date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            this.nameStaff.setText(data.getNama_kinerja());
            // The hour is appended after a space, and a null hour is rendered as the text null by
            // string concatenation.
            this.dateTv.setText(namaHari + ' ' + ((Object) data.getHour()));
            this.deskripsiIv.setText(data.getBobot());
            // Status minus gets the red comment icon and plus the normal one; any other status
            // leaves whatever icon the recycled view already carries.
            if (Intrinsics.areEqual(data.getStatus(), "minus")) {
                TextView textView4 = this.deskripsiIv;
                textView4.setCompoundDrawablesWithIntrinsicBounds(this.itemView.getContext().getDrawable(R.drawable.ic_comment_red), null, null, null);
            } else if (Intrinsics.areEqual(data.getStatus(), "plus")) {
                TextView textView6 = this.deskripsiIv;
                textView6.setCompoundDrawablesWithIntrinsicBounds(this.itemView.getContext().getDrawable(R.drawable.ic_comment), null, null, null);
            }
            View view = this.itemView;
            final KinerjaAdapter bigexample = KinerjaAdapter.this;
            // The listener is replaced on every bind so it captures this entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    Intrinsics.checkNotNullParameter(bigexample, "this$0");
                    Intrinsics.checkNotNullParameter(data, "$data");
                    // The callback is read at click time, so a callback set after binding still
                    // receives the tap.
                    ItemClickCallback callback = bigexample.getCallback();
                    if (callback == null) {
                        return;
                    }
                    callback.onClick(data);
                }
            });
        }
    }
}
