/*
 * Wraps CategoryExpenseRestInterface for code that holds a Context. Each public method passes its
 * arguments unchanged, and in the same order, to the interface method of the same name.
 * createRestInterface builds that interface from the RestClient instance.
 */
package id.norverio.android.models.categoryexpense;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

/**
 * No request goes out until the returned Observable is subscribed. Each method only adds the
 * shared subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) chain to the interface call.
 */
public final class CategoryExpenseRestModel extends RestModel<CategoryExpenseRestInterface> {
	/**
	 * subscribeOn chooses the thread that runs the request, and observeOn chooses the thread that
	 * receives onNext and onError. Subscribers of these Observables can therefore update views
	 * directly.
	 */
	public final Observable<Message> addCategory(String key, String name) {
		Observable<Message> observable = this.getRestInterface()
				.addCategory(key, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<Message> deleteCategory(String key, String id) {
		Observable<Message> observable = this.getRestInterface()
				.deleteCategory(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Retrofit Observables are cold, so each subscription sends its own request and emits the list
	 * once; subscribing twice fetches the list twice.
	 */
	public final Observable<List<CategoryExpense>> getCategories(String key) {
		Observable<List<CategoryExpense>> observable = this.getRestInterface()
				.getCategories(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<List<CategoryExpense>> searchCategory(String key, String search) {
		Observable<List<CategoryExpense>> observable = this.getRestInterface()
				.searchCategory(key, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<Message> updateCategory(String key, String id, String name) {
		Observable<Message> observable = this.getRestInterface()
				.updateCategory(key, id, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	@Override
	public CategoryExpenseRestInterface createRestInterface() {
		RestClient restClient = RestClient.Companion.getInstance();
		return restClient.createInterface(CategoryExpenseRestInterface.class);
	}

	/**
	 * The Context is only handed to RestModel; this class keeps no fields of its own.
	 */
	public CategoryExpenseRestModel(Context context) {
		super(context);
	}
}
