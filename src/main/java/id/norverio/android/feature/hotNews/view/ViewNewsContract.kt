package id.norverio.android.feature.hotNews.view

import android.content.Intent
import id.norverio.android.base.BaseInteractorImpl
import id.norverio.android.base.BaseInteractorOutputImpl
import id.norverio.android.base.BasePresenterImpl
import id.norverio.android.base.BaseViewImpl

/**
 * Contract of the screen that shows one News item. The presenter exposes its view as a property.
 */
interface ViewNewsContract {

    interface View : BaseViewImpl {
        fun onClose(result: Int)

        fun setNews(title: String?, detail: String?, img: String?)
    }

    interface Presenter : BasePresenterImpl<View> {
        val view: View

        fun onViewCreated(intent: Intent)

        fun onDestroy()
    }

    interface Interactor : BaseInteractorImpl {
        fun onDestroy()
    }

    interface InteractorOutput : BaseInteractorOutputImpl
}
