/*
 * Holds permit rows for a RecyclerView and binds each one to a card with staff, date, permit name,
 * status and a round photo. The list only grows through setItems, which appends and notifies the
 * inserted range. It only shrinks through clearAdapter, which empties it, so callers reload by
 * clearing and then appending. A row tap is forwarded to the ItemClickCallback set by the owner,
 * if one is set.
 */
package id.norverio.android.feature.permit.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public final class ListPermitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The list is private and final, so only clearAdapter and setItems change its contents.
	 */
	private final List<Permit> listProduct = new ArrayList<>();
	private ItemClickCallback callback;
  
	public final void clearAdapter(){
		listProduct.clear();
		// A full change notification is used because every row is removed at once.
		notifyDataSetChanged();
	}

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_permit, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder always creates this ViewHolder type, so the check always passes here.
    if (holder instanceof ViewHolder) {
			final Permit data = listProduct.get(position);
      ((ViewHolder) holder).bindData(data, position);
    }
  }

  @Override
  public int getItemCount() {
    return listProduct.size();
  }

  /**
   * bindData calls onClick when a row is tapped.
   */
  public interface ItemClickCallback {
    void onClick(Permit data);

    void onDelete(Permit data);
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameTv;
    private final TextView dateTv;
    private final TextView detailTv;
    private final TextView statusTv;
    private final ImageView photoIv;

    public ViewHolder(View itemView) {
      super(itemView);

      nameTv = itemView.findViewById(R.id.tv_name);
      dateTv = itemView.findViewById(R.id.tv_date);
      detailTv = itemView.findViewById(R.id.tv_detail);
      statusTv = itemView.findViewById(R.id.tv_status);
      photoIv = itemView.findViewById(R.id.iv_photo);
    }

    public final void bindData(final Permit data, int position) {
      // String.valueOf turns a null field into the text "null" rather than throwing.
      nameTv.setText(String.valueOf(data.getStaff()));
      // Helper reformats the date from the pattern yyyy-MM-dd into a long form with the weekday
      // and the full month name.
      dateTv.setText(
          Helper.INSTANCE.getDateFormat(
              itemView.getContext(), data.getDate(), "yyyy-MM-dd", "EEE, dd MMMM yyyy"));
      detailTv.setText(String.valueOf(data.getName_permit()));
      statusTv.setText(String.valueOf(data.getStatus()));

			// Glide falls back to ic_user when loading fails, and applies the center crop before
			// the circle crop.
			GlideApp.with(itemView.getContext())
          .load(data.getImg())
          .error(R.drawable.ic_user)
          .transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
          .into(photoIv);

      // Three exact, case-sensitive status texts each get their own text color and background, and
      // a null status matches none. Any other value leaves whatever styling the recycled view
      // already had.
      if ("Ditolak".equals(data.getStatus())){
        statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
        statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
      } else if ("Disetujui".equals(data.getStatus())){
        statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
        statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_finish));
      } else if ("Menunggu Persetujuan".equals(data.getStatus())){
        statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_debt_text));
        statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_debt));
      }

			// The listener is set again on every bind so it captures this row's current permit.
			// The callback is looked up at click time, so a callback set later still takes effect.
			itemView.setOnClickListener(
          view -> {
						if (ListPermitAdapter.this.getCallback() != null) {
							ItemClickCallback callback = ListPermitAdapter.this.getCallback();
							if (callback != null) callback.onClick(data);
						}
          });
    }
  }

	public final ItemClickCallback getCallback() {
		return callback;
	}

	public final void setCallback(final ItemClickCallback callback) {
		this.callback = callback;
	}

	/**
	 * Appends rather than replaces. With 10 rows, a list of 5 gives notifyItemRangeInserted(10,
	 * 5); a null or empty list notifies a range of size 0.
	 */
	public final void setItems(List<Permit> list){
		int oldPositionStart = getItemCount();
		if (list != null) {
			listProduct.addAll(list);
		}
		notifyItemRangeInserted(oldPositionStart, getItemCount() - oldPositionStart);
	}
}
