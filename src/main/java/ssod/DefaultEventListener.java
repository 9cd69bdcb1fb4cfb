/*
 * Listener with no overrides, returned by ScaleFlowControl when no event listener is registered.
 */
package ssod;

import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;

public final class DefaultEventListener implements SlimScaleEventListener {}
