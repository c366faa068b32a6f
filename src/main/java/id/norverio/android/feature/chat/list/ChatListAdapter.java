/*
 * Shows staff chat threads in a RecyclerView. Each row displays a name, a detail text, a formatted
 * last-chat time, an unread badge and a circular photo. Items are only appended through setItems
 * and only removed all at once through clearAdapter, and each change sends the matching notify
 * call. A tap on a row passes its bound Staff to the ItemClickCallback if one is set at tap time.
 */
package id.norverio.android.feature.chat.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.load.Transformation;

import id.norverio.android.R;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;

public final class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row; positions in it are adapter positions.
     */
    private final List<Staff> listProduct = new ArrayList();

    private ChatListAdapter.ItemClickCallback callback;

    public final void clearAdapter() {
        this.listProduct.clear();
        // A full refresh is needed here because every position has gone.
        this.notifyDataSetChanged();
    }

    public final ChatListAdapter.ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public int getItemCount() {
        return this.listProduct.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This check always passes, since onCreateViewHolder builds only this holder type.
        if (holder instanceof ChatListAdapter.ViewHolder) {
            Staff data = (Staff) this.listProduct.get(position);
            ((ChatListAdapter.ViewHolder) holder).bindData(data, position);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
        return new ChatListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_staffchat, parent, false));
    }

    public final void setItems(List<Staff> data) {
        // Taken before appending so it marks the first new position; with 3 rows and 2 new ones,
        // positions 3 and 4 are reported as inserted.
        int previousDataSize = this.getItemCount();
        if (data != null) {
            this.listProduct.addAll(data);
        }

        // A null list skips the append but then throws here, before any notify.
        Intrinsics.checkNotNull(data);
        this.notifyItemRangeInserted(previousDataSize, data.size());
    }

    public interface ItemClickCallback {
        void onClick(Staff data);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final ImageView photoIv;
        private final TextView dateIv;
        private final TextView detailIv;
        private final TextView countlIv;

        @SuppressLint({"SetTextI18n"})
        public final void bindData(final Staff data, int position) {
            this.nameTv.setText(String.valueOf(data.getFull_name()));
            this.detailIv.setText(String.valueOf(data.getDetail()));
            String lastChat = data.getLast_chat();
            // A null last-chat time throws here, after the name and detail are already set.
            Intrinsics.checkNotNull(lastChat);
            this.dateIv.setText(Helper.INSTANCE.getAbbreviatedFromDateTime(lastChat, "yyyy-MM-dd HH:mm:ss", "EEEE, HH:mm"));
            String chat = data.getChat();
            Intrinsics.checkNotNull(chat);
            // Show the count badge only when the chat count is at least "1"
            if (chat.compareTo("1") >= 0) {

                this.countlIv.setVisibility(View.VISIBLE);
                this.countlIv.setText(data.getChat());
            } else {
                this.countlIv.setVisibility(View.GONE);
                // The text is reset too, so a recycled row leaves no stale count behind its hidden
                // badge.
                this.countlIv.setText("0");
            }

            // Glide applies the crops in the order given, filling the view with a center crop and
            // then masking it to a circle; a failed load shows the id_face drawable.
            GlideApp.with(this.itemView.getContext()).load(data.getImg()).error(R.drawable.id_face).transform(new Transformation[]{new CenterCrop(), new CircleCrop()}).into(this.photoIv);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View it) {
                    // The callback is read at tap time, not bind time, so a callback set after
                    // binding still works and a null one makes the tap do nothing.
                    if (ChatListAdapter.this.getCallback() != null) {
                        ItemClickCallback callback = ChatListAdapter.this.getCallback();
                        if (callback != null) {
                            callback.onClick(data);
                        }
                    }

                }
            });
        }


        public ViewHolder(View view) {
            super(view);
            // Looks up each child by id in item_list_staffchat; a missing id would make these
            // fields null and binding would then throw.
            View child = this.itemView.findViewById(R.id.tv_name);
            this.nameTv = (TextView)child;
            child = this.itemView.findViewById(R.id.iv_photo);
            this.photoIv = (ImageView)child;
            child = this.itemView.findViewById(R.id.tv_date);
            this.dateIv = (TextView)child;
            child = this.itemView.findViewById(R.id.tv_chat);
            this.detailIv = (TextView)child;
            child = this.itemView.findViewById(R.id.tv_count);
            this.countlIv = (TextView)child;
        }
    }
}
