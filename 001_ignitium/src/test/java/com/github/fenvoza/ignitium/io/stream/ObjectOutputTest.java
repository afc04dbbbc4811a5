/*
 * Checks the exact bytes each ObjectOutput write method produces by sending every write into an
 * in-memory byte stream and comparing hex dumps. The ObjectOutput under test is a method reference
 * to the stream's write, so every encoding is built on that one sink. take() returns everything
 * written since its last call and then clears the stream, so each assertion sees only the writes
 * just before it. Numbers come out big-endian, and strings, arrays and object sequences start with
 * a four-byte count.
 */
package com.github.fenvoza.ignitium.io.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.math.arithmetic.UnsignedByte;
import com.github.fenvoza.ignitium.math.arithmetic.UnsignedInt;
import com.github.fenvoza.ignitium.security.Password;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class ObjectOutputTest {

  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  /**
   * The interface's single abstract method is bound to the byte stream, so every byte the default
   * methods produce lands in bytes in the order it is written.
   */
  private final ObjectOutput out = bytes::write;

  /**
   * Formats the pending bytes as spaced upper-case hex, for example 0x12 and 0xAB give "12 AB",
   * then resets the stream so the next check starts empty.
   */
  private String take() {
    String hex = HexFormat.ofDelimiter(" ").withUpperCase().formatHex(bytes.toByteArray());
    bytes.reset();
    return hex;
  }

  @Test
  void writesValuesBigEndianInTheDocumentedLayouts() throws IOException {
    out.writeInt(0x12345678);
    out.writeLong(1L);
    out.writeShort((short) -2);
    out.writeChar('A');
    // 0x12345678 gives its four bytes high first, long 1 gives seven zero bytes then 01, short -2
    // gives FF FE, and char 'A' gives its two UTF-16 bytes 00 41.
    assertEquals("12 34 56 78 00 00 00 00 00 00 00 01 FF FE 00 41", take());
    out.writeFloat(1f);
    out.writeDouble(-2.0);
    out.writeBoolean(true);
    out.writeBoolean(false);
    // Float 1 is 3F800000 and double -2.0 is C000000000000000, both as IEEE bits high byte first;
    // each boolean takes one byte, 01 for true and 00 for false.
    assertEquals("3F 80 00 00 C0 00 00 00 00 00 00 00 01 00", take());
    out.writeAscii("ab\u00e9");
    out.writeUtf("\u00e9\u20ac");
    // writeAscii writes the count 3 and then one byte per char, with é as E9. writeUtf writes the
    // char count 2 rather than a byte count, then each char as two bytes: 00 E9 and 20 AC.
    assertEquals("00 00 00 03 61 62 E9 00 00 00 02 00 E9 20 AC", take());

    // Years up to 2047: marker 0x40 | month, then year << 5 | day; up to 65535: 0x80 | month, day,
    // year; else month, day and year as ints.
    out.writeDate(LocalDate.of(2020, 3, 15));
    out.writeDate(LocalDate.of(2047, 12, 31));
    out.writeDate(LocalDate.of(2048, 1, 2));
    out.writeDate(LocalDate.of(-5, 2, 3));
    // The month is counted from zero. March 2020 gives marker 0x42, then 2020 * 32 + 15 = 64655 =
    // FC 8F. December 2047 gives 0x4B, then 2047 * 32 + 31 = 65535 = FF FF. January 2048 gives
    // 0x80, day 02, year 08 00. February of year -5 starts with the byte 01, then day 3 and year
    // -5 as four-byte ints.
    assertEquals("42 FC 8F 4B FF FF 80 02 08 00 01 00 00 00 03 FF FF FF FB", take());
    out.writeEnum(DayOfWeek.FRIDAY);
    out.writeUnsignedByte(UnsignedByte.valueOf(200));
    out.writeUnsignedInt(UnsignedInt.valueOf(0xFFFFFFFEL));
    // FRIDAY is written as its ordinal 4 in one byte, unsigned byte 200 as C8, and the unsigned
    // int as its four low bytes.
    assertEquals("04 C8 FF FF FF FE", take());
  }

  @Test
  void writesArraysBuffersObjectsAndPasswords() throws IOException {
    out.writeInts(new int[] {1, -1});
    out.write(new short[] {1, 2});
    out.writeBooleans(new boolean[] {true, false, true}, 1, 2);
    out.writeBytes(new byte[] {7, 8});
    out.writeChars("hi".toCharArray());
    out.writeLongs(new long[] {3});
    // Every array starts with a count: {1, -1} gives 2, 1 and FFFFFFFF. The booleans from offset 1
    // with length 2 give count 2, then 00 for false and 01 for true. The chars give 00 68 and 00
    // 69, and the single long gives count 1 and then eight bytes.
    assertEquals("00 00 00 02 00 00 00 01 FF FF FF FF 00 01 00 02 00 00 00 02 00 01 00 00 00 02 07 08 "
                   + "00 00 00 02 00 68 00 69 00 00 00 01 00 00 00 00 00 00 00 03", take());
    // The bytes before a bad index are already out.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> out.write(new byte[] {5, 6}, 1, 2));
    // With offset 1 and length 2, the 6 at index 1 is written before index 2 fails, so exactly one
    // byte is left in the stream.
    assertEquals("06", take());

    // Only position..limit, in chunks of 4096, with no count.
    byte[] data = new byte[10000];
    // Multiplying by 31 makes neighbouring bytes differ, so a chunk written out of place or twice
    // would not match the expected copy.
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) (i * 31);
    }
    ByteBuffer buffer = ByteBuffer.wrap(data).position(3);
    // Position 3 leaves 9997 bytes: two chunks of 4096 and one of 1805.
    out.writeBuffer(buffer);
    assertArrayEquals(Arrays.copyOfRange(data, 3, data.length), bytes.toByteArray());
    // Writing moves the buffer's position to its limit, so nothing is left to read.
    assertEquals(0, buffer.remaining());
    bytes.reset();

    // Each element goes through the given writer after the overall count 2, so "a" is 00000001 61
    // and "bc" is 00000002 62 63. The list form from index 1 with length 2 writes "y" and "z" as
    // one-char UTF strings.
    out.writeObjects(out::writeAscii, "a", "bc");
    out.writeObjects(out::writeUtf, new XArrayList<>("x", "y", "z"), 1, 2);
    assertEquals("00 00 00 02 00 00 00 01 61 00 00 00 02 62 63 00 00 00 02 00 00 00 01 00 79 00 00 00 01 00 7A",
                 take());

    // Count, then per char its mask and the char.
    Password password = new Password("ab");
    out.writePassword(password);
    // 24 bytes are 4 for the count plus, for each of the two chars, an 8-byte mask and a 2-byte
    // char.
    ByteBuffer expected = ByteBuffer.allocate(24).putInt(2);
    expected.putLong(password.getData().get(0).getMask()).putChar('a');
    expected.putLong(password.getData().get(1).getMask()).putChar('b');
    assertArrayEquals(expected.array(), bytes.toByteArray());
  }

}
