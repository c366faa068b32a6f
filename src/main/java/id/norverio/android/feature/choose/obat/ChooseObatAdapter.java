/*
 * Shows a scrollable list of products in a RecyclerView, one row per product with name, initial,
 * stock and description, and reports a tapped row to an optional ItemClickCallback. Callers fill
 * it with setItems, which appends, and empty it with clearAdapter. onCreateViewHolder inflates
 * each row and onBindViewHolder hands the product at that position to ViewHolder.bindData. One
 * callback field serves every row and is read only when a row is tapped.
 */
package id.norverio.android.feature.choose.obat;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.models.product.Product;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChooseObatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; only setItems and clearAdapter change it, and each sends the
     * matching RecyclerView notification so positions stay in step with what is drawn.
     */
    private final List<Product> listProduct = new ArrayList<>();
    private boolean checkStock = true;
    private ItemClickCallback callback;

    public interface ItemClickCallback {
        void onClick(Product data);
    }

    public final ChooseObatAdapter.ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ChooseObatAdapter.ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the flag and rebinds every visible row through notifyDataSetChanged.
     */
    public final void setCheckStok(boolean value) {
        this.checkStock = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes ViewHolder instances, so this check passes for every row
        // this adapter creates.
        if (holder instanceof ViewHolder) {
            Product data = listProduct.get(position);
            ((ViewHolder)holder).bindData(data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_obat, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends rather than replaces: with 10 rows shown and 5 new products, the new rows are
     * announced as inserted from position 10 with count 5. Call clearAdapter first to show a fresh
     * list.
     */
    public final void setItems(List<Product> item) {
        int currentSize = this.getItemCount();
        if(item != null) listProduct.addAll(item);
        this.notifyItemRangeInserted(currentSize, item.size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        this.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView initialTv;
        private final TextView stokTv;
        private final ImageView imageIv;
        private final LinearLayout wrapper;
        private final TextView infoTv;

        public final void bindData(final Product data, int position) {

            nameTv.setText(String.valueOf(data.getName_product()));

            CharSequence text = data.getDescription();
            // Visibility is reset first because rows are recycled; without it a row that once
            // showed a blank description would stay hidden for a later product that has one.
            this.infoTv.setVisibility(View.VISIBLE);
            if (text == null || StringsKt.isBlank(text)) {
                this.infoTv.setVisibility(View.GONE);
                text = "-";
            }

            stokTv.setVisibility(View.VISIBLE);
            // requireNonNull throws if the product has no stock value; otherwise the line reads as
            // "Stock : " followed by the formatted stock, a space and the unit.
            stokTv.setText("Stock : " + Helper.INSTANCE.convertToCurrency(Objects.requireNonNull(data.getStock())) + ' ' + data.getUnit());
            initialTv.setText(Helper.INSTANCE.getInisialName(data.getName_product()));
            infoTv.setText(String.valueOf(text));
            // The listener is replaced on every bind so it captures this row's product, and it
            // reads callback at tap time, so a callback set after binding still takes effect.
            wrapper.setOnClickListener((view) ->
            {
                if(callback != null) callback.onClick(data);
            });
        }

        public ViewHolder(View view) {
            super(view);
            this.nameTv = view.findViewById(R.id.tv_name);
            this.stokTv = view.findViewById(R.id.tv_stok);
            this.imageIv = view.findViewById(R.id.iv_photo);
            this.infoTv = view.findViewById(R.id.tv_info);
            this.wrapper = view.findViewById(R.id.ll_wrapper);
            this.initialTv = view.findViewById(R.id.tv_initial);
        }
    }
}
