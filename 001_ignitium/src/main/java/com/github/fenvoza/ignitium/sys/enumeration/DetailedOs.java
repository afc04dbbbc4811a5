package com.github.fenvoza.ignitium.sys.enumeration;

import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.enumeration.Enumerations;

import javax.annotation.Nonnull;

/**
 * This class is similar to {@link Os}, although each instance of this
 * class is a detailed operation system that features a parent {@link Os}.
 */
public class DetailedOs {

	/**
	 * A description of CentOS.
	 */
	public static final DetailedOs CENT_OS = new DetailedOs(Os.LINUX, "CentOS", "CentOS");

	/**
	 * A description of Fedora.
	 */
	public static final DetailedOs FEDORA = new DetailedOs(Os.LINUX, "Fedora", "Fedora");

	/**
	 * A description of FreeBSD.
	 */
	public static final DetailedOs FREE_BSD = new DetailedOs(Os.BSD, "FreeBSD", "FreeBSD");

	/**
	 * A description of Kali.
	 */
	public static final DetailedOs KALI = new DetailedOs(Os.LINUX, "Kali", "Kali");

	/**
	 * A description of Linux Mint.
	 */
	public static final DetailedOs LINUX_MINT = new DetailedOs(Os.LINUX, "Linux Mint", "Linux Mint");

	/**
	 * A description of NetBSD.
	 */
	public static final DetailedOs NET_BSD = new DetailedOs(Os.BSD, "NetBSD", "NetBSD");

	/**
	 * A description of OpenBSD.
	 */
	public static final DetailedOs OPEN_BSD = new DetailedOs(Os.BSD, "OpenBSD", "OpenBSD");

	/**
	 * A description of OS/2.
	 */
	public static final DetailedOs OS_2 = new DetailedOs(Os.LINUX, "OS/2", "OS/2");

	/**
	 * A description of Mac OS X Cheetah.
	 */
	public static final DetailedOs OS_X_CHEETAH = new DetailedOs(Os.MAC, "Mac OS X 10.0", "Macintosh; Mac OS X 10_0");

	/**
	 * A description of Mac OS X Jaguar.
	 */
	public static final DetailedOs OS_X_JAGUAR = new DetailedOs(Os.MAC, "Mac OS X 10.2", "Macintosh; Mac OS X 10_2");

	/**
	 * A description of Mac OS X Leopard.
	 */
	public static final DetailedOs OS_X_LEOPARD = new DetailedOs(Os.MAC, "Mac OS X 10.5", "Macintosh; Mac OS X 10_5");

	/**
	 * A description of Mac OS X Lion.
	 */
	public static final DetailedOs OS_X_LION = new DetailedOs(Os.MAC, "Mac OS X 10.7", "Macintosh; Mac OS X 10_7");

	/**
	 * A description of Mac OS X Mavericks.
	 */
	public static final DetailedOs OS_X_MAVERICKS = new DetailedOs(Os.MAC, "Mac OS X 10.9", "Macintosh; Mac OS X 10_9");

	/**
	 * A description of Mac OS X Mountain Lion.
	 */
	public static final DetailedOs OS_X_MOUNTAIN_LION = new DetailedOs(Os.MAC, "Mac OS X 10.8", "Macintosh; Mac OS X 10_8");

	/**
	 * A description of Mac OS X Panther.
	 */
	public static final DetailedOs OS_X_PANTHER = new DetailedOs(Os.MAC, "Mac OS X 10.3", "Macintosh; Mac OS X 10_3");

	/**
	 * A description of Mac OS X Puma.
	 */
	public static final DetailedOs OS_X_PUMA = new DetailedOs(Os.MAC, "Mac OS X 10.1", "Macintosh; Mac OS X 10_1");

	/**
	 * A description of Mac OS X Snow Leopard.
	 */
	public static final DetailedOs OS_X_SNOW_LEOPARD = new DetailedOs(Os.MAC, "Mac OS X 10.6", "Macintosh; Mac OS X 10_6");

	/**
	 * A description of Mac OS X Tiger.
	 */
	public static final DetailedOs OS_X_TIGER = new DetailedOs(Os.MAC, "Mac OS X 10.4", "Macintosh; Mac OS X 10_4");

	/**
	 * A description of Mac OS X Yosemite.
	 */
	public static final DetailedOs OS_X_YOSEMITE = new DetailedOs(Os.MAC, "Mac OS X 10.10", "Macintosh; Mac OS X 10_10");

	/**
	 * A description of Solaris.
	 */
	public static final DetailedOs SOLARIS = new DetailedOs(Os.LINUX, "Solaris", "SunOS sun4u");

	/**
	 * A description of Ubuntu.
	 */
	public static final DetailedOs UBUNTU = new DetailedOs(Os.LINUX, "Ubuntu", "Ubuntu");

	/**
	 * A description of an unknown operating system.
	 */
	public static final DetailedOs UNKNOWN = new DetailedOs(Os.UNKNOWN, "Unknown", "Unknown");

	/**
	 * A description of Windows 10.
	 */
	public static final DetailedOs WINDOWS_10 = new DetailedOs(Os.WINDOWS, "Windows 10", "Windows NT 10.0");

