package ssod;

import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;

/**
 * @description：默认空监听
 */
public final class EmptySlimScaleDataListener implements SlimScaleDataListener {}
