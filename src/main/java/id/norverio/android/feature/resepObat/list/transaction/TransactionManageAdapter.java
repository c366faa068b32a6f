/*
 * Shows a transaction history in a RecyclerView that mixes date header rows and transaction rows.
 * getItemViewType picks HEADER or DATA from each item's type. onCreateViewHolder inflates the
 * matching layout, and bindData fills only the views of that type. Headers show a formatted date
 * and a currency total. Data rows show the invoice, total, payment, a payment icon and a colored
 * status, and only data rows report taps to the optional ItemClickCallback.
 */
package id.norverio.android.feature.resepObat.list.transaction;

import android.annotation.SuppressLint;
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
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TransactionManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @org.jetbrains.annotations.Nullable
    private ItemClickCallback callback;
    private final List<Transaction> listProduct;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and bindData.
     */
    private final int HEADER;
    private final int DATA;

    public TransactionManageAdapter() {
        listProduct = new ArrayList<>();
        HEADER = 1;
        DATA = 2;
    }

    public final void setItems(@org.jetbrains.annotations.Nullable List<Transaction> data) {
        // As in setItems elsewhere: the old size becomes the first inserted position, and null
        // data is ignored.
        int size = getItemCount();
        if (data != null) {
            listProduct.addAll(data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    public final void clearAdapter() {
        listProduct.clear();
        notifyDataSetChanged();
    }

    @org.jetbrains.annotations.Nullable
    public final ItemClickCallback getCallback() {
        return callback;
    }

    public final void setCallback(@org.jetbrains.annotations.Nullable ItemClickCallback listener) {
        callback = listener;
    }

    @Override
    public int getItemCount() {
        return listProduct.size();
    }

    @Override
    public int getItemViewType(int position) {
        Transaction transaction = listProduct.get(position);
        // Only the exact text "header" gives a header row; any other type, including null, gives a
        // data row.
        return "header".equals(transaction.getType()) ? HEADER : DATA;
    }

    @Override
    public void onBindViewHolder(@org.jetbrains.annotations.NotNull RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder){
            Transaction data = listProduct.get(pos);
            ((ViewHolder) holder).bindData(data, pos, getItemViewType(pos));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View inflate;
        // Headers and transactions use different layouts; every type other than HEADER gets the
        // transaction layout.
        if(viewType == HEADER) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_list_history_header,parent, false);
        }else{
            inflate = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_list_history_transaction, parent, false);

        }
        return new ViewHolder(inflate);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photoIv;
        private final TextView idTv;
        private final TextView tableTv;
        private final TextView totalTv;
        private final TextView methodTv;
        private final TextView statusTv;
        private final TextView headerDateTv;
        private final TextView headerTotalTv;

        public ViewHolder(View view) {
            super(view);
            // Both groups of views are looked up whichever layout was inflated. findViewById
            // returns null for ids the layout lacks, so bindData must touch only the group for its
            // view type.
            headerDateTv = view.findViewById(R.id.tv_header_date);
            headerTotalTv = view.findViewById(R.id.tv_header_total);
            photoIv = itemView.findViewById(R.id.iv_photo);
            idTv = itemView.findViewById(R.id.tv_id);
            totalTv = itemView.findViewById(R.id.tv_total);
            methodTv = itemView.findViewById(R.id.tv_method);
            tableTv = itemView.findViewById(R.id.tv_table);
            statusTv = itemView.findViewById(R.id.tv_status);
        }

        @SuppressLint("SetTextI18n")
        public final void bindData(@org.jetbrains.annotations.NotNull Transaction data, int pos, int itemViewType) {

                // Read on each bind, so a changed decimal setting shows on the next bind.
                String decimalData = AppConstant.DECIMAL.INSTANCE.getDecimalData();

                if(HEADER == itemViewType) {
                    headerDateTv.setText(Helper.INSTANCE.getDateFormat(itemView.getContext(),
                            Objects.requireNonNull(data.getDate()), "yyyy-MM-dd",
                            "EEE, dd MMMM yyyy"));

                    // With "No Decimal" the total goes through convertToCurrency. Otherwise the
                    // raw total is appended to the currency prefix as is.
                    if ("No Decimal".equals(decimalData)) {
                        headerTotalTv.setText(AppConstant.CURRENCY.INSTANCE.getCurrencyData() +
                                Helper.INSTANCE.convertToCurrency(Objects.requireNonNull(data.getTotalorder())));
                    } else {
                        headerTotalTv.setText(AppConstant.CURRENCY.INSTANCE.getCurrencyData()
                                + Objects.requireNonNull(data.getTotalorder()));
                    }
                }else {

                idTv.setText(data.getNo_invoice());
                // Data rows show the raw total with no currency prefix or formatting.
                totalTv.setText(Objects.requireNonNull(data.getTotalorder()));
                methodTv.setText(data.getPayment());
                statusTv.setText(data.getStatus());
                int resId;
                // Only "debt" gets the banking icon; every other payment value, including null,
                // gets the cash icon.
                if ("debt".equals(data.getPayment())){
                    resId = R.drawable.ic_banking;
                }else {
                    resId = R.drawable.ic_cash;
                }

                // Loads a local drawable, crops it to the center and rounds the corners with an
                // 8-pixel radius.
                GlideApp.with(itemView.getContext())
                        .load(resId)
                        .error(R.drawable.logo_bulat)
                        .transform(new CenterCrop(),
                                new RoundedCorners(8))
                        .into(photoIv);

                // Matched exactly, and any unlisted status takes the last branch. Each branch sets
                // both the colour and the background so recycled rows don't keep the old styling.
                if ("ditolak".equals(data.getStatus())) {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_cancel_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_cancel));
                }else if ("disetujui".equals(data.getStatus())) {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_debt_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
                }else if ("diproses".equals(data.getStatus())) {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
                }else if ("diorder".equals(data.getStatus())) {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_credit_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
                }else if ("diselesaikan".equals(data.getStatus())) {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_finish_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_credit));
                }else {
                    statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.status_success_text));
                    statusTv.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.circle_status_success));
                }

                // Set on every bind of a data row, so a tap reports the current item. The callback
                // is read at tap time and ignored when it is null.
                itemView.setOnClickListener(view -> {
                    ItemClickCallback listener = callback;
                    if (listener != null) {
                        listener.onClick(data);
                    }
                });
            }
        }
    }

    /**
     * Receives the tapped transaction row's data.
     */
    public interface ItemClickCallback {
        void onClick(@org.jetbrains.annotations.NotNull Transaction data);
    }
}
