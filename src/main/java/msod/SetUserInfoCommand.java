package msod;

import com.dravanex.struct.majorscale.model.MajorScaleDevice;

import java.util.ArrayList;

/**
 * Builds the ordered field list of a user-info command headed by 160 and the caller's control
 * byte. It appends a trailing target-standard code only when the device reports scale info that
 * supports user-set standard types.
 */
public final class SetUserInfoCommand extends ArrayList<Object> {
    public SetUserInfoCommand(MajorScaleProfile pair,int ctrlByte,int[] bytes,int[] weight,int unit, int resolution,int[] barcodeBytes, int precisionFlag) {
        add(160);
        add(ctrlByte);
        add(bytes);
        add(weight);
        add(unit);
        add(resolution);
        add(barcodeBytes);
        add(precisionFlag);
        // When this holds, pair.currentUser is dereferenced, so it must be non-null at
        // construction.
        if (((MajorScaleDevice) pair.mDevice).getMajorScaleInfo() != null
                && ((MajorScaleDevice) pair.mDevice).getMajorScaleInfo().isSupportUserSetStandardType()) {
            // 0xff when the user has no target standard
            add(pair.currentUser.getTargetStand() == null ? 0xff : pair.currentUser.getTargetStand().getCode());
        }
    }
}
