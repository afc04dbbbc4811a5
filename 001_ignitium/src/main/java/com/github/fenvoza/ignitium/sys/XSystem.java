package com.github.fenvoza.ignitium.sys;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.charset.sequence.CharSet;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.view.XArrayView;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.exception.SystemError;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.sys.enumeration.Architecture;
import com.github.fenvoza.ignitium.sys.enumeration.DetailedOs;
import com.github.fenvoza.ignitium.sys.enumeration.Os;
import com.github.fenvoza.ignitium.sys.enumeration.Platform;
import com.github.fenvoza.ignitium.sys.framework.Framework;
import com.github.fenvoza.ignitium.sys.framework.SunFramework;
import com.github.fenvoza.ignitium.sys.process.ProcessRetriever;
import com.github.fenvoza.ignitium.sys.process.ProcessView;
import com.github.fenvoza.ignitium.sys.terminal.Terminal;
import com.github.fenvoza.ignitium.worker.ParseWorker;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This <b>final</b> utility class provides certain utility functionality to
 * enable interaction with the current system this application runs on. It can be
 * used to obtain information about the current JVM, hardware specifications or
 * OS. It can also be used to gain access the default terminal of this system or
 * to execute an IO-command inside it.
 */
public final class XSystem {
    /**
     * Reference to the determined <code>Architecture</code> value.
     */
    private static Architecture architecture;
    /**
     * Reference to the determined <code>String</code> representation of this
     * PC's name.
     */
    private static String computerName;
    /**
     * Reference to the provided <code>Desktop</code> replacement.
     */
    private static XDesktop desktop;
    /**
     * Reference to the determined <code>DetailedOs</code> value.
     */
    private static DetailedOs detailedOs;
    /**
     * Reference to the loaded <code>Map</code> variant of the systems
     * environment variables.
     */
    private static XMap<String, String> envVariables;
    /**
     * Reference to the used {@link Framework} value the JVM is running on.
     */
    private static Framework framework;
    /**
     * Reference to the determined <code>Os</code> value.
     */
    private static Os os;
    /**
     * Reference to the considered <code>Processor</code> this system uses.
     */
    private static Processor processor;
    /**
     * Reference to the loaded <code>Map</code> variant of the systems default
     * properties.
     */
    private static XMap<String, String> properties;
    /**
     * Reference to the determined <code>Directory</code> collection representing
     * the roots of this systems' tree of {@link File}s.
     */
    private static XView<Directory> rootSet;
    /**
     * Reference to the determined <code>Terminal</code> implementation.
     */
    private static Terminal terminal;
    /**
     * Reference to the considered architecture value of the JVM this program is
     * running on.
     */
    private static Architecture vmArchitecture;

    /**
     * Restricted instantiation of this <cite>utility class</cite>.
     */
    private XSystem() {}

    /**
     * Constructs a shell command that launches the application containing the
     * given reference <code>Class</code>, either from its <code>JAR</code> file
     * or from its class path directory.
     *
     * @param referenceClass The reference class, or <code>null</code> to use
     *                       this class.
     * @return The shell command to launch the application.
     * @throws FileException If a required <code>File</code> object could not be
     *                       determined and initialized.
     */
    @Nonnull
    public static String constructApplicationCommand(@Nullable final Class<?> referenceClass)
    throws FileException {
        final Class<?> current = (referenceClass != null ? referenceClass : XSystem.class);
        // The code source location is the JAR file or the class output directory that holds the
        // class.
        final File applicationFile = new File(current.getProtectionDomain()
                                                     .getCodeSource()
                                                     .getLocation());
        final Directory binDirectory = new Directory(getJavaHome(), "bin");
        final TextBuilder command = new TextBuilder().setSeparator(' ');

        // Builds one shell line, "cd <bin> & java <args> ...". On Windows the cd makes the bare
        // "java" run from this JVM's own bin directory, and "&" chains the two commands.
        // Every appended piece is quoted so paths with spaces stay whole.
        command.append("cd");
        command.append('"' + binDirectory.getPath() + '"');
        command.append("&");
        command.append("java");
        for (final String vmArg : getFramework().getVmInputArguments()) {
            command.append('"' + vmArg + '"');
        }

        // A directory location means the class runs from compiled class folders, so it is
        // relaunched by class path plus class name. Otherwise the location is the JAR itself and
        // "-jar" is used. Example: a JAR at /app/x.jar with java.home /opt/jdk yields cd
        // "/opt/jdk/bin" & java "<arg>"... -jar "/app/x.jar".
        if (applicationFile.isDirectory()) {
            command.append("-cp \"" + getClassPath() + '"');
            command.append(current.getName());
        } else {
            command.append("-jar \"" + applicationFile.getPath() + '"');
        }

        return command.toString();
    }

