/*
 * Declares the callback through which the horse presenter hands results back to a view;
 * MyHorseFragmentItem implements it and passes itself to the presenter's query and purchase calls.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import com.zennetro.kay.youchat.bean.myhorse.HorseBean;
import com.zennetro.kay.youchat.bean.myhorse.MyHorseInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MyHorseContract extends UiMarker {


    interface Callback extends UiMarker {

        void showCarList(MyHorseInfo info);

        void refreshCarList(MyHorseInfo info, int position);

        void showPrices(List<HorseBean.PriceInfo> priceList);

        void onPurchaseResult(int result);

    }
}
