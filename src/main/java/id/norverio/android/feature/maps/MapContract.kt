/*
 * Declares the four roles of the staff map screen: the View, the Presenter that drives it, the
 * Interactor that reads the session and calls the staff service, and the InteractorOutput through
 * which results come back. The interactor reports either onSuccessGetStaff with the whole list or
 * onFailedAPI with a code and message, and the presenter turns these into view calls.
 */
package id.norverio.android.feature.maps

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import id.norverio.android.models.staff.Staff
import id.norverio.android.models.staff.StaffRestModel
import id.norverio.android.base.BaseInteractorImpl
import id.norverio.android.base.BaseInteractorOutputImpl
import id.norverio.android.base.BasePresenterImpl
import id.norverio.android.base.BaseViewImpl

/**
 * Contract of the staff tracking map. The view exposes the tracked staff's key as a property.
 */
interface MapContract {

    interface View : BaseViewImpl {
        /**
         * The presenter matches this against each Staff key in the list to pick the staff member
         * that is shown.
         */
        val key: String?

        fun onAdminPage()

        fun onSalesPage()

        /**
         * MapPresenter only ever passes true.
         */
        fun onMasterPage(isMaster: Boolean)

        fun setData(staff_name: String?, staff_company: String?)

        fun reloadData()

        /**
         * The presenter passes the staff member's name as title and their last update time as
         * date.
         */
        fun addMarker(latlng: LatLng, title: String, date: String)

        fun showMessage(code: Int, msg: String?)
    }

    interface Presenter : BasePresenterImpl<View> {
        fun onViewCreated()

        fun getMarkers()

        fun onDestroy()
    }

    interface Interactor : BaseInteractorImpl {
        fun getUserLevel(context: Context): String?

        fun callGetStaffAPI(context: Context, restModel: StaffRestModel)

        fun onDestroy()
    }

    interface InteractorOutput : BaseInteractorOutputImpl {
        fun onSuccessGetStaff(list: List<Staff>)

        fun onFailedAPI(code: Int, message: String)
    }
}
