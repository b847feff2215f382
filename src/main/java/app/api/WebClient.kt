/*
 * Builds and caches the WebApi proxy used for backend calls, over one OkHttp client with a 15 s
 * connect timeout and 30 s read and write timeouts.
 */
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

    private fun retrofit(baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .client(okHttpClient)
        .build()

    /**
     * Created once per base URL (WebHosts.apiBase), so every caller shares one client and its
     * connection pool.
     */
    private var api: WebApi? = null
    private var apiBase: String? = null

    @Synchronized
    fun getApi(): WebApi {
        val base = WebHosts.apiBase
        // A changed WebHosts.apiBase forces a rebuild, which keeps the same okHttpClient. The base
        // must end in "/", or Retrofit's baseUrl throws.
        if (api == null || base != apiBase) {
            api = retrofit(base).create(WebApi::class.java)
            apiBase = base
        }
        return api!!
    }
}
