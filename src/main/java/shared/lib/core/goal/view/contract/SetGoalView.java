package shared.lib.core.goal.view.contract;

import shared.lib.core.report.model.ReportData;

/** The goal screen as its presenter sees it. */
public interface SetGoalView {
    /**
     * Called only when the user has a newest measurement.
     */
    void showReport(ReportData report);

    /**
     * Called after the goals are saved on the user.
     */
    void onGoalSaved();
}
