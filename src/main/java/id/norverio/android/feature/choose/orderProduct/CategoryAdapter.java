/*
 * Lists CategoryData rows, and each bind starts an asynchronous request for that row's
 * subcategories using key and the row's category id. When the response succeeds and the holder
 * still shows the same position, the row's nested RecyclerView gets a one-column grid of
 * SubCategoryAdapter items. context is set in onCreateViewHolder and read by the callbacks through
 * getContext, so it has to be set before any bind. A tap stores the row index in selected and
 * rebinds both the old and new rows, and each rebind starts their fetches again.
 */
package id.norverio.android.feature.choose.orderProduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.models.newProduct.CategoryData;
import id.norverio.android.models.newProduct.SubCategory;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * This is null until onCreateViewHolder runs, and it is replaced with the parent's context
     * each time a holder is created.
     */
    public Context context;
    private final List<CategoryData> lists;

    private final String key;

    /**
     * Holds the index of the last tapped row, or -1 when no row has been tapped yet.
     */
    private int selected;

    public CategoryAdapter(List<CategoryData> lists, String key) {
        Intrinsics.checkNotNullParameter(lists, "lists");
        Intrinsics.checkNotNullParameter(key, "key");
        this.lists = lists;
        this.key = key;
        this.selected = -1;
    }

    public final Context getContext() {
        Context context = this.context;
        if (context != null)
            return context;
        // This call always throws, so the following throw null is never reached and only satisfies
        // the return requirement.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.lists.size();
    }


    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CategoryData model = this.lists.get(i);
        ((RecyclerView)holder.itemView.findViewById(R.id.sub)).setVisibility(View.VISIBLE);
        // One request is sent per bind, which includes rebinds caused by scrolling or
        // notifyItemChanged.
        Api.INSTANCE.client().getSubCategory(this.key, model.getId_category()).enqueue(
                new Callback<SubCategory>() {
                    @Override
                    public void onFailure(Call<SubCategory> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        // Only these two exception types show a toast. Any other failure leaves
                        // the row's nested list as it was.
                        if (t instanceof UnknownHostException) {
                            Toast.makeText(CategoryAdapter.this.getContext(), "Network Error...Please try again", Toast.LENGTH_LONG).show();
                        } else if (t instanceof SocketTimeoutException) {
                            Toast.makeText(CategoryAdapter.this.getContext(), "A connection timeout occurred", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<SubCategory> call, Response<SubCategory> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        // Holders are recycled, so a late answer is dropped when the holder has
                        // moved on. For example, a request started for row 3 whose holder now
                        // shows row 7 fails the 7 == 3 test, and nothing is set.
                        if (response.isSuccessful() && holder.getAdapterPosition() == i) {
                            ((RecyclerView)holder.itemView.findViewById(R.id.sub)).setLayoutManager(new GridLayoutManager(CategoryAdapter.this.getContext(), 1));
                            ((RecyclerView)holder.itemView.findViewById(R.id.sub)).setAdapter(new SubCategoryAdapter(((SubCategory)response.body()).getData()));
                        }
                    }
                });
        // The listener captures i at bind time. If selected is 2 and row 5 is tapped, row 2 is
        // refreshed, selected becomes 5, and row 5 is refreshed. On the first tap, selected is -1,
        // so only the tapped row is refreshed.
        holder.itemView.setOnClickListener(view -> {
            if (CategoryAdapter.this.selected >= 0)
                CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.selected);
            CategoryAdapter.this.selected = i;
            CategoryAdapter.this.notifyItemChanged(i);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        setContext(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_category, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026_category, parent, false)");
        return new ViewHolder(view);
    }

    /**
     * Keeps only itemView. Child views such as R.id.sub are looked up with findViewById each time
     * they are used.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
