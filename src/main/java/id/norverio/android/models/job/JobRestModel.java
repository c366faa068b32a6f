/*
 * Wraps each JobRestInterface endpoint in a method that runs the request on RxJava's io scheduler
 * and delivers results on the Android main thread. The interface instance comes from
 * getRestInterface in the RestModel base, which this class supplies by overriding
 * createRestInterface. Plain calls forward their strings unchanged, while the multipart calls
 * first turn each string into a RequestBody and each file path into a file part through Helper. No
 * request is sent until the returned Observable is subscribed, and each subscription sends its own
 * request.
 */
package id.norverio.android.models.job;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

public final class JobRestModel extends RestModel<JobRestInterface> {
    public JobRestModel(Context context) {
        super(context);
    }

    /**
     * subscribeOn(Schedulers.io()) moves the network work off the subscribing thread, and
     * observeOn(AndroidSchedulers.mainThread()) hands onNext and onError to the main thread so
     * subscribers can touch views. Every method below repeats this pair.
     */
    public Observable<List<Job>> get(String key){
        return getRestInterface().get(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Returns the Job list that the insertjob script answers with, unlike add, which returns a
     * Message for the same four inputs.
     */
    public Observable<List<Job>> addJob(String key,
                                        String note, String detail, String operator){
        return getRestInterface().addJob(key,note,detail,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<Job>> getTugas(String key){
        return getRestInterface().getTugas(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> getSendTugas(String key, String id_tugas){
        return getRestInterface().getSendTugas(key,id_tugas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The value passed as id is sent as the no_invoice query value, not as a field named id.
     */
    public Observable<DetailsJob> getDetailJob(String key, String id){
        return getRestInterface().getDetailJob(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same mapping: id becomes no_invoice, and only the path differs from getDetailJob.
     */
    public Observable<DetailsJob> getDetailPermintaanObat(String key, String id){
        return getRestInterface().getDetailPermintaanObat(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<DetailsJob> getDetailPengadaan(String key, String id){
        return getRestInterface().getDetailPengadaan(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * status is passed through untouched. No default is applied when it is null, so Retrofit
     * leaves it out of the query.
     */
    public Observable<List<Job>> gets(String key, String status){
        return getRestInterface().gets(key,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> delete(String key, String id){
        return getRestInterface().delete(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The argument order must match the interface (key, id, note, detail, operator), and all five
     * are forwarded as form fields.
     */
    public Observable<Message> update(String key,
                                            String id,
                                            String note,
                                            String detail,
                                            String operator){
        return getRestInterface().update(key,id,note,detail,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> add(String key,
                                         String note,
                                         String detail,
                                         String operator){
        return getRestInterface().add(key,note,detail,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * value holds the comment text posted for the job with the given id.
     */
    public Observable<Message> comment(String key,
                                       String id,
                                       String value){
        return getRestInterface().comment(key,id,value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Posts a manual attendance entry. date and hour are sent as the caller formatted them, with
     * no parsing here.
     */
    public Observable<Message> addAbsence(String key,
                                  String date,
                                  String hour,
                                  String status,
                                  String operator){
        return getRestInterface().addAbsence(key,date,hour,status,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<Job>> search(String key, String search){
        return getRestInterface().search(key,search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * jam and hour are forwarded side by side, with no check between them.
     */
    public Observable<Message> addOvertime(String key,
                                           String date,
                                           String hour,
                                           String jam,
                                           String id_event,
                                           String operator){
        return getRestInterface().addOvertime(key,date,hour,jam,id_event,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> addActivity(String key,
                                           String detail,
                                           String id_event){
        return getRestInterface().addActivity(key,detail,id_event)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Four strings become text parts through Helper.INSTANCE.createPartFromString, and the img
     * path becomes a file part through createPartFromFile with the label "img". Helper runs while
     * this method builds the call, before any subscription, so any exception it throws reaches the
     * caller directly instead of onError.
     */
    public Observable<Message> addLaporanAktivitas(String key,
                                                   String detail,
                                                   String nama_aktivitas,
                                                   String type,
                                                   String img){
        return getRestInterface().addLaporanAktivitas(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(detail),
                Helper.INSTANCE.createPartFromString(nama_aktivitas),
                Helper.INSTANCE.createPartFromString(type),
                Helper.INSTANCE.createPartFromFile(img,"img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * All seven values, key included, are wrapped as text parts in the order the interface
     * declares.
     */
    public Observable<Message> addDataKeluarga(String key,
                                               String nama,
                                               String tempatlahir,
                                               String tgllahir,
                                               String jeniskelamin,
                                               String bekerja,
                                               String hubungan){
        return getRestInterface().addDataKeluarga(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(nama),
                Helper.INSTANCE.createPartFromString(tempatlahir),
                Helper.INSTANCE.createPartFromString(tgllahir),
                Helper.INSTANCE.createPartFromString(jeniskelamin),
                Helper.INSTANCE.createPartFromString(bekerja),
                Helper.INSTANCE.createPartFromString(hubungan))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same wrapping as addDataKeluarga, applied to the seven education fields.
     */
    public Observable<Message> addDataPendidikan(String key,
                                                 String nama,
                                                 String tglmasuk,
                                                 String tgllulus,
                                                 String lulus,
                                                 String jenjang,
                                                 String kompetensi){
        return getRestInterface().addDataPendidikan(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(nama),
                Helper.INSTANCE.createPartFromString(tglmasuk),
                Helper.INSTANCE.createPartFromString(tgllulus),
                Helper.INSTANCE.createPartFromString(lulus),
                Helper.INSTANCE.createPartFromString(jenjang),
                Helper.INSTANCE.createPartFromString(kompetensi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Passes "file" as the second argument to createPartFromFile, where addLaporanAktivitas and
     * addVisiting pass "img". Keep that label when changing this upload.
     */
    public Observable<Message> addBerkas(String key,
                                         String nama_aktivitas,
                                         String img){
        return getRestInterface().addBerkas(Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(nama_aktivitas),
                Helper.INSTANCE.createPartFromFile(img,"file"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * id goes out as no_invoice. FinishDetailJob and ProccesDetailJob differ only in the script
     * they call.
     */
    public Observable<Message> FinishDetailJob(String key,
                                               String id){
        return getRestInterface().FinishDetailJob(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<Message> ProccesDetailJob(String key,
                                                String id){
        return getRestInterface().ProccesDetailJob(key,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The request object is passed as is, with no key argument of its own. Only the image path is
     * converted, with the label "img".
     */
    public Observable<Message> addVisiting(RequestVisiting req, String img){
        return getRestInterface().addVisiting(req, Helper.INSTANCE.createPartFromFile(img,"img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Supplies the interface to RestModel by asking RestClient's shared instance to create a
     * JobRestInterface implementation.
     */
    @Override
    public JobRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(JobRestInterface.class);
    }
}
