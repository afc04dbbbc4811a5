package com.github.fenvoza.ignitium.sys.enumeration;

import javax.annotation.Nonnull;

/**
 * An enumeration of possible system architectures, that also contains the
 * underlying word size of the architecture.
 */
public enum Architecture {

	/**
	 * The 32bit-architecture.
	 */
	ARCH_32("32-bit", 32),

	/**
	 * The 64bit-architecture.
	 */
	ARCH_64("64-bit", 64),

	/**
	 * The unknown architecture.
	 */
	UNKNOWN("unknown", 32);

	/**
	 * The full name of this architecture.
	 */
	private final String label;

	/**
	 * The word size.
	 */
	private final int wordSize;

	/**
	 * Constructor.
	 *
	 * @param label
	 * 		The full name of this architecture.
	 * @param wordSize
	 * 		The word size.
	 */
	Architecture(@Nonnull String label, int wordSize) {
		this.label = label;
		this.wordSize = wordSize;
	}

	/**
	 * Returns the word size of this architecture.
	 *
	 * @return The word size.
	 */
	public int getWordSize() {
		// UNKNOWN also reports 32, so a word size of 32 alone does not tell ARCH_32 apart from
		// UNKNOWN.
		return wordSize;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Nonnull
	public String toString() {
		// Returns the label, not the constant name, so ARCH_64 prints as "64-bit".
		return label;
	}

}
