/*
 * Declares the upload endpoint as a Retrofit interface: a multipart POST to chat.php, relative to
 * the configured base URL. Companion.invoke builds a fresh Retrofit instance on each call, and
 * Gson converts the JSON reply into an UploadResponse.
 */
package id.norverio.android.feature.chat.upload;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import id.norverio.android.network.AppConfig;

public interface MyAPI {

    Companion Companion = new Companion();

    @Multipart
    @POST("chat.php")
    Call<UploadResponse> uploadImage(
        @Part MultipartBody.Part image,
        @Part("desc") RequestBody desc);

    final class Companion {
        private Companion() {}

        public MyAPI invoke() {
            return new Retrofit.Builder()
                .baseUrl(AppConfig.INSTANCE.getBASE_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyAPI.class);
        }
    }
}
