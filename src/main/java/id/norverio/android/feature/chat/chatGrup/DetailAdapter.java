/*
 * Shows the messages of a group chat in a RecyclerView, using one layout for the user's own
 * messages and another for everyone else's, chosen by each item's status. The adapter keeps its
 * own list of DetailChat.Data, which setItems fills and clearAdapter empties. The inner ViewHolder
 * fills in text, time, read mark, avatar, quoted reply, location link, job link and attached
 * image. It sends taps back through the ItemClickCallback registered with setCallback. Every tap
 * handler checks for a missing callback, so a tap before setCallback does nothing.
 */
package id.norverio.android.feature.chat.chatGrup;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter. Callers' lists are copied into it by setItems and are
     * never kept.
     */
    private final List<DetailChat.Data> listProduct = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int SELF = 1;
    private final int PEOPLE = 2;
    private ItemClickCallback callback;

    @Override
    public int getItemViewType(int position) {
        // Only status "1" gives SELF. Any other value, including null, gives PEOPLE because the
        // constant is on the left of equals.
        return "1".equals(listProduct.get(position).getStatus()) ? SELF : PEOPLE;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (viewType == SELF) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chat_selfgrup, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_chatgrup, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the message id parsed as a long. A non-numeric or null id makes
        // Long.parseLong throw.
        return Long.parseLong(listProduct.get(position).getId());
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both view types create this ViewHolder, so the check passes for every holder this
        // adapter creates.
        if (holder instanceof ViewHolder) {
            DetailChat.Data item = listProduct.get(position);
            ((ViewHolder) holder).bindData(item, position, getItemViewType(position));
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents instead of appending. A null argument leaves the list empty.
     */
    public final void setItems(List<DetailChat.Data> items) {
        listProduct.clear();
        getItemCount();
        if (items != null) {
            listProduct.addAll(items);
        }
    }

    /**
     * Sends the item's id to getReply as the reply target. The text sent is the message detail, or
     * the chat image value when the detail is empty. A null detail would throw here.
     */
    public final void removeAt(int position) {
        DetailChat.Data item = listProduct.get(position);


        if (item.getDetail().equals("")) {
            if (callback != null) callback.getReply(item.getId(), item.getChat_images());
        } else {
            if (callback != null) callback.getReply(item.getId(), item.getDetail());
        }
    }

    /**
     * Tap events raised by the holder: a whole-row tap, the image, the job link, the name or
     * avatar, and the quoted-reply block. getReply is called only from removeAt.
     */
    public interface ItemClickCallback {
        void onClick(DetailChat.Data data);

        void getImage(DetailChat.Data data);

        void getJob(DetailChat.Data data);

        void getUser(DetailChat.Data data);

        void getReply(String id, String text);

        void getChatReply(DetailChat.Data data);

    }

    public final ItemClickCallback getCallback() {
        return callback;
    }

    /**
     * Used for both layouts, so each layout must contain all twelve view ids. A missing id leaves
     * its field null, and bindData would then fail on it.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateTv;
        private final TextView jobTv;
        private final TextView mapTv;
        private final TextView noteTv;
        private final ImageView lastTv;
        private final ImageView imagesTv;
        private final TextView readTv;
        private final TextView nameTv;
        private final LinearLayout replyLL;
        private final TextView replyTv;
        private final TextView replynameTv;
        private final TextView idreplyTv;

        public ViewHolder(View view) {
            super(view);
            this.dateTv = view.findViewById(R.id.tv_date);
            this.noteTv = view.findViewById(R.id.tv_detail);
            this.readTv = view.findViewById(R.id.tv_read);
            this.lastTv = view.findViewById(R.id.ll_tail);
            this.mapTv = view.findViewById(R.id.tv_map);
            this.jobTv = view.findViewById(R.id.tv_job);
            this.imagesTv = view.findViewById(R.id.tv_detailimages);
            this.nameTv = view.findViewById(R.id.tv_name);
            this.replyLL = view.findViewById(R.id.ll_reply);
            this.replynameTv = view.findViewById(R.id.tv_reply_name);
            this.replyTv = view.findViewById(R.id.tv_reply);
            this.idreplyTv = view.findViewById(R.id.tv_id_reply);


        }

        /**
         * Holders are reused, so every optional block sets its visibility in both branches.
         * Otherwise an item could show a reply, map, job or image left over from an earlier item.
         */
        @SuppressLint("SetTextI18n")
        public final void bindData(final DetailChat.Data data, int position, int index) {
            nameTv.setText(data.getName());
            noteTv.setText(data.getDetail());
            // Turns the stored date-time, in the pattern yyyy-MM-dd HH:mm:ss, into hours and
            // minutes only.
            dateTv.setText(Helper.INSTANCE.getAbbreviatedFromDateTime(data.getDate(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));


            // An emoji-only message ("YES") is drawn at 80 sp instead of the usual 14 sp, so the
            // emoji appears large.
            if ("YES".equals(data.getEmoji())) {
                noteTv.setTextSize(80);
            } else {
                noteTv.setTextSize(14);

            }
            // Read flag "1" shows a single grey tick. Every other value shows a blue double tick.
            if ("1".equals(data.getRead())) {
                readTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.secondaryText));
                readTv.setText("✓");
            } else {
                readTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue));
                readTv.setText("✓✓");
            }
            // Loads the sender's photo with a centre crop and 8 px rounded corners. If loading
            // fails, the id_face drawable is shown.
            GlideApp.with(itemView.getContext())
                    .load(data.getPhoto())
                    .error(id.norverio.android.R.drawable.id_face)
                    .transform(new CenterCrop(),

                            new RoundedCorners(8))
                    .into(lastTv);

            // Reply value "0" means no quoted message. Otherwise the quoted text and author are
            // shown. The quoted id is set but kept hidden, and tapping the block calls
            // getChatReply.
            if ("0".equals(data.getReply())) {
                replyLL.setVisibility(View.GONE);

            } else {
                idreplyTv.setText(data.getReply());
                replyTv.setText(data.getChat_reply());
                replynameTv.setText(data.getUser_reply());

                this.replyLL.setVisibility(View.VISIBLE);

                idreplyTv.setVisibility(View.GONE);
                replyLL.setOnClickListener(view -> {
                    if (getCallback() != null) {
                        if (getCallback() != null)
                            getCallback().getChatReply(data);
                    }
                });
            }

            // An empty location hides the row. Otherwise the HTML is parsed, and
            // LinkMovementMethod makes its links respond to taps.
            if ("".equals(data.getLocation())) {
                mapTv.setVisibility(View.GONE);
            } else {
                mapTv.setText(HtmlCompat.fromHtml(data.getLocation(), 0));
                mapTv.setMovementMethod(LinkMovementMethod.getInstance());
                mapTv.setVisibility(View.VISIBLE);
            }

            if ("".equals(data.getNo_invoice())) {

                jobTv.setVisibility(View.GONE);
            } else {
                jobTv.setOnClickListener(v -> {
                    if (getCallback() != null) {
                        if (getCallback() != null)
                            getCallback().getJob(data);
                    }
                });
                jobTv.setVisibility(View.VISIBLE);
            }


            // Image value "0" means no attachment. Otherwise the image is loaded, showing
            // ic_download until it arrives.
            if ("0".equals(data.getChat_images())) {
                imagesTv.setVisibility(View.GONE);

            } else {
                imagesTv.setVisibility(View.VISIBLE);

                GlideApp.with(itemView.getContext()).
                        load(data.getChat_images())
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .placeholder(id.norverio.android.R.drawable.ic_download)
                        .into(imagesTv);

            }
            // The name and the avatar both call getUser with the same item.
            nameTv.setOnClickListener(v -> {
                if (getCallback() != null) {
                    if (getCallback() != null)
                        getCallback().getUser(data);
                }
            });
            lastTv.setOnClickListener(v -> {
                if (getCallback() != null) {
                    if (getCallback() != null)
                        getCallback().getUser(data);
                }
            });
            imagesTv.setOnClickListener(v -> {
                if (getCallback() != null) {
                    if (getCallback() != null)
                        getCallback().getImage(data);
                }
            });


            itemView.setOnClickListener(v -> {
                        if (getCallback() != null) {
                            if (getCallback() != null)
                                getCallback().onClick(data);
                        }

                    }
            );
        }

    }
}
