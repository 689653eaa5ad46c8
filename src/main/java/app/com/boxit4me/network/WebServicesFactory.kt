package app.com.boxit4me.network

import android.os.Handler
import android.os.Looper
import app.com.boxit4me.loopj.Constants_API
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client for the service website's endpoints (WebService), once, and hands out
 * the same instance afterwards. WebService paths start with "/", so they resolve against the
 * site root.
 */
object WebServicesFactory {

    private val webService: WebService by lazy {
        Retrofit.Builder()
            .baseUrl(Constants_API.BASE_SERVICE_URL + "/")
            .addConverterFactory(GsonConverterFactory.create())
            // Answers are handed to the callers on the main thread: their callbacks touch views.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(WebService::class.java)
    }

    fun getWebInstance(): WebService = webService
}
