/*
 * Keeps the staff member chosen on the screen and checks that choice before moving on. updateSiswa
 * stores the selection and shows its name. onCheck then either shows a message with code 999 when
 * nothing is chosen, or passes the phone number and full name to view.prosesSantri. Interactor
 * failures are shown through the same showMessage call.
 */
package id.norverio.android.feature.kesehatanPegawai.main;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.staff.Staff;

import java.util.Objects;

public final class MainKesehatanPegawaiPresenter extends BasePresenter<MainKesehatanPegawaiContract.View>
        implements MainKesehatanPegawaiContract.Presenter, MainKesehatanPegawaiContract.InteractorOutput {
    private final Context context;
    private final MainKesehatanPegawaiContract.View view;
    private MainKesehatanPegawaiInteractor interactor;
    /**
     * Shared between updateSiswa and onCheck; it stays null until a staff member is chosen.
     */
    private Staff siswa;

    public MainKesehatanPegawaiPresenter(Context context, MainKesehatanPegawaiContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new MainKesehatanPegawaiInteractor(this);
    }

    public final Context getContext() {
        return context;
    }

    public final MainKesehatanPegawaiContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated() {}

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void updateSiswa(Staff siswa) {
        this.siswa = siswa;
        // A null selection clears the shown name, because null is passed on to the view.
        view.setSiswaName(siswa == null ? null : siswa.getFull_name());
    }

    @Override
    public void onCheck() {
        if (siswa == null) {
            // Code 999 marks this local check, the same code the list interactor uses for failures
            // without a server code.
            view.showMessage(999, "Pegawai harus dipilih");
            return;
        }

        // requireNonNull throws if the chosen staff member has no phone number or no full name.
        view.prosesSantri(Objects.requireNonNull(siswa.getPhone_number()), Objects.requireNonNull(siswa.getFull_name()));
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }
}
