package co.caldefen.driver.base;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Application (the manifest names it). It opens the preference store, starts Parse for
 * the old screens (DriverApplication) and builds the one Retrofit the new screens use:
 * createRetrofit(), getRetrofit() and the Kotlin property retrofit give the same instance.
 * Every request of its client carries the Parse headers and goes to the backend_url server.
 */
public class CaldefenApplication extends DriverApplication {
    private final Subject<Object> events = PublishSubject.create().toSerialized();
    private volatile Retrofit retrofit;

    @Override
    public void onCreate() {
        SharedPref.init(this);
        super.onCreate();
        io.branch.referral.Branch.getAutoInstance(this); // MainActivity.onStart opens a Branch session
    }

    /**
     * App-wide event stream.
     */
    public Observable<Object> getEvents() {
        return events;
    }

    public Retrofit createRetrofit() {
        Retrofit r = retrofit;
        if (r == null) {
            synchronized (this) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(getString(R.string.backend_url))
                            .client(getHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(new Gson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
                r = retrofit;
            }
        }
        return r;
    }

    public Retrofit getRetrofit() {
        return createRetrofit();
    }

    @Override
    protected OkHttpClient.Builder newHttpClientBuilder() {
        return super.newHttpClientBuilder().addInterceptor(new ParseHeaders(getString(R.string.parse_app_id)));
    }

    /**
     * Sends every request to the backend's scheme, host and port, keeping its path and query, so
     * the absolute URLs the code names (vehicles, places, uploads) reach the same server.
     */
    public static final class BackendHost implements Interceptor {
        private final HttpUrl backend;

        public BackendHost(String backendUrl) {
            this.backend = HttpUrl.get(backendUrl);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(backend.scheme())
                    .host(backend.host())
                    .port(backend.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /**
     * Adds X-Parse-Application-Id and, when a driver is logged in, X-Parse-Session-Token.
     */
    static final class ParseHeaders implements Interceptor {
        private final String applicationId;

        ParseHeaders(String applicationId) {
            this.applicationId = applicationId;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder()
                    .header("X-Parse-Application-Id", applicationId);
            String token = SharedPref.getToken();
            if (!token.isEmpty()) {
                request.header("X-Parse-Session-Token", token);
            }
            return chain.proceed(request.build());
        }
    }
}
