/*
 * Server general settings, cached by DataRequestUtil.getGeneral, holding an icon string.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * 通用设置
 */
public class GeneralInfo {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
