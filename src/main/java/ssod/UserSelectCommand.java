/*
 * Builds the 13-value select-user command: 0xA0, 0x04, the user index, eight zeros, then two 0xFF
 * values.
 */
package ssod;

import java.util.ArrayList;

/**
 * @description：用户选择指令
 */
public final class UserSelectCommand extends ArrayList {
    public UserSelectCommand(int index) {
        add(0xA0);
        add(0x04);
        add(index);
        add(0);
        add(0);
        add(0);
        add(0);
        add(0);
        add(0);
        add(0);
        add(0);
        add(0xFF);
        add(0xFF);
    }
}