	/**
	 * A description of Windows 2000.
	 */
	public static final DetailedOs WINDOWS_2000 = new DetailedOs(Os.WINDOWS, "Windows 2000", "Windows NT 5.0");

	/**
	 * A description of Windows 2003.
	 */
	public static final DetailedOs WINDOWS_2003 = new DetailedOs(Os.WINDOWS, "Windows 2003", "Windows NT 5.2");

	/**
	 * A description of Windows 7.
	 */
	public static final DetailedOs WINDOWS_7 = new DetailedOs(Os.WINDOWS, "Windows 7", "Windows NT 6.1");

	/**
	 * A description of Windows 8.
	 */
	public static final DetailedOs WINDOWS_8 = new DetailedOs(Os.WINDOWS, "Windows 8", "Windows NT 6.2");

	/**
	 * A description of Windows 8.1.
	 */
	public static final DetailedOs WINDOWS_8_1 = new DetailedOs(Os.WINDOWS, "Windows 8.1", "Windows NT 6.2");

	/**
	 * A description of Windows 95.
	 */
	public static final DetailedOs WINDOWS_95 = new DetailedOs(Os.WINDOWS, "Windows 95", "Windows 95");

	/**
	 * A description of Windows 98.
	 */
	public static final DetailedOs WINDOWS_98 = new DetailedOs(Os.WINDOWS, "Windows 98", "Windows 98");

	/**
	 * A description of Windows ME.
	 */
	public static final DetailedOs WINDOWS_ME = new DetailedOs(Os.WINDOWS, "Windows ME", "Windows ME");

	/**
	 * A description of Windows NT.
	 */
	public static final DetailedOs WINDOWS_NT = new DetailedOs(Os.WINDOWS, "Windows NT", "Windows NT 4.0");

	/**
	 * A description of Windows Server 2008.
	 */
	public static final DetailedOs WINDOWS_SERVER_2008 = new DetailedOs(Os.WINDOWS, "Windows Server 2008", "Windows Server 2008");

	/**
	 * A description of Windows Server 2012.
	 */
	public static final DetailedOs WINDOWS_SERVER_2012 = new DetailedOs(Os.WINDOWS, "Windows Server 2012", "Windows Server 2012");

	/**
	 * A description of Windows Vista.
	 */
	public static final DetailedOs WINDOWS_VISTA = new DetailedOs(Os.WINDOWS, "Windows Vista", "Windows NT 6.0");

	/**
	 * A description of Windows XP.
	 */
	public static final DetailedOs WINDOWS_XP = new DetailedOs(Os.WINDOWS, "Windows XP", "Windows NT 5.1");

	/**
	 * The name of this detailed operating system.
	 */
	private final String name;

	/**
	 * The parent operating system.
	 */
	private final Os parent;

	/**
	 * The user-agent-part which is made of letters usually known in the
	 * user-agent-header.
	 */
	private final String userAgentPart;

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            The parent operating system.
	 * @param name
	 *            The name of this detailed operating system.
	 * @param userAgentPart
	 *            The user-agent-part which is made of letters usually known in
	 *            the user-agent-header.
	 */
	public DetailedOs(@Nonnull Os parent, @Nonnull String name, @Nonnull String userAgentPart) {
		// The arguments are stored without checks; @Nonnull is only an annotation and does not
		// reject null at runtime.
		this.name = name;
		this.parent = parent;
		// The user-agent part need not be unique: WINDOWS_8 and WINDOWS_8_1 both hold "Windows NT
		// 6.2", so it cannot map back to a single constant.
		this.userAgentPart = userAgentPart;
	}

	/**
	 * Returns the name of this detailed operating system.
	 *
	 * @return The name of this detailed operating system.
	 */
	@Nonnull
	public String getName() {
		return name;
	}

	/**
	 * Returns the parent operating system.
	 *
	 * @return The parent operating system.
	 */
	@Nonnull
	public Os getParent() {
		// Every OS_X_ constant has Os.MAC and the BSD variants have Os.BSD, so family checks
		// should go through the parent rather than the name.
		return parent;
	}

	/**
	 * Returns the user-agent-part which is made of letters usually known in the
	 * user-agent-header.
	 *
	 * @return The user-agent-part.
	 */
	@Nonnull
	public String getUserAgentPart() {
		// Mac entries write the version with underscores, e.g. "Macintosh; Mac OS X 10_9" against
		// the name "Mac OS X 10.9", so the two strings are not interchangeable.
		return userAgentPart;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Nonnull
	public String toString() {
		// Prints the name, not the user-agent part, so WINDOWS_XP shows "Windows XP" rather than
		// "Windows NT 5.1".
		return this.getName();
	}


	/**
	 * Returns view of all existing constants of this enumeration type.
	 *
	 * @return An immutable {@link XView view} of all existing constants.
	 */
	@Nonnull
	public static XView<DetailedOs> values() {
		// DetailedOs is a class rather than an enum, so it has no built-in values(), and this
		// static method takes that role through Enumerations. Since equals is not overridden,
		// instances compare by identity, and one built with the public constructor never equals a
		// constant here, even with the same fields.
		return Enumerations.values(DetailedOs.class);
	}

}
