package id.norverio.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A date range picked in the date filter screen and handed back through an Intent extra. Both
 * ends are kept as text, in the form the list requests send (dateFrom, dateTo).
 */
public final class FilterDialogDate implements Parcelable {
    private String dateFrom;
    private String dateTo;

    public FilterDialogDate() {
    }

    protected FilterDialogDate(Parcel in) {
        dateFrom = in.readString();
        dateTo = in.readString();
    }

    public static final Creator<FilterDialogDate> CREATOR = new Creator<FilterDialogDate>() {
        @Override
        public FilterDialogDate createFromParcel(Parcel in) {
            return new FilterDialogDate(in);
        }

        @Override
        public FilterDialogDate[] newArray(int size) {
            return new FilterDialogDate[size];
        }
    };

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
    }
}
