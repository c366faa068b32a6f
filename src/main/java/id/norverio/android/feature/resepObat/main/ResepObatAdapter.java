/*
 * Holds the cart rows of a medicine list for a RecyclerView and binds each one to an item layout
 * showing name, remaining stock with unit, count and initials. Carts live in listProduct, and each
 * product id sits at the same index in tempList so that addItem can find an existing row by id.
 * setItems, addItem, deleteItem and clearAdapter change both lists together. Row clicks only
 * forward the bound cart and its position to the ItemClickCallback set through setCallback; the
 * adapter never changes counts itself.
 */
package id.norverio.android.feature.resepObat.main;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.models.cart.Cart;
import id.norverio.android.models.product.Product;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ResepObatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Cart> listProduct = new ArrayList<>();
    /**
     * Product ids parallel to listProduct, index for index, used only as the lookup for addItem;
     * if the two lists fall out of step, addItem replaces the wrong row.
     */
    private final List<String> tempList = new ArrayList<>();
    /**
     * May stay null; handlers read it at click time, so a callback set after rows are bound still
     * gets clicks.
     */
    private ItemClickCallback callback;

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    /**
     * Appends rather than replaces: the old count is read first so the insert starts at the
     * previous end, e.g. 3 rows plus 2 new notifies 2 items inserted at position 3. Each cart
     * needs a product with a non-null id or requireNonNull throws.
     */
    public final void setItems(@Nullable List<Cart> data) {
        int oldDataSize = getItemCount();

        if (null != data) {
            for (Cart item : data) {
                listProduct.add(item);
                Product product = item.getProduct();
                tempList.add(Objects.requireNonNull(product == null ? null : product.getId_product()));
            }
        }

        notifyItemRangeInserted(oldDataSize, Objects.requireNonNull(data).size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        tempList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the cart and leaves the id at that index in tempList, so the new cart should
     * hold the same product.
     */
    public final void updateItem(Cart cart, int position) {
        listProduct.set(position, cart);
        notifyItemChanged(position);
    }

    public final void addItem(Cart cart) {
        //cek di list berdasarkan id nya
        Product product = cart.getProduct();
        // indexOf compares ids with equals and gives -1 when absent; e.g. with ids [A, B], a cart
        // for B replaces row 1, while one for C appends as row 2.
        int position = tempList.indexOf(product == null ? null : product.getId_product());
        if (position > -1) {
            //jika sdh ada di list maka di replace
            listProduct.set(position, cart);
            tempList.set(position, Objects.requireNonNull(product == null ? null : product.getId_product()));
            notifyItemChanged(position);
        } else {
            //jika baru ditambahmkan ke list
            listProduct.add(cart);
            tempList.add(Objects.requireNonNull(product == null ? null : product.getId_product()));
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public final void deleteItem(int position) {
        // Both lists drop the same index so the ids stay aligned.
        listProduct.remove(position);
        tempList.remove(position);

        // A full refresh rather than a single removal notice, because each bound row captured its
        // position in its click listeners; rebinding gives the rows after the removed one their
        // shifted positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_permintaanobat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds this ViewHolder, so the cast is always reached.
        if (holder instanceof ViewHolder) {
            Cart data = listProduct.get(position);
            ((ViewHolder)holder).bindData(data, position);
        }
    }

    /**
     * Actions a row reports to its owner, each with the cart and the position it had at its last
     * bind.
     */
    public interface ItemClickCallback {

        void onIncrease(Cart cart, int position);

        void onDecrease(Cart cart, int position);

        void onDelete(Cart cart, int position);

        void onCountDialog(Cart cart, int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView stockTv;
        private final TextView countTv;
        private final ImageView decreaseBtn;
        private final ImageView increaseBtn;
        private final MaterialButton deleteBtn;
        private final TextView initialTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            stockTv = view.findViewById(R.id.tv_stok);
            countTv = view.findViewById(R.id.tv_count);
            decreaseBtn = view.findViewById(R.id.btn_minus);
            increaseBtn = view.findViewById(R.id.btn_plus);
            deleteBtn = view.findViewById(R.id.btn_delete);
            initialTv = view.findViewById(R.id.tv_initial);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Cart data, int position) {

            Product product = data.getProduct();

            nameTv.setText(String.valueOf(product == null ? null : product.getName_product()));

            // Stock arrives as a string and must parse as a number; a null product or stock throws
            // NullPointerException, and non-numeric text throws NumberFormatException before any
            // stock text is set.
            double qtyStock = Double.parseDouble(Objects.requireNonNull(product == null ? null : product.getStock()));

            countTv.setText(String.valueOf(data.getCount()));

            stockTv.setVisibility(View.VISIBLE);
            stockTv.setText("Sisa Obat : " + Helper.INSTANCE.convertToCurrency(qtyStock) + " " + product.getUnit());

            countTv.setText(String.valueOf(data.getCount()));

            initialTv.setText(Helper.INSTANCE.getInisialName(product.getName_product()));

            // Listeners are replaced on every bind, so a recycled row never reports the cart it
            // showed before.
            increaseBtn.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onIncrease(data, position);
                }
            });

            decreaseBtn.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onDecrease(data, position);
                }
            });

            deleteBtn.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onDelete(data, position);
                }
            });

            countTv.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onCountDialog(data, position);
                }
            });
        }
    }
}
