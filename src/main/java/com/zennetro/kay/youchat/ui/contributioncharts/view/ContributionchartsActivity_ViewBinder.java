/*
 * Butter Knife view binder for the contribution chart activity. bind delegates to bindActivity,
 * which returns a ContributionchartsActivityUnbinder built from the target, finder and source.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContributionchartsActivity_ViewBinder implements ViewBinder<ContributionchartsActivity> {
    @Override
    public Unbinder bind(Finder finder, ContributionchartsActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, ContributionchartsActivity target, Object source) {
        return new ContributionchartsActivityUnbinder<>(target, finder, source);
    }
}
