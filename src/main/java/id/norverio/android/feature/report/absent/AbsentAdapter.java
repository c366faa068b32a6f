/*
 * RecyclerView adapter for attendance records. It keeps the records in its own list and inflates
 * an item_list_absent row for each one. Each row shows the record's long-form date, check-in time,
 * duration, finish status and photo. Taps are reported through ItemClickCallback, which the
 * activity sets.
 */
package id.norverio.android.feature.report.absent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AbsentAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickCallback callback;
    /**
     * The adapter owns this list. It grows through setItems and empties only through clearAdapter.
     */
    private final List<Absent> listProduct = new ArrayList();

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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof ViewHolder) {
            Absent absent = this.listProduct.get(position);
            ((ViewHolder)viewHolder).bindData(absent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_list_absent, viewGroup, false);
        return new ViewHolder(view);
    }

    public final void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Absent> list) {
        // A null list is ignored. Items are added after the existing ones, so two calls show both
        // batches unless clearAdapter runs first.
        if (list != null) {
            this.listProduct.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public static interface ItemClickCallback {

        public void onClick(Absent data);

    }

    public final class ViewHolder
    extends RecyclerView.ViewHolder {
        private final TextView LoginIv;
        private final TextView dateTv;
        private final ImageView photoIv;
        private final TextView finishworkIv;
        private final TextView timeworkIv;

        @SuppressLint(value={"SetTextI18n"})
        public final void bindData(Absent absent) {
            Helper helper = Helper.INSTANCE;
            Context context = this.itemView.getContext();
            helper.getDateFormat(context, Objects.requireNonNull(absent.getDate()), "yyyy-MM-dd", "dd");
            Context context2 = this.itemView.getContext();
            // Throws NullPointerException if a record has no date. The yyyy-MM-dd input becomes a
            // weekday, day, month and year string.
            String dateFormat = helper.getDateFormat(context2, Objects.requireNonNull(absent.getDate()), "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
            this.dateTv.setText(dateFormat);
            this.LoginIv.setText(absent.getTimeattand());
            this.timeworkIv.setText(absent.getDuring());
            this.finishworkIv.setText(absent.getDone());
            // The listener is set again on every bind so a recycled row reports its current
            // record. The callback is read at click time, so a later setCallback still applies.
            this.itemView.setOnClickListener(view -> {
                ItemClickCallback itemClickCallback = AbsentAdapter.this.getCallback();
                if (itemClickCallback != null) {
                    itemClickCallback.onClick(absent);
                }
            });
            // Only the exact text "Still Working" gets the status_credit_text color; any other
            // finish value gets bg_header_success.
            if ("Still Working".equals(absent.getDone())) {
                this.finishworkIv.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.status_credit_text));
            } else {
                this.finishworkIv.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.bg_header_success));
            }
            // Glide loads the photo, falls back to ic_user on error, then center-crops and rounds
            // the corners with a 15-pixel radius.
            GlideApp.with(this.itemView.getContext()).load(absent.getImg()).error(id.norverio.android.R.drawable.ic_user).transform(new CenterCrop(), new RoundedCorners(15)).into(this.photoIv);
        }

        public ViewHolder(View view) {
            super(view);
            // Child views are looked up once per holder and reused on each bind.
            View view2 = view.findViewById(R.id.tv_date);
            this.dateTv = (TextView)view2;
            View imageView = view.findViewById(R.id.iv_photo);
            this.photoIv = (ImageView)imageView;
            View textView = view.findViewById(id.norverio.android.R.id.tv_login);
            this.LoginIv = (TextView)textView;
            View textView3 = view.findViewById(R.id.tv_timework);
            this.timeworkIv = (TextView)textView3;
            View textView2 = view.findViewById(R.id.tv_finishwork);
            this.finishworkIv = (TextView)textView2;
        }
    }

}
