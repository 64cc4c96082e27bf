package com.bravitra.api

import com.google.gson.GsonBuilder
import com.bravitra.api.interceptor.AuthenticationRequestInterceptor
import com.bravitra.api.interceptor.GuestTokenInterceptor
import com.bravitra.api.interceptor.ITokenAuthenticatorHandler
import com.bravitra.api.interceptor.RequestInterceptor
import com.bravitra.api.interceptor.SharedTokenRefresher
import com.bravitra.api.interceptor.TokenAuthenticator
import com.bravitra.api.json.MessageDeserializer
import com.bravitra.api.rest.AuthFunctionsApi
import com.bravitra.api.rest.IotFunctionsApi
import com.bravitra.api.rest.IotWithoutAuthFunctionsApi
import com.bravitra.api.rest.MarketplaceFunctionsApi
import com.bravitra.api.rest.NotificationsFunctionsApi
import com.bravitra.api.rest.OrderFunctionsApi
import com.bravitra.api.rest.ProductsFunctionsApi
import com.bravitra.api.rest.RecipesFunctionsApi
import com.bravitra.api.rest.RoasterFunctionsApi
import com.bravitra.api.rest.UserFunctionsApi
import com.bravitra.api.typeadapter.DateSerializer
import com.bravitra.api.typeadapter.ProducerDeserializer
import com.bravitra.model.Connectivity
import com.bravitra.model.marketplace.business.data.Message
import com.bravitra.model.marketplace.business.data.Producer
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

object RestClient {

    const val HEADER_SHARED_TOKEN = "Authorization-Share-Token"

    private const val READ_TIMEOUT_MILLIS = 20000
    private const val CONNECT_TIMEOUT_MILLIS = 15000

    private const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    var sharedTokenRefresher: SharedTokenRefresher? = null

    lateinit var authFunctionsApi: AuthFunctionsApi
    lateinit var marketplaceFunctionsApi: MarketplaceFunctionsApi
    lateinit var orderFunctionsApi: OrderFunctionsApi
    lateinit var productsFunctionsApi: ProductsFunctionsApi
    lateinit var roasterFunctionsApi: RoasterFunctionsApi
    lateinit var userFunctionsApi: UserFunctionsApi

    lateinit var iotWithoutAuthFunctionsApi: IotWithoutAuthFunctionsApi
    lateinit var iotFunctionsApi: IotFunctionsApi
    lateinit var notificationsFunctionsApi: NotificationsFunctionsApi
    lateinit var recipesFunctionsApi: RecipesFunctionsApi

    lateinit var connectivityManager: Connectivity

    private lateinit var restAdapter: Retrofit
    private lateinit var restAdapterAuth: Retrofit
    private lateinit var restAdapterIoT: Retrofit
    private lateinit var restAdapterIoTAuth: Retrofit

    /**
     * One [Cache] per cache directory, shared by all clients built on it
     */
    private val responseCaches = HashMap<File, Cache>()

    /**
     * Create a [RestClient] default services
     */
    private fun createDefaultServices() {
        // Each API is bound to one of the four adapters. Order and user calls go through the
        // token-authenticated marketplace client; IoT, notification and recipe calls go through
        // the guest-token IoT client.
        marketplaceFunctionsApi =
            createServiceWithoutAuth(MarketplaceFunctionsApi::class.java)
        orderFunctionsApi =
            createService(OrderFunctionsApi::class.java)
        productsFunctionsApi =
            createServiceWithoutAuth(ProductsFunctionsApi::class.java)
        roasterFunctionsApi =
            createServiceWithoutAuth(RoasterFunctionsApi::class.java)
        userFunctionsApi =
            createService(UserFunctionsApi::class.java)
        authFunctionsApi =
            createServiceWithoutAuth(AuthFunctionsApi::class.java)

        iotWithoutAuthFunctionsApi = createServiceIotWithoutAuth(IotWithoutAuthFunctionsApi::class.java)
        iotFunctionsApi = createServiceIotAuth(IotFunctionsApi::class.java)
        notificationsFunctionsApi = createServiceIotAuth(NotificationsFunctionsApi::class.java)
        recipesFunctionsApi = createServiceIotAuth(RecipesFunctionsApi::class.java)
    }

    /**
     * Create a [RestClient] service from a REST interface with authentication
     */
    private fun <T> createService(service: Class<T>): T {
        return restAdapterAuth.create(service)
    }

    /**
     * Create a [RestClient] service from a REST interface without authentication
     */
    private fun <T> createServiceWithoutAuth(service: Class<T>): T {
        return restAdapter.create(service)
    }

    /**
     * Create a [RestClient] service from a REST interface with authentication
     */
    private fun <T> createServiceIotAuth(service: Class<T>): T {
        return restAdapterIoTAuth.create(service)
    }

    /**
     * Create a [RestClient] service from a REST interface without authentication
     */
    private fun <T> createServiceIotWithoutAuth(service: Class<T>): T {
        return restAdapterIoT.create(service)
    }


