package id.norverio.android.models.transaction;

import java.util.List;

/**
 * One day of a transaction history answer: the day (yyyy-MM-dd), the total of its transactions
 * and the transactions themselves.
 */
public final class HistoryTransaction {
    private String date, totalorder;
    private List<Transaction> data;

    public String getDate() {
        return date;
    }

    public String getTotalorder() {
        return totalorder;
    }

    public List<Transaction> getData() {
        return data;
    }
}
