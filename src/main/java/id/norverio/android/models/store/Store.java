/*
 * Carries one record from the settings endpoints: store identity and contact data, sales totals,
 * printing details, staff attendance values and a long set of per-module flags, all kept as
 * strings. It is what StoreRestInterface's list calls decode into, and json() turns it back into a
 * JSON string. The no-argument constructor and field initialisers set the defaults that remain
 * whenever an incoming document leaves a field out. Every accessor is a plain final getter or
 * setter with no checks, so null and empty strings pass straight through and numeric-looking
 * values such as totals are never parsed here.
 */
package id.norverio.android.models.store;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Store implements Serializable {
    /**
     * A final field with a constant initialiser and no setter, so its getter always yields this
     * initial value.
     */
    private final String type = "";
    /**
     * Contact fields start empty rather than null, so reading them before any setter or parsed
     * value gives an empty string instead of null.
     */
    private String nohp = "",address = "" , email = "";
    /**
     * These staff, attendance, module and notification values have no initialiser, so they stay
     * null until set or parsed; shift and holiday get their defaults in the constructor instead.
     */
    private String meeting,timelogout,workhour,unitusaha,kesehatan,keuangan,kependidikan,kerumahtanggaan,kepengasuhan,chat,permohonan,attandence,name_staff,job,during,today,timeattand,late,absen,shift,tahfidz, guru, notifizin, notifizinsantri, notifukp, notifpelanggaran, notifmudir, notiflogistik, notifkeuangan, notifmanager, notifpermintaanobatmanager, holiday;

    //store
    private String id_store, name_store, number_store, img;

    /**
     * Position, level, initial and notif also start null, unlike the contact fields above.
     */
    private String position,level, initial,notif;

    /**
     * Sales figures start as the text "0", so a caller that parses them as numbers gets zero
     * rather than a parse failure when nothing was filled in; footer and photo start empty, and
     * currency is set in the constructor.
     */
    private String omset  ="0", transaksi = "0", order = "0", tax  ="0", service_charge  ="0", footer  ="", photo  ="", currency;

    /**
     * Sets currency to empty, shift to "0" and holiday to "NO"; a converter that runs this
     * constructor before filling fields, as Gson does when one exists, keeps these values for
     * every key absent from the response.
     */
    public Store() {
        currency = "";
        shift = "0";
        holiday = "NO";
    }

    public final String getAbsen() {
        return absen;
    }
    public final String getAddress() {
        return address;
    }

    public final String getAttandence() {
        return attandence;
    }
    public final String getChat() {
        return chat;
    }
    public final String getCurrency() {
        return currency;
    }
    public final String getDuring() {
        return during;
    }
    public final String getEmail() {
        return email;
    }
    public final String getFooter() {
        return footer;
    }

    public final String getGuru() {
        return guru;
    }
    public final String getHoliday() {
        return holiday;
    }
    /**
     * Returns null until the identifier arrives through deserialization, since no setter writes
     * id_store.
     */
    public final String getId_store() {
        return id_store;
    }
    public final String getImg() {
        return img;
    }
    public final String getInitial() {
        return initial;
    }

    public final String getJob() {
        return job;
    }

    public final String getKependidikan() {
        return kependidikan;
    }
    public final String getKepengasuhan() {
        return kepengasuhan;
    }
    public final String getKerumahtanggaan() {
        return kerumahtanggaan;
    }
    public final String getKesehatan() {
        return kesehatan;
    }
    public final String getKeuangan() {
        return keuangan;
    }
    public final String getLate() {
        return late;
    }
    public final String getLevel() {
        return level;
    }
    public final String getMeeting() {
        return meeting;
    }
    public final String getName_staff() {
        return name_staff;
    }
    public final String getName_store() {
        return name_store;
    }
    public final String getNohp() {
        return nohp;
    }
    public final String getNotif() {
        return notif;
    }

    public final String getNotifizin() {
        return notifizin;
    }

    public final String getNotifizinsantri() {
        return notifizinsantri;
    }

    public final String getNotifkeuangan() {
        return notifkeuangan;
    }

    public final String getNotiflogistik() {
        return notiflogistik;
    }

    public final String getNotifmanager() {
        return notifmanager;
    }

    public final String getNotifmudir() {
        return notifmudir;
    }

    public final String getNotifpelanggaran() {
        return notifpelanggaran;
    }

    public final String getNotifpermintaanobatmanager() {
        return notifpermintaanobatmanager;
    }

    public final String getNotifukp() {
        return notifukp;
    }

    public final String getNumber_store() {
        return number_store;
    }
    /**
     * Returns "0" until a total is set or parsed, because of the field initialiser.
     */
    public final String getOmset() {
        return omset;
    }

    public final String getOrder() {
        return order;
    }

    public final String getPermohonan() {
        return permohonan;
    }

    public final String getPhoto() {
        return photo;
    }

    public final String getPosition() {
        return position;
    }

    public final String getService_charge() {
        return service_charge;
    }

    /**
     * Returns "0" by default from the constructor, as text rather than a number.
     */
    public final String getShift() {
        return shift;
    }

    public final String getTahfidz() {
        return tahfidz;
    }

    public final String getTax() {
        return tax;
    }

    public final String getTimeattand() {
        return timeattand;
    }

    public final String getTimelogout() {
        return timelogout;
    }

    public final String getToday() {
        return today;
    }

    public final String getTransaksi() {
        return transaksi;
    }

    /**
     * Always returns the constant initial value, whatever a response contains for this key.
     */
    public final String getType() {
        return type;
    }

    public final String getUnitusaha() {
        return unitusaha;
    }

    public final String getWorkhour() {
        return workhour;
    }
    /**
     * Serialises every non-transient field through a fresh Gson instance; with Gson's default
     * settings null fields are left out, so unset module and notification flags do not appear in
     * the output string.
     */
    public final String json() {
        //Konversi dari object ke json
        return new Gson().toJson(this);
    }

    /**
     * Setters store the argument exactly as given, with no trimming or validation; passing null
     * replaces a default such as "0" or "" with null, which the matching getter then returns.
     */
    public final void setAbsen(String absen) {
        this.absen = absen;
    }
    public final void setAddress(String address) {
        this.address = address;
    }
    public final void setAttandence(String attandence) {
        this.attandence = attandence;
    }


    public final void setChat(String chat) {
        this.chat = chat;
    }
    public final void setCurrency(String currency) {
        this.currency = currency;
    }
    public final void setDuring(String during) {
        this.during = during;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final void setGuru(String guru) {
        this.guru = guru;
    }
    /**
     * Overwrites the constructor's "NO"; any string is accepted here, not only a yes or no value.
     */
    public final void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public final void setImg(String img) {
        this.img = img;
    }
    public final void setInitial(String initial) {
        this.initial = initial;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final void setKependidikan(String kependidikan) {
        this.kependidikan = kependidikan;
    }
    public final void setKepengasuhan(String kepengasuhan) {
        this.kepengasuhan = kepengasuhan;
    }
    public final void setKerumahtanggaan(String kerumahtanggaan) {
        this.kerumahtanggaan = kerumahtanggaan;
    }
    public final void setKesehatan(String kesehatan) {
        this.kesehatan = kesehatan;
    }
    public final void setKeuangan(String keuangan) {
        this.keuangan = keuangan;
    }
    public final void setLate(String late) {
        this.late = late;
    }
    public final void setLevel(String level) {
        this.level = level;
    }
    public final void setMeeting(String meeting) {
        this.meeting = meeting;
    }
     public final void setName_staff(String name_staff) {
        this.name_staff = name_staff;
    }
    public final void setName_store(String name_store) {
        this.name_store = name_store;
    }
    public final void setNohp(String nohp) {
        this.nohp = nohp;
    }
    public final void setNotif(String notif) {
        this.notif = notif;
    }

    public final void setNotifizin(String notifizin) {
        this.notifizin = notifizin;
    }

    public final void setNotifizinsantri(String notifizinsantri) {
        this.notifizinsantri = notifizinsantri;
    }

    public final void setNotifkeuangan(String notifkeuangan) {
        this.notifkeuangan = notifkeuangan;
    }

    public final void setNotiflogistik(String notiflogistik) {
        this.notiflogistik = notiflogistik;
    }

    public final void setNotifmanager(String notifmanager) {
        this.notifmanager = notifmanager;
    }

    public final void setNotifmudir(String notifmudir) {
        this.notifmudir = notifmudir;
    }

    public final void setNotifpelanggaran(String notifpelanggaran) {
        this.notifpelanggaran = notifpelanggaran;
    }

    public final void setNotifpermintaanobatmanager(String notifpermintaanobatmanager) {
        this.notifpermintaanobatmanager = notifpermintaanobatmanager;
    }

    public final void setNotifukp(String notifukp) {
        this.notifukp = notifukp;
    }

    public final void setNumber_store(String number_store) {
        this.number_store = number_store;
    }

    /**
     * Takes the total as text with no check that it is numeric, so a later numeric parse by a
     * caller can fail on whatever was stored.
     */
    public final void setOmset(String omset) {
        this.omset = omset;
    }

    public final void setOrder(String order) {
        this.order = order;
    }


    public final void setPermohonan(String permohonan) {
        this.permohonan = permohonan;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setPosition(String position) {
        this.position = position;
    }
    public final void setService_charge(String service_charge) {
        this.service_charge = service_charge;
    }

    /**
     * Overwrites the constructor default "0"; null is stored as is.
     */
    public final void setShift(String shift) {
        this.shift = shift;
    }

    public final void setTahfidz(String tahfidz) {
        this.tahfidz = tahfidz;
    }

    /**
     * Tax, like the other totals, stays a string, so a value such as "10" is never turned into a
     * number here.
     */
    public final void setTax(String tax) {
        this.tax = tax;
    }
    public final void setTimeattand(String timeattand) {
        this.timeattand = timeattand;
    }
    public final void setTimelogout(String timelogout) {
        this.timelogout = timelogout;
    }
    public final void setToday(String today) {
        this.today = today;
    }
    public final void setTransaksi(String transaksi) {
        this.transaksi = transaksi;
    }


    public final void setUnitusaha(String unitusaha) {
        this.unitusaha = unitusaha;
    }

    public final void setWorkhour(String workhour) {
        this.workhour = workhour;
    }
}
