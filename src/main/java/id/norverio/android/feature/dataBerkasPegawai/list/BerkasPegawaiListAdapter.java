/*
 * Shows a list of Absent records in a RecyclerView, one row per record with the staff name and a
 * circular photo loaded through Glide. Records build up in listProduct through setItems, which
 * appends and reports only the inserted range, while clearAdapter empties the list. Taps on a row
 * or its photo reach the ItemClickCallback, which is read at tap time, so a callback set after
 * binding still applies and a null callback drops the tap.
 */
package id.norverio.android.feature.dataBerkasPegawai.list;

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
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class BerkasPegawaiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept on the adapter rather than on each holder, so one setCallback call covers every row,
     * including rows bound earlier.
     */
    private BerkasPegawaiListAdapter.ItemClickCallback callback;
    public void setCallback(BerkasPegawaiListAdapter.ItemClickCallback callback){this.callback = callback;}
    public BerkasPegawaiListAdapter.ItemClickCallback getCallback(){return this.callback;};
    /**
     * Row taps call onClick and photo taps call onImages, each with the Absent bound to that row
     * at the time of the tap.
     */
    public interface ItemClickCallback {
        void onClick(Absent item);
        void onImages(Absent item);
        void onDelete(Absent item);
    }
    /*-------------------------------------------------- VARIABLE ----------------------------------*/
    private final List<Absent> listProduct;
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameStaff;
        private final ImageView photoIv;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameStaff = view.findViewById(R.id.tv_name);
            photoIv = view.findViewById(R.id.iv_photo);
        }

        /**
         * Holders are recycled, so both listeners are set again on every bind and a reused row
         * reports its current item, not the one it showed before. Glide applies CenterCrop before
         * CircleCrop, so the image fills the square before it is clipped to a circle. If loading
         * fails, ic_card is shown.
         */
        @SuppressLint("SetTextI18n") public void bindData(final Absent data, final int pos){
            nameStaff.setText(data.getName_staff());
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_card)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);
            photoIv.setOnClickListener(view -> {
                if(getCallback() != null){
                    if (getCallback() != null) getCallback().onImages(data);
                }
            });
            itemView.setOnClickListener( view -> {
                if(getCallback() != null) getCallback().onClick(data);
            });
        }
    }
    /*-------------------------------------------------- CONSTRUCTOR -------------------------------*/
    public BerkasPegawaiListAdapter() {
        // Starts empty, so getItemCount is 0 until setItems adds records.
        listProduct = new ArrayList<>();
    }
    /*-------------------------------------------------- ADAPTER -----------------------------------*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        return new BerkasPegawaiListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_berkas, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own holder type is bound. Any other holder is left as it was.
        if(holder instanceof BerkasPegawaiListAdapter.ViewHolder){
            final Absent product = listProduct.get(position);
            ((BerkasPegawaiListAdapter.ViewHolder)holder).bindData(product, position);
        }
    }
    @Override
    public int getItemCount() {return listProduct.size();}

    /**
     * Appends rather than replaces. posTemp is the count before adding, so with 5 rows and 3 new
     * items the call is notifyItemRangeInserted(5, 3). A null list changes nothing and sends no
     * notification.
     */
    public void setItems(List<Absent> items){
        int posTemp = getItemCount();
        if(items != null){
            listProduct.addAll(items);
            this.notifyItemRangeInserted(posTemp, items.size());
        }
    }

    /**
     * Every position goes away at once, so a full refresh is signalled instead of a range removal.
     */
    public void clearAdapter() {
        listProduct.clear();
        this.notifyDataSetChanged();
    }
}
