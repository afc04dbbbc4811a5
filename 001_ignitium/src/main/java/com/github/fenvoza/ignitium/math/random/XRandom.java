package com.github.fenvoza.ignitium.math.random;

import java.util.Random;

/**
 * Shared source of random numbers.
 */
public class XRandom extends Random {
    public static final XRandom INSTANCE = new XRandom();
}
