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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", msg='" + msg + "', closeAd=" + closeAd
                + ", vacation=" + vacation + ", obj=" + obj + "}";
    }
}
