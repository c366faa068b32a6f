/*
 * Holds the Diagnosa list for the chooser and turns each item into a row that shows its name and
 * an initial derived from that name. Items are only appended by setItems or wiped by clearAdapter.
 * A row tap is forwarded to whatever ItemClickCallback is set at the moment of the click.
 */
package id.norverio.android.feature.choose.diagnosa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class ChooseDiagnosaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Diagnosa> listProduct = new ArrayList<>();
    private ItemClickCallback callback;

    public final void clearAdapter() {
        this.listProduct.clear();
        this.notifyDataSetChanged();
    }

    public final ItemClickCallback getCallback() {
        return this.callback;
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            Diagnosa data = this.listProduct.get(position);
            ((ViewHolder) holder).bindData(data);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_diagnosa, parent, false);
        return new ViewHolder(view);
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Diagnosa> list) {
        // Appends rather than replaces: with 3 rows present and a list of 5 arriving, rows 3 to 7
        // are announced as inserted. A null list changes nothing.
        int position = this.getItemCount();
        if (list != null) {
            this.listProduct.addAll(list);
            this.notifyItemRangeInserted(position, list.size());
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView infoTv;
        private final TextView nameTv;

        public final void bindData(final Diagnosa data) {
            // String.valueOf turns a null name into the text "null" rather than failing.
            this.nameTv.setText(String.valueOf(data.getName_diagnosa()));
            this.infoTv.setText(Helper.INSTANCE.getInisialName(data.getName_diagnosa()));
            // The listener is reattached on every bind, so a recycled row reports the item it now
            // shows; the callback is read at click time, so one set after binding still works.
            this.itemView.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (ChooseDiagnosaAdapter.this.getCallback() != null) {
                        ItemClickCallback callback = ChooseDiagnosaAdapter.this.getCallback();
                        if (callback != null) {
                            callback.onClick(data);
                        }
                    }

                }
            }));
        }

        public ViewHolder(View view) {
            super(view);
            View child = this.itemView.findViewById(R.id.tv_name);
            this.nameTv = (TextView) child;
            child = this.itemView.findViewById(R.id.tv_initial);
            this.infoTv = (TextView) child;
        }
    }

    public interface ItemClickCallback {

        void onClick(Diagnosa diagnosa);
    }
}