    /**
     * Stops the current JVM instance. An exit code of <code>0</code> (success)
     * will be used. This method causes the execution to stop for the JVM by
     * calling the local {@link System#exit(int)} method, terminating the
     * execution.
     */
    public static void exit() {
        // Exit code 0 reports success to whatever started the JVM.
        System.exit(0);
    }

    /**
     * Retrieves the <code>Directory</code> where the application resides in,
     * represented either by a <code>JAR</code> file or an output <code>Class</code>
     * directory.
     *
     * @return The application <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getApplicationDirectory() throws FileException {
        return getApplicationDirectory(null);
    }

    /**
     * Retrieves the <code>Directory</code> where the parameter's reference
     * class resides in, represented either by a <code>JAR</code> file or an
     * output <code>Class</code> directory.
     *
     * @return The application <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getApplicationDirectory(@Nullable final Class<?> mainClass)
    throws FileException {
        final Class<?> current = (mainClass != null ? mainClass : XSystem.class);
        final File applicationFile = new File(current.getProtectionDomain()
                                                     .getCodeSource()
                                                     .getLocation());
        // For a JAR the directory holding the JAR is returned; for a class folder, the folder
        // itself.
        return (applicationFile.isDirectory() ? new Directory(applicationFile)
                                              : applicationFile.getParent());
    }

    /**
     * Retrieves the <code>File</code> where the application represented by,
     * being either a <code>JAR</code> file or an output <code>Class</code>
     * directory is implemented in.
     *
     * @return The application <code>File</code> object, or <code>null</code>
     * if it is located within a resource directory instead of a file.
     * @throws FileException If a required <code>File</code> object could not
     *                       be determined and initialized.
     */
    @Nullable
    public static File getApplicationFile() throws FileException {
        return getApplicationFile(null);
    }

    /**
     * Retrieves the <code>File</code> where the parameter's reference class
     * resides in, represented either by a <code>JAR</code> file or an output
     * <code>Class</code> directory.
     *
     * @return The application <code>File</code> object, or <code>null</code>
     * if it is located within a directory instead of a file.
     * @throws FileException If a required <code>File</code> object could not be
     *                       determined and initialized.
     */
    @Nullable
    public static File getApplicationFile(@Nullable final Class<?> mainClass)
    throws FileException {
        final Class<?> current = (mainClass != null ? mainClass : XSystem.class);
        final File applicationFile = new File(current.getProtectionDomain()
                                                     .getCodeSource()
                                                     .getLocation());
        // Null signals a class folder, so callers can tell a packaged JAR from an exploded build.
        return (applicationFile.isDirectory() ? null : applicationFile);
    }

    /**
     * Retrieves the architecture value of the currently used system's hardware
     * and operating system. If the <code>ProgramFiles(x86)</code> environment
     * variable is defined, <code>ARCH_64</code> is returned; otherwise the
     * value of {@link #getVmArchitecture()} is used.
     *
     * @return The <code>Architecture</code> value of the current system's
     * hardware and operating system.
     */
    @Nonnull
    public static Architecture getArchitecture() {
        if (architecture == null) {
            // This variable is only checked for presence. When it is set, the result is ARCH_64
            // even under a 32-bit JVM, which getVmArchitecture would report as ARCH_32.
            if (getEnvironmentVariable("ProgramFiles(x86)") != null) {
                architecture = Architecture.ARCH_64;
            } else {
                architecture = getVmArchitecture();
            }
        }

        return architecture;
    }

    /**
     * Retrieves the class path that lists sets of directories and <code>JAR</code>
     * archives where bootstrap and system classes reside.
     *
     * @return The class path as a regular {@link String} instance.
     */
    @Nonnull
    public static String getClassPath() {
        return getProperty("java.class.path");
    }

