package id.norverio.android.models.categoryexpense;

import android.content.Context;

import f.a.Observable;
import f.a.i.a.AndroidSchedulers;

import f.a.o.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

/**
 * No request goes out until the returned Observable is subscribed. Each method only adds the
 * shared d(Schedulers.a_4).a(AndroidSchedulers.mainThread()) chain to the interface call.
 */
public final class CategoryExpenseRestModel extends RestModel<CategoryExpenseRestInterface> {
	public final Observable<Message> addCategory(String key, String name) {
		Observable<Message> observable = this.getRestInterface()
				.addCategory(key, name).d(Schedulers.a_4).a(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<Message> deleteCategory(String key, String id) {
		Observable<Message> observable = this.getRestInterface()
				.deleteCategory(key, id).d(Schedulers.a_4).a(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<List<CategoryExpense>> getCategories(String key) {
		Observable<List<CategoryExpense>> observable = this.getRestInterface()
				.getCategories(key).d(Schedulers.a_4).a(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<List<CategoryExpense>> searchCategory(String key, String search) {
		Observable<List<CategoryExpense>> observable = this.getRestInterface()
				.searchCategory(key, search).d(Schedulers.a_4).a(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<Message> updateCategory(String key, String id, String name) {
		Observable<Message> observable = this.getRestInterface()
				.updateCategory(key, id, name).d(Schedulers.a_4).a(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Builds the interface from the client returned by RestClient.Companion.getInstance().
	 */
	@Override
	public CategoryExpenseRestInterface createRestInterface() {
		RestClient restClient = RestClient.Companion.getInstance();
		return restClient.createInterface(CategoryExpenseRestInterface.class);
	}

	/**
	 * The context is handed only to the RestModel constructor.
	 */
	public CategoryExpenseRestModel(Context context) {
		super(context);
	}
}
