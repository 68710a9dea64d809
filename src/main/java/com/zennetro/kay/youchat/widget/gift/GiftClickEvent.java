package com.zennetro.kay.youchat.widget.gift;

/**
 * One gift message shown in the combo list at the left of the live room: who sent which gift how
 * many times. The same object is posted (tag "gift_by_user_action") when the sender's row is
 * tapped, so the room can open the sender's card.
 */
public class GiftClickEvent {
    private String giftId;
    private String giftName;
    private int giftNum;
    private int giftIconRes;
    private String fromAccount;
    private String nickname;
    private String headUrl;
    private String giftRes;

    /**
     * @param giftIconRes local drawable shown until (or instead of) giftRes
     * @param headUrl     sender's avatar URL
     * @param giftRes     gift picture URL
     */
    public static GiftClickEvent create(String giftId, String giftName, int giftNum, int giftIconRes,
                                        String fromAccount, String nickname, String headUrl, String giftRes) {
        GiftClickEvent event = new GiftClickEvent();
        event.giftId = giftId;
        event.giftName = giftName;
        event.giftNum = giftNum;
        event.giftIconRes = giftIconRes;
        event.fromAccount = fromAccount;
        event.nickname = nickname;
        event.headUrl = headUrl;
        event.giftRes = giftRes;
        return event;
    }

    /**
     * Rows for the same sender and the same gift are merged into one combo.
     */
    public boolean isSameCombo(GiftClickEvent other) {
        return other != null && equalsText(fromAccount, other.fromAccount) && equalsText(giftId, other.giftId);
    }

    private static boolean equalsText(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftIconRes() {
        return giftIconRes;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getGiftRes() {
        return giftRes;
    }
}
