/*
 * Shows a list of CategoryExpense items in a RecyclerView and reports which one the user taps.
 * setItems appends to an internal list and announces only the new range, while clearAdapter
 * empties it. Each row is built by the inner ViewHolder, which writes the category name and its
 * Helper.getInisialName text into the row and wires a click to the adapter's callback. The
 * callback is read when the row is tapped, so setting it after rows are bound still takes effect.
 */
package id.norverio.android.feature.choose.categoryexpense;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.utils.Helper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ChooseCategoryExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows in display order. Only setItems adds to it and only clearAdapter removes from
     * it, so positions handed to onBindViewHolder index straight into it.
     */
    private final List<CategoryExpense> listProduct;
    /**
     * Null until setCallback is called; while it is null, row taps do nothing.
     */
    private ItemClickCallback callback;

    public ChooseCategoryExpenseAdapter() {
        this.listProduct = new ArrayList();
    }

    public final void clearAdapter() {
        List<CategoryExpense> list = this.listProduct;
        // Every row goes, so the whole data set is reported changed rather than a range.
        list.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public final ItemClickCallback getCallback() {
        return callback;
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder always returns this ViewHolder whatever the viewType, so the check
        // passes for every row made here.
        if (holder instanceof ViewHolder) {
            final CategoryExpense data = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(data);
        }
    }

    public int getItemCount() {
        return this.listProduct.size();
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_expenses, parent, false);
        return new ViewHolder(inflate);
    }

    public final void setCallback(@Nullable ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(@Nullable List<CategoryExpense> list) {
        int oldCount = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
        }
        // A null list adds nothing and then fails Intrinsics.checkNotNull, which throws, so
        // callers must pass a list, empty if need be.
        Intrinsics.checkNotNull(list);
        // Only the appended range is reported: with 3 rows already shown and 2 new items, rows 3
        // and 4 are inserted.
        notifyItemRangeInserted(oldCount, list.size());
    }

    public interface ItemClickCallback {
        void onClick(@NotNull CategoryExpense item);
    }

    /**
     * Inner (non-static) so the click listener can reach the adapter's current callback.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final TextView infoTv;
        private final TextView phoneTv;

        public ViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(ChooseCategoryExpenseAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
            this.nameTv = view.findViewById(R.id.tv_name);
            this.infoTv = view.findViewById(R.id.tv_initial);
            this.phoneTv = view.findViewById(R.id.tv_phone);
        }

        public final void bindData(@NotNull final CategoryExpense data) {
            Intrinsics.checkNotNullParameter(data, "data");
            nameTv.setText(String.valueOf(data.getName_expense_category()));
            infoTv.setText(Helper.INSTANCE.getInisialName(data.getName_expense_category()));
            this.itemView.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(ChooseCategoryExpenseAdapter.this, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                if (getCallback() != null) {
                    ChooseCategoryExpenseAdapter.ItemClickCallback callback = getCallback();
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
        }
    }
}