    /**
     * Create a [okhttp3.OkHttpClient]
     *
     * @param requestInterceptor an [Interceptor] for a request
     * @param guestInterceptor an [Interceptor] for a guest request
     * @param tokenAuthenticator an [Authenticator] for a request
     * @param cacheDir a [File] cache directory for a request
     */
    private fun getClient(
        requestInterceptor: Interceptor?,
        guestInterceptor: Interceptor?,
        tokenAuthenticator: TokenAuthenticator?,
        cacheDir: File
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(CONNECT_TIMEOUT_MILLIS.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT_MILLIS.toLong(), TimeUnit.MILLISECONDS)
            .cache(responseCaches.getOrPut(cacheDir) { Cache(File(cacheDir, "responses"), 10L * 1024 * 1024) })

        // The authenticator is attached only together with an interceptor. A tokenAuthenticator
        // passed with neither interceptor is ignored.
        if (requestInterceptor != null) {
            builder.addInterceptor(requestInterceptor)

            if (tokenAuthenticator != null) {
                builder.authenticator(tokenAuthenticator)
            }
        }

        // The guest path needs both values. A guest interceptor without an authenticator is
        // dropped, not added alone.
        if (guestInterceptor != null && tokenAuthenticator != null) {
            builder.addInterceptor(guestInterceptor)
            builder.authenticator(tokenAuthenticator)
        }

        // The logger is added after the other interceptors, so it would see the headers they add.
        // At Level.NONE it logs nothing.
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(loggingInterceptor)

        return builder.build()
    }

    /**
     * Build a [retrofit2.Retrofit] adapter backed by an [okhttp3.OkHttpClient]
     *
     * @param converterFactory a [retrofit2.Converter.Factory]
     * @param apiUrl the api base url
     * @param requestInterceptor an [Interceptor] for a request
     * @param guestInterceptor an [Interceptor] for a guest request
     * @param tokenAuthenticator a [TokenAuthenticator] for a request
     * @param cacheDir a [File] cache directory for a request
     */
    private fun buildRestAdapter(
        converterFactory: Converter.Factory,
        apiUrl: String,
        requestInterceptor: Interceptor? = null,
        guestInterceptor: Interceptor? = null,
        tokenAuthenticator: TokenAuthenticator? = null,
        cacheDir: File
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .baseUrl(apiUrl)
            .client(
                getClient(
                    requestInterceptor, guestInterceptor, tokenAuthenticator, cacheDir
                )
            )
            .build()
    }

    /**
     * Initialize a [RestClient] with token handle
     *
     * @param marketPlaceUrl the api base url
     * @param iotUrl the IoT api base url
     * @param tokenAuthenticator a custom [ITokenAuthenticatorHandler]
     * @param cacheDir a [File] cache directory for responses
     * @param connectivityManager the [Connectivity] to use
     */
    fun init(
        marketPlaceUrl: String,
        iotUrl: String,
        tokenAuthenticator: ITokenAuthenticatorHandler,
        cacheDir: File,
        connectivityManager: Connectivity
    ) {
        // This is assigned before the URL check, so it stays set even when init throws.
        RestClient.connectivityManager = connectivityManager
        // Only the marketplace URL is checked here; a blank URL throws before any adapter or
        // service is built.
        if (marketPlaceUrl.isBlank()) {
            throw RuntimeException("api base url not set, specify one.")
        }

        val requestInterceptor: Interceptor =
            RequestInterceptor()
        val authenticatorHandler: TokenAuthenticator =
            TokenAuthenticator(tokenAuthenticator)

        // One Gson-backed factory is shared by all four adapters, so every API parses JSON the
        // same way. Fields without an @Expose annotation are neither read nor written.
        val converterFactory: Converter.Factory =
            GsonConverterFactory.create(
                GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setDateFormat(ISO_DATE_FORMAT)
                    .registerTypeAdapter(Date::class.java, DateSerializer())
                    .registerTypeAdapter(Message::class.java, MessageDeserializer())
                    .registerTypeAdapter(Producer::class.java, ProducerDeserializer())
                    .create()
            )

        // Public marketplace adapter: adds the plain request interceptor and has no authenticator,
        // so a 401 is returned to the caller unchanged.
        restAdapter = buildRestAdapter(
            converterFactory, marketPlaceUrl, requestInterceptor,
            cacheDir = cacheDir
        )
        // Authenticated marketplace adapter: AuthenticationRequestInterceptor plus the shared
        // authenticator, which OkHttp consults on an authentication challenge.
        restAdapterAuth =
            buildRestAdapter(
                converterFactory, marketPlaceUrl, AuthenticationRequestInterceptor(),
                cacheDir = cacheDir, tokenAuthenticator = authenticatorHandler
            )
        restAdapterIoT = buildRestAdapter(
            converterFactory, iotUrl, requestInterceptor,
            cacheDir = cacheDir
        )

        // Authenticated IoT adapter: it uses GuestTokenInterceptor instead of RequestInterceptor,
        // and getClient only adds the authenticator because both are passed.
        restAdapterIoTAuth = buildRestAdapter(
            converterFactory, iotUrl, guestInterceptor = GuestTokenInterceptor(),
            cacheDir = cacheDir, tokenAuthenticator = authenticatorHandler
        )

        // Must run last, because every create* helper reads a lateinit adapter assigned above.
        // Using any service property before init throws UninitializedPropertyAccessException.
        createDefaultServices()
    }

    /**
     * Create a [RestClient] converter from [retrofit2.Converter.Factory]
     */
    fun <T> createConverter(clazz: Class<T>): Converter<ResponseBody, T> {
        // Uses the authenticated adapter's converter, i.e. the same Gson setup as the API
        // responses. The empty array means no annotations are passed, and the cast is unchecked.
        return restAdapterAuth.responseBodyConverter<T>(clazz, arrayOfNulls<Annotation>(0)) as Converter<ResponseBody, T>
    }
}
