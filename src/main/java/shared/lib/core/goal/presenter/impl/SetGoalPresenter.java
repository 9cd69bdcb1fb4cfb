package shared.lib.core.goal.presenter.impl;

import com.dravanex.welmenix.R;
import com.torravel.foreign.base.BaseApplication;
import com.torravel.foreign.domain.user.bean.UserGoalBean;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;

import java.util.Date;

import shared.lib.core.common.model.MeasuredData;
import shared.lib.core.goal.view.contract.SetGoalView;
import shared.lib.core.report.model.ReportData;
import shared.lib.core.report.model.ReportItem;
import shared.lib.core.store.dao.MeasuredDataDao;

/**
 * The goal screen's presenter: the weight report of the user's newest measurement (its band around the
 * user's standard weight: 90%, 110% and 120% of it) and the goals kept on the user.
 */
public class SetGoalPresenter {
    private SetGoalView view;

    public void attachView(SetGoalView view) {
        this.view = view;
    }

    /** Shows the weight report of the user's newest measurement; without one the bar keeps its own default band. */
    public void loadReport(long userId) {
        MeasuredData latest = MeasuredDataDao.INSTANCE.queryBodyData(userId);
        UserModel user = user(userId);
        // The user is looked up even when nothing will be shown. Without a measurement or an
        // attached view, nothing is reported.
        if (latest == null || view == null) {
            return;
        }
        float standard = user.getDefaultGoalWeight();
        ReportItem weight = new ReportItem();
        weight.setName(BaseApplication.getAppContext().getString(R.string.weight));
        weight.setBarRes(R.drawable.bar_cyan);
        // For a standard weight of 60 kg the boundaries are 54, 66 and 72.
        weight.setBoundaries(new float[]{standard * 0.9f, standard * 1.1f, standard * 1.2f});
        ReportData report = new ReportData();
        report.measurement = latest;
        report.items.add(weight);
        view.showReport(report);
    }

    /** Keeps the weight and body-fat goals on the user the bean names (its timestamp is the server id). */
    public void saveGoal(UserGoalBean goal) {
        // The bean's timestamp is used as the user's server id.
        UserModel user = user(goal.timestamp);
        user.goalWeight = goal.weightGoal;
        // The body-fat goal is kept on the user as a string.
        user.bodyfatGoal = String.valueOf(goal.fatGoal);
        user.setGoalWeightDate = new Date();
        UserManager.INSTANCE.saveUser(user);
        // The goals are saved even with no view attached; only the notice is skipped.
        if (view != null) {
            view.onGoalSaved();
        }
    }

    private UserModel user(long userId) {
        UserModel current = UserManager.INSTANCE.getCurrentUser();
        // The current user is used when its serverId matches, otherwise findUser.
        return current != null && current.serverId == userId ? current : UserManager.INSTANCE.findUser(userId);
    }
}
