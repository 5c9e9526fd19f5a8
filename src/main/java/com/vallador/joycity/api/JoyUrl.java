/*
 * Builds the server endpoint URLs: each public constant appends one ActionName value to a shared
 * query-string base, so every request goes to the same script and differs only in that parameter.
 */
package com.vallador.joycity.api;

/**
 * Url接口
 */
public class JoyUrl {
    /**
     * Must stay above the constants that use it, because static initializers run in text order and
     * a later base would still be null when they are built.
     */
    private static String URL_BASE = "http://api.example/getdata.aspx?ActionName=";
    public static String URL_BANNER = URL_BASE + "Banner";
    public static String URL_PICLIST = URL_BASE + "PicList";
    public static String URL_ARTICLE = URL_BASE + "Article";
    public static String URL_VIDEO = URL_BASE + "Video";
    public static String URL_CLICK_ME = URL_BASE + "ClickMe";
    public static String URL_BACKUP = URL_BASE + "BackUpUrl";
    public static String URL_WEI_XIN = URL_BASE + "WeiXin";
    public static String URL_ZHI_FU_BAO = URL_BASE + "ZhiFuBao";
    public static String URL_USER_INFO = URL_BASE + "BankCard";
    public static String URL_KEFU = URL_BASE + "CustomerService";
    public static String URL_SUBMIT = URL_BASE + "Submit";
}
