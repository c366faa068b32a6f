/*
 * Wraps RekapRestInterface so callers get Observables already scheduled for Android. Each public
 * method runs Kotlin null checks on its arguments, forwards them to the matching endpoint,
 * subscribes on the RxJava io scheduler and delivers results on the main thread. The multipart
 * methods first turn each String into a RequestBody through Helper. createRestInterface builds the
 * Retrofit proxy from the shared RestClient instance, and every method reaches it through
 * getRestInterface. Retrofit's RxJava observables are cold, so no request is sent until something
 * subscribes, and each subscription sends its own request.
 */
package id.norverio.android.models.rekap;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

public final class RekapRestModel extends RestModel<RekapRestInterface> {

	/**
	 * super runs before the null check, so a null context reaches RestModel's constructor before
	 * this line can throw.
	 */
	public RekapRestModel(Context context) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	/**
	 * Of the six arguments, img alone is not null-checked. It goes to Helper.createPartFromFile
	 * with the part name "img", while the other five become text parts in the exact order the
	 * interface declares them.
	 */
	public final Observable<Message> add(String key, String name, String date, String day, String detail, String img) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(date, "date");
		Intrinsics.checkNotNullParameter(day, "day");
		Intrinsics.checkNotNullParameter(detail, "detail");

		// subscribeOn moves the network call off the main thread, where Android forbids network
		// access, and observeOn hands results back to the main thread so subscribers can update
		// views.
		Observable<Message> observable = this.getRestInterface().add(
				Helper.INSTANCE.createPartFromString(key),
				Helper.INSTANCE.createPartFromString(name),
				Helper.INSTANCE.createPartFromString(date),
				Helper.INSTANCE.createPartFromString(day),
				Helper.INSTANCE.createPartFromString(detail),
				Helper.INSTANCE.createPartFromFile(img, "img")
		).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

		// This check throws if the chain returned null; the message string only labels the
		// failure.
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.add(\n     \u2026dSchedulers.mainThread())");

		return observable;
	}

	/**
	 * Unlike add, this sends eight text parts and no file, and every argument is null-checked
	 * first.
	 */
	public final Observable<Message> addSantri(String key, String id_izin, String name, String date, String day, String nis, String id_kelas, String detail) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(id_izin, "id_izin");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(date, "date");
		Intrinsics.checkNotNullParameter(day, "day");
		Intrinsics.checkNotNullParameter(nis, "nis");
		Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
		Intrinsics.checkNotNullParameter(detail, "detail");

		Observable<Message> observable = this.getRestInterface().addSantri(
				Helper.INSTANCE.createPartFromString(key),
				Helper.INSTANCE.createPartFromString(id_izin),
				Helper.INSTANCE.createPartFromString(name),
				Helper.INSTANCE.createPartFromString(date),
				Helper.INSTANCE.createPartFromString(day),
				Helper.INSTANCE.createPartFromString(nis),
				Helper.INSTANCE.createPartFromString(id_kelas),
				Helper.INSTANCE.createPartFromString(detail)
		).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.addSantri(\u2026dSchedulers.mainThread())");

		return observable;
	}




	/**
	 * value and alasan go straight into the query string with no conversion, in the positions the
	 * interface expects.
	 */
	public final Observable<Message> aprovePermit(String key, String id, String value, String alasan) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(value, "value");
		Intrinsics.checkNotNullParameter(alasan, "alasan");

		Observable<Message> observable = this.getRestInterface().aprovePermit(key, id, value, alasan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.aprovePerm\u2026dSchedulers.mainThread())");

		return observable;
	}

	public final Observable<Message> aprovePermitSantri(String key, String id, String value, String alasan) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(value, "value");
		Intrinsics.checkNotNullParameter(alasan, "alasan");

		Observable<Message> observable = this.getRestInterface().aprovePermitSantri(key, id, value, alasan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.aprovePerm\u2026dSchedulers.mainThread())");

		return observable;
	}

	/**
	 * group is checked under the label "grup", which only changes the text of the exception
	 * message.
	 */
	public final Observable<List<Rekap>> get(String key, String awal,String akhir,String group) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(awal, "awal");
		Intrinsics.checkNotNullParameter(akhir, "akhir");
		Intrinsics.checkNotNullParameter(group, "grup");


		Observable<List<Rekap>> observable = this.getRestInterface().get(key,awal,akhir,group).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.get(key,aw\u2026dSchedulers.mainThread())");

		return observable;
	}

	public final Observable<List<Rekap>> getPermit(String key,String id) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(id, "id");

		Observable<List<Rekap>> observable = this.getRestInterface().getPermit(key,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getPermit(\u2026dSchedulers.mainThread())");

		return observable;
	}



	public final Observable<List<Rekap>> getPermitSantri(String key,String id) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(id, "id");

		Observable<List<Rekap>> observable = this.getRestInterface().getPermitSantri(key,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getPermitS\u2026dSchedulers.mainThread())");

		return observable;
	}


	/**
	 * page is the one argument left unchecked, since it may be null and is then omitted from the
	 * request.
	 */
	public final Observable<List<Rekap>> getSantri(String key,Integer page) {
		Intrinsics.checkNotNullParameter(key, "key");

		Observable<List<Rekap>> observable = this.getRestInterface().getSantri(key,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getSantri(\u2026dSchedulers.mainThread())");

		return observable;
	}

	public final Observable<List<Rekap>> type(String key,String type) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(type, "type");

		Observable<List<Rekap>> observable = this.getRestInterface().type(key,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		Intrinsics.checkNotNullExpressionValue(observable, "restInterface.type(key,t\u2026dSchedulers.mainThread())");

		return observable;
	}


	/**
	 * checkNotNull throws if RestClient has no instance yet, so the RestClient must be set up
	 * before this model first needs its interface.
	 */
	@Override
	public RekapRestInterface createRestInterface() {
		RestClient instance = RestClient.Companion.getInstance();
		Intrinsics.checkNotNull(instance);
		return (RekapRestInterface) instance.createInterface(RekapRestInterface.class);
	}
}
