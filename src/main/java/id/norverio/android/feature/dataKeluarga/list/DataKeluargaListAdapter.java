/*
 * Holds the Absent records shown in the list and binds each one to an item_list_choose_siswa row.
 * Rows are appended by setItems and removed all together by clearAdapter; the activity clears
 * before each set. Taps on a row or on its photo go to an optional ItemClickCallback. When no
 * callback is set, taps do nothing.
 */
package id.norverio.android.feature.dataKeluarga.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DataKeluargaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This backing list changes only through setItems and clearAdapter.
     */
    private final List<Absent> listProduct = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_choose_siswa,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this ViewHolder type, so the check always passes.
        if(holder instanceof ViewHolder){
            Absent data = listProduct.get(position);
            ((ViewHolder)holder).bindData(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    /**
     * Appends the records and reports the insertion starting at the old size. For example, 3
     * existing rows plus 4 new ones gives notifyItemRangeInserted(3, 4).
     */
    public final void setItems(List<Absent> data){
        int x = listProduct.size();
        if(data != null){
            listProduct.addAll(data);
        }
        Objects.requireNonNull(data);
        notifyItemRangeInserted(x,data.size());
    }

    /**
     * Every row is removed, so the whole data set is reported as changed rather than a single
     * range.
     */
    public final void clearAdapter(){
        this.listProduct.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Each method receives the record of the tapped row.
     */
    public interface ItemClickCallback {
        void onClick(@NotNull Absent data);
        void onImages(@NotNull Absent data);
        void onDelete(@NotNull Absent data);
    }

    @Nullable
    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(@Nullable ItemClickCallback callback) {
        this.callback = callback;
    }

    @Nullable
    private ItemClickCallback callback;


    /**
     * The class is inner, not static, so its click handlers can read the adapter's current
     * callback through getCallback.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateTv;
        private final TextView nameStaff;
        private final TextView eventStaff;
        private final ImageView photoIv;


        public ViewHolder(@NonNull View view) {
            super(view);
            // The row's view ids are reused for other content: tv_nis shows the date line and
            // tv_kelas shows the type.
            this.dateTv = (TextView)view.findViewById(R.id.tv_nis);
            this.nameStaff = (TextView)view.findViewById(R.id.tv_name);
            this.eventStaff = (TextView)view.findViewById(R.id.tv_kelas);
            this.photoIv = (ImageView)view.findViewById(R.id.iv_photo);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(@NotNull Absent data, int position) {
            // The date must not be null, or requireNonNull throws during binding. It is
            // reformatted from the yyyy-MM-dd pattern to the dd MMMM yyyy pattern.
            String formattedDate = Helper.INSTANCE.getDateFormat(itemView.getContext(),Objects.requireNonNull(data.getDate()),"yyyy-MM-dd","dd MMMM yyyy");

            nameStaff.setText(data.getName_staff() + " (" + data.getLocation() + ")");
            eventStaff.setText(data.getType());
            eventStaff.setText(data.getType());
            // Rendered as "Ttl: " followed by name_event, a comma, and the formatted date.
            dateTv.setText("Ttl: " +data.getName_event() + ", " + formattedDate );

            // The image is cropped to a circle, and ic_user is shown if loading fails.
            GlideApp.with(itemView.getContext())
                    .load(data.getImg())
                    .error(R.drawable.ic_user)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(photoIv);


            // The callback is read when the tap happens, not when the row is bound, so a callback
            // set later still receives taps.
            photoIv.setOnClickListener(v -> {
                if(getCallback() != null){
                    ItemClickCallback callback = getCallback();
                    if(callback != null) callback.onImages(data);
                }
            });

            itemView.setOnClickListener(v -> {
                ItemClickCallback callback = getCallback();
                if(callback != null) callback.onClick(data);
            });

        }

    }


}
