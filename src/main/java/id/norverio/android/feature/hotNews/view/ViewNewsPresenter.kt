/*
 * Reads the News passed in the launching intent under "data" and passes its title, detail and
 * image to the view. If the stored value is null, the view is asked to close with 0 instead. The
 * interactor is created with this presenter as its output, and onDestroy forwards to it.
 */
package id.norverio.android.feature.hotNews.view

import android.content.Context
import android.content.Intent
import id.norverio.android.base.BasePresenter
import id.norverio.android.models.news.News
import id.norverio.android.models.news.NewsRestModel

class ViewNewsPresenter(
    val context: Context,
    override val view: ViewNewsContract.View
) : BasePresenter<ViewNewsContract.View>(),
    ViewNewsContract.Presenter,
    ViewNewsContract.InteractorOutput {

    private var interactor: ViewNewsInteractor = ViewNewsInteractor(this)
    private var categoryRestModel = NewsRestModel(context)
    private var data: News? = null

    override fun onDestroy() {
        interactor.onDestroy()
    }

    override fun onViewCreated(intent: Intent) {
        data = intent.getSerializableExtra("data") as News
        if (data == null) {
            view.onClose(0)
            return
        }
        data?.let {
            view.setNews(it.title, it.detail, it.img)
        }
    }
}
