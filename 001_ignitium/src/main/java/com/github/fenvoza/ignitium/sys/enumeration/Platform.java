package com.github.fenvoza.ignitium.sys.enumeration;

/**
 * This enumeration contains all well known platforms that represent
 * the system platform.
 */
public enum Platform {

	/**
	 * A console, handheld or similar device.
	 */
	CONSOLE,

	/**
	 * A desktop or laptop computer.
	 */
	DESKTOP,

	/**
	 * An embedded device.
	 */
	EMBEDDED,

	/**
	 * A smartphone or similar device.
	 */
	SMARTPHONE,

	/**
	 * An unknown system type.
	 */
	UNKNOWN

}
