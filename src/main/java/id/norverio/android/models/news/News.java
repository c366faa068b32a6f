/*
 * Carries one news item (id_news, title, detail, desc and an img string) and can serialize itself
 * to JSON with Gson; the NewsRestInterface endpoints return lists of it, which Gson fills by
 * matching JSON keys to field names.
 */
package id.norverio.android.models.news;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class News implements Serializable {

    /**
     * The field names, underscore included, are the exact JSON keys Gson reads and writes, so
     * renaming one changes which key it maps to.
     */
    private Integer id_news = 0;
    private String title = "";
    private String detail = "";
    private String desc = "";
    private String img = "";

    public final String getDesc() {
        return this.desc;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final Integer getId_news() {
        return this.id_news;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Builds a new Gson on each call; a field set to null is omitted from the output rather than
     * written as null.
     */
    public final String json() {
        String json = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this)");
        return json;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setId_news(Integer id_news) {
        this.id_news = id_news;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
