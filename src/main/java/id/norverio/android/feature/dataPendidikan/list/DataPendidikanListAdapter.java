/*
 * Binds Absent records into RecyclerView rows and keeps its own list, which the activity fills
 * with setItems and empties with clearAdapter. Each row shows the staff name with the location and
 * the type. It also shows a date range built from two yyyy-MM-dd strings and a circular photo
 * loaded with Glide. Taps on a row or on its photo go to the ItemClickCallback set by the
 * activity. That callback is read at click time, so a later setCallback also applies to rows
 * already bound.
 */
package id.norverio.android.feature.dataPendidikan.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DataPendidikanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; every change goes through clearAdapter or setItems so the notify calls
     * match the list contents.
     */
    private final List<Absent> listProduct;
    private DataPendidikanListAdapter.ItemClickCallback callback;

    public final void clearAdapter() {
        this.listProduct.clear();
        // A full refresh is reported because every position is removed at once.
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.listProduct.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only this ViewHolder type, so the check passes for every row
        // it made.
        if (holder instanceof DataPendidikanListAdapter.ViewHolder) {
            Absent data = this.listProduct.get(position);
            ((DataPendidikanListAdapter.ViewHolder) holder).bindData(data, position);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_list_choose_siswa, parent, false);
        return new ViewHolder(view);
    }

    public final DataPendidikanListAdapter.ItemClickCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(DataPendidikanListAdapter.ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Absent> list) {
        // The old size is where the new rows start: with 3 rows present and 2 added, positions 3
        // and 4 are reported as inserted.
        int size = this.getItemCount();
        if (list != null) {
            this.listProduct.addAll(list);
        }

        // A null list throws NullPointerException here; nothing has been added to the list by that
        // point.
        Objects.requireNonNull(list);
        this.notifyItemRangeInserted(size, list.size());
    }

    public DataPendidikanListAdapter() {
        this.listProduct = new ArrayList<>();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateTv;
        private final TextView nameStaff;
        private final TextView eventStaff;
        private final ImageView imageStaff;

        @SuppressLint({"SetTextI18n"})
        public final void bindData(Absent data, int position) {
            Helper helper = Helper.INSTANCE;
            Context startContext = this.itemView.getContext();
            // name_event is parsed as the start date with input pattern yyyy-MM-dd and output dd
            // MMMM yyyy; a null value throws NullPointerException.
            String name_event = data.getName_event();
            Objects.requireNonNull(name_event);
            String startDate = helper.getDateFormat(startContext, name_event, "yyyy-MM-dd", "dd MMMM yyyy");
            Context endContext = this.itemView.getContext();
            String date = data.getDate();
            // The record's date is the end of the range and must be non-null, in the same
            // yyyy-MM-dd form.
            Objects.requireNonNull(date);
            String formatEndDate = helper.getDateFormat(endContext, date, "yyyy-MM-dd", "dd MMMM yyyy");
            // String concatenation turns a null name or location into the text "null".
            this.nameStaff.setText(data.getName_staff() + " (" + data.getLocation() + ")");
            this.eventStaff.setText(data.getType());
            this.dateTv.setText(startDate + " s/d " + formatEndDate);
            // The image is center-cropped and then circle-cropped; a failed load shows the ic_user
            // drawable instead.
            GlideApp.with(this.itemView.getContext()).load(data.getImg()).error(R.drawable.ic_user).transform(new Transformation[]{new CenterCrop(), new CircleCrop()}).into(imageStaff);
            imageStaff.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (DataPendidikanListAdapter.this.getCallback() != null) {
                        DataPendidikanListAdapter.ItemClickCallback cb = DataPendidikanListAdapter.this.getCallback();
                        if (cb != null) {
                            cb.onImages(data);
                        }
                    }

                }
            });
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    DataPendidikanListAdapter.ItemClickCallback cb = DataPendidikanListAdapter.this.getCallback();
                    if (cb != null) {
                        cb.onClick(data);
                    }

                }
            });
        }

        public ViewHolder(View view) {
            super(view);
            // The ids come from the shared item layout, so the date range goes into tv_nis and the
            // type into tv_kelas.
            this.dateTv = (TextView) this.itemView.findViewById(R.id.tv_nis);
            this.nameStaff = (TextView) this.itemView.findViewById(R.id.tv_name);
            this.eventStaff = (TextView) this.itemView.findViewById(R.id.tv_kelas);
            this.imageStaff = (ImageView) this.itemView.findViewById(R.id.iv_photo);
        }
    }

    public interface ItemClickCallback {
        void onClick(Absent data);

        void onImages(Absent data);

        void onDelete(Absent data);
    }
}
