/*
 * Exposes the puasa endpoints to Android callers with threading already applied. Each method
 * forwards its arguments to the PuasaRestInterface returned by getRestInterface(). It then
 * schedules the network work on the RxJava io scheduler and delivers results on the Android main
 * thread. The POST wrappers first turn plain Strings, and for add a file reference, into multipart
 * parts through Helper. createRestInterface builds the Retrofit interface from RestClient.
 */
package id.norverio.android.models.puasa;

import android.content.Context;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Needs a Context only to hand to the RestModel constructor. Besides what that base holds, it
 * keeps no state of its own.
 */
public final class PuasaRestModel extends RestModel<PuasaRestInterface> {
   public PuasaRestModel( Context context) {
      super(context);
   }

   @Override
   public PuasaRestInterface createRestInterface() {
      // The interface is created from whatever RestClient the getInstance call returns, so base
      // URL and converters come from that client rather than from this class.
      RestClient client = RestClient.Companion.getInstance();
      return client.createInterface(PuasaRestInterface.class);
   }

   /**
    * subscribeOn(io) moves the request off the main thread, which Android requires for network
    * access. observeOn(mainThread) lets subscribers update views directly. Retrofit observables
    * are cold: nothing is sent until a subscriber attaches, and each new subscription issues a
    * fresh request.
    */
   public final Observable<List<Puasa>> get( String key, Integer page) {
      Observable<List<Puasa>> observable = getRestInterface().get(key,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> getListPuasa( String key,  String awal,  String akhir) {
      Observable<List<Puasa>> observable = getRestInterface().getListPuasa(key,awal,akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> getLaporanListPuasa( String key,  String awal,  String akhir) {
      Observable<List<Puasa>> observable = getRestInterface().getLaporanListPuasa(key,awal,akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> getTahfidzSantri( String key,  String id) {
      Observable<List<Puasa>> observable = getRestInterface().getTahfidzSantri(key,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<Message> searchByBarcode( String key,  String search,  String id) {
      Observable<Message> observable = getRestInterface().searchByBarcode(key,search,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> getTahfidz( String key,  String id) {
      Observable<List<Puasa>> observable = getRestInterface().getTahfidz(key,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> jenis( String key) {
      Observable<List<Puasa>> observable = getRestInterface().jenis(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   /**
    * This is separate from jenis(). It reads puasa/jenispuasa.php, while jenis() reads
    * puasa/jenis.php, and both return Puasa lists.
    */
   public final Observable<List<Puasa>> jenisPuasa( String key) {
      Observable<List<Puasa>> observable = getRestInterface().jenisPuasa(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }

   public final Observable<List<Puasa>> type( String key,  String type) {
      Observable<List<Puasa>> observable = getRestInterface().type(key,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   public final Observable<List<Puasa>> getTahfidzdate( String key,  String awal,  String akhir) {
      Observable<List<Puasa>> observable = getRestInterface().getTahfidzdate(key,awal,akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   /**
    * Despite its name, getSantri calls the puasa/listhafalan.php endpoint and pages through it
    * with page.
    */
   public final Observable<List<Puasa>> getSantri( String key,  Integer page) {
      Observable<List<Puasa>> observable = getRestInterface().getSantri(key,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   /**
    * Each String becomes a RequestBody through Helper.createPartFromString and is passed by
    * position. Swapping two arguments, for example halaman and halaman_end, silently sends each
    * value under the other's part name.
    */
   public final Observable<Message> addSantri( String key,  String id_jenis, String waktu_hafalan, String halaman ,String halaman_end ,String nis, String id_kelas, String detail) {
      Observable<Message> observable = getRestInterface().addSantri(Helper.INSTANCE.createPartFromString(key),
              Helper.INSTANCE.createPartFromString(id_jenis),
              Helper.INSTANCE.createPartFromString(waktu_hafalan),
              Helper.INSTANCE.createPartFromString(halaman),
              Helper.INSTANCE.createPartFromString(halaman_end),
              Helper.INSTANCE.createPartFromString(nis),
              Helper.INSTANCE.createPartFromString(id_kelas),
              Helper.INSTANCE.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   /**
    * Takes no date argument. The request carries only key, so the server alone decides which
    * records come back.
    */
   public final Observable<List<Puasa>> tahfidzNow( String key) {
      Observable<List<Puasa>> observable = getRestInterface().tahfidzNow(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
   /**
    * name is sent under the name_permit part. link is not sent as text: it is handed to
    * Helper.createPartFromFile with the part name "img", and the resulting part fills the
    * interface's img parameter.
    */
   public final Observable<Message> add(String key, String name, String date, String day, String detail, String link) {

      Observable<Message> observable = getRestInterface().add(
              Helper.INSTANCE.createPartFromString(key),
              Helper.INSTANCE.createPartFromString(name),
              Helper.INSTANCE.createPartFromString(date),
              Helper.INSTANCE.createPartFromString(day),
              Helper.INSTANCE.createPartFromString(detail),
              Helper.INSTANCE.createPartFromFile(link, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

      return observable;
   }
   /**
    * Posts to the same insert endpoint as add but with no file part. It sends only six text parts,
    * in the order key, id_jenis, nis, id_kelas, id_asrama, date.
    */
   public final Observable<Message> addPuasa( String key, String id_jenis, String nis,
                                  String id_kelas, String id_asrama,String date){

      Observable<Message> observable = getRestInterface().addPuasa(Helper.INSTANCE.createPartFromString(key),
              Helper.INSTANCE.createPartFromString(id_jenis),
              Helper.INSTANCE.createPartFromString(nis),
              Helper.INSTANCE.createPartFromString(id_kelas),
              Helper.INSTANCE.createPartFromString(id_asrama),
              Helper.INSTANCE.createPartFromString(date)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return observable;
   }
}
