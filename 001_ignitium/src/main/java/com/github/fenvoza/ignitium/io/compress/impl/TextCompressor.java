package com.github.fenvoza.ignitium.io.compress.impl;

import com.github.fenvoza.ignitium.charset.sequence.CharSet;
import com.github.fenvoza.ignitium.io.compress.Compressor;
import com.github.fenvoza.ignitium.worker.StringWorker;
import lombok.Getter;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a fixed-width text compressor, which compresses {@link CharSequence} data by storing each
 * character as its index in a {@link CharSet}, using {@link #getBitsPerChar() bitsPerChar} bits per character.
 * Only characters contained in the {@link #getSet() CharSet} can be compressed.
 * </p>
 *
 * <p>
 * Make sure that the {@link #setSet(CharSet) CharSet} always matches the {@link #setBitsPerChar(int) BitsPerChar}
 * size (len[CharSet] = 2 ^ BitsPerChar).
 * </p>
 */
@Getter
@SuppressWarnings("NullableProblems")
public class TextCompressor implements Compressor<CharSequence, byte[]>
{
    /**
     * Must be set before the set, because setSet checks the set's length against the current
     * value.
     */
    private int bitsPerChar;
    private CharSet set;

    @SuppressWarnings("MagicNumber")
    public TextCompressor()
    {
        // Six bits means the set must hold 2^6 = 64 characters.
        this.setBitsPerChar(6);
        // Passes only if CharSet.of(32, 95) holds exactly 64 characters; otherwise the constructor
        // throws.
        this.setSet(CharSet.of(32, 95));
    }

    /**
     * Verifies that the {@link #getSet() available CharSet} contains the entirety of the specified {@code sequence},
     * and as such can compress the {@code sequence} without issue.
     *
     * @param sequence The sequence to verify
     *
     * @return {@code true} if the sequence's entirety is accounted for by the set {@code set}, otherwise {@code false}
     */
    public boolean canCompress(@Nonnull CharSequence sequence)
    {
        return StringWorker.containsOnly(sequence, this.getSet());
    }

    /**
     * Compresses the specified {@link CharSequence} {@code input} into a {@code byte[]} using the available
     * {@link #getSet() CharSet} if the entirety of the specified {@code input} is matched by the {@link CharSet}.
     * If any characters cannot be handled by the set available, this compression will fail.
     *
     * @param input The string input data to compress
     *
     * @return The compressed output data
     * @throws IOException If the input data has unusable characters
     * @see #canCompress(CharSequence)
     */
    @Override
    @Nonnull
    public byte[] compress(@Nonnull CharSequence input) throws IOException
    {
        if (!this.canCompress(input))
        {
            throw new IOException("Cannot compress \"" + input + "\"; character data outside of defined CharSet");
        }
        // Each character becomes its set index, written most significant bit first; "AB" at 6 bits
        // gives 12 bits.
        int[] bits = this.constructBits(input);
        return this.constructBytes(bits);
    }

    @Nonnull
    public int[] constructBits(@Nonnull CharSequence input)
    {
        int   bitsPerChar = this.getBitsPerChar();
        // Five characters at 6 bits each need 30 entries, one per bit.
        int[] bits        = new int[input.length() * bitsPerChar];
        for (int i = 0; i < input.length(); i++)
        {
            char ch    = input.charAt(i);
            // The index is below 2^bitsPerChar only because the set length equals that power;
            // compress checks membership first.
            int  value = this.getSet().indexOf(ch);
            for (int j = 0; j < bitsPerChar; j++)
            {
                bits[i * bitsPerChar + j] = (value >> bitsPerChar - 1 - j) & 1;
            }
        }
        return bits;
    }

    @SuppressWarnings("MagicNumber")
    @Nonnull
    public byte[] constructBytes(@Nonnull int[] bits)
    {
        // Rounds up to whole bytes: 30 bits need 4 bytes, and the last 2 bits of the final byte
        // stay 0.
        int   count = bits.length / 8;
        byte[] bytes;
        if (bits.length % 8 != 0)
        {
            count++;
        }
        bytes = new byte[count];
        for (int index = 0, i = 0; i < count; i++)
        {
            byte b = 0;
            for (int j = 0; j < 8 && index < bits.length; j++)
            {
                int bit = bits[index++];
                if (bit == 1)
                {
                    // Bits are packed least significant bit first within each byte;
                    // deconstructBytes reads them back in the same order.
                    b |= 1 << j;
                }
                else
                {
                    b &= ~(1 << j);
                }
            }
            bytes[i] = b;
        }
        return bytes;
    }

    /**
     * Decompresses the specified {@code byte[]} {@code input} into a {@link String} using the available
     * {@link #getSet() CharSet}. The {@code input} must have been compressed with the same
     * {@link #getSet() CharSet} and {@link #getBitsPerChar() BitsPerChar}.
     *
     * @param input The compressed input data to decompress
     *
     * @return The decompressed output data
     */
    @Override
    @Nonnull
    public String decompress(@Nonnull byte[] input) throws IOException
    {
        return String.valueOf(this.deconstructBits(this.deconstructBytes(input)));
    }

    @Nonnull
    public char[] deconstructBits(@Nonnull int[] bits)
    {
        // Padding bits can add an extra index-0 character: 3 characters at 6 bits are 18 bits,
        // stored in 3 bytes, which read back as 24 bits, or 4 characters.
        char[]     result = new char[bits.length / this.getBitsPerChar()];
        // An int, not a byte: with 8 bits per char, indexes 128 to 255 must stay positive.
        int  value;
        int  index  = 0;
        for (int i = 0; i < result.length; i++)
        {
            value = 0;
            for (int j = 0; j < this.getBitsPerChar(); j++)
            {
                int bit = bits[index++];
                int k   = this.getBitsPerChar() - 1 - j;
                if (bit == 1)
                {
                    value |= 1 << k;
                }
                else
                {
                    value &= ~(1 << k);
                }
            }
            // The index is looked up in the current set, so the set and bit width must match those
            // used when compressing.
            result[i] = this.getSet().charAt(value);
        }

        return result;
    }

    @SuppressWarnings("MagicNumber")
    @Nonnull
    public int[] deconstructBytes(@Nonnull byte[] input)
    {
        int[] bits  = new int[input.length * 8];
        int index = 0;
        for (byte b : input)
        {
            for (int i = 0; i < 8 && index < bits.length; i++)
            {
                // Reads from the least significant bit first, mirroring constructBytes.
                bits[index++] = ((b >> i) & 1);
            }
        }
        return bits;
    }

    //
    // SETTER
    //

    /**
     * Sets the amount of bits used to store each character. 2 ^ {@code bitsPerChar} is the length the
     * {@link #setSet(CharSet) CharSet} must have.
     *
     * @param bitsPerChar The amount of bits per character to use when compressing/decompressing data;
     *                     must be between 1 and 8
     */
    @SuppressWarnings("MagicNumber")
    public void setBitsPerChar(int bitsPerChar)
    {
        // Accepts 1 through 8; the existing set is not rechecked, so call setSet afterwards with a
        // set of the new size.
        if (bitsPerChar <= 0 || bitsPerChar >= 9)
        {
            throw new IllegalArgumentException("BitsPerChar must be inside [0..9]");
        }
        this.bitsPerChar = bitsPerChar;
    }

    /**
     * Sets the specified {@link CharSet} to the {@link TextCompressor} to be used to compress and decompress with.
     * Characters outside of the associated {@link CharSet} cannot be compressed using this class. The {@link CharSet}
     * must have the length associated with the {@link #setBitsPerChar(int) BitsPerChar property}.
     *
     * @param set The {@link CharSet} of characters the {@link TextCompressor} instance can process
     *
     * @throws IllegalArgumentException If {@code set#length() != 2 ^ getBitsPerChar()}
     */
    public void setSet(@Nonnull CharSet set)
    {
        // For example, 6 bits needs a length of 64, and 8 bits needs 256.
        int length = (int) Math.pow(2, this.getBitsPerChar());
        if (set.length() != length)
        {
            throw new IllegalArgumentException("Invalid CharSet length " + set.length() + "; must be equal to " + length +
                " (2 ^ BitsPerChar); BitsPerChar = " + this.getBitsPerChar());
        }
        this.set = set;
    }
}
