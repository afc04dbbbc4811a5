package com.github.fenvoza.ignitium.sys.framework;

import com.github.fenvoza.ignitium.memory.Bytes;

import java.lang.management.ClassLoadingMXBean;
import java.lang.management.CompilationMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.time.Duration;

import javax.annotation.Nonnull;

/**
 * The {@link Runtime}-counterpart, where this class contains all the statistics
 * and metadata for the JVM.
 */
public class Framework {

	/**
	 * A class loading MXBean.
	 */
	private final ClassLoadingMXBean classLoadingBean = ManagementFactory.getClassLoadingMXBean();

	/**
	 * A compilation MXBean.
	 */
	private final CompilationMXBean compilationBean = ManagementFactory.getCompilationMXBean();

	/**
	 * A garbage collector MXBean.
	 */
	private final GarbageCollectorMXBean gcBean = ManagementFactory.getGarbageCollectorMXBeans().get(0);

	/**
	 * A memory MXBean.
	 */
	private final MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();

	/**
	 * An operating system MXBean.
	 */
	private final OperatingSystemMXBean osBean = ManagementFactory.getOperatingSystemMXBean();

	/**
	 * A runtime MXBean.
	 */
	private final RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();

	/**
	 * Returns the amount of currently loaded classes in this VM.
	 *
	 * @return The amount of currently loaded classes.
	 */
	public long countLoadedClasses() {
		return classLoadingBean.getLoadedClassCount();
	}

	/**
	 * Returns the amount of all loaded classes in this VM during the
	 * complete runtime.
	 *
	 * @return The amount of all loaded classes.
	 */
	public long countTotalLoadedClasses() {
		// Counts since VM start, so total minus unloaded gives the current count, e.g. 5000 - 200
		// = 4800 loaded.
		return classLoadingBean.getTotalLoadedClassCount();
	}

	/**
	 * Returns the amount of all unloaded classes from this VM since the start.
	 *
	 * @return The amount of all unloaded classes.
	 */
	public long countUnloadedClasses() {
		return classLoadingBean.getUnloadedClassCount();
	}

	/**
	 * Returns the boot classpath of this VM.
	 *
	 * @return The boot classpath.
	 *
	 * @throws UnsupportedOperationException
	 * 		If {@link #isBootClassPathSupported()} returns false.
	 */
	@Nonnull
	public String getBootClassPath() {
		return runtimeBean.getBootClassPath();
	}

	/**
	 * Returns the classpath of this VM.
	 *
	 * @return The classpath.
	 */
	@Nonnull
	public String getClassPath() {
		return runtimeBean.getClassPath();
	}

	/**
	 * Returns a {@link Duration} of the compilation caused by this VM.
	 *
	 * @return The compilation time duration.
	 */
	@Nonnull
	public Duration getCompilationSpentTime() {
		// The MXBean reports milliseconds; it may throw UnsupportedOperationException when the VM
		// does not monitor compilation time.
		return Duration.ofMillis(compilationBean.getTotalCompilationTime());
	}

	/**
	 * Returns the time in ms, which is spent on compilation caused by this
	 * VM.
	 *
	 * @return The time spent on compilation in ms.
	 */
	public long getCompilationTime() {
		return compilationBean.getTotalCompilationTime();
	}

	/**
	 * Returns the amount of available heap.
	 *
	 * @return The available heap.
	 */
	@Nonnull
	public Bytes getFreeHeap() {
		// Free is measured against the committed size, not the maximum: with 256 MiB committed and
		// 100 MiB used this returns 156 MiB, even if the heap may grow to 4 GiB. Each
		// getHeapMemoryUsage() call takes a new snapshot, so both values come from one.
		final MemoryUsage usage = this.getHeapMemoryUsage();
		return new Bytes(usage.getCommitted() - usage.getUsed());
	}

	/**
	 * Returns the amount of free heap and non-heap memory in bytes.
	 *
	 * @return The amount of free memory.
	 */
	@Nonnull
	public Bytes getFreeMemory() {
		// Sums the two free amounts, so both follow the committed-based rule.
		return new Bytes(this.getFreeHeap().getB() + this.getFreeNonHeap().getB());
	}

