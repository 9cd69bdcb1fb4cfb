/*
 * Listener declaring no methods of its own, used when none is registered.
 */
package vaod;

import com.dravanex.struct.sellelor.abstraction.listener.SelleLorEventListener;

public final class EmptySelleLorEventListener implements SelleLorEventListener {
}
