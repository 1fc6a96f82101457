/*
 * Declares one request to the /wtr-v3/weather/all path with eight string parameters, each bound
 * under the name shown. The call returns a wrapper typed to XmWeatherModel.
 */
package com.torteren.replacement.assistant.api;

import com.torteren.replacement.assistant.entity.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherApi {
    @GET("/wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String latitude,
                                   @Query("longitude")String longitude,
                                   @Query("locationKey")String locationKey,
                                   @Query("days")String days,
                                   @Query("appKey")String appKey,
                                   @Query("sign")String sign,
                                   @Query("isGlobal")String isGlobal,
                                   @Query("locale")String locale);

}
