/*
 * Builds a command as a list whose first element is 0xA0, followed by the nine constructor
 * arguments in the order given, with each array kept as one element.
 */
package ssod;

import java.util.ArrayList;

/**
 * @description：头附加内容
 */
public final class SlimScaleCommand extends ArrayList {
    public SlimScaleCommand(int flag, int type, int[] data, int length, int pass, int[] vaildata, int codeCheck, int andCheck,int[] deviceType) {
        add(0xA0);
        add(flag);
        add(type);
        add(data);
        add(length);
        add(pass);
        add(vaildata);
        add(codeCheck);
        add(andCheck);
        add(deviceType);
    }
}
