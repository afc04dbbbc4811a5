package com.github.fenvoza.ignitium.sys.framework;

import com.github.fenvoza.ignitium.memory.Bytes;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import javax.annotation.Nonnull;

/**
 * A special implementation of {@link Framework}, which uses Sun-Java-APIs
 * to access even better metadata and statistics.
 */
public class SunFramework extends Framework {

	/**
	 * The Sun-version of the OS-bean.
	 */
	protected final OperatingSystemMXBean osBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

	/**
	 * The CPU load of the whole system.
	 *
	 * @return The system CPU load, never negative.
	 */
	public double getCpuLoad() {
		// getSystemCpuLoad() returns a fraction from 0.0 to 1.0, or a negative value when
		// unavailable; the clamp turns that into 0, so "unavailable" reads as idle.
		return Math.max(osBean.getSystemCpuLoad(), 0D);
	}

	/**
	 * Returns the amount of free system RAM in bytes.
	 *
	 * @return The amount of free system RAM.
	 */
	@Nonnull
	public Bytes getFreeRam() {
		return new Bytes(osBean.getFreePhysicalMemorySize());
	}

	/**
	 * The load of this VM.
	 *
	 * @return The load of this VM.
	 */
	public double getJvmLoad() {
		// Same clamp, applied to this process's CPU share.
		return Math.max(osBean.getProcessCpuLoad(), 0D);
	}

	/**
	 * Returns the amount of total system RAM in bytes.
	 *
	 * @return The amount of total system RAM.
	 */
	@Nonnull
	public Bytes getTotalRam() {
		return new Bytes(osBean.getTotalPhysicalMemorySize());
	}

	/**
	 * Returns the amount of used system RAM in bytes.
	 *
	 * @return The amount of used system RAM.
	 */
	@Nonnull
	public Bytes getUsedRam() {
		// Used RAM is derived, e.g. 16 GiB total - 5 GiB free = 11 GiB; the two values come from
		// separate calls.
		return new Bytes(osBean.getTotalPhysicalMemorySize() - osBean.getFreePhysicalMemorySize());
	}

}
