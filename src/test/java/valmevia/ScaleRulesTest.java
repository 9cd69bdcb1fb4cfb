package valmevia;

import static org.junit.Assert.assertEquals;

import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;

import org.junit.Test;

/** Rules the scale decoders rest on: resistance bit swap, user access status bits. */
public class ScaleRulesTest {

    @Test
    public void resistanceBytesSwapBits3And5And0And4OnlyWhenTheScaleSaysSo() {
        assertEquals(32, ResistanceCipher.decode(8, true));
        assertEquals(16, ResistanceCipher.decode(1, true));
        assertEquals(0xC6, ResistanceCipher.decode(ResistanceCipher.decode(0xC6, true), true));
        assertEquals(8, ResistanceCipher.decode(8, false));
    }

    @Test
    public void accessStatusTakesBit0ThenTheFirstClearBitOf2To5() {
        assertEquals(MajorUserAccessStatus.SUCCESS, MajorUserAccessStatus.createByByte(0x01));
        assertEquals(MajorUserAccessStatus.FAIL_SELECT_USER, MajorUserAccessStatus.createByByte(0x38));
        assertEquals(MajorUserAccessStatus.FAIL_RESULT_SHOW, MajorUserAccessStatus.createByByte(0x1C));
        assertEquals(MajorUserAccessStatus.UNKNOWN, MajorUserAccessStatus.createByByte(0x3C));
    }
}
