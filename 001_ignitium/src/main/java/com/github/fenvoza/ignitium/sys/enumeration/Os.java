package com.github.fenvoza.ignitium.sys.enumeration;

import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.enumeration.Enumerations;
import com.github.fenvoza.ignitium.lang.Nameable;
import com.github.fenvoza.ignitium.sys.impl.linux.LinuxProcessRetriever;
import com.github.fenvoza.ignitium.sys.impl.linux.LinuxTerminal;
import com.github.fenvoza.ignitium.sys.impl.windows.WindowsProcessRetriever;
import com.github.fenvoza.ignitium.sys.impl.windows.WindowsTerminal;
import com.github.fenvoza.ignitium.sys.process.ProcessRetriever;
import com.github.fenvoza.ignitium.sys.terminal.Terminal;

import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This class represents a well known operating system family.
 */
public class Os implements Nameable {

	/**
	 * The Berkeley Software Distribution-OS.
	 */
	public static final Os BSD = new Os("BSD", "so", null, null);

	/**
	 * Linux.
	 */
	public static final Os LINUX = new Os("Linux", "so", LinuxTerminal::new, LinuxProcessRetriever::new);

	/**
	 * Mac OS (X).
	 */
	public static final Os MAC = new Os("Mac", "dylib", LinuxTerminal::new, null);

	/**
	 * An unknown operating system.
	 */
	public static final Os UNKNOWN = new Os("Unknown", "so", null, null);

	/**
	 * Windows.
	 */
	public static final Os WINDOWS = new Os("Windows", "dll", WindowsTerminal::new, WindowsProcessRetriever::new);

	/**
	 * The name of this OS.
	 */
	private final String name;

	/**
	 * The native format.
	 */
	private final String nativeFormat;

	/**
	 * The optional process-retriever supplier.
	 */
	private final Supplier<ProcessRetriever> processSupplier;

	/**
	 * The optional terminal supplier.
	 */
	private final Supplier<Terminal> terminalSupplier;

	/**
	 * Constructor.
	 *
	 * @param name
	 *            The name of this OS.
	 * @param nativeFormat
	 *            The native format.
	 * @param terminalSupplier
	 *            The optional terminal supplier.
	 * @param processSupplier
	 *            The optional process-retriever supplier.
	 */
	public Os(@Nonnull String name, @Nonnull String nativeFormat, @Nullable Supplier<Terminal> terminalSupplier, @Nullable Supplier<ProcessRetriever> processSupplier) {
		this.name = name;
		this.nativeFormat = nativeFormat;
		// Either supplier may be null: BSD and UNKNOWN have neither, and MAC has a terminal
		// supplier but no process supplier.
		this.processSupplier = processSupplier;
		this.terminalSupplier = terminalSupplier;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Nonnull
	public String getName() {
		return name;
	}

	/**
	 * Returns the native format.
	 *
	 * @return The native format.
	 */
	@Nonnull
	public String getNativeFormat() {
		// The values are shared-library file extensions without a leading dot: "dll" for WINDOWS,
		// "dylib" for MAC and "so" for the rest, UNKNOWN included.
		return nativeFormat;
	}

	/**
	 * Returns an optional supplier for a {@link ProcessRetriever}.
	 *
	 * @return The optional supplier.
	 */
	@Nullable
	public Supplier<ProcessRetriever> getProcessSupplier() {
		// May be null, so check hasProcessSupplier() first. The shown suppliers are constructor
		// references, so each get() builds a new ProcessRetriever.
		return processSupplier;
	}

	/**
	 * Returns an optional supplier for a {@link Terminal}.
	 *
	 * @return The optional supplier.
	 */
	@Nullable
	public Supplier<Terminal> getTerminalSupplier() {
		// Same rule as the process supplier: null for BSD and UNKNOWN, and each get() builds a new
		// Terminal; MAC uses the Linux terminal.
		return terminalSupplier;
	}

	/**
	 * Returns whether there will be a supplier if {@link #getProcessSupplier()}
	 * is invoked.
	 *
	 * @return true if there will be a supplier, else false.
	 */
	public boolean hasProcessSupplier() {
		return this.getProcessSupplier() != null;
	}

	/**
	 * Returns whether there will be a supplier if {@link #getTerminalSupplier()}
	 * is invoked.
	 *
	 * @return true if there will be a supplier, else false.
	 */
	public boolean hasTerminalSupplier() {
		return this.getTerminalSupplier() != null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Nonnull
	public String toString() {
		return this.getName();
	}

	/**
	 * Returns view of all existing constants of this enumeration type.
	 *
	 * @return An immutable {@link XView view} of all existing constants.
	 */
	@Nonnull
	public static XView<Os> values() {
		// Like DetailedOs, this is a class, so this static method stands in for an enum's
		// values(); equality is by identity because equals is not overridden.
		return Enumerations.values(Os.class);
	}

}