    /**
     * Retrieves the class path's subcontents that contain the relative paths to
     * a directory or a <code>JAR</code> file.
     *
     * @return A {@link XView} of the subcontents of the class path object.
     */
    @Nonnull
    public static XView<String> getClassPathContent() {
        // ";" separates class path entries on Windows and ":" elsewhere, following the detected Os
        // rather than the raw os.name.
        final String[] locations = getClassPath().split(getOs() == Os.WINDOWS ? ";" : ":");
        return new XArrayView<>(locations);
    }

    /**
     * Retrieves this PC's local <code>String</code> name. The
     * <code>COMPUTERNAME</code> environment variable (or the
     * <code>HOSTNAME</code> environment variable on non-Windows systems) is
     * used as the name of the pc. As a fallback, the value provided through
     * the {@linkplain InetAddress#getHostName() getHostName} method is used,
     * and <code>Unknown</code> if none is available.
     *
     * @return The local <code>String</code> name of this PC.
     */
    @Nonnull
    public static String getComputerName() {
        if (computerName == null) {
            String name;

            // The variable name depends on the OS. After that come the local host lookup, then the
            // literal "Unknown", so the cached value is never null.
            if (getOs() == Os.WINDOWS) {
                name = getEnvironmentVariable("COMPUTERNAME");
            } else {
                //noinspection SpellCheckingInspection
                name = getEnvironmentVariable("HOSTNAME");
            }

            if (name == null) {
                try {
                    // A failed lookup is ignored on purpose so that the "Unknown" fallback below
                    // applies.
                    name = InetAddress.getLocalHost().getHostName();
                } catch (final UnknownHostException ignored) {}
            }

            if (name == null) {
                name = "Unknown";
            }

            computerName = name;
        }

        return computerName;
    }

    /**
     * Retrieves the <code>XDesktop</code> instance this system is utilizing.
     *
     * @return The <code>XDesktop</code> handle.
     */
    @Nonnull
    public static XDesktop getDesktop() {
        // Created lazily on first use through the no-argument constructor, even a private one, and
        // then reused.
        return (desktop != null ? desktop : (desktop = newInstance(XDesktop.class)));
    }

    /**
     * Retrieves the best-fitting, specific OS value available for this host
     * system. If none can be determined, <code>UNKNOWN</code> is returned.
     *
     * @return The correct {@link DetailedOs} value.
     */
    @Nonnull
    public static DetailedOs getDetailedOs() {
        if (detailedOs == null) {
            String name = getProperty("os.name");

            // Mac names are extended with os.version, for example "Mac OS X 10.13", so that the
            // version digits take part in the matching.
            if (name.startsWith("Mac OS X")) {
                final String version = getProperty("os.version");
                name = "Mac OS X " + version;
            }

            // On Linux the name becomes the full text of the first /etc file ending in "-release",
            // so its digits drive the matching below. Any read failure keeps the plain "Linux"
            // name.
            if (name.equals("Linux") && getOs() == Os.LINUX) {
                try {
                    final Directory directory = new Directory("/etc");
                    final XView<File> files = directory.getFiles(f -> f.getFullName().endsWith("-release"));

                    if (!files.isEmpty()) {
                        final File releaseFile = files.first();
                        name = releaseFile.readString();
                    }
                } catch (FileException | IOException ignored) {}
            }

            final String nameRef = name;
            // Only the digits of both names are compared, and the first DetailedOs value whose
            // digits appear inside the host's digits wins. With host digits "10", a value with
            // digits "1" listed before one with "10" would be chosen, so the order of DetailedOs
            // values matters.
            final DetailedOs type = DetailedOs.values()
                                              .selectFirst(v -> StringWorker.filter(nameRef, CharSet.ASCII_DIGITS)
                                                                            .contains(StringWorker.filter(v.getName(), CharSet.ASCII_DIGITS)));

            // Cached once; later changes to os.name or /etc do not affect this value.
            detailedOs = (type != null ? type : DetailedOs.UNKNOWN);
        }

        return detailedOs;
    }

