/*
 * Declares the net logger's Retrofit API and the factory for it. Every call to
 * createNetLoggerService assembles a new Retrofit instance, with Gson writing a NetLoggerEvent as
 * the JSON body of postEvent. The generated API is wrapped in a NetLoggerService.
 */
package app.netlog

import com.garralia.secur.App
import com.garralia.secur.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** One deep-link log entry: the step's code (1-6) and its text. */
data class NetLoggerEvent(val type: Int, val data: String)

/** The net logger's endpoints. */
interface NetLoggerApi {
    @POST("netlog")
    fun postEvent(@Body event: NetLoggerEvent): Call<ResponseBody>

    /**
     * Sends the sub-id as the subid query parameter of a GET and hands back the raw response body.
     */
    @GET("subid")
    fun syncDeep(@Query("subid") subId: String): Call<ResponseBody>
}

class NetLoggerService(val api: NetLoggerApi)

/** Builds the Retrofit client of the net logger; its base URL is the net_logger_url setting. */
object NetLoggerServiceFactory {
    /**
     * JvmStatic lets Java call this as a static method; Retrofit rejects a base URL that does not
     * end with a slash.
     */
    @JvmStatic
    fun createNetLoggerService(): NetLoggerService = NetLoggerService(
        Retrofit.Builder()
            .baseUrl(App.instance.getString(R.string.net_logger_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NetLoggerApi::class.java)
    )
}
