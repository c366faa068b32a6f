package id.norverio.android.feature.report.slip.chooseStaff;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * Contract of the staff chooser that comes before the month chooser for a supervisor: the staff of
 * his store; the one picked goes on with the starting "code".
 */
public interface ChooseStaffContract {
    interface View extends BaseViewImpl {
        void setList(List<Staff> list);

        void openMonthPage(int code, String key, Staff staff);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(android.content.Intent intent);

        void loadData();

        void onSelected(Staff staff);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetStaffAPI(Context context, StaffRestModel restModel);

        String getToken(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetStaff(List<Staff> list);

        void onFailedAPI(int code, String message);
    }
}
