/*
 * Lets the user choose a weight goal and, when enabled, a body-fat goal on two rulers, then saves
 * them with muscle and BMI values taken from stored measurements. initViews loads the current
 * user, fills both rulers with stored or default values, attaches a SetGoalPresenter and asks it
 * for the user's report, while the ruler listeners keep weightGoal and bodyfatGoal up to date.
 * showReport places the latest measured weight on a bar split into target-range levels. The
 * confirm button builds a UserGoalBean and hands it to the presenter, whose onGoalSaved callback
 * closes the screen.
 */
package com.torravel.foreign.system.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torravel.foreign.base.util.EventTracker;
import shared.lib.core.common.model.MeasuredData;
import com.torravel.foreign.base.util.log.LogUtils;
import com.torravel.foreign.base.util.UnitConverter;
import shared.lib.core.goal.presenter.impl.SetGoalPresenter;
import shared.lib.core.goal.view.contract.SetGoalView;
import shared.lib.core.report.model.ReportData;
import shared.lib.core.report.model.ReportItem;
import shared.lib.core.report.target.TargetRangeManager;
import shared.lib.core.store.dao.MeasuredDataDao;
import com.torravel.foreign.base.util.DrawableUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.domain.user.bean.UserGoalBean;
import com.torravel.foreign.system.view.widget.RulerView;
import com.torravel.foreign.system.view.widget.SetGoalBarView;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.user.model.UserModel;
import com.dravanex.welmenix.R;

/**
 * Unit-aware goal screen. weightGoal is always kept in kg, and the weight ruler shows kg, lb, st
 * or st+lb values depending on UnitConverter.
 */
public class SetGoalActivity extends BaseActivity implements SetGoalView {    long userId;     float currentWeight;      String weightUnit;
    @BindView(R.id.sureBtn)
    Button sureBtn;
    @BindView(R.id.reportBarView)
    SetGoalBarView reportBarView;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    private float weightGoal = 60f;
    SetGoalPresenter presenter;
    @BindView(R.id.goalTipsTv)
    TextView goalTipsTv;
    @BindView(R.id.bodyfatDescTv)
    TextView bodyfatDescTv;
    @BindView(R.id.bodyfatRulerView)
    RulerView bodyfatRulerView;

    /**
     * Body-fat goal in percent; it stays 0 unless the user has a stored goal or the body-fat ruler
     * reports a change, since the gender-based ruler default is not copied into it.
     */
    private float bodyfatGoal;

    @Override
    protected int getLayoutId() {
        return R.layout.system_set_goal_activity;
    }

