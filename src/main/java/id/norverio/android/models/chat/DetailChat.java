/*
 * Holds a chat thread as one Info header plus a list of Data entries, both plain string holders
 * that Gson and Java serialization can carry. Callers fill it through set(info, data) or the
 * separate setters and read it back through the getters. json() on the outer class or on either
 * nested class builds a fresh Gson on each call and turns that object into a JSON string. Nothing
 * is validated or copied, so the list passed in is the one stored, and later changes to it show
 * through getData().
 */
package id.norverio.android.models.chat;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable reaches the nested types because Info and Data implement it too; the data list
 * serializes only if its own implementation does, which holds for the ArrayList Gson builds when
 * it parses a JSON array.
 */
public final class DetailChat implements Serializable {

    /**
     * Both fields stay null until set, so getInfo() and getData() return null before then and
     * json() leaves them out.
     */
    private Info info;
    private List<Data> data;

    /**
     * Assigns both fields in one call, the same as setInfo followed by setData; there is no null
     * check, so passing null clears a field.
     */
    public void set(Info info, List<Data> data){
        this.info=info;
        this.data=data;
    }

    /**
     * Only name ("") and date, detail and status ("0") have initial values, while chat, id and
     * no_invoice start null. Gson builds instances through the implicit no-argument constructor,
     * so these values survive when a JSON key is missing: getDate() then returns "0" rather than
     * null.
     */
    public static final class Info implements Serializable{
        private String name = "", chat; private String date = "0", detail = "0",status="0",id,no_invoice;

        public String getChat() {
            return chat;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getStatus() {
            return status;
        }

        public void setChat(String chat) {
            this.chat = chat;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo_invoice(String no_invoice) {
            this.no_invoice = no_invoice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Null fields are left out, so an Info holding only its initial values gives the keys
         * name, date, detail and status with the values "", "0", "0" and "0".
         */
        public String json() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Unlike Info, no field here has an initial value, so each getter returns null until its
     * setter runs or Gson finds the matching key. JSON keys must match the field names exactly,
     * including the underscores in user_reply, chat_reply, phone_number, no_invoice and
     * chat_images.
     */
    public static final class Data implements Serializable{
        private String name, position, photo, chat, date, detail,status;

        private String active, id, user_reply, peserta, location, read,emoji,img,chat_reply;

        private String phone_number,no_invoice,reply,chat_images;

        public String getActive() {
            return active;
        }

        public String getChat() {
            return chat;
        }

        public String getChat_images() {
            return chat_images;
        }

        public String getChat_reply() {
            return chat_reply;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getEmoji() {
            return emoji;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getNo_invoice() {
            return no_invoice;
        }

        public String getPeserta() {
            return peserta;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPosition() {
            return position;
        }

        public String getRead() {
            return read;
        }

        public String getReply() {
            return reply;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_reply() {
            return user_reply;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setChat(String chat) {
            this.chat = chat;
        }

        public void setChat_images(String chat_images) {
            this.chat_images = chat_images;
        }

        public void setChat_reply(String chat_reply) {
            this.chat_reply = chat_reply;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setEmoji(String emoji) {
            this.emoji = emoji;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo_invoice(String no_invoice) {
            this.no_invoice = no_invoice;
        }

        public void setPeserta(String peserta) {
            this.peserta = peserta;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUser_reply(String user_reply) {
            this.user_reply = user_reply;
        }

        /**
         * Only non-null fields are written, so an entry built with just setChat("hi") becomes
         * {"chat":"hi"}.
         */
        public String json() {
            return new Gson().toJson(this);
        }

    }

    public List<Data> getData() {
        return data;
    }

    public Info getInfo() {
        return info;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Gson recurses into info and into each element of data, so the output nests the Info object
     * and an array of Data objects, each with its null fields left out.
     */
    public String json() {
        return new Gson().toJson(this);
    }
}
