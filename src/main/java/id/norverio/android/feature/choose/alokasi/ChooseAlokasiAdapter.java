/*
 * Shows a growing list of Alokasi entries, each row with the full name and the initials from
 * Helper, and reports a tapped entry to the ItemClickCallback. Items are only appended by setItems
 * or wiped by clearAdapter. Each path sends the matching change notice, so RecyclerView stays in
 * step with listProduct.
 */
package id.norverio.android.feature.choose.alokasi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.alokasi.Alokasi;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class ChooseAlokasiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Alokasi> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_choose_alokasi, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The declared holder type is the generic one, so binding is guarded by a type check
        // before the cast.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listProduct.get(position));
        }
    }

    public final void setItems(List<Alokasi> items) {
        // Appends after the current items: with 5 shown and 3 passed in, the insert notice starts
        // at position 5 with a count of 3. A null list changes nothing.
        int position = getItemCount();
        if (items != null) {
            listProduct.addAll(items);
            notifyItemRangeInserted(position, items.size());
        }
    }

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

    public interface ItemClickCallback {
        void onClick(Alokasi data);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView infoTv;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            infoTv = view.findViewById(R.id.tv_initial);
        }

        public final void bindData(Alokasi data) {
            // String.valueOf turns a null name into the text null instead of throwing.
            nameTv.setText(String.valueOf(data.getName_alokasi()));
            infoTv.setText(Helper.INSTANCE.getInisialName(data.getName_alokasi()));

            // The callback is read at click time, so one set after binding still works. With none
            // set, taps do nothing.
            itemView.setOnClickListener(view -> {
                if(callback != null)
                    callback.onClick(data);
            });
        }
    }
}
