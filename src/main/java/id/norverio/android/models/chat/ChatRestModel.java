/*
 * Adapts ChatRestInterface for code that holds a Context, covering the chat and posting endpoints.
 * Each method passes its arguments in the order the interface method expects, except where noted.
 * Reordering a parameter list in the interface therefore means updating the matching call here.
 */
package id.norverio.android.models.chat;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * Each method returns an Observable that sends nothing until subscribed. All of them append the
 * same subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) chain. The multipart methods turn plain
 * Strings into parts through Helper first.
 */
public final class ChatRestModel extends RestModel<ChatRestInterface> {

	/**
	 * Forwards the text message as form fields, with invoice filling no_invoice. Retrofit leaves
	 * any field whose value is null out of the form.
	 */
	public final Observable<Message> send(String key, String detail, String receiver, String type, String invoice) {
		Observable<Message> observable = this.getRestInterface()
				.send(key, detail, receiver, type, invoice)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Retrofit drops any query parameter whose value is null, so a null invoice simply leaves
	 * no_invoice out of the URL.
	 */
	public final Observable<DetailChat> getChat(String key, String id, String type, String invoice) {
		Observable<DetailChat> observable = this.getRestInterface()
				.getChat(key, id, type, invoice)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Retrofit writes the Integer page with toString, so page 2 becomes page=2 in the URL, and a
	 * null page drops the parameter.
	 */
	public final Observable<DetailChat> getChatUser(String key, String id, Integer page) {
		Observable<DetailChat> observable = this.getRestInterface()
				.getChatUser(key, id, page)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Same request shape as getChatUser, aimed at the listusergrup endpoint, so id and page are
	 * handled the same way.
	 */
	public final Observable<DetailChat> getChatGrup(String key, String id, Integer page) {
		Observable<DetailChat> observable = this.getRestInterface()
				.getChatGrup(key, id, page)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<Message> sendChat(String key, String detail,
	                                          String receiver, String reply, String image) {
		Observable<Message> observable = (getRestInterface())
				.sendChat(Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromString(reply),
						Helper.INSTANCE.createPartFromFile(image,"img"))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Unlike sendChat, there is no reply part; key, detail, receiver and the image part go to
	 * sendchatemoji.php.
	 */
	public final Observable<Message> sendChatEmoji(String key, String detail, String receiver, String image) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatEmoji(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromFile(image,"img")
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * The interface method that this calls still names the target part receiver, unlike the other
	 * senders that use position.
	 */
	public final Observable<Message> sendChatEmojiGrup(String key, String detail, String receiver, String image) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatEmojiGrup(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromFile(image,"img")
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * position fills the position part where sendChat would send receiver, and reply is kept as it
	 * is in sendChat.
	 */
	public final Observable<Message> sendChatGruo(String key, String detail, String position, String reply, String image) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatGruo(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(position),
						Helper.INSTANCE.createPartFromString(reply),
						Helper.INSTANCE.createPartFromFile(image,"img")
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * The image part goes fourth and invoice fifth, as the interface expects. Swapping them would
	 * put a RequestBody where a MultipartBody.Part is required, and the code would not compile.
	 */
	public final Observable<Message> sendChatJob(String key, String detail,
	                                             String receiver, String image, String invoice) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatJob(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromFile(image,"img"),
						Helper.INSTANCE.createPartFromString(invoice)
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Same order as sendChatJob, with location in the last slot, sent as a location part next to
	 * the image.
	 */
	public final Observable<Message> sendChatLocation(String key, String detail,
	                                                  String receiver, String image, String location) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatLocation(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromFile(image,"img"),
						Helper.INSTANCE.createPartFromString(location)
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * The receiver argument fills the position part of sendChatLocationGrup, so callers pass the
	 * target under this name.
	 */
	public final Observable<Message> sendChatLocationGrup(String key, String detail, String receiver, String image, String location) {
		Observable<Message> observable = this.getRestInterface()
				.sendChatLocationGrup(
						Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(receiver),
						Helper.INSTANCE.createPartFromFile(image,"img"),
						Helper.INSTANCE.createPartFromString(location)
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	///////////////////////////////// posting //////////////////////////////
	public final Observable<List<Chat>> getsPost(String key) {
		// Only the key is sent, as a query value, and one List<Chat> is emitted for each
		// subscription.
		Observable<List<Chat>> observable = this.getRestInterface()
				.getsPost(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * This and getsComent reach interface methods that both call posting/coment.php with key and
	 * id, so they send the same request.
	 */
	public final Observable<List<Chat>> getComent(String key, String id) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.getComent(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	public final Observable<List<Chat>> getLike(String key, String id) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.getLike(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}


	public final Observable<List<Chat>> getsComent(String key, String id) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.getsComent(key,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * The id argument fills the part named id, which the interface declares under the parameter
	 * name receiver; the image still travels as the file part.
	 */
	public final Observable<Message> sendComent(String key, String detail,
	                                            String id, String image) {
		Observable<Message> observable = this.getRestInterface()
				.sendComent(Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromString(id),
						Helper.INSTANCE.createPartFromFile(image,"img")
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * id is sent as it is, so an empty id string becomes id= in the URL.
	 */
	public final Observable<List<Chat>> getLikeComent(String key, String id) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.getLikeComent(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * The answer is a List<Chat> rather than a single Chat, so callers take the entries they need
	 * from the list.
	 */
	public final Observable<List<Chat>> detailPost(String key, String id) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.detailPost(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Sends the report text as a query value on a GET, and the reply is read as a List<Chat>, as
	 * with the other posting reads.
	 */
	public final Observable<List<Chat>> getReport(String key, String id, String report) {
		Observable<List<Chat>> observable = this.getRestInterface()
				.getReport(key, id, report).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	/**
	 * Only key, detail and the image part are built, matching the three parameters of sendPost in
	 * the interface.
	 */
	public final Observable<Message> sendPost(String key,
	                                          String detail, String image) {
		Observable<Message> observable = this.getRestInterface()
				.sendPost(Helper.INSTANCE.createPartFromString(key),
						Helper.INSTANCE.createPartFromString(detail),
						Helper.INSTANCE.createPartFromFile(image,"img")
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		return observable;
	}

	@Override
	public ChatRestInterface createRestInterface() {
		RestClient restClient = RestClient.Companion.getInstance();
		return restClient.createInterface(ChatRestInterface.class);
	}

	/**
	 * The Context goes only to RestModel, and no field here keeps it.
	 */
	public ChatRestModel(Context context) {
		super(context);
	}

}
