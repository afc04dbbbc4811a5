package com.github.fenvoza.ignitium.collection.util;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;

import javax.annotation.Nonnull;

/** Helper methods for collections that handle numeric values. */
public final class NumericCollections {
    private NumericCollections() { }

    /**
     * Converts a store to an array of native boolean values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static boolean[] toBooleanArray(@Nonnull final XStore<Boolean> store) {
        // The array is sized before iterating, so the store must yield exactly size() elements.
        // More overflows the array; fewer leave trailing default entries. An empty store gives an
        // empty array.
        final boolean[] result = new boolean[store.size()];
        int index = 0;

        for (final Boolean object : store) {
            // Unboxing throws NullPointerException on a null element.
            result[index++] = object;
        }

        return result;
    }

    /**
     * Converts a store to an array of native byte values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static byte[] toByteArray(@Nonnull final XStore<? extends Number> store) {
        // This uses the same sizing rule as toBooleanArray.
        final byte[] result = new byte[store.size()];
        int index = 0;

        for (final Number object : store) {
            // Narrows without range checks: 300 becomes 44 and 128 becomes -128. For the standard
            // Number types, fractions are truncated first.
            result[index++] = object.byteValue();
        }

        return result;
    }

    /**
     * Converts a store to an array of native char values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static char[] toCharArray(@Nonnull final XStore<? extends Number> store) {
        final char[] result = new char[store.size()];
        int index = 0;

        for (final Number object : store) {
            result[index++] = (char) object.intValue();
        }

        return result;
    }

    /**
     * Converts a store to an array of native double values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static double[] toDoubleArray(@Nonnull final XStore<? extends Number> store) {
        final double[] result = new double[store.size()];
        int index = 0;

        for (final Number object : store) {
            // Long values above 2^53 can lose precision, e.g. 2^53 + 1 becomes 2^53.
            result[index++] = object.doubleValue();
        }

        return result;
    }

    /**
     * Converts a store to an array of native float values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static float[] toFloatArray(@Nonnull final XStore<? extends Number> store) {
        final float[] result = new float[store.size()];
        int index = 0;

        for (final Number object : store) {
            // float holds 24 bits of precision, so 16777217 becomes 16777216.
            result[index++] = object.floatValue();
        }

        return result;
    }

    /**
     * Converts a store to an array of native int values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static int[] toIntArray(@Nonnull final XStore<? extends Number> store) {
        final int[] result = new int[store.size()];
        int index = 0;

        for (final Number object : store) {
            // Fractions truncate toward zero (3.9 gives 3, -3.9 gives -3), and long values keep
            // only their low 32 bits.
            result[index++] = object.intValue();
        }

        return result;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Boolean> toList(@Nonnull final boolean... array) {
        final XList<Boolean> list = new XArrayList<>();

        // Values are boxed and added in array order. An empty array gives an empty list.
        for (final boolean value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Byte> toList(@Nonnull final byte... array) {
        final XList<Byte> list = new XArrayList<>();

        for (final byte value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Character> toList(@Nonnull final char... array) {
        final XList<Character> list = new XArrayList<>();

        for (final char value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Double> toList(@Nonnull final double... array) {
        final XList<Double> list = new XArrayList<>();

        for (final double value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Float> toList(@Nonnull final float... array) {
        final XList<Float> list = new XArrayList<>();

        for (final float value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Integer> toList(@Nonnull final int... array) {
        final XList<Integer> list = new XArrayList<>();

        for (final int value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Long> toList(@Nonnull final long... array) {
        final XList<Long> list = new XArrayList<>();

        for (final long value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts an array with native values to a list with the objects.
     *
     * @param array Elements that should be used to fill the list.
     * @return List with all elements from the array.
     */
    @Nonnull
    public static XList<Short> toList(@Nonnull final short... array) {
        final XList<Short> list = new XArrayList<>();

        for (final short value : array) {
            list.add(value);
        }

        return list;
    }

    /**
     * Converts a store to an array of native long values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static long[] toLongArray(@Nonnull final XStore<? extends Number> store) {
        final long[] result = new long[store.size()];
        int index = 0;

        for (final Number object : store) {
            // Fractions truncate toward zero: 2.7 gives 2.
            result[index++] = object.longValue();
        }

        return result;
    }

    /**
     * Converts a store to an array of native short values.
     *
     * @param store Store that should be converted.
     * @return Array with same data as collection.
     */
    @Nonnull
    public static short[] toShortArray(@Nonnull final XStore<? extends Number> store) {
        final short[] result = new short[store.size()];
        int index = 0;

        for (final Number object : store) {
            // Narrows to 16 bits: 70000 becomes 4464.
            result[index++] = object.shortValue();
        }

        return result;
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Boolean> toView(@Nonnull final boolean... array) {
        // The view wraps a freshly filled list, so later changes to the array are not seen through
        // it.
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Byte> toView(@Nonnull final byte... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Character> toView(@Nonnull final char... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Double> toView(@Nonnull final double... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Float> toView(@Nonnull final float... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Integer> toView(@Nonnull final int... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Long> toView(@Nonnull final long... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }

    /**
     * Converts an array with native values to a view with the objects.
     *
     * @param array Elements that should be used to fill the view.
     * @return View with all elements from the array.
     */
    @Nonnull
    public static XView<Short> toView(@Nonnull final short... array) {
        return new XBasicView<>(NumericCollections.toList(array));
    }
}
