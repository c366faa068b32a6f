/*
 * Shows a list of Product rows, each with a name and a rounded image, and reports taps to an
 * ItemClickCallback. setItems appends rows and notifies only the inserted range, and clearAdapter
 * empties the list. setCheckStok stores a flag and rebinds all rows. onCreateViewHolder inflates
 * item_list_choose_menu, and onBindViewHolder hands the product at that position to
 * ViewHolder.bindData.
 */
package id.norverio.android.feature.choose.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.product.Product;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class ChooseMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean checkStock = true;

    private ChooseMenuAdapter.ItemClickCallback callback;
    /**
     * Owned by the adapter. Callers change it only through setItems and clearAdapter, which keeps
     * the notify calls in step with its contents.
     */
    private final List<Product> listProduct = new ArrayList<>();

    public final ChooseMenuAdapter.ItemClickCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(ChooseMenuAdapter.ItemClickCallback listener) {
        this.callback = listener;
    }

    public int getItemCount() {
        return this.listProduct.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's ViewHolder is bound; any other holder type is left untouched.
        if (holder instanceof ChooseMenuAdapter.ViewHolder) {
            Product data = this.listProduct.get(position);
            ((ChooseMenuAdapter.ViewHolder)holder).bindData(data, position);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_menu, parent, false);
        return new ChooseMenuAdapter.ViewHolder(view);
    }

    public final void setItems(List<Product> data) {
        // Items are appended, not replaced: with 5 rows and 3 new products, rows 5 to 7 are
        // reported as inserted. A null list adds nothing and then fails the null check.
        int prevSize = this.getItemCount();
        if (data != null) {
            this.listProduct.addAll(data);
        }
        Intrinsics.checkNotNull(data);

        this.notifyItemRangeInserted(prevSize, data.size());
    }

    public final void clearAdapter() {
        this.listProduct.clear();
        this.notifyDataSetChanged();
    }

    public final void setCheckStok(boolean check) {
        this.checkStock = check;
        this.notifyDataSetChanged();
    }

    public interface ItemClickCallback {
        void onClick(Product obat);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final ImageView imageIv;
        private final LinearLayout wrapper;

        @SuppressLint("SetTextI18n")
        public final void bindData(final Product data, int position) {
            String name_product = data.getName_product();

            this.nameTv.setText(String.valueOf(name_product));
            // Without an image the app logo is loaded. With one, the logo also serves as the
            // placeholder while loading and as the fallback on error. Both paths crop to fill and
            // round corners by 8 pixels.
            if (data.getImg() == null) {
                GlideApp.with(this.itemView.getContext())
                        .load(R.drawable.logo_bulat)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(this.imageIv);
            } else {
                GlideApp.with(this.itemView.getContext())
                        .load(data.getImg())
                        .error(R.drawable.logo_bulat)
                        .placeholder(R.drawable.logo_bulat)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(this.imageIv);
            }


            // A new listener is set on every bind so a recycled row reports the product it now
            // shows.
            this.wrapper.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The callback is read at click time, so one set after binding still receives
                    // taps. With none set, taps are ignored.
                    if (ChooseMenuAdapter.this.getCallback() != null) {
                        ItemClickCallback callback = ChooseMenuAdapter.this.getCallback();
                        if (callback != null) {
                            callback.onClick(data);
                        }

                    }

                }
            });
        }
        public ViewHolder(View view) {
            super(view);
            this.nameTv = (TextView)view.findViewById(R.id.tv_name);
            this.imageIv = (ImageView)view.findViewById(R.id.iv_photo);
            this.wrapper = (LinearLayout)view.findViewById(R.id.ll_wrapper);
        }
    }
}