    /**
     * Retrieves a specific environment <code>String</code> variable of this
     * system. As an example, the computers name can be obtained with the
     * handle <code>COMPUTERNAME</code>, while the user's <code>String</code>
     * name can be obtained by the handle <code>USERNAME</code>.
     *
     * @param name The environment variable <code>String</code> handle.
     * @return The <code>String</code> value associated with the
     * <code>String</code> handle, or <code>null</code> if no such variable
     * exists.
     */
    @Nullable
    public static String getEnvironmentVariable(@Nonnull final CharSequence name) {
        return System.getenv(name.toString());
    }

    /**
     * Retrieves the environment <code>String</code> variables of this system in
     * the view of a <code>Collection</code>. As an example, the computers name
     * can be obtained with the handle <code>COMPUTERNAME</code>, while the
     * user's <code>String</code> name can be obtained by the handle
     * <code>USERNAME</code>.
     *
     * @return The <code>String</code> environment variables, as
     * <code>Map</code>.
     */
    @Nonnull
    public static XMap<String, String> getEnvironmentVariables() {
        if (envVariables == null) {
            envVariables = new XLinkedMap<>();

            // A snapshot of the environment at first call, reused afterwards.
            for (final Map.Entry<String, String> entry : System.getenv().entrySet()) {
                envVariables.add(entry.getKey(), entry.getValue());
            }
        }

        return envVariables;
    }

    /**
     * Retrieves this system's local path file separator value. This on Windows
     * is <code>\</code> (backslash) and on most other systems / operating
     * systems <code>/</code> (forward slash).
     *
     * @return The local file separator character.
     */
    @Nonnull
    public static String getFileSeparator() {
        return getProperty("file.separator");
    }

    /**
     * Retrieves the used {@link Framework} value for this JVM instance. If the
     * <code>com.sun.management.OperatingSystemMXBean</code> class is available,
     * the implementation provided by this method will be the
     * {@link SunFramework} class. Otherwise, a plain {@link Framework} class
     * will be returned.
     *
     * @return The determined {@link Framework} instance.
     */
    @Nonnull
    public static Framework getFramework() {
        if (framework == null) {
            try {
                // Only the presence of this class decides; SunFramework is chosen when it loads,
                // the plain Framework otherwise. The choice is cached.
                Class.forName("com.sun.management.OperatingSystemMXBean");
                framework = new SunFramework();
            } catch (final ClassNotFoundException ignored) {
                framework = new Framework();
            }
        }

        return framework;
    }

    /**
     * Retrieves the <code>Directory</code> where this system stores the used
     * <code>java</code> command binaries, which are required to create a JVM.
     *
     * @return The JVM's home <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getJavaHome() throws FileException {
        return new Directory(getProperty("java.home"));
    }

    /**
     * Retrieves this systems local system language, combined from the
     * <code>user.language</code> and <code>user.country</code> properties into
     * one <code>String</code>: <code>language-country</code>
     *
     * @return The <code>String</code> value of this system's current locale.
     */
    @Nonnull
    public static String getLanguage() {
        // Joined with a hyphen, for example "en" and "US" give "en-US".
        return getProperty("user.language") + '-' + getProperty("user.country");
    }

    /**
     * Retrieves the platform-defined <code>String</code> separator sequence
     * that is used to separate entries in files.
     *
     * @return Local platform's line termination sequence <code>String</code>
     * value.
     */
    @Nonnull
    public static String getLineSeparator() {
        return System.lineSeparator();
    }

    /**
     * Retrieves this system's local <code>Os</code> instance.
     *
     * @return The determined local <code>Os</code> instance definition.
     */
    @Nonnull
    public static Os getOs() {
        if (os == null) {
            // Matching is case-insensitive and by prefix of the corrected OS name. The first Os
            // value whose name matches wins, so the order of Os values matters.
            final String name = getOsName().toLowerCase();

            for (final Os target : Os.values()) {
                if (name.startsWith(target.getName().toLowerCase())) {
                    os = target;
                    break;
                }
            }
        }

        return os;
    }

    /**
     * Retrieves the operating system's name.
     *
     * @return The <code>String</code> value containing the operating system
     * name.
     */
    @Nonnull
    public static String getOsName() {
        return getProperty("os.name");
    }

    /**
     * Retrieves the running system's {@link Platform}. This always returns
     * <code>Platform.DESKTOP</code>.
     *
     * @return The current system's platform type.
     */
    @Nonnull
    public static Platform getPlatform() {
        return Platform.DESKTOP;
    }

