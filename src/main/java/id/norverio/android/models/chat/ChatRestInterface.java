/*
 * Declares the Retrofit endpoints for chat messages and for posts with their comments, likes and
 * reports. Query and form calls take plain Strings. Every multipart call takes RequestBody parts
 * plus one MultipartBody.Part for the image, and ChatRestModel builds these. Writes return a
 * Message, chat reads return a DetailChat, and posting reads return a List<Chat>.
 */
package id.norverio.android.models.chat;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ChatRestInterface {
	/**
	 * Unlike the multipart senders, this one sends no image; receiver, type and no_invoice travel
	 * as url-encoded form fields.
	 */
	@FormUrlEncoded
	@POST("chat/chat.php")
	Observable<Message> send(
			@Field("key") String key,
			@Field("detail") String detail,
			@Field("receiver") String receiver,
			@Field("type") String type,
			@Field("no_invoice") String no_invoice
	);

	/**
	 * getChat, getChatUser and getChatGrup all answer with a DetailChat. The last two page through
	 * results with an Integer page that is sent as a query value.
	 */
	@GET("chat/list.php")
	Observable<DetailChat> getChat(
			@Query("key") String key,
			@Query("id") String id,
			@Query("type") String type,
			@Query("no_invoice") String no_invoice
	);

	@GET("chat/listuser.php")
	Observable<DetailChat> getChatUser(
			@Query("key") String key,
			@Query("id") String id,
			@Query("page") Integer page
	);

	@GET("chat/listusergrup.php")
	Observable<DetailChat> getChatGrup(
			@Query("key") String key,
			@Query("id") String id,
			@Query("page") Integer page
	);

	@Multipart
	@POST("chat/sendchat.php")
	Observable<Message> sendChat(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("receiver") RequestBody receiver,
			@Part("reply") RequestBody reply,
			@Part MultipartBody.Part img
	);


	// posting
	@Multipart
	@POST("posting/sendpost.php")
	Observable<Message> sendPost(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part MultipartBody.Part img
	);

	@Multipart
	@POST("chat/sendchatloc.php")
	Observable<Message> sendChatLocation(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("receiver") RequestBody receiver,
			@Part MultipartBody.Part img,
			@Part("location") RequestBody location
	);

	@Multipart
	@POST("chat/sendchatjob.php")
	Observable<Message> sendChatJob(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("receiver") RequestBody receiver,
			@Part MultipartBody.Part img,
			@Part("no_invoice") RequestBody no_invoice
	);

	@Multipart
	@POST("chat/sendchatemoji.php")
	Observable<Message> sendChatEmoji(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("receiver") RequestBody receiver,
			@Part MultipartBody.Part img
	);

	@Multipart
	@POST("chat/sendchatemojigrup.php")
	Observable<Message> sendChatEmojiGrup(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("receiver") RequestBody receiver,
			@Part MultipartBody.Part img
	);

	/**
	 * The group senders put the target in a position part instead of a receiver part.
	 * sendChatEmojiGrup differs and still uses receiver.
	 */
	@Multipart
	@POST("chat/sendchatgrup.php")
	Observable<Message> sendChatGruo(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("position") RequestBody position,
			@Part("reply") RequestBody reply,
			@Part MultipartBody.Part img
	);

	@Multipart
	@POST("chat/sendchatlocgrup.php")
	Observable<Message> sendChatLocationGrup(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("position") RequestBody position,
			@Part MultipartBody.Part img,
			@Part("location") RequestBody location
	);

	///////////////////////////////// posting ///////////////////////////////////

	@GET("posting/data.php")
	Observable<List<Chat>> getsPost(
			@Query("key") String key
	);

	/**
	 * getComent and getsComent declare the same path and the same query parameters, so both send
	 * the identical request.
	 */
	@GET("posting/coment.php")
	Observable<List<Chat>> getComent(
			@Query("key") String key,
			@Query("id") String id
	);

	@GET("posting/like.php")
	Observable<List<Chat>> getLike(
			@Query("key") String key,
			@Query("id") String id
	);

	@GET("posting/coment.php")
	Observable<List<Chat>> getsComent(
			@Query("key") String key,
			@Query("id") String id
	);

	/**
	 * The post id goes into a part named id, even though the Java parameter is named receiver.
	 */
	@Multipart
	@POST("posting/sendcoment.php")
	Observable<Message> sendComent(
			@Part("key") RequestBody key,
			@Part("detail") RequestBody detail,
			@Part("id") RequestBody receiver,
			@Part MultipartBody.Part img
	);

	@GET("posting/likecoment.php")
	Observable<List<Chat>> getLikeComent(
			@Query("key") String key,
			@Query("id") String id
	);

	@GET("posting/detaildata.php")
	Observable<List<Chat>> detailPost(
			@Query("key") String key,
			@Query("id") String id
	);

	/**
	 * The report text travels as a query parameter on a GET, so it is url-encoded into the URL,
	 * and the reply is read as a list of Chat.
	 */
	@GET("posting/report.php")
	Observable<List<Chat>> getReport(
			@Query("key") String key,
			@Query("id") String id,
			@Query("report") String report
	);

}
