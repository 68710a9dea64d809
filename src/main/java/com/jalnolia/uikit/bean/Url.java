package com.jalnolia.uikit.bean;

/**
 * 网络请求 Url
 */
public class Url {
    // 查看他的信息
    public static String findOtherInformation = "http://203.0.113.20:9501/?c=member&m=get_player_info";

}
