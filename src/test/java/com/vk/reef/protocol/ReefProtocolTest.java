/*
 * Checks that the reef protobuf messages serialize and parse back to the same bytes, and that they
 * follow the protobuf wire rules: concatenated messages merge, repeated fields append, default
 * scalars are not written, and fields of another message's layout are dropped or read by matching
 * number. roundTrip is the shared helper: it serializes, checks the length against
 * getSerializedSize, parses, and compares the reserialized bytes with the originals.
 */
package com.vk.reef.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.FloatValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.Arrays;

import org.junit.Test;

public class ReefProtocolTest {
    /**
     * Wraps an int in the Int32Value well-known type used by the optional message fields.
     */
    private static Int32Value i32(int v) {
        return Int32Value.newBuilder().setValue(v).build();
    }

    private static <T extends MessageLite> T roundTrip(MessageLite msg, Parser<T> parser) throws Exception {
        byte[] bytes = msg.toByteArray();
        // getSerializedSize must equal the actual written length, since nested messages are
        // written with that size as their length prefix.
        assertEquals(msg.getSerializedSize(), bytes.length);
        T back = parser.parseFrom(bytes);
        // Identical bytes after reparsing show no set field was lost or changed.
        assertArrayEquals(bytes, back.toByteArray());
        return back;
    }

    @Test
    public void networkInfoWritesAndReadsBack() throws Exception {
        ReefProtocol.SignalInfo gsm = ReefProtocol.SignalInfo.newBuilder().setGsmDetails(ReefProtocol.GsmDetails.getDefaultInstance()).build();
        ReefProtocol.SignalInfo lte = ReefProtocol.SignalInfo.newBuilder().setLteDetails(ReefProtocol.LteDetails.getDefaultInstance()).build();
        ReefNetworkInfo info = ReefNetworkInfo.newBuilder().setNetworkType(ReefProtocol.NetworkType.LTE).setSessionId("s1")
                .setDeviceId("d1").setHeader(i32(7)).setStatus(i32(-3)).setEnabled(true)
                .addAllSignals(Arrays.asList(gsm, lte)).setSettings(ReefSettings.getDefaultInstance()).build();
        ReefNetworkInfo back = roundTrip(info, ReefNetworkInfo.parser());
        assertEquals("s1", back.getSessionId());
        assertEquals("d1", back.getDeviceId());
        assertEquals(7, back.getHeader().getValue());
        assertEquals(-3, back.getStatus().getValue());
        // extra was never set, so reading it gives the default wrapper, whose value is 0.
        assertEquals(0, back.getExtra().getValue());

        // Two messages in a row merge: scalars of the later one win, the list is appended.
        ReefNetworkInfo later = ReefNetworkInfo.newBuilder().setSessionId("s2").setHeader(i32(9)).addAllSignals(Arrays.asList(lte)).build();
        byte[] both = concat(info.toByteArray(), later.toByteArray());
        // Parsing the concatenation merges the messages: later scalars and wrapper fields win,
        // fields the later one left unset keep earlier values, and the repeated signals are
        // appended.
        ReefNetworkInfo merged = ReefNetworkInfo.parser().parseFrom(both);
        assertEquals("s2", merged.getSessionId());
        assertEquals("d1", merged.getDeviceId());
        assertEquals(9, merged.getHeader().getValue());
        // The only size change is one more signal entry, its bytes plus one tag byte and one
        // length byte; "s2" and header 9 encode to the same size as "s1" and 7.
        assertEquals(info.getSerializedSize() + lte.toByteArray().length + 2, merged.getSerializedSize());
    }

    @Test
    public void batchOfEventsKeepsEveryEvent() throws Exception {
        ReefProtocol.Event e = ReefProtocol.Event.getDefaultInstance();
        byte[] bytes = ReefProtocol16.newBuilder().addAllEvents(Arrays.asList(e, e, e)).build().toByteArray();
        // Default events have no set fields, yet each repeated entry is still written with a tag
        // and an empty length, so none of the three is dropped.
        assertArrayEquals(new byte[] {10, 0, 10, 0, 10, 0}, bytes);
    }