    /**
     * Retrieves the <code>Processor</code> this system uses.
     *
     * @return The considered <code>Processor</code> by this system.
     */
    @Nonnull
    public static Processor getProcessor() {
        if (processor == null) {
            // Missing variables fall back to "Unknown", and the level falls back to "0", which
            // gives generation 0.
            String architecture = getEnvironmentVariable("PROCESSOR_ARCHITECTURE");
            String identifier = getEnvironmentVariable("PROCESSOR_IDENTIFIER");
            String revision = getEnvironmentVariable("PROCESSOR_REVISION");
            String level = getEnvironmentVariable("PROCESSOR_LEVEL");

            if (architecture == null) {
                architecture = "Unknown";
            }

            if (identifier == null) {
                identifier = "Unknown";
            }

            if (revision == null) {
                revision = "Unknown";
            }

            if (level == null) {
                level = "0";
            }

            final int generation = ParseWorker.toInt(level);
            // The core count is read once and cached with the rest, so later changes to available
            // processors are not reflected.
            final int cores = Runtime.getRuntime().availableProcessors();

            processor = new Processor(identifier, architecture, revision, generation, cores);
        }

        return processor;
    }

    /**
     * Retrieves the system properties in the view of a <code>Map</code>, with
     * each value obtained through {@link #getProperty(CharSequence)}.
     *
     * @return The <code>String</code> name-value properties, as
     * <code>Map</code>.
     */
    @Nonnull
    public static XMap<String, String> getProperties() {
        if (properties == null) {
            properties = new XLinkedMap<>();

            // A snapshot taken on first call. Properties set later through setProperty are not
            // added, and os.name holds the corrected value from getProperty.
            for (final Map.Entry<Object, Object> entry : System.getProperties().entrySet()) {
                final String name = entry.getKey().toString();
                properties.add(name, getProperty(name));
            }
        }

        return properties;
    }

    /**
     * Retrieves a specific system property's <code>String</code> value from the
     * current JVM instance. Note that the <code>String</code> properties of the
     * JVM can be modified during runtime.
     *
     * @param name The property handle to be fetched.
     * @return The <code>String</code> value associated with the handle, or
     * <code>null</code> if no such property is defined.
     */
    @Nullable
    public static String getProperty(@Nonnull final CharSequence name) {
        final String key = name.toString();
        String value = System.getProperty(key);

        // Specification versions of the form "1.x" need x >= 8; versions 9 and above have no "1."
        if (key.equals("java.specification.version") && value.startsWith("1.")) {
            // "1.8" passes both checks, "1.10" fails the length check and "1.7" fails the digit
            // check. Because getProperties routes every key through here, an unaccepted version
            // makes getProperties throw too.
            if (value.charAt(1) != '.' || value.length() != 3) {
                throw new SystemError("Invalid Java version: '" + value + "'");
            }

            if (value.charAt(2) < '8') {
                throw new SystemError("Invalid Java version: '" + value + "'");
            }
        }

        // The reported OS name is corrected by inspecting the file system roots
        if (key.equals("os.name")) {
            try {
                // This calls getRootSet, which caches the roots, so the correction sees the roots
                // as they were on the first call.
                final XView<Directory> roots = getRootSet();

                // Only one root named "/" with any of dev, etc, home or usr under it rewrites the
                // name to Linux. With any other root layout, a root shaped like a drive letter
                // rewrites it to Windows. A name that already starts with the target value, or a
                // Mac name, is left as reported.
                if (roots.size() == 1 && !value.startsWith("Linux") && !value.startsWith("Mac")) {
                    final Directory root = roots.first();

                    if (root.getFullName().equals("/")) {
                        final String[] linuxPathList = { "dev", "etc", "home", "usr" };

                        for (final String linuxPath : linuxPathList) {
                            try {
                                final Directory directory = new Directory(root, linuxPath);

                                if (directory.exists()) {
                                    value = "Linux";
                                    break;
                                }
                            } catch (final FileException ignored) {}
                        }
                    }
                } else if (roots.size() >= 1 && !value.startsWith("Windows")) {
                    for (final Directory root : roots) {
                        final String rootName = root.getName();

                        // A drive root is recognised purely by shape: exactly two characters with
                        // a colon second, such as "C:".
                        if (rootName.length() == 2 && rootName.charAt(1) == ':') {
                            value = "Windows";
                            break;
                        }
                    }
                }
            } catch (final FileException ignored) {}
        }

        return value;
    }

