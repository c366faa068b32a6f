/*
 * Holds the add-activity screen's state and rules: the cached event options, the picked event and
 * a status text. Tapping the event field loads the options through ActivityInteractor and turns
 * each Event into a DialogModel for the picker. Saving first checks the detail text and the pick,
 * then calls the add API. API results come back through the InteractorOutput methods and go to the
 * view, and a successful add closes the screen with RESULT_OK.
 */
package id.norverio.android.feature.activity.precense;

import android.app.Activity;
import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.ArrayList;
import java.util.List;

public final class ActivityPresenter extends BasePresenter<ActivityContract.View>
        implements ActivityContract.Presenter, ActivityContract.InteractorOutput {

    private final Context context;
    private final ActivityContract.View view;
    private ActivityInteractor interactor;
    private JobRestModel restModel;
    private String status;
    private EventRestModel eventRestModel;
    /**
     * Picker options. Empty until a fetch returns a non-empty list; after that, taps reuse them
     * without a network call.
     */
    private ArrayList<DialogModel> events;
    /**
     * The picked option, null until the user chooses one; onCheck refuses to send while it is
     * null.
     */
    private DialogModel event;

    public ActivityPresenter(Context context, ActivityContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new ActivityInteractor(this);
        restModel = new JobRestModel(context);
        status = "";
        eventRestModel = new EventRestModel(context);
        events = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final ActivityContract.View getPresenterView() {
        return view;
    }

    @Override
    public void onSuccessAdd(String message) {
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCheck(String message) {
        // Blank covers both empty and whitespace-only text. For example, "  " is rejected with
        // code 999, which the view only shows as a toast.
        if (StringsKt.isBlank(message) || message.isEmpty()) {
            view.showMessage(999, "Detail kegiatan harus diisi");
            return;
        }


        if (event == null) {
            view.showMessage(999, "Jenis Absensi harus dipilih");
            return;
        }

        // The detail text is sent as typed, untrimmed, together with the picked option's id.
        interactor.callAddAPI(context, restModel, message, event.getId());
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int it, String toString) {
        view.showMessage(it, toString);
    }

    @Override
    public void setSelectedStaff(DialogModel item) {
        // The pick is kept for the save check and is passed back to openStaff as the current
        // selection.
        event = item;
        view.setStaffName(item.getValue());
    }

    @Override
    public void setStatus(String status) {
        // A null argument keeps the previous value, which starts as an empty string.
        if (status != null) {
            this.status = status;
        }

    }

    @Override
    public void onCheckStore() {
        // An empty cache means no fetch has succeeded yet or the last one returned nothing, so the
        // fetch runs again.
        if (events.isEmpty()) {
            interactor.callGetStoressAPI(context, eventRestModel);
        } else {
            view.openStaff("Jenis Absensi", events, event);
        }

    }

    @Override
    public void onSuccessGetStore(List<Event> list) {
        // An empty result leaves events untouched, so the next tap fetches again.
        if (list.isEmpty()) {
            view.showMessage(999, "There are no Event yet");
            return;
        } else {
            // A fresh list replaces the old one; each Event's id and name become the option's id
            // and text.
            events = new ArrayList<>();
            for (Event data : list) {
                DialogModel dialog = new DialogModel();
                dialog.setId(data.getId_event());
                dialog.setValue(data.getName_event());
                events.add(dialog);
            }

            view.openStaff("Jenis Absensi", events, event);
        }
    }
}
