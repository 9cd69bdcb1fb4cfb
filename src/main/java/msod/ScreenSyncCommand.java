package msod;

import java.util.ArrayList;

/**
 * Builds an ordered list of command fields: header 67, control byte, then values and int arrays in
 * constructor order, which is the field order of the command.
 */
public final class ScreenSyncCommand extends ArrayList<Object> {
    public ScreenSyncCommand(int ctrlByte, int[] isotope, int kcal, int kj,
                      int[] rom, int setting, int anotherRom) {
        add(67);
        add(ctrlByte);
        add(isotope);
        add(kcal);
        add(kj);
        add(rom);
        add(setting);
        add(anotherRom);
    }
}
