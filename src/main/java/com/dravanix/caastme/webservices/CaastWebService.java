/*
 * Declares the two Retrofit form-encoded POST calls, each sending a qr value with either a url or
 * a txt field; responses are parsed into StandardRes and delivered asynchronously to the Callback.
 */
package com.dravanix.caastme.webservices;

import com.dravanix.caastme.models.StandardRes;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CaastWebService {

    @FormUrlEncoded
    @POST("/url") public void postUrl(@Field("qr") String qr, @Field("url") String url, Callback<StandardRes> callback);

    @FormUrlEncoded
    @POST("/txt") public void postTxt(@Field("qr") String qr, @Field("txt") String txt, Callback<StandardRes> callback);

}
