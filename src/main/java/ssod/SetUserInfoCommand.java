/*
 * Builds a user-info write command as a list: the values 27, the index and 33, then seven payload
 * values, each added as the single element int2TwoByte returns.
 */
package ssod;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;

public final class SetUserInfoCommand extends ArrayList<Object> {
    public SetUserInfoCommand(int index, ArrayList<Integer> payload) {
        add(27);
        add(index);
        add(33);
        // The payload must hold at least seven entries, or get throws IndexOutOfBoundsException;
        // entries past index 6 are ignored.
        add(ConvertUtils.int2TwoByte(payload.get(0), false));
        add(ConvertUtils.int2TwoByte(payload.get(1), false));
        add(ConvertUtils.int2TwoByte(payload.get(2), false));
        add(ConvertUtils.int2TwoByte(payload.get(3), false));
        add(ConvertUtils.int2TwoByte(payload.get(4), false));
        add(ConvertUtils.int2TwoByte(payload.get(5), false));
        add(ConvertUtils.int2TwoByte(payload.get(6), false));
    }
}
