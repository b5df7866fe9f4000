package com.ralrobex.wanplus_api.net;

import com.google.gson.Gson;
import com.ralrobex.lib_common.util.ContextUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.R;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls the API server. Its address is the setting "sp_api_base_url", or the resource
 * api_base_url when that is not set.
 */
public class ApiHelper {
    public static final String BASE_URL_KEY = "sp_api_base_url";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static ApiService service;
    private static String serviceUrl;

    /**
     * Synchronized so two threads cannot both build a service, or read service and serviceUrl out
     * of step.
     */
    public static synchronized ApiService getRequest() {
        String defaultUrl = ContextUtils.getContext().getString(R.string.api_base_url);
        // The stored value must be a String, or the cast throws.
        String url = (String) SpUtils.get(null, BASE_URL_KEY, defaultUrl);
        // Rebuilt when the stored address changes, so a new sp_api_base_url takes effect on the
        // next call without a restart.
        if (service == null || !url.equals(serviceUrl)) {
            // Retrofit rejects a base URL that does not end in "/", so both the setting and the
            // resource need one.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Runs the call off the main thread and delivers its answer, or its error, on it.
     */
    public static <T> Disposable toSubscribe(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Keep the returned Disposable and dispose it when the screen goes, or onNext may run
        // after the screen has gone.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The map as a JSON request body.
     */
    public static RequestBody getText(Map<String, ?> params) {
        // The default Gson drops entries whose value is null, so a null parameter is left out of
        // the body.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
