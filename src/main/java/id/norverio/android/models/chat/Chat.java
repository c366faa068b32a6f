/*
 * Holds one chat message or post, as the server sends or receives it, and can turn itself into
 * JSON with Gson. ChatRestInterface reuses this type for posts, comments, likes and reports as
 * well as chat entries.
 */
package id.norverio.android.models.chat;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Chat implements Serializable {
	/**
	 * id and name start as null and are left out of json() output until they are set. The other
	 * text fields start as empty strings and appear as "" unless they are set to null.
	 */
	private String id;
	private String name;
	private String detail = "";
	private String img = "";
	private String detail_images = "";
	private String date = "";
	private String status = "";
	private String like = "";
	private String coment = "";
	/**
	 * like is a String, while mylike is an Integer that starts at 0, so a new object serializes it
	 * as "mylike":0.
	 */
	private Integer mylike = 0;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getImg() {
		return img;
	}

	public final void setImg(String img) {
		this.img = img;
	}

	public final String getDetail_images() {
		return detail_images;
	}

	public final void setDetail_images(String detail_images) {
		this.detail_images = detail_images;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getComent() {
		return coment;
	}

	public final void setComent(String comment) {
		this.coment = comment;
	}

	public final String getLike() {
		return like;
	}

	public final void setLike(String like) {
		this.like = like;
	}

	public final Integer getMylike() {
		return mylike;
	}

	public final void setMylike(Integer like) {
		this.mylike = like;
	}

	public final String json() {
		String json = (new Gson()).toJson(this);
		return json;
	}

}
