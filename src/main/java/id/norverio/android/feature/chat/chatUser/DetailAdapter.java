/*
 * A RecyclerView adapter that renders chat messages, choosing an own-message or other-party layout
 * per row from the message status. bindData fills one row's text, time, read ticks, reply preview,
 * location link, job link and image from a DetailChat.Data. It routes taps to the
 * ItemClickCallback. Every visibility branch sets both states because holders are reused and would
 * otherwise keep a previous message's state. removeAt does not change the list; it passes the
 * message's id and its text or image reference to the callback's getReply.
 */
package id.norverio.android.feature.chat.chatUser;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.chat.DetailChat;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Messages in display order; setItems replaces the whole contents.
     */
    private final List<DetailChat.Data> listProduct = new ArrayList<>();
    /**
     * View-type codes: SELF for status "1", PEOPLE for anything else.
     */
    private final int SELF = 1;
    private final int PEOPLE = 2;
    private ItemClickCallback callback;

    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        // Both layouts are bound by the same ViewHolder, so each must contain every id its
        // constructor looks up.
        if (viewType == SELF) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chat_self, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chat, parent, false);
        }
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            DetailChat.Data data = listProduct.get(position);
            ((ViewHolder) holder).bindData(data, position, getItemViewType(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the literal is on the left, a null status yields PEOPLE instead of throwing.
        return "1".equals(listProduct.get(position).getStatus()) ? SELF : PEOPLE;
    }

    public final void clearAdapter() {
        this.listProduct.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The message id must be a numeric string, e.g. "42" gives 42L. A null id throws
        // NullPointerException and a non-numeric id throws NumberFormatException.
        return Long.parseLong(Objects.requireNonNull(listProduct.get(position).getId()));
    }

    /**
     * Throws NullPointerException for a null id; otherwise only logs it under the tag "idnya" and
     * returns nothing.
     */
    public final void getItemPosition(String id) {
        Objects.requireNonNull(id);
        Log.d("idnya", id);
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    public final void setItems(List<DetailChat.Data> products) {
        // The list is cleared first, so a null argument leaves the adapter empty.
        this.listProduct.clear();
        getItemCount();
        if (products != null) {
            this.listProduct.addAll(products);
        }
    }

    /**
     * Leaves the list untouched. A null detail throws before the callback is checked, while the id
     * and image reference are only required non-null when a callback is set.
     */
    public final void removeAt(int position) {
        DetailChat.Data chat = listProduct.get(position);
        // a message without text replies with its image instead
        if (Objects.requireNonNull(chat.getDetail()).equals("")) {
            if (callback != null) {
                callback.getReply(Objects.requireNonNull(chat.getId()), Objects.requireNonNull(chat.getChat_images()));
            }
        } else {
            if (callback != null) {
                callback.getReply(Objects.requireNonNull(chat.getId()), Objects.requireNonNull(chat.getDetail()));
            }
        }
    }

    /**
     * onClick comes from the whole row, getImage from the image, getJob from the job link,
     * getChatReply from the reply preview, and getReply from removeAt.
     */
    public interface ItemClickCallback {
        void onClick(DetailChat.Data product);

        void getReply(String id, String note);

        void getImage(DetailChat.Data product);

        void getJob(DetailChat.Data product);

        void getChatReply(DetailChat.Data product);

    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final LinearLayout bagroundTv;
        private final TextView noteTv;
        private final TextView readTv;
        private final LinearLayout replyLL;
        private final TextView replynameTv;
        private final TextView replyTv;
        private final TextView idreplyTv;
        private final ImageView imagesTv;
        private final LinearLayout lastTv;
        private final TextView mapTv;
        private final TextView jobTv;


        public ViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.tv_date);
            bagroundTv = view.findViewById(R.id.tv_baground);
            noteTv = view.findViewById(R.id.tv_detail);
            readTv = view.findViewById(R.id.tv_read);
            lastTv = view.findViewById(R.id.ll_tail);
            mapTv = view.findViewById(R.id.tv_map);
            jobTv = view.findViewById(R.id.tv_job);
            imagesTv = view.findViewById(R.id.tv_detailimages);
            replyLL = view.findViewById(R.id.ll_reply);
            replynameTv = view.findViewById(R.id.tv_reply_name);
            replyTv = view.findViewById(R.id.tv_reply);
            idreplyTv = view.findViewById(R.id.tv_id_reply);
        }

        @SuppressLint({"SetTextI18n", "ResourceAsColor"})
        public final void bindData(DetailChat.Data data, int position, int viewType) {
            noteTv.setText(data.getDetail());
            // The stored timestamp is passed to Helper with the pattern it is stored in and the
            // HH:mm pattern it is shown in; a null date throws NullPointerException.
            dateTv.setText(Helper.INSTANCE.getAbbreviatedFromDateTime(Objects.requireNonNull(data.getDate()), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            // Only the exact value "YES" enlarges the text to 80sp; any other value, including
            // null, restores 14sp.
            if ("YES".equals(data.getEmoji())) {
                noteTv.setTextSize(80f);
            } else {
                noteTv.setTextSize(14f);
            }
            // A read value of "1" shows one grey tick; any other value, including null, shows two
            // blue ticks.
            if ("1".equals(data.getRead())) {
                readTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.secondaryText));
                readTv.setText("✓");
            } else {
                readTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue));
                readTv.setText("✓✓");
            }
            // The tail view appears only when img is exactly "1".
            if ("1".equals(data.getImg())) {
                lastTv.setVisibility(View.VISIBLE);
            } else {
                lastTv.setVisibility(View.GONE);
            }
            // Only "0" hides the preview; any other reply value, null included, shows the quoted
            // text and author and keeps the reply id in a hidden view.
            if ("0".equals(data.getReply())) {
                replyLL.setVisibility(View.GONE);
            } else {
                idreplyTv.setText(data.getReply());
                idreplyTv.setVisibility(View.GONE);
                replyTv.setText(data.getChat_reply());
                replynameTv.setText(data.getUser_reply());
                replyLL.setVisibility(View.VISIBLE);
                // This listener is set only in the visible branch; when the preview is hidden, a
                // stale listener from a recycled row cannot be reached.
                replyLL.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.getChatReply(data);
                    }
                });
            }
            // Only an exact empty string hides the location. A null location takes the else branch
            // and throws. The text is parsed as legacy HTML, and LinkMovementMethod makes its
            // links tappable.
            if ("".equals(data.getLocation())) {
                mapTv.setVisibility(View.GONE);
            } else {
                mapTv.setText(HtmlCompat.fromHtml(Objects.requireNonNull(data.getLocation()), HtmlCompat.FROM_HTML_MODE_LEGACY));
                mapTv.setMovementMethod(LinkMovementMethod.getInstance());
                mapTv.setVisibility(View.VISIBLE);
            }
            // Only an exact empty invoice number hides the job link; a null one shows it.
            if ("".equals(data.getNo_invoice())) {
                jobTv.setVisibility(View.GONE);
            } else {
                jobTv.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.getJob(data);
                    }
                });
                jobTv.setVisibility(View.VISIBLE);
            }
            // A value of "0" means no image. Otherwise Glide loads the reference, center-crops it,
            // rounds the corners by 8 pixels and shows ic_download until the load finishes.
            if ("0".equals(data.getChat_images())) {
                imagesTv.setVisibility(View.GONE);
            } else {
                imagesTv.setVisibility(View.VISIBLE);
                GlideApp.with(itemView.getContext())
                        .load(data.getChat_images())
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .placeholder(R.drawable.ic_download)
                        .into(imagesTv);
            }
            // The image and row listeners are attached on every bind, whatever the image's
            // visibility.
            imagesTv.setOnClickListener(view -> {
                if (callback != null) {
                    if (callback != null) {
                        callback.getImage(data);
                    }
                }
            });
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    if (callback != null) {
                        callback.onClick(data);
                    }
                }
            });
        }
    }
}
