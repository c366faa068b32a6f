/*
 * Keeps meetings in its own list and inflates item_list_datarapat for each row, showing name,
 * formatted date with start hour, and purpose. setItems appends and announces only the inserted
 * range, while clearAdapter empties the list and redraws everything, so a full refresh needs clear
 * then set. Each row's five controls pass that row's Rapat to the ItemClickCallback when one is
 * set.
 */
package id.norverio.android.feature.buatRapat.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListRapatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. Rows are added only by setItems and removed only by clearAdapter.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    /**
     * May be null; clicks are ignored until setCallback is called.
     */
    private ItemClickCallback callback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_list_datarapat,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; other holder types are left untouched.
        if (holder instanceof ViewHolder) {
            Rapat data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Rapat> list) {
        // Appends after the current rows. With 3 rows and a list of 2, positions 3 and 4 are
        // reported as inserted. A null list adds nothing, and then requireNonNull throws a
        // NullPointerException.
        int prevSize = getItemCount();
        if (list != null) {
            listProduct.addAll(list);
        }
        notifyItemRangeInserted(prevSize, Objects.requireNonNull(list).size());
    }

    public final void clearAdapter() {
        listProduct.clear();
        // Every row is invalidated, since positions no longer exist after the clear.
        notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView dateTv;
        private final TextView detailTv;
        private final LinearLayout checkBtn;
        private final ImageView pesertaBtn;
        private final ImageView addBtn;
        private final ImageView deleteBtn;
        private final ImageView scanBtn;

        public ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
            dateTv = view.findViewById(R.id.tv_date);
            detailTv = view.findViewById(R.id.tv_detail);
            checkBtn = view.findViewById(R.id.tv_check);
            pesertaBtn = view.findViewById(R.id.btn_peserta);
            // btn_add on the row opens the minutes page through onNotulen, not the add page.
            addBtn = view.findViewById(R.id.btn_add);
            deleteBtn = view.findViewById(R.id.btn_delete);
            scanBtn = view.findViewById(R.id.btn_scan);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(Rapat data, int position) {

            // String.valueOf shows a missing name as the text "null" instead of failing.
            nameTv.setText(String.valueOf(data.getName_meeting()));
            // The date is reformatted from yyyy-MM-dd to a weekday, day, month and year, and the
            // start hour is appended after a space; requireNonNull throws if the date is missing.
            dateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(), Objects.requireNonNull(data.getDate()),
                    "yyyy-MM-dd", "EEE, dd MMMM yyyy") + " " + data.getHour_start());
            detailTv.setText(data.getMeeting_for());

            checkBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClick(data);
                }
            });

            scanBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onScan(data);
                }
            });
            pesertaBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onPeserta(data);
                }
            });
            addBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onNotulen(data);
                }
            });

            deleteBtn.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onDelete(data);
                }
            });

        }
    }

    /**
     * Implemented by ListRapatActivity, which maps each action to a page or a delete dialog.
     */
    public interface ItemClickCallback {
        void onClick(Rapat data);

        void onDelete(Rapat data);

        void onNotulen(Rapat data);

        void onPeserta(Rapat data);

        void onScan(Rapat data);
    }

}
