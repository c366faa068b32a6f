package id.norverio.android.network;

import java.util.Map;

import l.RequestBody;

import p.Call;
import p.s.Header;
import p.s.Multipart;
import p.s.POST;
import p.s.PartMap;

/**
 * The relative path "images/upload_image.php" resolves against the Retrofit base URL.
 */
public interface ApiConfig {

    // Uploads multipart image data with an authorization header
    @Multipart
    @POST("images/upload_image.php")
    Call<ServerResponse> upload(
            @Header("Authorization") String authorization,
            @PartMap Map<String, RequestBody> data);
}
