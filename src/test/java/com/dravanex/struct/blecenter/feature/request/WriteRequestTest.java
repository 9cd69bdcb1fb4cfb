package com.dravanex.struct.blecenter.feature.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibProtocolResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WriteRequestTest {
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * The keys the reply is checked against; they must contain the request's notify key "notify".
     */
    private static final ArrayList<String> NOTIFY_KEYS = new ArrayList<>(List.of("notify"));

    private final List<String> sent = new ArrayList<>();
    private final List<LibResponse> errors = new ArrayList<>();

    /** a sync-time exchange: 0x20 answered by 0x21, byte 2 = 1 accepted */
    private WriteRequest syncTime(int retries) {
        WriteRequestDoneAction replyAction = new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(int[] reply, SingleTask task) {
                // Only byte 2 decides: 1 accepts the time, any other value fails with
                // SYNC_DEVICE_TIME_FAIL.
                task.acceptResponse(reply[2] == 1 ? LibCommonResponse.SUCCESS : LibProtocolResponse.SYNC_DEVICE_TIME_FAIL);
            }

            @Override
            public void runOnError(LibResponse response, SingleTask task) {
                errors.add(response);
            }
        };
        // 0x20 is framed as command, length, checksum: length 3 counts all three bytes and 0x20 +
        // 0x03 = 0x23, giving "20 03 23".
        WriteRequest request = WriteRequest.buildRepeatResponseWriteRequest(ModuleTag.CENTER, ConvertUtils.cmdWithCntCheckSum(0x20),
                "write", "notify", ConvertUtils.createMatchByteList(new Pair<>(0, 0x21)),
                task -> {
                    sent.add(ConvertUtils.int2HexString(((WriteRequest) task).getData()));
                    return LibCommonResponse.SUCCESS;
                }, replyAction, null, 500L, retries, null, null);
        request.execute();
        shadowOf(Looper.getMainLooper()).idle();
        // Marks the write as done, as the GATT write callback would, so the request starts waiting
        // for its reply.
        request.onWritten();
        return request;
    }

    @Test
    public void writeWaitsForItsReplyAndTheReplyActionDecides() {
        WriteRequest ok = syncTime(1);
        assertEquals(List.of("20 03 23"), sent);
        ok.checkMatchResponse(new int[]{0x22, 0x04, 0x01}, NOTIFY, NOTIFY_KEYS); // another command's reply
        shadowOf(Looper.getMainLooper()).idle();
        // The non-matching reply leaves the request open.
        assertFalse(ok.isDone());
        ok.checkMatchResponse(new int[]{0x21, 0x04, 0x01}, NOTIFY, NOTIFY_KEYS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isDone() && ok.isSuccess());

        WriteRequest refused = syncTime(1);
        refused.checkMatchResponse(new int[]{0x21, 0x04, 0x00}, NOTIFY, NOTIFY_KEYS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isDone());
        assertSame(LibProtocolResponse.SYNC_DEVICE_TIME_FAIL, refused.getLibResponse());
    }

    @Test
    public void missingReplyIsRetriedThenTimesOut() {
        WriteRequest request = syncTime(2);
        // Two seconds covers three 500 ms waits, the first write and both retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One first write plus two retries gives three writes.
        assertEquals(3, sent.size());
        assertTrue(request.isDone());
        assertSame(LibCommonResponse.TIMEOUT, request.getLibResponse());
        // The error action runs once, with TIMEOUT, only after the last retry has gone unanswered.
        assertEquals(List.of(LibCommonResponse.TIMEOUT), errors);
    }
}
