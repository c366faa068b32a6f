/*
 * Holds the Rapat rows for the list and binds each one to its name_meeting value, a formatted date
 * with start hour, and its meeting_for text. Rows accumulate: setItems appends to what is already
 * there and clearAdapter empties it, so a caller that reloads must clear first. A row tap goes to
 * whichever ItemClickCallback is set at the moment of the tap.
 */
package id.norverio.android.feature.rapat;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class RapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row. Only clearAdapter and setItems change it.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored until setCallback is called.
     */
    private ItemClickCallback callback;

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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            Rapat data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_datarapatuser,parent,false));
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Rapat> list) {
        // Appends and notifies only the new range. With 3 rows present and 5 incoming, positions 3
        // to 7 are announced as inserted. A null list changes nothing.
        int lastPosition = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
            notifyItemRangeInserted(lastPosition, list.size());
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView detailTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            dateTv = view.findViewById(R.id.tv_date);
            detailTv = view.findViewById(R.id.tv_detail);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(@NonNull Rapat data, int position) {
            nameTv.setText(String.valueOf(data.getName_meeting()));
            dateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(),
                    data.getDate(), "yyyy-MM-dd","EEE, dd MMMM yyyy")
                    + " " + data.getHour_start());
            detailTv.setText(data.getMeeting_for());
            // The listener is replaced on each bind so it carries this row's Rapat. It reads the
            // callback at tap time, so a callback set after binding still works.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    if (getCallback() != null) {
                        getCallback().onClick(data);
                    }
                }
            });
        }
    }

    public interface ItemClickCallback {
        void onClick(@NonNull Rapat data);
    }
}
