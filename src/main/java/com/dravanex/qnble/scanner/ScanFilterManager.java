package com.dravanex.qnble.scanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描过滤条件的持有者, 列表为空时不过滤
 */
public class ScanFilterManager {
    private static final ScanFilterManager INSTANCE = new ScanFilterManager();
    /**
     * Copy-on-write, so the list can be iterated while another thread changes it.
     */
    private final List<ScanFilter> filters = new CopyOnWriteArrayList<>();

    public static ScanFilterManager getInstance() {
        return INSTANCE;
    }

    public List<ScanFilter> getFilters() {
        return filters;
    }

    /**
     * 满足其中任意一项即匹配
     */
    public boolean matchFilter(List<ScanFilter> filters, ScanResult result) {
        // An empty list matches nothing here, so the caller must skip filtering itself when the
        // list is empty.
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) return true;
        }
        return false;
    }
}
