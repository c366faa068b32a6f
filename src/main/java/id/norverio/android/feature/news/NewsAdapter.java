/*
 * Holds the rows in listNews and inflates item_list_news for each one. bindData fills the title,
 * the text and the picture, and forwards taps to the callback set with setCallback. Callers page
 * in more rows with setItems, which appends, and start over with clearAdapter.
 */
package id.norverio.android.feature.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import id.norverio.android.R;
import id.norverio.android.models.news.News;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list of the news tab. One row per News (picture, title, start of the text); rows are only added
 * through setItems until clearAdapter empties the list.
 */
public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickCallback {
        void onClick(News data);
    }

    /**
     * Only setItems and clearAdapter change this list, and each notifies the RecyclerView right
     * after the change.
     */
    private final List<News> listNews = new ArrayList<>();

    private ItemClickCallback callback;

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends; a null list changes nothing.
     */
    public final void setItems(List<News> items) {
        // Read before addAll so the notification starts at the old end. Example: 10 rows plus 5
        // new ones notifies 5 items inserted at position 10.
        int insertPosition = getItemCount();
        if (items != null) {
            listNews.addAll(items);
            notifyItemRangeInserted(insertPosition, items.size());
        }
    }

    public final void clearAdapter() {
        listNews.clear();
        // A full refresh is sent because every position is gone.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listNews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guard for holders not made by onCreateViewHolder; such holders are left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(listNews.get(position));
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView photoIv;
        private final TextView titleTv;
        private final TextView detailTv;

        public ViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.iv_photo);
            titleTv = view.findViewById(R.id.tv_title);
            detailTv = view.findViewById(R.id.tv_detail);
        }

        public final void bindData(News data) {
            titleTv.setText(data.getTitle());
            // Falls back to the detail when desc is null or empty. Example: desc "" and detail
            // "Full text" shows "Full text".
            detailTv.setText(data.getDesc() == null || data.getDesc().isEmpty() ? data.getDetail() : data.getDesc());
            // ic_noimage shows while loading and when the load fails; the picture is cropped to
            // fill the view.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .placeholder(R.drawable.ic_noimage)
                    .error(R.drawable.ic_noimage)
                    .transform(new CenterCrop())
                    .into(photoIv);
            // Set on every bind, since holders are reused; the callback is read at tap time.
            itemView.setOnClickListener(view -> {
                // A tap before setCallback has been called does nothing.
                if (callback != null) {
                    callback.onClick(data);
                }
            });
        }
    }
}
