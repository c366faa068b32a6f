/*
 * Gson- and Serializable-compatible holder for a single status string, which json() writes out
 * unless it is null.
 */
package id.norverio.android.models.jadwal;

import com.google.gson.Gson;

import java.io.Serializable;

public final class Absen implements Serializable {
    private String status;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String json() {
        return new Gson().toJson(this);
    }
}
