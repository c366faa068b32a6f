/*
 * Lists the products of one sub-category and hands the tapped one back to the activity that
 * started it. onCreate reads the sub-category id from the launching Intent, sends it with the
 * session token through Endpoint.getProductSubCategory, and fills the RecyclerView with a
 * ProductAdapter when a non-empty list comes back. The loading bar is shown before the request and
 * hidden in both callbacks. A row tap calls onSelected, which finishes with the Product. Up and
 * back both finish through onBackPressed.
 */
package id.norverio.android.feature.choose.orderProduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.newProduct.ProductNew;
import id.norverio.android.models.product.Product;
import id.norverio.android.utils.AppSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of the sub-category whose id is the "data" extra. A tap returns the Product to the
 * caller as the "data" extra with RESULT_OK; back gives RESULT_CANCELED.
 */
public final class ActivitySubCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_subcategory));
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        // The token goes out as the "key" query and the extra as "id_subcategory". If the extra is
        // absent, getStringExtra gives null and Retrofit leaves a null @Query parameter out of the
        // URL.
        Api.INSTANCE.client().getProductSubCategory(new AppSession().getToken(this), getIntent().getStringExtra("data"))
                .enqueue(new Callback<ProductNew>() {
                    @Override
                    public void onResponse(Call<ProductNew> call, Response<ProductNew> response) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        // Retrofit's body() is null for a non-2xx response, so products is null
                        // then, and also when the body carries no data.
                        List<Product> products = response.body() == null ? null : response.body().getData();
                        // A failed status, a missing body and an empty list all end in the same
                        // toast, and the list is left without an adapter.
                        if (response.isSuccessful() && products != null && !products.isEmpty()) {
                            list.setAdapter(new ProductAdapter(products));
                        } else {
                            Toast.makeText(ActivitySubCategory.this, R.string.empty_list, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductNew> call, Throwable t) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        Toast.makeText(ActivitySubCategory.this, R.string.empty_list, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onSelected(Product product) {
        // The launching Intent is reused as the result, so the "data" extra that held the
        // sub-category id now holds the Product. This overload resolves only because Product is
        // Parcelable or Serializable.
        setResult(RESULT_OK, getIntent().putExtra("data", product));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing Up through onBackPressed makes the Up arrow also return RESULT_CANCELED.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish here closes the screen after the result is
        // set.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * It is an inner class so that its click listener can reach the activity's onSelected.
     */
    private final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Product> products;

        ProductAdapter(List<Product> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_product, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Product product = products.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(product.getName_product());
            // The listener is set again on every bind because rows are recycled. Each listener
            // captures the Product of its own position.
            holder.itemView.setOnClickListener(view -> onSelected(product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