	/**
	 * Returns the amount of free non-heap memory in bytes.
	 *
	 * @return The amount of free non-heap memory.
	 */
	@Nonnull
	public Bytes getFreeNonHeap() {
		// Same committed-minus-used rule as the heap, applied to non-heap memory.
		final MemoryUsage usage = this.getNonHeapMemoryUsage();
		return new Bytes(usage.getCommitted() - usage.getUsed());
	}

	/**
	 * Returns the count of garbage collections during the VM runtime.
	 *
	 * @return The count of garbage collections.
	 */
	public long getGcCount() {
		// Only the first collector in ManagementFactory's list is read, so with several collectors
		// the count covers that one alone. That bean is picked once at construction with get(0),
		// which throws if the VM lists no collectors. The MXBean returns -1 if the count is
		// undefined.
		return gcBean.getCollectionCount();
	}

	/**
	 * Returns the time caused by the garbage collection in milliseconds.
	 *
	 * @return The time caused by the garbage collection.
	 */
	public long getGcTime() {
		// Milliseconds, accumulated for the same single collector as getGcCount(), and -1 if
		// undefined.
		return gcBean.getCollectionTime();
	}

	/**
	 * Returns a {@link MemoryUsage usage}-snapshot of the heap space.
	 *
	 * @return A snapshot of the heap space.
	 */
	@Nonnull
	public MemoryUsage getHeapMemoryUsage() {
		return memoryBean.getHeapMemoryUsage();
	}

	/**
	 * Returns the library path of this VM.
	 *
	 * @return The library path.
	 */
	@Nonnull
	public String getLibraryPath() {
		return runtimeBean.getLibraryPath();
	}

	/**
	 * Returns a {@link MemoryUsage usage}-snapshot of the non-heap space.
	 *
	 * @return A snapshot of the non-heap space.
	 */
	@Nonnull
	public MemoryUsage getNonHeapMemoryUsage() {
		return memoryBean.getNonHeapMemoryUsage();
	}

	/**
	 * Returns the pending finalization count of this VM.
	 * Look {@link MemoryMXBean#getObjectPendingFinalizationCount()}
	 * for further details.
	 *
	 * @return The pending finalization count.
	 */
	public int getObjectPendingFinalizationCount() {
		return memoryBean.getObjectPendingFinalizationCount();
	}

	/**
	 * Returns the VM specification name.
	 *
	 * @return The VM-spec-name.
	 */
	@Nonnull
	public String getSpecName() {
		return runtimeBean.getSpecName();
	}

	/**
	 * Returns the VM specification vendor.
	 *
	 * @return The VM-spec-vendor.
	 */
	@Nonnull
	public String getSpecVendor() {
		return runtimeBean.getSpecVendor();
	}

	/**
	 * Returns the VM specification version.
	 *
	 * @return The VM-spec-version.
	 */
	@Nonnull
	public String getSpecVersion() {
		return runtimeBean.getSpecVersion();
	}

	/**
	 * Returns a {@link Duration} of when this VM was started.
	 *
	 * @return The VM start duration (from January 1, 1970).
	 */
	@Nonnull
	public Duration getStartTime() {
		// The start time is milliseconds since the epoch wrapped as a Duration; add it to
		// Instant.EPOCH to get a point in time.
		return Duration.ofMillis(runtimeBean.getStartTime());
	}

	/**
	 * Returns the system load average of the last minute.
	 *
	 * @return The system load average, or a negative value if not available.
	 */
	public double getSystemLoadAverage() {
		// Not clamped, unlike the CPU loads in SunFramework, so callers must handle the negative
		// value.
		return osBean.getSystemLoadAverage();
	}

	/**
	 * Returns the amount of committed heap.
	 *
	 * @return The committed heap.
	 */
	@Nonnull
	public Bytes getTotalHeap() {
		return new Bytes(this.getHeapMemoryUsage().getCommitted());
	}

	/**
	 * Returns the amount of total heap and non-heap memory in bytes.
	 *
	 * @return The amount of total memory.
	 */
	@Nonnull
	public Bytes getTotalMemory() {
		return new Bytes(this.getTotalHeap().getB() + this.getTotalNonHeap().getB());
	}

