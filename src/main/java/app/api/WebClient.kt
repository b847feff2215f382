package app.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object WebClient {

    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The base URL must end with a slash for the relative paths in WebApi to resolve under app/.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://www.paint-tracker.example/app/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(okHttpClient)
        .build()

    /**
     * Created once, so every caller shares one client and its connection pool.
     */
    private val api = retrofit.create(WebApi::class.java)

    fun getApi(): WebApi {
        return api
    }
}
