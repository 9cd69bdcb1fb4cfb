package msod;

import com.dravanex.struct.majorscale.model.MajorScaleDevice;

import java.util.ArrayList;

/**
 * Same field layout as SetUserInfoCommand, but the control byte is fixed at 0x02. The trailing
 * standard code is appended only for devices whose info supports user-set standard types, which
 * requires currentUser to be set.
 */
public final class SetUserStandardCommand extends ArrayList<Object> {
    public SetUserStandardCommand(MajorScaleProfile pair,int[] bytes,int[] weight,int unit,int resolution,int[] barCode,int precisionFlag) {
        add(160);
        add(0x02);
        add(bytes);
        add(weight);
        add(unit);
        add(resolution);
        add(barCode);
        add(precisionFlag);
        if (((MajorScaleDevice) pair.mDevice).getMajorScaleInfo() != null && ((MajorScaleDevice) pair.mDevice).getMajorScaleInfo().isSupportUserSetStandardType()) {
            // 0xff when the user has no target standard
            add(pair.currentUser.getTargetStand() == null ? 0xff : pair.currentUser.getTargetStand().getCode());
        }
    }
}
