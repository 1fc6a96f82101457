/*
 * Read-only holder for the config reply: a status code and msg, the closeAd and vacation ints, and
 * obj, a map of further string settings. toString prints all five fields for logging.
 */
package com.torteren.replacement.assistant.entity;

import java.util.Map;

/**
 * 后台配置（api/queryConfigByKey）
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", msg='" + msg + "', closeAd=" + closeAd
                + ", vacation=" + vacation + ", obj=" + obj + "}";
    }
}
