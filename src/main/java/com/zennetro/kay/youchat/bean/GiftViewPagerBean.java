/*
 * Pairs one GiftInfo with a selection flag that is stored as a string, not a boolean; both start
 * as null.
 */
package com.zennetro.kay.youchat.bean;

import com.zennetro.kay.youchat.bean.login.GiftInfo;

public class GiftViewPagerBean {
    private GiftInfo mGiftInfo;
    private String isSelect;

    public GiftInfo getmGiftInfo() {
        return mGiftInfo;
    }

    public void setmGiftInfo(GiftInfo mGiftInfo) {
        this.mGiftInfo = mGiftInfo;
    }

    /**
     * Returns null until setIsSelect is called.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
