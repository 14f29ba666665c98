/*
 * Builds and caches a Retrofit REST adapter and a Gson instance, then hands out CaastWebService
 * proxies created from them. The endpoint comes from the caastme.api system property when set, and
 * from API_URL otherwise. Requests go through OkHttp with the Stetho network interceptor and full
 * Retrofit logging. JSON field names are mapped between camelCase and lower case with underscores.
 */
package com.dravanix.caastme.webservices;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class APIHandler {
    public static final String API_URL = "http://api.example";
    private static RestAdapter restAdapter;
    private static Gson gson;

    private static RestAdapter getRestAdapter() {
        if (restAdapter == null) { rebuildRestAdapter(); }
        return restAdapter;
    }

    private static void rebuildRestAdapter () {
        String apiUrl = System.getProperty("caastme.api", API_URL);
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new StethoInterceptor());

        restAdapter = new RestAdapter.Builder()
                      .setClient(new OkClient(client))
                      .setLogLevel(RestAdapter.LogLevel.FULL)
                      .setEndpoint(apiUrl)
                      .setConverter(new GsonConverter(getGson()))
                      .build();
    }

    /**
     * Built lazily once; for example, a field named createdAt would be read from the JSON key
     * created_at.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                   .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                   .create();
        }
        return gson;
    }

    /**
     * Returns null if building the adapter or the proxy throws; the stack trace is printed and the
     * caller gets nothing to call.
     */
    public static CaastWebService getApiInterface() {
        CaastWebService webservice = null;
        try {
            if (restAdapter == null) { restAdapter = getRestAdapter(); }
                webservice = restAdapter.create(CaastWebService.class);
        } catch (Exception e) { e.printStackTrace(); }
        return webservice;
    }

}
