/*
 * Builds commands, encodes them with getBytes and reads the bytes back with
 * CommandFactory.parsePacket. It checks the frame layout byte by byte and that a round trip keeps
 * the command's type, sync and terminal codes and extras. It also checks that bytes after a frame
 * are ignored, and that a flipped bit, a cut frame or a wrong extras length gives null.
 */
package com.dalsanex.dvt4.interactive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsanex.dvt4.interactive.command.KeySYNCommand;
import com.dalsanex.dvt4.interactive.command.PushSYNCommand;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The STB frame: AbsCommand.getBytes read back by CommandFactory.parsePacket. */
@RunWith(RobolectricTestRunner.class)
public class CommandFrameTest {

    private static KeySYNCommand keyCommand() {
        // 0xC0 is the key code that ends up in the extras, at bytes 43 to 46 of the frame.
        return new KeySYNCommand(RuntimeEnvironment.getApplication(), 0xC0);
    }

    @Test
    public void keyFrameHasTheLayoutAndParsesBackToTheSameCommand() {
        KeySYNCommand sent = keyCommand();
        byte[] frame = sent.getBytes();

        // There are 44 fixed bytes, the 43 before the extras and one checksum byte after them,
        // plus the 4 bytes of extras, so the checksum sits at index 47.
        assertEquals(44 + 4, frame.length);
        assertEquals(0x7E, frame[0]);
        assertEquals(0x23, frame[1]);
        assertArrayEquals(sent.syncCode, Arrays.copyOfRange(frame, 2, 6));
        assertEquals(2, frame[38]);
        // extras length and the key code are 4-byte big-endian ints
        assertArrayEquals(new byte[] {0, 0, 0, 4}, Arrays.copyOfRange(frame, 39, 43));
        assertArrayEquals(new byte[] {0, 0, 0, (byte) 0xC0}, Arrays.copyOfRange(frame, 43, 47));
        // The checksum is the sum of all earlier bytes held in a byte, so it wraps modulo 256:
        // 0x7E + 0x23 gives 0xA1, and any carry above 0xFF is dropped.
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        assertEquals(sum, frame[frame.length - 1]);

        BaseCommand got = CommandFactory.parsePacket(frame);

        assertTrue(got instanceof KeySYNCommand);
        assertArrayEquals(sent.syncCode, got.syncCode);
        assertArrayEquals(sent.terminalCode, got.terminalCode);
        assertArrayEquals(sent.extras, got.extras);
    }

    @Test
    public void trailingBytesAreIgnoredAndAJsonPushKeepsItsText() {
        byte[] json = "{\"command\":\"1\",\"parameters\":{\"type\":\"2\"}}".getBytes();
        PushSYNCommand push = new PushSYNCommand(RuntimeEnvironment.getApplication(), json);
        byte[] frame = push.getBytes();
        // Zeros fill the copy after the frame up to 1024 bytes, and the extras length tells the
        // parser where the frame ends.
        byte[] padded = Arrays.copyOf(frame, 1024);

        BaseCommand got = CommandFactory.parsePacket(padded);

        assertTrue(got instanceof PushSYNCommand);
        assertEquals(new String(json), new String(got.extras));
    }

    @Test
    public void damagedShortOrOverlongFramesAreRejected() {
        byte[] frame = keyCommand().getBytes();

        byte[] damaged = frame.clone();
        // Flips the low bit of a key-code byte, so the stored checksum no longer matches the sum.
        damaged[44] ^= 0x01;
        assertNull(CommandFactory.parsePacket(damaged));

        // The cut comes after 43 bytes, so the header is whole but no extras and no checksum
        // follow.
        assertNull(CommandFactory.parsePacket(Arrays.copyOf(frame, 43)));

        byte[] tooLong = frame.clone();
        tooLong[42] = 5; // claims 5 extras where 4 are present
        // Changing byte 42 also changes the byte sum, so the stored checksum fails as well as the
        // length.
        assertNull(CommandFactory.parsePacket(tooLong));
    }
}
