package id.norverio.android.rest

import com.google.gson.Gson
import com.google.gson.JsonObject
import id.norverio.android.network.AppConfig
import id.norverio.android.rest.entity.RestException
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds the app's Retrofit interfaces on AppConfig's base URL, with Gson and RxJava 2. The server
 * answers a failure with a non-2xx status and the body {"code": int, "message": string}; every
 * Observable turns that answer into a RestException(code, message).
 */
class RestClient private constructor() {

    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    fun <T> createInterface(service: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(AppConfig.INSTANCE.getBASE_URL())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ErrorMappingFactory())
            .build()
            .create(service)
    }

    /** Wraps RxJava2CallAdapterFactory so that each HttpException reaches onError as a RestException. */
    private class ErrorMappingFactory : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.create()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                override fun adapt(call: retrofit2.Call<Any>): Any {
                    val adapted = adapter.adapt(call)
                    if (adapted !is Observable<*>) return adapted
                    @Suppress("UNCHECKED_CAST")
                    return (adapted as Observable<Any>).onErrorResumeNext(
                        io.reactivex.functions.Function<Throwable, Observable<Any>> { Observable.error(toRestException(it)) }
                    )
                }
            }
        }
    }

    companion object {
        private var client: RestClient? = null

        /** The base URL is read when each interface is built, so AppConfig.setBASE_URL applies to later models. */
        fun getInstance(): RestClient {
            return client ?: RestClient().also { client = it }
        }

        internal fun toRestException(e: Throwable): Throwable {
            if (e !is HttpException) return e
            val body = try {
                e.response()?.errorBody()?.string()
            } catch (io: java.io.IOException) {
                null
            }
            return try {
                val json = Gson().fromJson(body, JsonObject::class.java)
                val code = json?.get("code")?.asInt ?: e.code()
                val message = json?.get("message")?.asString ?: e.message()
                RestException(code, message)
            } catch (parse: RuntimeException) {
                RestException(e.code(), e.message())
            }
        }
    }
}
