package id.norverio.android.models.price;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PriceRestInterface {

    /**
     * The emoji list offered in the chat screens.
     */
    @GET("chat/emoji.php")
    Observable<List<Price>> getEmoji(@Query("key") String key);
}
