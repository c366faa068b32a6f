/*
 * RecyclerView adapter that keeps its own list of Absent records and renders each one into the
 * item_list_activity row layout. Rows are filled by bindData, which formats dates through Helper
 * and shows either the end date with work hours or a fixed label when the end date is
 * "0000-00-00". setItems appends and clearAdapter empties, so a caller replaces content by calling
 * clearAdapter first. A row tap is passed to the registered ItemClickCallback, if one is set.
 */
package id.norverio.android.feature.activity.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.R;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.utils.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final List<Absent> listProduct = new ArrayList<>();
   private ItemClickCallback callback;

   /**
    * A null list is ignored. New rows go after the current ones: with 3 rows shown and 5 added,
    * notifyItemRangeInserted(3, 5) announces positions 3 to 7.
    */
   public final void setItems(@Nullable List<Absent> list) {
      int lastPosition = this.getItemCount();
      if(list != null) {
         this.listProduct.addAll(list);
         this.notifyItemRangeInserted(lastPosition, list.size());
      }
   }

   /**
    * notifyDataSetChanged is used because every row is removed at once.
    */
   public final void clearAdapter() {
      this.listProduct.clear();
      this.notifyDataSetChanged();
   }

   public final ActivityListAdapter.ItemClickCallback getCallback() {
      return this.callback;
   }

   public final void setCallback(ActivityListAdapter.ItemClickCallback callback) {
      this.callback = callback;
   }

   @Override
   public int getItemCount() {
      return listProduct != null ? listProduct.size() : 0;
   }

   @Override
   public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ViewHolder) {
         Absent data = this.listProduct.get(position);
         ((ViewHolder)holder).bindData(data, position);
      }

   }

   @NotNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      ViewHolder holder;
      // attachToRoot is false because the RecyclerView attaches row views itself; every view type
      // gets the same ViewHolder.
      holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_activity, parent, false));

      return holder;
   }

   /**
    * onClick fires on a row tap; nothing in this adapter calls onDelete.
    */
   public interface ItemClickCallback {
      void onClick(@NotNull Absent data);

      void onDelete(@NotNull Absent data);
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {

      private final TextView dateTv;
      private final TextView LoginIv;
      private final TextView EndIv;
      private final TextView timeworkIv;
      private final TextView nameStaff;
      private final TextView eventStaff;

      @SuppressLint({"SetTextI18n"})
      public final void bindData(@NotNull Absent data, int position) {
         Helper newHelper= Helper.INSTANCE;
         Context returnDay = this.itemView.getContext();
         String forDay = data.getDate();
         // requireNonNull makes binding throw NullPointerException when the record has no date.
         Objects.requireNonNull(forDay);
         newHelper.getDateFormat(returnDay, forDay, "yyyy-MM-dd", "dd");
         Context format = this.itemView.getContext();
         String dateFull = data.getDate();
         Objects.requireNonNull(dateFull);
         // Reformats the yyyy-MM-dd date into the long form with weekday and month names that
         // dateTv shows.
         String what = newHelper.getDateFormat(format, dateFull, "yyyy-MM-dd", "EEEE, dd MMMM yyyy");
         this.nameStaff.setText(data.getName_staff());
         this.eventStaff.setText(data.getName_event());
         dateTv.setText(what);
         LoginIv.setText(data.getTimeattand());
         timeworkIv.setText(data.getDuring());
         // an empty date means the attendance has not been closed yet
         if("0000-00-00".equals(data.getDone())){
            EndIv.setText("Belum Pulang");
         }else {
            Context done_day = this.itemView.getContext();
            String done_desc = data.getDone();
            Objects.requireNonNull(done_desc);
            String done_cetak = newHelper.getDateFormat(done_day, done_desc, "yyyy-MM-dd", "EEEE, dd MMMM yyyy" );
            // The end date gets the same long format, followed by a space and the work hours.
            EndIv.setText(done_cetak+" "+data.getWorkhour());
         }

         // The listener is set on each bind so a recycled row reports its current record; the
         // callback is read at tap time, so one set later still applies.
         this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               ItemClickCallback callback = ActivityListAdapter.this.getCallback();
               if(callback != null) {
                  callback.onClick(data);
               }

            }
         });
      }

      public ViewHolder(@NotNull View view) {
         super(view);
         // Views are looked up once per holder and reused on every bind.
         this.dateTv = (TextView)view.findViewById(R.id.tv_date);
         this.LoginIv = (TextView) view.findViewById(R.id.tv_login);
         this.EndIv = (TextView) view.findViewById(R.id.tv_end);
         this.timeworkIv = (TextView) view.findViewById(R.id.tv_detail);
         this.nameStaff = (TextView)view.findViewById(R.id.tv_name_staff);
         this.eventStaff = (TextView)view.findViewById(R.id.tv_name_event);
      }
   }
}
