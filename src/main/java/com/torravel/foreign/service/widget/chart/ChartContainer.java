/*
 * Chart panel that binds header, value and date labels and a ChartView, and sorts a list of
 * ChartDataModel entries into a fixed-size window of date buckets. Changing the chart type or the
 * data list recomputes a window around today and pushes it to the ChartView. The ChartView calls
 * back through onPrev and onNext for neighbouring pages, and through onPointSelected to update the
 * labels. The fields datas, prev and next are rebuilt by every fillDatas call and read by those
 * callbacks. setDateType must run before setChartType or setChartDataList, because refresh
 * switches on dateType.
 */
package com.torravel.foreign.service.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torravel.foreign.base.util.UnitConverter;
import com.torravel.foreign.base.util.DateUtils;
import app.common.core.chart.util.ChartDateUtil;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import app.common.core.chart.model.entity.ChartDataModel;
import app.common.core.chart.model.entity.ChartType;
import app.common.core.chart.model.entity.DateType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravel.foreign.other.widget.custombtntextview.HasBgButton;
import com.dravanex.welmenix.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChartContainer extends RelativeLayout implements ChartView.ChartListener {
    @BindView(R.id.timeTypeTv)
    HasBgButton timeTypeTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.valueTv)
    TextView valueTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.chartView)
    ChartView chartView;

    DateType dateType;
    ChartType chartType;
    /**
     * One slot per bucket counted from startDate; prev and next hold an entry found before or
     * after that window, or null.
     */
    ChartDataModel[] datas;
    ChartDataModel prev;
    ChartDataModel next;
    List<ChartDataModel> chartDataList;
    Date startDate, endDate;
    Context context;

    public ChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.chart_container_view, this, true);
        ButterKnife.bind(this, rootView);

        timeTypeTv.setBgStyle(Color.WHITE, Color.WHITE, 0);


        // The ChartView reports paging and point selection back to this container.
        chartView.setChartListener(this);
    }

    private void fillDatas(final Date sDate, final Date eDate, int pageCount) {
        startDate=sDate;
        endDate=eDate;

        prev = null;
        next = null;
        int defaultPageCount = 6;
        // There are six buckets per page, so refresh, which passes 3 pages, gets 18 slots, and
        // onPrev or onNext, which pass 1 page, get 6 slots.
        int savePoint = defaultPageCount * pageCount;
        datas = new ChartDataModel[savePoint];

        // Entries are placed in list order, and the scan stops at the first one dated before
        // startDate, so entries after it in the list are not placed.
        if (this.chartDataList != null) {
            for (ChartDataModel cdm : this.chartDataList) {
                if (!placeData(cdm))
                    break;
            }
        }

        String dateStr = "";
        // Only WEEK produces a date label, which is sDate plus 6 days; MONTH and YEAR leave the
        // label empty.
        switch (dateType) {
            case WEEK:
                dateStr = DateUtils.format(DateUtils.addDays(sDate, 6));
                break;
        }

        dateTv.setText(dateStr);
    }

    private void refresh() {
        Date runDate = DateUtils.now();
        Date endD = null;
        // For WEEK on day D, the window starts at D-11 and ends at the range end computed from
        // D+1. MONTH and YEAR start one period before the start of the current month or year and
        // end one period after it.
        switch (dateType) {
            case WEEK:
                endD = DateUtils.addDays(runDate, 1);
                this.startDate = DateUtils.addDays(runDate, -11);
                break;
            case MONTH:
                runDate = DateUtils.startOfMonth(runDate);
                this.startDate = DateUtils.addMonths(runDate, -1);
                endD = DateUtils.addMonths(runDate, +1);
                break;
            case YEAR:
                runDate = DateUtils.startOfYear(runDate);
                this.startDate = DateUtils.addYears(runDate, -1);
                endD = DateUtils.addYears(runDate, +1);
                break;
        }
        this.endDate = ChartDateUtil.getRangeEnd(endD, dateType);
        fillDatas(this.startDate, this.endDate, 3);
        chartView.setData(chartType, this.getDatas(), this.getPrev(), this.startDate, this.endDate);
    }

    /**
     * Returns false only for an entry before the window, which ends the caller's loop; an entry
     * past the window is stored in next and the loop continues.
     */
    private boolean placeData(ChartDataModel cdm) {
        int index = ChartDateUtil.indexOf(this.startDate, cdm.getDate(), this.dateType);
        if (index >= datas.length) {
            next = cdm;
            return true;
        }
        if (index < 0) {
            prev = cdm;
            return false;
        }
        // The first entry placed in a bucket wins, and later entries for the same index are
        // ignored.
        if (datas[index] != null)
            return true;

        // A negative value is replaced by the following entries from next(dateType) until a
        // non-negative one is found; if none is found, the slot is set to null.
        while (cdm != null && cdm.getValue(chartType) < 0)
            cdm = cdm.next(this.dateType);
        datas[index] = cdm;
        return true;
    }

    @Override
    public void onPrev(Date sDate, Date eDate) {
        // Both paging callbacks rebuild a single page for the requested range, then hand the new
        // slots and the matching boundary entry to the ChartView.
        fillDatas(sDate, eDate, 1);
        chartView.setPrevData(datas, prev);
    }

    @Override
    public void onNext(Date sDate, Date eDate) {
        fillDatas(sDate, eDate, 1);
        chartView.setNextData(datas, next);
    }

    @Override
    public void onPointSelected(ChartPoint point) {
        // A null point clears both labels to empty strings.
        String valueStr = "";
        String dateStr = "";
        if (point != null) {
            // Non-weight types use their own unit; weight uses the "unit_weight" setting: 1 is kg,
            // 2 is lb, any other value goes through UnitConverter.
            if(chartType!=chartType.WEIGHT){
                valueStr = UnitConverter.format(point.data.getValue(chartType)) + chartType.getUnit();
            }else {
                //使用单位kg或lb
                int useUnitDouble = SpHelper.INSTANCE.getInt("unit_weight", 1, 0L);
                float val = point.data.getValue(chartType);
                if (useUnitDouble == 1) {
                    // Values below 100 use formatDecimal and larger ones use format; for example,
                    // 72.5 takes the first path and 150 takes the second.
                    valueStr = val < 100 ? UnitConverter.formatDecimal(val) : UnitConverter.format(val);
                    valueStr+="kg";
                } else if (useUnitDouble == 2) {
                    // The conversion happens before the below-100 test, so that threshold applies
                    // to the pound value.
                    val = UnitConverter.toPound(val);
                    valueStr = val < 100 ? UnitConverter.formatDecimal(val) : UnitConverter.format(val);
                    valueStr+="lb";
                } else {
                    String stUnit = getContext().getResources().getString(R.string.system_weight_st);
                    String lbUnit = getContext().getResources().getString(R.string.system_weight_lb);
                    int curUnitDouble = UnitConverter.currentUnit();
                    valueStr = UnitConverter.formatWithUnit(val, curUnitDouble, stUnit, lbUnit);
                }
            }

            dateStr = DateUtils.format(point.data.getDate());
        }

        valueTv.setText(valueStr);
        dateTv.setText(dateStr);
    }


    public void setChartType(ChartType chartType) {
        this.chartType = chartType;

        typeTv.setText(getContext().getResources().getString(chartType.getNameRes()));
        Drawable tabIcon = this.getResources().getDrawable(chartType.getIconRes());
        // mutate() gives this drawable its own state, so the gray filter does not tint other users
        // of the same icon resource; the cast requires the icon to be a bitmap.
        BitmapDrawable d = (BitmapDrawable) tabIcon.mutate();

        d.setColorFilter( new LightingColorFilter(Color.GRAY, Color.WHITE));

        // setCompoundDrawables uses the explicit bounds, so the icon is drawn 20dp square.
        d.setBounds(0, 0, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
        typeTv.setCompoundDrawables(d, null, null, null);
        typeTv.setCompoundDrawablePadding(DensityUtils.dpToPx(2));

        refresh();
    }

    public void setChartDataList(List<ChartDataModel> chartDataList) {
        this.chartDataList = chartDataList;
        refresh();
    }

    public void setDateType(DateType dateType, ScrollView parentSv) {
        this.dateType = dateType;
        timeTypeTv.setText(getResources().getString(dateType.getNameRes()));

        chartView.setParentScrollView(parentSv);
        chartView.setDateType(dateType);


        GradientDrawable drawable = new GradientDrawable();

        int colorDown = getResources().getColor(dateType.getColorRes());
        // Each channel of the date type colour is divided by 1.25, so red 200 becomes 160. With
        // BOTTOM_TOP the first colour sits at the bottom, so the background fades from the darker
        // shade at the bottom to the base colour at the top.
        int colorUp = Color.argb(255, (int) (Color.red(colorDown) / 1.25f), (int) (Color.green(colorDown) / 1.25f),
                (int) (Color.blue(colorDown) / 1.25f));
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawable.setColors(new int[]{
                colorUp, colorDown
        });

        drawable.setCornerRadius(DensityUtils.dpToPx(3));
        setBackground(drawable);
    }

    public ChartDataModel[] getDatas() {
        return datas;
    }

    public ChartDataModel getNext() {
        return next;
    }

    public ChartDataModel getPrev() {
        return prev;
    }


}
