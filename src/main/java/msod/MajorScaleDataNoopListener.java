/*
 * Implements the data listener interface with no members of its own.
 */
package msod;

import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleDataListener;

public final class MajorScaleDataNoopListener implements MajorScaleDataListener {
    public MajorScaleDataNoopListener() {
    }
}
