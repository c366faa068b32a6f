package id.norverio.android.feature.choose.orderProduct;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.newProduct.SubCategoryData;

import java.util.List;

/**
 * The sub-categories of one category row of CategoryAdapter. A tap opens the products of that
 * sub-category (ActivitySubCategory, its id as the "data" extra).
 */
public final class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    private final List<SubCategoryData> lists;

    public SubCategoryAdapter(List<SubCategoryData> lists) {
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_subcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubCategoryData data = lists.get(position);
        holder.nameTv.setText(data.getName_category());
        // For a result: ActivityCategory hands the picked product on to its own caller.
        holder.itemView.setOnClickListener(view -> ((Activity) view.getContext()).startActivityForResult(
                new Intent(view.getContext(), ActivitySubCategory.class).putExtra("data", data.getId_subcategory()), 1));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;

        ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.tv_name);
        }
    }
}
