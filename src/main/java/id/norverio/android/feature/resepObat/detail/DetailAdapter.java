/*
 * Shows the items of one transaction detail in a RecyclerView, one row per item with its product
 * name rendered through CustomExtKt.htmlText, its amount followed by its unit, and its note.
 * Callers add rows with setItems, which appends, and empty the list with clearAdapter, so a reload
 * needs clearAdapter first. A row click is handed to the optional ItemClickCallback with that
 * row's data. The row separator is hidden on the last position.
 */
package id.norverio.android.feature.resepObat.detail;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list, and every position passed to onBindViewHolder indexes into it.
     */
    private final List<DetailTransaction.Data> listProduct = new ArrayList<>();
    /**
     * May stay null. A click is then ignored.
     */
    private ItemClickCallback callback;

    public final void clearAdapter() {
        this.listProduct.clear();
        // The whole range is dropped at once, so a full refresh is signalled instead of a ranged
        // removal.
        notifyDataSetChanged();
    }

    public interface ItemClickCallback {
        void onClick(DetailTransaction.Data data);
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever builds this adapter's ViewHolder, so this check passes for
        // every row it created.
        if (viewHolder instanceof ViewHolder) {
            DetailTransaction.Data data = this.listProduct.get(i);
            ((ViewHolder) viewHolder).bindData(data, i);
        }
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    public final void setItems(List<DetailTransaction.Data> list) {
        // The old size is read before addAll so that the insert notification starts at the old
        // end. For example, 3 rows plus 2 new ones notify positions 3 to 4.
        int itemCount = getItemCount();
        // A null list is ignored, with no change and no notification.
        if (list != null) {
            this.listProduct.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_permintaan, viewGroup, false));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final View line;
        private final TextView nameTv;
        private final TextView noteTv;
        private final TextView countTv;

        public ViewHolder(View view) {
            super(view);
            this.nameTv = (TextView) view.findViewById(R.id.tv_name);
            this.countTv = (TextView) view.findViewById(R.id.tv_count);
            this.noteTv = (TextView) view.findViewById(R.id.tv_note);
            this.line = view.findViewById(R.id.line);
        }

        @SuppressLint({"SetTextI18n"})
        public final void bindData(DetailTransaction.Data data, int i) {
            AppConstant.DECIMAL.INSTANCE.getDecimalData();
            TextView textView = this.nameTv;
            CustomExtKt.htmlText(textView, String.valueOf(data.getName_product()));
            // An amount of 2 with the unit "box" shows as "2 box".
            this.countTv.setText(data.getAmount() + " " + data.getUnit());
            this.noteTv.setText(data.getNote());
            // Holders are recycled, so a holder last used for the final row must show its line
            // again when it is reused for a middle row.
            this.line.setVisibility(View.VISIBLE);
            // the separator is hidden under the last item
            if (i == DetailAdapter.this.getItemCount() - 1) {
                this.line.setVisibility(View.GONE);
            }
            // The callback is looked up at click time, so a setCallback made after binding still
            // takes effect.
            this.itemView.setOnClickListener(view -> {
                ItemClickCallback callback = DetailAdapter.this.getCallback();
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
