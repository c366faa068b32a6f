/*
 * A RecyclerView adapter that shows DataObat items from a list it owns and passes taps on to an
 * ItemClickCallback. setItems appends items and reports the inserted range, and clearAdapter
 * empties the list and refreshes every row. Each ViewHolder binds one item's name, description and
 * initial, and wires its row and its delete button to the callback. The callback is read at click
 * time, so a callback set after binding still receives taps.
 */
package id.norverio.android.feature.dataObat.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.models.dataObat.DataObat;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class DataObatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DataObat> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so that the item layout's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_obat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left as it is.
        if (holder instanceof ViewHolder) {
            final DataObat data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position);
        }
    }

    public final void clearAdapter(){
        // Removes every item and redraws all rows, because no single range describes the change.
        listProduct.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List<DataObat> listOrder) {
        // The old count is where the new range starts. For example, with 5 items and 3 added,
        // positions 5 to 7 are reported as inserted.
        int posStart = getItemCount();
        if (listOrder != null)
            listProduct.addAll(listOrder);
        notifyItemRangeInserted(posStart, listOrder.size());
    }

    /**
     * onClick gets the tapped item, and onDelete also gets the position the row had when it was
     * bound.
     */
    public interface ItemClickCallback {
        public void onClick(DataObat data);

        public void onDelete(DataObat data, int position);
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    /**
     * The class is inner rather than static, so click handlers can reach the adapter's callback
     * through getCallback.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv, infoTv, initialTv;
        private final ImageView deleteBtn;

        public ViewHolder(@NonNull View v) {
            super(v);
            nameTv = v.findViewById(R.id.tv_name);
            infoTv = v.findViewById(R.id.tv_info);
            deleteBtn = v.findViewById(R.id.btn_delete);
            initialTv = v.findViewById(R.id.tv_initial);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(DataObat data, final int position) {
            AppConstant.DECIMAL.INSTANCE.getDecimalData();

            // set desc:
            String desc = data.getDescription();
            // A null, empty or whitespace-only description is shown as "-".
            desc = desc == null || desc.length() == 0 || StringsKt.isBlank(desc) ? "-" : desc;

            // String.valueOf turns a null name into the text "null" instead of throwing.
            nameTv.setText(String.valueOf(data.getName()));
            infoTv.setText(desc);
            initialTv.setText(Helper.INSTANCE.getInisialName(data.getName()));

            itemView.setOnClickListener(view -> {
                // The callback is checked at click time, so a tap with no callback set does
                // nothing.
                if (getCallback() != null) {
                    getCallback().onClick(data);
                }
            });

            deleteBtn.setOnClickListener(view -> {
                if (getCallback() != null) {
                    getCallback().onDelete(data, position);
                }
            });
        }
    }
}
