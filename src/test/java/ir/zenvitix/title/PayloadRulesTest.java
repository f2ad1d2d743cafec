/*
 * Calls the payloads' JSON encoder and parser directly and round-trips one payload through its
 * codec on a plain buffer.
 */
package ir.zenvitix.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

/** The payloads' JSON rules and their codec. */
class PayloadRulesTest {
    @Test
    void authRequestEscapesQuotesAndBackslashesAndEmptiesNulls() {
        assertEquals("{\"v\":1,\"phone\":\"0\\\"9\",\"password\":\"a\\\\b\"}", ZenviTixAuthPayload.encodeRequest("0\"9", "a\\b"));
        // Null phone and password become empty strings.
        assertEquals("{\"v\":1,\"phone\":\"\",\"password\":\"\"}", ZenviTixAuthPayload.encodeRequest(null, null));
    }

    @Test
    void authStatusReadsOnlyUnspacedTrueAndTheErrorString() {
        // Only an unspaced true counts: registered with a space before true reads false, while the
        // error is found even with spaces around the colon.
        ZenviTixAuthStatusPayload status = new ZenviTixAuthStatusPayload("{\"authenticated\":true,\"registered\": true,\"error\" : \"bad\"}");
        assertTrue(status.authenticated());
        assertFalse(status.registered());
        assertEquals("bad", status.error());
        ZenviTixAuthStatusPayload empty = new ZenviTixAuthStatusPayload("{\"registered\":true,\"error\":null}");
        assertFalse(empty.authenticated());
        assertTrue(empty.registered());
        // An error of null, or no error key at all, gives an empty string.
        assertEquals("", empty.error());
        assertEquals("", new ZenviTixAuthStatusPayload("{}").error());
    }

    @Test
    void codecCarriesTheJsonAsItsWholeBody() {
        class_9129 buf = new class_9129(Unpooled.buffer());
        ZenviTixSessionPayload.CODEC.encode(buf, new ZenviTixSessionPayload("{\"é\":1}"));
        // The JSON is 7 characters but 8 UTF-8 bytes because é takes two, so the body has no
        // length prefix.
        assertEquals(8, buf.readableBytes());
        assertEquals(new ZenviTixSessionPayload("{\"é\":1}"), ZenviTixSessionPayload.CODEC.decode(buf));
        // Decoding consumes the whole buffer.
        assertEquals(0, buf.readableBytes());
    }
}
