/*
 * Opens on a spinner and requests the categories with the session token. When the answer has a
 * body, its data and the same token go to CategoryAdapter; otherwise a short empty-list toast is
 * shown. A product picked further down comes back through onActivityResult.
 */
package id.norverio.android.feature.choose.orderProduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.norverio.android.R;
import id.norverio.android.models.newProduct.Category;
import id.norverio.android.utils.AppSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The product categories, each row listing its sub-categories (CategoryAdapter); a sub-category
 * opens its products. Loaded through this folder's own client (Api).
 */
public final class ActivityCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_category));
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Read once; the same token goes to the request below and to CategoryAdapter.
        String key = new AppSession().getToken(this);
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        Api.INSTANCE.client().getCategory(key).enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // Hidden first in both callbacks, so the spinner goes away whatever the outcome.
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                // A non-2xx status and a 2xx with no body both end in the same toast as a network
                // failure, and the list is left without an adapter.
                if (response.isSuccessful() && response.body() != null) {
                    list.setAdapter(new CategoryAdapter(response.body().getData(), key));
                } else {
                    Toast.makeText(ActivityCategory.this, R.string.empty_list, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                Toast.makeText(ActivityCategory.this, R.string.empty_list, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The product picked in a sub-category goes back to the screen that opened the categories. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-category screen leaves this list open, so another sub-category can be
        // picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes without setResult, so the caller receives RESULT_CANCELED and no product.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