    /**
     * Retrieves the <code>Directory</code> roots where this system stores its
     * virtual file system.
     *
     * @return The <code>Directory</code> collection of the system's roots.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static XView<Directory> getRootSet() throws FileException {
        if (rootSet == null) {
            final XList<Directory> directories = new XArrayList<>();
            final java.io.File[] roots = java.io.File.listRoots();

            // The null check is kept so that a failed root listing yields an empty view rather
            // than an exception.
            if (roots != null) {
                for (final java.io.File file : roots) {
                    directories.add(new Directory(file));
                }
            }

            // Cached after the first call; roots added or removed later are not seen.
            rootSet = new XBasicView<>(directories);
        }

        return rootSet;
    }

    /**
     * Retrieves the system's <code>Directory</code>, as given by the
     * <code>SYSTEMROOT</code> environment variable, or <code>/</code> if that
     * variable is missing or not a valid path.
     *
     * @return The system's <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getSystemFolder() throws FileException {
        String path = getEnvironmentVariable("SYSTEMROOT");

        // Falls back to "/" when the variable is unset or fails Directory validation.
        if (path == null || !Directory.validate(path)) {
            path = "/";
        }

        return new Directory(path);
    }

    /**
     * Retrieves the <code>Directory</code> that is determined to be the default
     * temporary file directory for this system.
     *
     * @return The system's temporary file <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getTempFolder() throws FileException {
        return new Directory(getProperty("java.io.tmpdir"));
    }

    /**
     * Retrieves the {@link Terminal} instance for this local system. This can
     * be used to submit IO-commands.
     *
     * @return The local system's default <code>Terminal</code> object.
     * @throws UnsupportedOperationException If this system does not have a
     *                                       default <code>Terminal</code>.
     */
    @Nonnull
    public static Terminal getTerminal() {
        // The supplier check runs on every call, but a Terminal is only created once and then
        // reused.
        if (!getOs().hasTerminalSupplier()) {
            throw new UnsupportedOperationException("No Terminal available for " + getOs());
        }

        return (terminal != null ? terminal : (terminal = getOs().getTerminalSupplier().get()));
    }

    /**
     * Retrieves the <code>Directory</code> where this system's local user
     * stores the own files. This is by default the <code>Directory</code>
     * <cite>/Users/&lt;username&gt;</cite> on <code>OSX</code>,
     * <cite>C:\Users\&lt;username&gt;</cite> on <code>Windows</code>
     * or <cite>/home/&lt;username&gt;</cite> on all other operating systems.
     *
     * @return The current user's home <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getUserHome() throws FileException {
        return new Directory(getProperty("user.home"));
    }

    /**
     * Retrieves this systems local user name.
     *
     * @return The <code>String</code> value of this system's current local
     * user's handle.
     */
    @Nonnull
    public static String getUserName() {
        return getProperty("user.name");
    }

    /**
     * Retrieves the architecture value of the JVM-instance this application is
     * currently running on. The possible values can be <code>ARCH_64</code>,
     * <code>ARCH_32</code> or <code>UNKNOWN</code>.
     *
     * @return The <code>Architecture</code> value of the current JVM-instance
     * this application is being run on.
     */
    @Nonnull
    public static Architecture getVmArchitecture() {
        if (vmArchitecture == null) {
            final String arch = getProperty("os.arch").toLowerCase();
            final String modelArch = getProperty("sun.arch.data.model");

            // Starting from UNKNOWN means an os.arch matching none of the checks below ends up
            // cached as UNKNOWN.
            vmArchitecture = Architecture.UNKNOWN;

            // When this property is set, its "64" test alone decides, and os.arch is not
            // consulted.
            if (modelArch != null) {
                vmArchitecture = (modelArch.contains("64") ? Architecture.ARCH_64 : Architecture.ARCH_32);
            } else if (getOs() == Os.WINDOWS) {
                if (arch.contains("x64")) {
                    vmArchitecture = Architecture.ARCH_64;
                } else if (arch.contains("x86")) {
                    vmArchitecture = Architecture.ARCH_32;
                }
            } else if (getOs() == Os.MAC) {
                // On Mac every arch other than i386 or PowerPC counts as 64-bit.
                if (arch.contains("i386") || arch.contains("powerpc") || arch.contains("ppc")) {
                    vmArchitecture = Architecture.ARCH_32;
                } else {
                    vmArchitecture = Architecture.ARCH_64;
                }
            } else {
                // "64" is tested before "x86", so "x86_64" and "amd64" both give ARCH_64.
                if (arch.contains("64")) {
                    vmArchitecture = Architecture.ARCH_64;
                } else if (arch.contains("i386") || arch.contains("x86") || arch.contains("ppc") || arch.contains("sparc")) {
                    vmArchitecture = Architecture.ARCH_32;
                }
            }
        }

        return vmArchitecture;
    }