    @Override
    protected void initViews() {
        EventTracker.track(this, "set_weight_goal");
        UserModel currUser = UserManager.INSTANCE.getCurrentUser();
        // With no signed-in user the screen closes at once; the early return matters because every
        // later step reads currUser.
        if (currUser == null) {
            finish();
            return;
        }
        if (currUser != null) {
            userId = currUser.serverId;
            currentWeight = currUser.weight;

            //如果用户以前设置过体脂目标，则初始化为以前的数据
            if(!TextUtils.isEmpty(currUser.bodyfatGoal)){
                // bodyfatGoal is stored as text, so it must parse as a float; Float.valueOf throws
                // NumberFormatException otherwise.
                bodyfatGoal = Float.valueOf(currUser.bodyfatGoal);
            }
        }
        if(FeatureConfig.isGoalTipsEnabled()){
            goalTipsTv.setVisibility(View.VISIBLE);
        }else{
            goalTipsTv.setVisibility(View.GONE);
        }

        //体脂目标
        if(FeatureConfig.isBodyfatGoalEnabled()){
            bodyfatDescTv.setVisibility(View.VISIBLE);
            bodyfatRulerView.setVisibility(View.VISIBLE);
        }else{
            bodyfatDescTv.setVisibility(View.GONE);
            bodyfatRulerView.setVisibility(View.GONE);
        }

        getTitleBar().setTitle(getContext().getResources().getString(R.string.goal_set));
        // The presenter is attached and weightUnit is read before loadReport, because the
        // showReport callback uses both the view and the unit text.
        presenter = new SetGoalPresenter();
        presenter.attachView(this);
        weightUnit = UnitConverter.getUnitText(this);
        presenter.loadReport(userId);

        rulerView.setThemeColor(getThemeColor());
        //如果用户已经设置了体重目标，用用户的数据作为默认数据
        if (currUser.goalWeight != 0) {
            weightGoal = currUser.goalWeight;
            if (UnitConverter.isKg()) {
                if(currUser.goalWeight >=180){
                    rulerView.setDefaultValue(180f);
                }else{
                    rulerView.setDefaultValue(currUser.goalWeight);
                }
            } else if (UnitConverter.isLb()) {
                if(UnitConverter.kgToLb(currUser.goalWeight) >= 396.8){
                    rulerView.setDefaultValue(396.8f);
                }else{
                    rulerView.setDefaultValue(UnitConverter.kgToLb(currUser.goalWeight));
                }
            } else if (UnitConverter.isStLb()) {
                // With stones plus pounds, each stone mark is split into 14 small steps, one per
                // pound.
                rulerView.setSmallPartitionCount(14);
                if(UnitConverter.kgToLb(currUser.goalWeight) > 396.8){
                    // 28.342857142857145 is 396.8 / 14, the same 396.8 lb ceiling expressed in
                    // stones.
                    rulerView.setDefaultValue(UnitConverter.roundToFloat(28.342857142857145));
                }else{
                    rulerView.setDefaultValue(UnitConverter.kgToStLbValue(currUser.goalWeight));
                }
            } else {
                if(UnitConverter.kgToLb(currUser.goalWeight) > 396.8){
                    rulerView.setDefaultValue(UnitConverter.roundToFloat(28.342857142857145));
                }else {
                    rulerView.setDefaultValue(UnitConverter.kgToSt(currUser.goalWeight));
                }
            }
        } else {
            // With no stored goal the ruler starts at the user's default goal weight, while
            // weightGoal keeps its initial value until the ruler moves.
            if (UnitConverter.isStLb()) {
                rulerView.setSmallPartitionCount(14);
            }
            rulerView.setDefaultValue(currUser.getDefaultGoalWeight());
        }
        rulerView.updateScrollLimits();
        rulerView.setValueChangeListener(new RulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float defaultValue) {
                // Converts the ruler value back to kg; every unit other than lb and kg, meaning st
                // and st+lb, goes through stToKg.
                if (UnitConverter.isLb()) {
                    weightGoal = UnitConverter.lbToKg(defaultValue);
                } else if (UnitConverter.isKg()) {
                    weightGoal = defaultValue;
                } else {
                    weightGoal = UnitConverter.stToKg(defaultValue);
                }
            }
        });

        // The body-fat ruler runs from 6 to 70 percent and is flagged as not a weight unit, so
        // none of the weight conversions apply to it.
        bodyfatRulerView.setUnit("%");
        bodyfatRulerView.setIsWeightUnit(false);
        bodyfatRulerView.setThemeColor(getThemeColor());
        bodyfatRulerView.setStartValue(6);
        bodyfatRulerView.setEndValue(70f);
        // Gender 0 starts at 26 percent and gender 1 at 16; any other value leaves the ruler's own
        // default.
        switch (currUser.gender){
            case 0:
                bodyfatRulerView.setDefaultValue(26f);
                break;
            case 1:
                bodyfatRulerView.setDefaultValue(16f);
                break;
        }

        //加上判断，如果bodyFatGoal为0，则用按性别的默认值
        if(!TextUtils.isEmpty(currUser.bodyfatGoal)&&Float.valueOf(currUser.bodyfatGoal)!=0f){
            bodyfatRulerView.setDefaultValue(Float.valueOf(currUser.bodyfatGoal));
        }

        bodyfatRulerView.updateScrollLimits();
        bodyfatRulerView.setValueChangeListener(new RulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float defaultValue) {
                bodyfatGoal = defaultValue;
            }
        });


    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
        sureBtn.setBackground(DrawableUtils.createButtonBackground(getThemeColor()));
    }

    @OnClick({R.id.sureBtn})
    public void onClickSure() {
        UserGoalBean userGoalBean = new UserGoalBean();
        userGoalBean.timestamp = userId;
        // This is still the stored goal, or the 60 kg initial value, if the ruler's change listener never fired.
        userGoalBean.weightGoal = weightGoal;//获得体重目标


        MeasuredDataDao weightDataDao = MeasuredDataDao.INSTANCE;


        //设置肌肉目标
        MeasuredData bodyMuscleData = weightDataDao.queryMuscleData(userId);
        if (bodyMuscleData != null) {   //找到新的用户肌肉数据
            userGoalBean.muscleGoal = bodyMuscleData.getMuscle().floatValue();//获得肌肉目标
        } else {
            userGoalBean.muscleGoal = 0;//获得肌肉目标
        }

        MeasuredData bodyFatData = weightDataDao.queryBodyData(userId);
        if (bodyFatData != null){
            userGoalBean.bmiGoal = bodyFatData.getBmi().floatValue();//获得BMI目标
        }else{
            userGoalBean.bmiGoal = 0;//获得BMI目标
        }

        userGoalBean.fatGoal = bodyfatGoal;
        // Calorie and step goals are always sent as 0, and the screen closes only after the
        // presenter reports the save through onGoalSaved.
        userGoalBean.sportGoal = 0;//获得卡路里目标
        userGoalBean.stepGoal = 0;//获得步数目标
        presenter.saveGoal(userGoalBean);
    }

    @Override
    public void showReport(ReportData reportUserModel) {
        // This local shadows the weightGoal field: it holds the measured weight from the report,
        // in kg, and it is the value placed on the bar below.
        float weightGoal = reportUserModel.measurement.getWeight();
        // currentWeight is converted only for kg and lb; for st and st+lb the display text is
        // rebuilt below with formatSt instead.
        if (UnitConverter.isKg()) {
            currentWeight = weightGoal;
        } else if (UnitConverter.isLb()) {
            currentWeight = UnitConverter.kgToLb(weightGoal);
        }
        String currentUnit = getContext().getResources().getString(R.string.current_weight) + ":" + currentWeight + weightUnit;
        if (UnitConverter.isSt() || UnitConverter.isStLb()) {
            String st = getContext().getResources().getString(R.string.system_weight_st);
            String lb = getContext().getResources().getString(R.string.system_weight_lb);
            currentUnit = getContext().getResources().getString(R.string.current_weight) + ":" + UnitConverter.formatSt(weightGoal, UnitConverter.isStLb(), st, lb);
        }
        LogUtils.log("SetGoalActivity", currentUnit);
        ReportItem proDataModle = null;
        // Keeps the last item whose name equals the localized weight label; the report must
        // contain one, because its bar resource and boundaries are read next.
        for (ReportItem model : reportUserModel.items) {
            if (model.getName().equals(getContext().getResources().getString(R.string.weight))) {
                proDataModle = model;
            }
        }
        ReportItem data = new ReportItem();
        data.setBackgroundRes(R.drawable.set_goal_bar);
        data.setBarRes(proDataModle.getBarRes());
        TargetRangeManager targetRangeManager = TargetRangeManager.INSTANCE;
        float[] targetRange;
        float mid = 0, max = 0;
        int selctNum = 0;
        // A custom range takes boundaries 0 and 1 as the band; otherwise target type 1 uses
        // boundaries 1 and 2, the standard type uses 0 and 1, and any other type leaves mid and
        // max at 0.
        if (targetRangeManager.isCustomRange(reportUserModel.measurement)) {
            targetRange = proDataModle.getBoundaries();
            mid = targetRange[0];
            max = targetRange[1];
        } else {
            int targetType = targetRangeManager.getTargetType();
            switch (targetType) {
                case 1:
                    targetRange = proDataModle.getBoundaries();
                    mid = targetRange[1];
                    max = targetRange[2];
                    break;
                case TargetRangeManager.TYPE_STANDARD:
                    targetRange = proDataModle.getBoundaries();
                    mid = targetRange[0];
                    max = targetRange[1];
                    break;
                default:
                    break;
            }
        }
        data.setBoundaries(new float[]{mid, max});
        // Level 0 lies below the band and level 7 above it, both red; inside, the band is cut into
        // six equal parts, levels 1 to 6, in cyan. Example: mid 50 and max 80 give parts of 5, so
        // a weight of 62 fails the 55 and 60 checks, passes 65 and gets level 3.
        if (weightGoal < mid) {
            selctNum = 0;
            data.setBarRes(R.drawable.bar_red);
        } else if (weightGoal > max) {
            selctNum = 7;
            data.setBarRes(R.drawable.bar_red);
        } else {
            float temp = max - mid;
            if (weightGoal <= temp / 6 + mid || weightGoal == mid) {
                data.setBarRes(R.drawable.bar_cyan);
                selctNum = 1;
            } else if (weightGoal <= temp / 3 + mid) {
                selctNum = 2;
                data.setBarRes(R.drawable.bar_cyan);
            } else if (weightGoal <= temp / 2 + mid) {
                selctNum = 3;
                data.setBarRes(R.drawable.bar_cyan);
            } else if (weightGoal <= temp * 4 / 6 + mid) {
                selctNum = 4;
                data.setBarRes(R.drawable.bar_cyan);
            } else if (weightGoal <= mid + temp * 5 / 6) {
                selctNum = 5;
                data.setBarRes(R.drawable.bar_cyan);
            } else if (weightGoal <= max) {
                selctNum = 6;
                data.setBarRes(R.drawable.bar_cyan);
            }
        }
        data.setLevel(selctNum);
        String[] barSpeStr = {getContext().getString(R.string.scale_target_low), getContext().getString(R.string.scale_target_standard), getContext().getString(R.string.scale_target_hight)};
        data.setLevelLabels(barSpeStr);
        // The labels, the two-value band and the level go to the bar view together with the
        // current-weight text and the unit.
        reportBarView.setGoalData(data, currentUnit, weightUnit);
    }

    @Override
    public void onGoalSaved() {
        finish();
    }
}
