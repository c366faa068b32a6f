/*
 * Keeps the treatments shown in the picker list and binds each one to a row with its name and the
 * text returned by Helper.getInisialName. Items are only ever appended through setItems, or
 * removed all at once through clearAdapter. A tap on a row is forwarded to the callback the
 * activity registers.
 */
package id.norverio.android.feature.choose.treatment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import id.norverio.android.R;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public final class ChooseTreatmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Treatment> listProduct = new ArrayList<>();
    private ChooseTreatmentAdapter.ItemClickCallback callback;

    public ChooseTreatmentAdapter.ItemClickCallback getCallback() {
        return this.callback;
    }

    public void setCallback(ChooseTreatmentAdapter.ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_diagnosa, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof ChooseTreatmentAdapter.ViewHolder) {
            Treatment treatment = this.listProduct.get(position);
            ((ChooseTreatmentAdapter.ViewHolder)holder).bindData(treatment);
        }

    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    public final void setItems(List<Treatment> list) {
        // The old size is captured before addAll so that the inserted range starts where the new
        // items land. For example, with 5 items and a list of 3, this notifies range (5, 3),
        // covering positions 5 to 7.
        int lastIndex = this.getItemCount();
        // A null list is ignored. An empty list notifies a range of size zero.
        if (list != null) {
            this.listProduct.addAll(list);
            this.notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public final void clearAdapter() {
        this.listProduct.clear();
        // A full notifyDataSetChanged is used because every row is gone.
        this.notifyDataSetChanged();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView infoTv;

        public final void bindData(Treatment data) {
            // String.valueOf turns a null name into the text "null" instead of failing.
            this.nameTv.setText(String.valueOf(data.getName_treatment()));
            this.infoTv.setText(Helper.INSTANCE.getInisialName(data.getName_treatment()));
            // The listener is set on every bind, so a recycled row always reports the treatment it
            // currently shows. The callback is looked up at click time, so one set after binding
            // still takes effect.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ChooseTreatmentAdapter adapter = ChooseTreatmentAdapter.this;
                    if (adapter.getCallback() != null) {
                        ChooseTreatmentAdapter.ItemClickCallback cb = adapter.getCallback();
                        if (cb != null)
                            cb.onClick(data);
                    }

                }
            });
        }

        public ViewHolder(View view) {
            super(view);
            this.nameTv = (TextView) view.findViewById(R.id.tv_name);
            this.infoTv = (TextView) view.findViewById(R.id.tv_initial);
        }
    }

    public interface ItemClickCallback {
        void onClick(Treatment data);
    }
}
