/*
 * Aggregates one response: an int status, a UserInfo, the strings auth_url and wechat_url, and six
 * lists of GiftInfo, ProductInfo, DiamondBean, ActivityListBean, HorseAnimationInfo and
 * AlipayListBean entries. Each list getter returns the stored reference as it is, which is null
 * when the field was never set, not an empty list. The lists do not depend on each other, so any
 * subset may be present.
 */
package com.zennetro.kay.youchat.bean.login;

import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.DiamondBean;
import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import java.util.List;

public class LiveData {
    private int status;
    private UserInfo info;
    private String auth_url;
    private String wechat_url;
    private List<GiftInfo> gift;
    private List<ProductInfo> product;
    private List<DiamondBean> diamond_consume;
    private List<ActivityListBean> activity_list;
    /**
     * car_url holds HorseAnimationInfo objects rather than URL strings; its name does not match
     * its element type.
     */
    private List<HorseAnimationInfo> car_url;
    private List<AlipayListBean> alipay_product;

    public int getStatus() {
        return status;
    }

    public UserInfo getInfo() {
        return info;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public String getWechat_url() {
        return wechat_url;
    }

    public List<GiftInfo> getGift() {
        return gift;
    }

    public List<ProductInfo> getProduct() {
        return product;
    }

    public List<DiamondBean> getDiamond_consume() {
        return diamond_consume;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public List<HorseAnimationInfo> getCar_url() {
        return car_url;
    }

    public List<AlipayListBean> getAlipay_product() {
        return alipay_product;
    }

    /**
     * All four members of this nested class, including amount and status, are strings, unlike the
     * int status of LiveData itself.
     */
    public static class AlipayListBean {
        private String id;
        private String cost_bill;
        private String amount;
        private String status;

        public String getId() {
            return id;
        }

        public String getCost_bill() {
            return cost_bill;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
