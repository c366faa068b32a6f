package id.norverio.android.sqlite.Model;

/**
 * A store row of the local cache. id is the local position (from 1); idStore is the server's id.
 */
public class StoreSQL {
    private final String id, idStore, type, nameStore, nohp, address, email, omset, transaksi, order,
            tax, serviceCharge, numberStore, level, footer, photo;

    public StoreSQL(String id, String idStore, String type, String nameStore, String nohp, String address,
                    String email, String omset, String transaksi, String order, String tax,
                    String serviceCharge, String numberStore, String level, String footer, String photo) {
        this.id = id;
        this.idStore = idStore;
        this.type = type;
        this.nameStore = nameStore;
        this.nohp = nohp;
        this.address = address;
        this.email = email;
        this.omset = omset;
        this.transaksi = transaksi;
        this.order = order;
        this.tax = tax;
        this.serviceCharge = serviceCharge;
        this.numberStore = numberStore;
        this.level = level;
        this.footer = footer;
        this.photo = photo;
    }

    /** The values in the column order of DataManager's store table. */
    public String[] values() {
        return new String[]{id, idStore, type, nameStore, nohp, address, email, omset, transaksi, order,
                tax, serviceCharge, numberStore, level, footer, photo};
    }
}
