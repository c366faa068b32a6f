/*
 * Holds one summary row that the rekap rest interface returns in lists, with every value kept as a
 * String, counts included, so callers parse numbers themselves. json() turns the object back into
 * JSON with Gson.
 */
package id.norverio.android.models.rekap;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Rekap implements Serializable {
	/**
	 * key has no initializer, so it stays null until setKey runs, and Gson's default settings
	 * leave null fields out of json() output.
	 */
	private String key;
	/**
	 * Every other field starts as "0", so on an instance made through the no-argument constructor,
	 * any field never set reads "0" rather than null.
	 */
	private String nama_divisi = "0";
	private String date = "0";
	private String day = "0";
	private String period = "0";
	private String jumlah = "0";
	private String hadir = "0";
	private String late = "0";
	private String beforetime = "0";
	private String ontime = "0";
	private String ontime2 = "0";
	private String alfa = "0";
	private String notpresent2 = "0";
	private String izin = "0";
	private String kabag = "0";


	public final String getAlfa() {
		return alfa;
	}

	public final String getBeforetime() {
		return beforetime;
	}

	public final String getDate() {
		return date;
	}

	public final String getDay() {
		return day;
	}

	public final String getHadir() {
		return hadir;
	}

	public final String getIzin() {
		return izin;
	}

	public final String getJumlah() {
		return jumlah;
	}

	public final String getKabag() {
		return kabag;
	}

	public final String getKey() {
		return key;
	}

	public final String getLate() {
		return late;
	}

	public final String getNama_divisi() {
		return nama_divisi;
	}

	public final String getNotpresent2() {
		return notpresent2;
	}

	public final String getOntime() {
		return ontime;
	}

	public final String getOntime2() {
		return ontime2;
	}

	public final String getPeriod() {
		return period;
	}


	/**
	 * Builds a new Gson on each call and writes each non-null field under its Java field name; the
	 * result is checked for null before it is returned.
	 */
	public final String json() {
		String json = (new Gson()).toJson((Object) this);
		Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
		return json;
	}

	public final void setAlfa(String alfa) {
		this.alfa = alfa;
	}

	public final void setBeforetime(String beforetime) {
		this.beforetime = beforetime;
	}

	/**
	 * Only the date, day and period setters throw on a null argument; the other setters accept
	 * null, and json() would then leave that field out.
	 */
	public final void setDate(String date) {
		Intrinsics.checkNotNullParameter(date, "<set-?>");
		this.date = date;
	}

	public final void setDay(String day) {
		Intrinsics.checkNotNullParameter(day, "<set-?>");
		this.day = day;
	}

	public final void setHadir(String hadir) {
		this.hadir = hadir;
	}

	public final void setIzin(String izin) {
		this.izin = izin;
	}

	public final void setJumlah(String jumlah) {
		this.jumlah = jumlah;
	}

	public final void setKabag(String kabag) {
		this.kabag = kabag;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setLate(String late) {
		this.late = late;
	}

	public final void setNama_divisi(String nama_divisi) {
		this.nama_divisi = nama_divisi;
	}

	public final void setNotpresent2(String notpresent2) {
		this.notpresent2 = notpresent2;
	}

	public final void setOntime(String ontime) {
		this.ontime = ontime;
	}

	public final void setOntime2(String ontime2) {
		this.ontime2 = ontime2;
	}

	public final void setPeriod(String period) {
		Intrinsics.checkNotNullParameter(period, "<set-?>");
		this.period = period;
	}
}