	/**
	 * Returns the amount of total non-heap memory in bytes.
	 *
	 * @return The amount of total non-heap memory.
	 */
	@Nonnull
	public Bytes getTotalNonHeap() {
		return new Bytes(this.getNonHeapMemoryUsage().getCommitted());
	}

	/**
	 * Returns the amount of ms, which are passed since the start of this VM.
	 *
	 * @return The passed VM runtime.
	 */
	@Nonnull
	public Duration getUpTime() {
		// Milliseconds since the VM started, read fresh on every call.
		return Duration.ofMillis(runtimeBean.getUptime());
	}

	/**
	 * Returns the amount of currently used heap.
	 *
	 * @return The used heap.
	 */
	@Nonnull
	public Bytes getUsedHeap() {
		return new Bytes(this.getHeapMemoryUsage().getUsed());
	}

	/**
	 * Returns the amount of used heap and non-heap memory in bytes.
	 *
	 * @return The amount of used memory.
	 */
	@Nonnull
	public Bytes getUsedMemory() {
		return new Bytes(this.getUsedHeap().getB() + this.getUsedNonHeap().getB());
	}

	/**
	 * Returns the amount of used non-heap memory in bytes.
	 *
	 * @return The amount of used non-heap memory.
	 */
	@Nonnull
	public Bytes getUsedNonHeap() {
		return new Bytes(this.getNonHeapMemoryUsage().getUsed());
	}

	/**
	 * Returns the vm input arguments.
	 *
	 * @return The input arguments.
	 */
	@Nonnull
	public String[] getVmInputArguments() {
		// Copies the list into a new array on each call, so changes to the returned array do not
		// reach the VM's arguments.
		return runtimeBean.getInputArguments().toArray(new String[0]);
	}

	/**
	 * Returns the VM identifier.
	 *
	 * @return The VM-identifier.
	 */
	@Nonnull
	public String getVmName() {
		return runtimeBean.getVmName();
	}

	/**
	 * Returns the VM vendor identifier.
	 *
	 * @return The VM-vendor-identifier.
	 */
	@Nonnull
	public String getVmVendor() {
		return runtimeBean.getVmVendor();
	}

	/**
	 * Returns the VM version.
	 *
	 * @return The VM-version.
	 */
	@Nonnull
	public String getVmVersion() {
		return runtimeBean.getVmVersion();
	}

	/**
	 * Returns true if the boot classpath feature is supported by this VM.
	 *
	 * @return True if the boot classpath feature is supported.
	 */
	public boolean isBootClassPathSupported() {
		return runtimeBean.isBootClassPathSupported();
	}

	/**
	 * Returns whether the verbose mode about class loading is enabled.
	 *
	 * @return True if the verbose mode is enabled.
	 */
	public boolean isClassLoadingVerbose() {
		return classLoadingBean.isVerbose();
	}

	/**
	 * Returns whether the verbose mode is enabled.
	 *
	 * @return True if the verbose mode is enabled.
	 */
	public boolean isMemoryVerbose() {
		return memoryBean.isVerbose();
	}

	/**
	 * Enables or disables the verbose mode about class-loading.
	 * <p>
	 *     If enabled, the VM will write information about the
	 *     class-loading to the std-out.
	 * </p>
	 *
	 * @param enabled
	 *         True if either the verbose-output should be enabled.
	 */
	public void setClassLoadingVerbose(boolean enabled) {
		// The bean is shared by the whole VM, so this switches verbose output for all code, not
		// just this instance. It throws SecurityException if a security manager denies control
		// permission.
		classLoadingBean.setVerbose(enabled);
	}

	/**
	 * Enables or disables the verbose mode.
	 * <p>
	 *     If enabled, the VM will write information about the
	 *     memory management to the std-out.
	 * </p>
	 *
	 * @param enabled
	 *         True if either the verbose-output should be enabled.
	 */
	public void setMemoryVerbose(boolean enabled) {
		// As with class loading, this changes memory verbose output for the whole VM.
		memoryBean.setVerbose(enabled);
	}

}
