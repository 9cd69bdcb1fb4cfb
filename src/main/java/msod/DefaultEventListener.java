package msod;

import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleEventListener;

/**
 * Event listener with no overrides, used as a fallback when none is registered.
 */
public final class DefaultEventListener implements MajorScaleEventListener {

}
