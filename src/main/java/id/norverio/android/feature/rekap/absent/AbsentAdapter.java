/*
 * Fills the rows of the absence list. Records are kept in an internal list: setItems appends a
 * non-null batch and clearAdapter empties it, each followed by a full refresh. Each row is
 * inflated from item_list_rekapabsent and filled by ViewHolder.bindData, which sets the texts,
 * picks the reason color and loads the photo with Glide. A row click hands its record to whatever
 * callback the adapter holds at the moment of the click.
 */
package id.norverio.android.feature.rekap.absent;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AbsentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read at click time, so a callback set after rows are bound still takes effect; while it is
     * null, clicks do nothing.
     */
    private AbsentAdapter.ItemClickCallback callback;
    private final List<Absent> listProduct = new ArrayList<>();

    public final void clearAdapter() {
        this.listProduct.clear();
        this.notifyDataSetChanged();
    }

    public final AbsentAdapter.ItemClickCallback getCallback() {
        return this.callback;
    }

    @Override
    public int getItemCount() {
        return this.listProduct.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates this ViewHolder type, so the check passes for every
        // row.
        if (holder instanceof AbsentAdapter.ViewHolder) {
            Absent absent = this.listProduct.get(position);
            AbsentAdapter.ViewHolder  vh = (AbsentAdapter.ViewHolder)holder;
            vh.bindData(absent);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater  inflater = LayoutInflater.from(parent.getContext());
        View  itemView = inflater.inflate(R.layout.item_list_rekapabsent, parent, false);
        return new AbsentAdapter.ViewHolder(itemView);
    }

    public final void setCallback(AbsentAdapter.ItemClickCallback callback) {
        this.callback = callback;
    }

    public final void setItems(List<Absent> items) {
        // A null list is ignored; other lists are added after the existing items, so replacing the
        // contents needs clearAdapter first.
        if (items != null) {
            this.listProduct.addAll(items);
            this.notifyDataSetChanged();
        }

    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView LoginIv;
        private final TextView nameTv;
        private final TextView lateIv;
        private final TextView statusIv;
        private final ImageView photoIv;
        private final TextView reasonIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView)view.findViewById(R.id.tv_name);
            photoIv = (ImageView)view.findViewById(R.id.iv_photo);
            LoginIv = (TextView)view.findViewById(R.id.tv_login);
            lateIv = (TextView)view.findViewById(R.id.tv_late);
            statusIv = (TextView)view.findViewById(R.id.tv_status);
            reasonIv = (TextView)view.findViewById(R.id.tv_reason);
        }

        @SuppressLint({"SetTextI18n"})
        public final void bindData(Absent data) {

            String status;
            nameTv.setText(data.getName_staff());
            LoginIv.setText(data.getTimeattand());
            // lateIv shows the during count followed by a fixed suffix.
            status = data.getDuring() + " Kali";
            lateIv.setText(status);
            // Only the statuses "late" and "before the time" set statusIv, each combined with the
            // late value; for any other status the text is left unchanged.
            if (Objects.equals(data.getStatus(), "late")) {
                status = "Terlambat " + data.getLate();
                statusIv.setText(status);
            } else if (Objects.equals(data.getStatus(), "before the time")) {
                status = data.getLate() + "Sebelum waktunya";
                statusIv.setText(status);
            }

            View itemView = this.itemView;
            // A fresh listener is set on every bind, so a recycled row reports the record it
            // currently shows.
            itemView.setOnClickListener(it -> {
                AbsentAdapter.ItemClickCallback clickCallback = getCallback();
                if (clickCallback != null) {
                    clickCallback.onClick(data);
                }
            });
            // Only an exact empty string counts as no reason and gets the fallback text in
            // status_credit_text; a null reason takes the else branch, since Objects.equals(null,
            // "") is false, and is shown in bg_header_success.
            if (Objects.equals(data.getReason(), "")) {

                reasonIv.setText("Tanpa Alasan");
                itemView = this.itemView;

                reasonIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
            } else {
                reasonIv.setText(data.getReason());
                itemView = this.itemView;

                reasonIv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bg_header_success));
            }

            // Center crop runs before rounding, so the corners are cut from the cropped image;
            // RoundedCorners takes its radius in pixels, here 15.
            Transformation[] transformations = new Transformation[2];
            transformations[0] = new CenterCrop();
            transformations[1] = new RoundedCorners(15);
            // If the image fails to load, ic_user is shown instead.
            GlideApp.with(this.itemView.getContext()).load(data.getImg()).error(R.drawable.ic_user)
                    .transform(transformations).into(photoIv);
        }
    }

    /**
     * Lets the owner react to row taps; AbsentActivity uses it to open the detail screen.
     */
    public interface ItemClickCallback {

        void onClick(Absent data);
    }
}
