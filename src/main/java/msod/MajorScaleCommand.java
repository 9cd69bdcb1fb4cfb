/*
 * Builds a ten-element command list: 160, 4, the payload array itself as one element, then seven
 * zero Integer values.
 */
package msod;

import java.util.ArrayList;

public final class MajorScaleCommand extends ArrayList<Object> {
    public MajorScaleCommand(int[] payload) {
        add(160);
        add(4);
        add(payload);
        Integer zero = 0;
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
    }
}
