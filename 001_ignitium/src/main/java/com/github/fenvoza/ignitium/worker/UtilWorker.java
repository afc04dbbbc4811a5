/*
 * Small static helpers for a three-way comparison of longs, for mapping and matching primitive
 * classes against their wrapper classes, and for formatting a Duration as colon-separated clock
 * text. The three formatters follow one pattern. They split whole seconds into units by division
 * and remainder, zero-pad each unit to at least two digits and append it to a TextBuilder given
 * ':' as its separator.
 */
package com.github.fenvoza.ignitium.worker;

import com.github.fenvoza.ignitium.charset.TextBuilder;

import java.time.Duration;

import javax.annotation.Nonnull;

public class UtilWorker 
{
    /**
     * Returns -1, 0 or 1 by comparing rather than subtracting, so widely separated values such as
     * Long.MIN_VALUE and 1 cannot overflow into the wrong sign.
     */
    public static int             comparison (final long value1, final long value2) { return value1 < value2 ? -1 : value1 > value2 ? 1 : 0; }

    @Nonnull
    public static Class<?>        fixPrimitiveClass (@Nonnull final Class<?> value)
    {
        // Maps each primitive type except void to its wrapper class. Any other class, including
        // void.class and the wrapper classes themselves, comes back unchanged.
        if (value == boolean.class) return Boolean.class;
        else
        if (value == byte.class) return Byte.class;
        else
        if (value == char.class) return Character.class;
        else
        if (value == double.class) return Double.class;
        else
        if (value == float.class) return Float.class;
        else
        if (value == int.class) return Integer.class;
        else
        if (value == long.class) return Long.class;
        else
        if (value == short.class) return Short.class;

        return value;
    }

    public static boolean         primitiveClassMatch (@Nonnull final Class<?> first, @Nonnull final Class<?> second)
    {
        // True when both are the same class, or the primitive or wrapper form of one type. So
        // int.class matches Integer.class, but int.class never matches long.class, because no
        // widening is considered.
        if (first == second) return true;
        if ((first == boolean.class || first == Boolean.class) && (second == boolean.class || second == Boolean.class)) return true;
        if ((first == byte.class || first == Byte.class) && (second == byte.class || second == Byte.class)) return true;
        if ((first == char.class || first == Character.class) && (second == char.class || second == Character.class)) return true;
        if ((first == double.class || first == Double.class) && (second == double.class || second == Double.class)) return true;
        if ((first == float.class || first == Float.class) && (second == float.class || second == Float.class)) return true;
        if ((first == int.class || first == Integer.class) && (second == int.class || second == Integer.class)) return true;
        if ((first == long.class || first == Long.class) && (second == long.class || second == Long.class)) return true;
        if ((first == short.class || first == Short.class) && (second == short.class || second == Short.class)) return true;
        return false;
    }
    
    @Nonnull
    public static String          toHhMm (@Nonnull final Duration duration)
    {
        // getSeconds drops the nanosecond part, so 59.9 seconds counts as 59 seconds, never
        // rounded up.
        final long seconds = duration.getSeconds();
        final long hoursAbsolute = seconds / 3600;
        // For example, 3725 seconds gives hours 1 and minutes 125 / 60 = 2, producing the parts
        // "01" and "02". Leftover seconds are ignored here.
        final int minutesAbsolute = (int) ((seconds % 3600) / 60);
        final TextBuilder builder = new TextBuilder().setSeparator(':');
        // Hours are left out when zero, so 125 seconds yields only the minute part "02". %02d is a
        // minimum width, so 100 hours prints as "100".
        if (hoursAbsolute != 0) builder.append(String.format("%02d", hoursAbsolute));
        builder.append(String.format("%02d", minutesAbsolute));
        return builder.toString();
    }

    @Nonnull
    public static String          toHhMmSs (@Nonnull final Duration duration)
    {
        final long seconds = duration.getSeconds();
        final long hoursAbsolute = seconds / 3600;
        final int minutesAbsolute = (int) ((seconds % 3600) / 60);
        // For 3725 seconds the seconds part is 3725 % 60 = 5, so the parts are "01", "02" and
        // "05".
        final int secondsAbsolute = (int) (seconds % 60);
        final TextBuilder builder = new TextBuilder().setSeparator(':');
        if (hoursAbsolute != 0) builder.append(String.format("%02d", hoursAbsolute));
        builder.append(String.format("%02d", minutesAbsolute));
        builder.append(String.format("%02d", secondsAbsolute));
        return builder.toString();
    }

    @Nonnull
    public static String          toMmSs (@Nonnull final Duration duration)
    {
        final long seconds = duration.getSeconds();
        // Minutes are not reduced modulo 60 because there is no hour unit. So 3725 seconds gives
        // 62 minutes and 5 seconds, and the minute part can exceed 59.
        final int minutesAbsolute = (int) (seconds / 60);
        final int secondsAbsolute = (int) (seconds % 60);
        final TextBuilder builder = new TextBuilder().setSeparator(':');
        builder.append(String.format("%02d", minutesAbsolute));
        builder.append(String.format("%02d", secondsAbsolute));
        return builder.toString();
    }
}
