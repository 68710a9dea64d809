/*
 * Holds one danmaku message for DanmuControl. Note the constructor takes avatarUrl second, ahead
 * of nickname and content.
 */
package com.zennetro.kay.youchat.widget.danmaku;

public class DanmuMessage {
    public String sender;
    public String nickname;
    public String content;
    public String avatarUrl;

    public DanmuMessage(String sender, String avatarUrl, String nickname, String content) {
        this.sender = sender;
        this.nickname = nickname;
        this.content = content;
        this.avatarUrl = avatarUrl;
    }

    public DanmuMessage() {

    }
}
