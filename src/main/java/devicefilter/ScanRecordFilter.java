/*
 * Decides whether a scan record's name belongs to this scale family, matching four exact names or
 * two prefixes.
 */
package devicefilter;

import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

//设备名筛选器
public abstract class ScanRecordFilter {
    public static boolean isSelleLorName(ScanRecord scanRecord) {
        String bleName = scanRecord.getRealBleName();
        // Literal-first equals returns false for a null name, and the prefix checks run only after
        // the emptiness test.
        return "QN-HT".equals(bleName) ||
                (!ConvertUtils.isEmpty(bleName) && bleName.startsWith("Hi-QNCM")) ||
                "QN-KS".equals(bleName) ||
                (!ConvertUtils.isEmpty(bleName) && bleName.startsWith("Hi-QNKS")) ||
                "QN-HS".equals(bleName) ||
                "QN-HS2".equals(bleName);
    }
}
