package id.norverio.android.models.unit;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

public final class UnitRestModel extends RestModel<UnitRestInterface> {

    public UnitRestModel(Context context) {
        super(context);
    }

    @Override
    public UnitRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(UnitRestInterface.class);
    }

    /**
     * The key is forwarded unchanged as the only query value.
     */
    public d_2<List<Unit>> getUnit(String key){
        return getRestInterface()
                .getUnit(key)
                .d(f.a.o.a.a_4)
                .a(AndroidSchedulers.mainThread());
    }
}
