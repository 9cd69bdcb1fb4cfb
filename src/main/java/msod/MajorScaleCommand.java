package msod;

import java.util.ArrayList;

/**
 * Builds a command list with 160 and 4 first, then the payload array, then seven zero entries.
 */
public final class MajorScaleCommand extends ArrayList<Object> {
    public MajorScaleCommand(int[] payload) {
        add(Integer.valueOf(160));
        add(Integer.valueOf(4));
        add(payload);
        Integer zero = Integer.valueOf(0);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
        add(zero);
    }
}
