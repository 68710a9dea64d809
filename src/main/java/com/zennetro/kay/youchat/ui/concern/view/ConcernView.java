package com.zennetro.kay.youchat.ui.concern.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

/**
 * 关注页面 View接口
 */
public interface ConcernView extends UiMarker {

    /**
     * 显示关注/粉丝列表数据
     */
    void showPeopleList(List<OtherInfo> otherInfoList, int actionState);

    /**
     * 加载数据错误
     */
    void showLoadError();

    /**
     * 关注成功后, 更新UI
     */
    void onFollowSuccess();

}
