package shared.lib.core.report.model;

import shared.lib.core.common.model.MeasuredData;

import java.util.ArrayList;
import java.util.List;

/** A measurement and the report items worked out from it. */
public class ReportData {
    public MeasuredData measurement;
    /**
     * Starts empty and is never null, so items can be added directly.
     */
    public List<ReportItem> items = new ArrayList<>();
}
