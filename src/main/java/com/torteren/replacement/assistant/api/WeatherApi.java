/*
 * Declares one request to the /wtr-v3/weather/all path with eight string parameters, each bound
 * under the name shown. The call returns a wrapper typed to XmWeatherModel.
 */
package com.torteren.replacement.assistant.api;

import com.torteren.replacement.assistant.entity.XmWeatherModel;

import i.b_2;
import i.q.f_2;
import i.q.t;

public interface WeatherApi {
    @f_2("/wtr-v3/weather/all")
    b_2<XmWeatherModel> getWeather(@t("latitude") String latitude,
                                   @t("longitude")String longitude,
                                   @t("locationKey")String locationKey,
                                   @t("days")String days,
                                   @t("appKey")String appKey,
                                   @t("sign")String sign,
                                   @t("isGlobal")String isGlobal,
                                   @t("locale")String locale);

}