    /**
     * Retrieves the working <code>Directory</code> of this JVM, as given by the
     * <code>user.dir</code> system property.
     *
     * @return The system's working directory <code>Directory</code> object.
     * @throws FileException If a required <code>Directory</code> object could
     *                       not be determined and initialized.
     */
    @Nonnull
    public static Directory getWorkingDirectory() throws FileException {
        return new Directory(getProperty("user.dir"));
    }

    /**
     * Determines whether this application is being run on a SUN JVM, that is,
     * whether {@link #getFramework()} provides a {@link SunFramework}.
     *
     * @return <code><b>true</b></code> if it is being run on a SUN JVM. If not,
     * <code><b>false</b></code> is returned.
     */
    public static boolean isSunJVM() {
        return getFramework() instanceof SunFramework;
    }

    /**
     * Retrieves the current number of milliseconds that passed since the <cite>epoch</cite>
     * of January 1st, 1970, UTC - also called UNIX time.
     *
     * @return The amount of time in milliseconds.
     */
    public static long millis() {
        return System.currentTimeMillis();
    }

    /**
     * Retrieves all current running <code>Process</code>es of this system
     * by invoking the {@link ProcessRetriever#retrieve()} method and creating
     * a {@link ProcessView} of them.
     *
     * @return The currently running <code>Process</code>es view.
     * @throws IOException If no <code>ProcessRetriever</code> is available for
     *                     this system, or the supplied one failed.
     */
    @Nonnull
    public static ProcessView newProcessView() throws IOException {
        if (getOs().hasProcessSupplier()) {
            // Each call obtains a new retriever and a fresh process listing; nothing is cached.
            final ProcessRetriever retriever = getOs().getProcessSupplier().get();
            return new ProcessView(retriever.retrieve());
        }

        throw new IOException("No ProcessRetriever available for " + getOs());
    }

    /**
     * Closes the current JVM instance and opens a new instance of it,
     * constructed with the same VM arguments as the current one.
     */
    public static void restart(@Nonnull final Class<?> referenceClass)
    throws FileException, IOException {
        // The new instance must be started before exit(), since nothing after exit runs. If no
        // Terminal exists, getTerminal throws and this JVM keeps running.
        getTerminal().runInShell(constructApplicationCommand(referenceClass));
        exit();
    }

    /**
     * Registers a specific system property to the handle <code>name</code> with
     * the provided <code>String</code> value.
     *
     * @param name  The property identifier to use.
     * @param value The property's value.
     */
    public static void setProperty(@Nonnull final CharSequence name,
                                   @Nonnull final CharSequence value) {
        System.setProperty(name.toString(), value.toString());
    }

    /**
     * Internal wrapper for default instantiation reflection invocation process.
     *
     * @param type The class type to instantiate.
     * @param <E>  The class type generic.
     * @return The newly generated instance.
     */
    private static <E> E newInstance(@Nonnull final Class<E> type) {
        try {
            // Only a declared no-argument constructor is used. Any failure, including a missing
            // constructor or one that throws, is rethrown as SystemError.
            final Constructor<E> constructor = type.getDeclaredConstructor();

            constructor.setAccessible(true);
            final E instance = constructor.newInstance();
            // Accessibility is restored on the Constructor object once the instance exists. If
            // construction throws, this line is skipped.
            constructor.setAccessible(false);

            return instance;
        } catch (final Exception exception) {
            throw new SystemError("Failed to construct new instance of " + type, exception);
        }
    }
}
