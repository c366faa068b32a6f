/*
 * Holds the unit list behind the chooser's RecyclerView and shows each unit's name in one row.
 * Tapping a row passes that row's unit to the callback set through setCallback. setItems appends
 * rows and announces only the inserted range, while clearAdapter empties the list and redraws
 * everything.
 */
package id.norverio.android.feature.choose.unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.models.unit.Unit;

import java.util.ArrayList;
import java.util.List;

public final class ChooseUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, and taps are ignored until a callback is set.
     */
    private ItemClickCallback callback;

    private final List<Unit> listProduct = new ArrayList<>();

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only holders created by onCreateViewHolder are bound; any other holder type is left
        // unchanged.
        if (holder instanceof ViewHolder) {
            Unit data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(id.norverio.android.R.layout.item_list_choose_color, parent, false));
    }

    public final void setCallback(final ItemClickCallback itemClickCallback) {
        this.callback = itemClickCallback;
    }

    public final void setItems(final List<Unit> list) {
        // The size before adding is the first new position: with 3 rows and 2 new ones, positions
        // 3 and 4 are announced as inserted.
        final int lastSize = this.getItemCount();
        // A null list adds nothing and sends no notification.
        if (list != null) {
            this.listProduct.addAll(list);
            notifyItemRangeInserted(lastSize, list.size());
        }
    }

    public interface ItemClickCallback {
        void onClick(Unit data);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;

        public ViewHolder(final View view) {
            super(view);
            this.nameTv = (TextView) view.findViewById(id.norverio.android.R.id.tv_name);
        }

        public final void bindData(final Unit data) {
            nameTv.setText(String.valueOf(data.getName_unit()));
            // The listener is set again on every bind, because recycled views must report the unit
            // they currently show.
            itemView.setOnClickListener(view -> {
                // The callback is read when the tap happens, so one set after binding still
                // receives it.
                if (getCallback() != null) {
                    ItemClickCallback callback = getCallback();
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
        }
    }
}
