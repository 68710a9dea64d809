/*
 * Display callbacks that a contribution-charts screen implements: anchor info, the contribution
 * and guard lists, and a loading state. It extends UiMarker, so it can be passed wherever that
 * marker type is expected.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public abstract interface ContributionchartsView
  extends UiMarker
{
  public abstract void showAnchorInfo(OtherBean otherBean);
  
  public abstract void showContributions(List<OtherInfo> list);
  
  public abstract void showGuards(List<OtherInfo> list);
  
  public abstract void showLoading();
}
