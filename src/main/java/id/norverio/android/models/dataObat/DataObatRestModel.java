package id.norverio.android.models.dataObat;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.a;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * Each method forwards to DataObatRestInterface and chains the same .d(...) and then .a(...) calls
 * on the result. Keep that order when adding methods.
 */
public final class DataObatRestModel extends RestModel<DataObatRestInterface> {

    public DataObatRestModel(Context context) {
        super(context);
    }

    @Override
    public DataObatRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(DataObatRestInterface.class);
    }

    public d_2<Message> add(String key, String name, String unit, String stok, String desk) {
        return getRestInterface().add(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(name)
                , Helper.INSTANCE.createPartFromString(unit)
                , Helper.INSTANCE.createPartFromString(stok)
                , Helper.INSTANCE.createPartFromString(desk)
        ).d(f.a.o.a.a_4)
                .a(a.a());
    }

    public d_2<Message> update(String key, String id_obat, String name, String unit, String stok, String desk) {
        return getRestInterface().update(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(id_obat)
                , Helper.INSTANCE.createPartFromString(name)
                , Helper.INSTANCE.createPartFromString(unit)
                , Helper.INSTANCE.createPartFromString(stok)
                , Helper.INSTANCE.createPartFromString(desk)
        ).d(f.a.o.a.a_4)
                .a(a.a());
    }
    /**
     * check becomes the have_stock query value and query becomes the search value.
     */
    public d_2<List<DataObat>> chooseSearch(String key, String query,String check) {
        return getRestInterface().chooseSearch(key, query,check)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }
    public d_2<List<DataObat>> choose(String key, String check) {
        return getRestInterface().choose(key,check)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }

    /**
     * id_data_obat is sent under the part name id_obat.
     */
    public d_2<Message> updateStock(String key, String id_data_obat, String stok) {
        return getRestInterface().updateStock(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(id_data_obat)
                , Helper.INSTANCE.createPartFromString(stok)
        ).d(f.a.o.a.a_4)
                .a(a.a());
    }

    public d_2<List<DataObat>> gets(String key) {
        return getRestInterface().gets(key)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }

    public d_2<List<DataObat>> getsStock(String key) {
        return getRestInterface().getsStock(key)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }

    /**
     * key and id go out as plain query parameters, not as multipart parts.
     */
    public d_2<Message> delete(String key, String id) {
        return getRestInterface().delete(key, id)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }

    public d_2<List<DataObat>> search(String key, String query) {
        return getRestInterface().search(key, query)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }
    public d_2<List<DataObat>> searchStock(String key, String query) {
        return getRestInterface().searchStock(key, query)
                .d(f.a.o.a.a_4)
                .a(a.a());
    }

}