    @Test
    public void scalarAndWrapperFieldsReadBack() throws Exception {
        ReefProtocol17 msg = ReefProtocol17.newBuilder().setLabel("id").setHeader(i32(1)).setRatio(0.5).setTimestamp(1L << 40)
                .setScore(2.5).setSummary(i32(3)).setPrimaryItem(Int64Value.newBuilder().setValue(-5L).build())
                .setSecondaryItem(Int64Value.newBuilder().setValue(6L).build()).setCount(4).build();
        // Only label, summary and the two Int64 wrappers are read back; the byte comparison in
        // roundTrip covers the other fields.
        ReefProtocol17 back = roundTrip(msg, ReefProtocol17.parser());
        assertEquals("id", back.getLabel());
        assertEquals(3, back.getSummary().getValue());
        assertEquals(-5L, back.getPrimaryItem().getValue());
        assertEquals(6L, back.getSecondaryItem().getValue());

        ReefProtocol32 m32 = roundTrip(ReefProtocol32.newBuilder().setEnabled(true).setHeader(FloatValue.newBuilder().setValue(0.25f).build())
                .setBody(i32(2)).setText("t").setFooter(i32(8)).build(), ReefProtocol32.parser());
        // A float wrapper; 0.25 is exact in binary, so zero tolerance is used.
        assertEquals(0.25f, m32.getHeader().getValue(), 0f);
        assertEquals(8, m32.getFooter().getValue());
        // Each remaining message round-trips with one or two fields set, and one of them is read
        // back.
        assertEquals("b", roundTrip(ReefProtocol22.newBuilder().setStatus(404).setLabel("b").build(), ReefProtocol22.parser()).getLabel());
        assertEquals("v", roundTrip(ReefProtocol23.newBuilder().setName("n").setValue("v").build(), ReefProtocol23.parser()).getValue());
        assertEquals("y", roundTrip(ReefProtocol5.newBuilder().setFirstValue("x").setSecondValue("y").build(), ReefProtocol5.getParser()).getSecondValue());
        assertEquals(2, roundTrip(ReefProtocol8.newBuilder().setFirst(i32(1)).setSecond(i32(2)).build(), ReefProtocol8.parser()).getSecond().getValue());
        assertEquals(7, roundTrip(ReefProtocol4.newBuilder().setFirstMessage(i32(1)).setSeventhMessage(i32(7)).build(), ReefProtocol4.getParser()).getSeventhMessage().getValue());
        assertEquals(10, roundTrip(ReefProtocol14.newBuilder().setSectionOne(i32(1)).setSectionTen(i32(10)).build(), ReefProtocol14.parser()).getSectionTen().getValue());
        assertEquals(6, roundTrip(ReefProtocol19.newBuilder().setFieldSix(i32(6)).build(), ReefProtocol19.getParser()).getFieldSix().getValue());
        assertEquals(7, roundTrip(ReefProtocol20.newBuilder().setFieldSeven(i32(7)).build(), ReefProtocol20.getParser()).getFieldSeven().getValue());
    }

    @Test
    public void defaultsAreNotWrittenAndUnknownFieldsAreSkipped() throws Exception {
        // false is the bool default, so setting it writes nothing and the message is empty.
        assertEquals(0, ReefProtocol7.newBuilder().setFlagTwo(false).build().toByteArray().length);
        // Setting flags one and three writes only those two fields, four bytes in all.
        assertArrayEquals(new byte[] {8, 1, 24, 1}, ReefProtocol7.newBuilder().setFlagOne(true).setFlagThree(true).build().toByteArray());
        byte[] strings = ReefProtocol23.newBuilder().setName("n").setValue("v").build().toByteArray();
        // Parsing another message's bytes as ReefProtocol7 leaves nothing to write back, so those
        // fields are not carried over.
        assertEquals(0, ReefProtocol7.parser().parseFrom(strings).getSerializedSize());
        // The same bytes parsed as ReefProtocol22 fill its label from the value string, so the two
        // messages share that field's number and type.
        assertTrue(ReefProtocol22.parser().parseFrom(strings).getLabel().equals("v"));
    }

    /**
     * copyOf pads a to the combined length, and arraycopy then fills the tail with b.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
