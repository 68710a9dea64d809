/* Part of the backend stand-in (not the real backend): the in-memory data the endpoints read and change. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    /** The server's settings that check_version hands out (keys as the app reads them). */
    public final Map<String, Object> config = new LinkedHashMap<>();

    /** The newest client: its version code, text and download address. */
    public int latestVersion = 1;
    public String latestDescription = "";
    public String latestUrl = "http://app.live.videoapp.example/download/app.apk";
    /** 1 when clients older than latestVersion must update. */
    public String forceUpdate = "0";

    public Store() {
        config.put("isreview", 0);
        config.put("android_review", "0");
        config.put("app_url", "http://app.live.videoapp.example");
        config.put("send_msg_level", "1");
        config.put("private_msg_level", "3");
        config.put("private_msg_num", "10");
        config.put("watchmen_max_num", "10");
        config.put("new_watchmen", "1");
        config.put("private_live", "1");
        config.put("mask_word", "1");
        config.put("alipay", "1");
        config.put("wechat_pay", "1");
        config.put("custom_service", "1");
        config.put("chat_send_sec", "2");
        config.put("splendid", "1");
        config.put("circle_comment_lv", "1");
        config.put("circle", "1");
        config.put("bank", "1");
        config.put("car", 1);
        config.put("game_center_url", "http://app.live.videoapp.example/game/center");
        config.put("bank_url", "http://app.live.videoapp.example/cash/bank");
        config.put("circle_verify", "0");
        config.put("game", "0");
        config.put("cash_change", "1");
        config.put("cash_change_url", "http://app.live.videoapp.example/cash/change");
        config.put("cash_explain", "1");
        config.put("live_protocal_url", "http://app.live.videoapp.example/protocol/live");
        config.put("game_red_point", "0");
        config.put("link_level", 1);
        config.put("mic", "1");
        config.put("naming", "1");
        config.put("redPackets", "1");
    }
}
