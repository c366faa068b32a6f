/*
 * Declares a Retrofit endpoint, resolved against the creating Retrofit's base URL, that posts a
 * map of named parts and returns a Call yielding ServerResponse.
 */
package id.norverio.android.network;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiConfig {

    // Uploads multipart image data with an authorization header
    @Multipart
    @POST("images/upload_image.php")
    Call<ServerResponse> upload(
            @Header("Authorization") String authorization,
            @PartMap Map<String, RequestBody> data);
}
