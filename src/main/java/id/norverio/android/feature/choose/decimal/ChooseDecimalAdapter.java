/*
 * Shows Decimal items in a RecyclerView and reports a tapped one through ItemClickCallback.
 * setItems appends and announces only the new range, while clearAdapter empties everything. The
 * inner ViewHolder writes each item's code_decimal and its Helper.getInisialName text into the
 * row. It also wires a click that reads the adapter's callback when the row is tapped.
 */
package id.norverio.android.feature.choose.decimal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.utils.Helper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ChooseDecimalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; positions from onBindViewHolder index straight into it.
     */
    private final List<Decimal> listProduct;
    /**
     * While null, taps on rows do nothing.
     */
    private ItemClickCallback callback;

    public ChooseDecimalAdapter() {
        this.listProduct = new ArrayList();
    }

    public final void clearAdapter() {
        List<Decimal> list = this.listProduct;
        // The whole set is removed, so the change is reported for all rows; ChooseDecimalActivity
        // calls this before a refresh reload.
        list.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public final ItemClickCallback getCallback() {
        return callback;
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only ever builds this ViewHolder, so every row made here is bound.
        if (holder instanceof ViewHolder) {
            final Decimal data = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(data);
        }
    }

    public int getItemCount() {
        return this.listProduct.size();
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_format, parent, false);
        return new ViewHolder(inflate);
    }

    public final void setCallback(@Nullable ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(@Nullable List<Decimal> list) {
        int oldCount = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
        }
        // A null list adds nothing and then throws here, so callers must pass a list.
        Intrinsics.checkNotNull(list);
        // Example: with 5 rows and a new list of 3, inserts are reported at positions 5 to 7 and
        // the earlier rows stay.
        notifyItemRangeInserted(oldCount, list.size());
    }

    public interface ItemClickCallback {
        void onClick(@NotNull Decimal item);
    }

    /**
     * Inner (non-static) so its click listener can read the adapter's callback.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final TextView infoTv;

        public ViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(ChooseDecimalAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
            this.nameTv = view.findViewById(R.id.tv_name);
            this.infoTv = view.findViewById(R.id.tv_initial);
        }

        public final void bindData(@NotNull final Decimal data) {
            Intrinsics.checkNotNullParameter(data, "data");
            nameTv.setText(String.valueOf(data.getCode_decimal()));
            infoTv.setText(Helper.INSTANCE.getInisialName(data.getCode_decimal()));
            this.itemView.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(ChooseDecimalAdapter.this, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                // The callback is fetched on each tap, so one set after binding still receives it.
                if (getCallback() != null) {
                    ChooseDecimalAdapter.ItemClickCallback callback = getCallback();
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
        }
    }
}
