/*
 * Checks the facts XSystem reports against what the JVM, the environment and the management beans
 * report, assuming a 64-bit Linux machine. The checks cover properties, folders, class path,
 * framework memory and CPU figures, shell commands, and the process list. Two tests start child
 * processes: one child JVM prints the command that would start it again, and the test runs that
 * command through the shell. prop turns a system property into a Path, and location gives the
 * folder or jar a class was loaded from.
 */
package com.github.fenvoza.ignitium.sys;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.sys.enumeration.Architecture;
import com.github.fenvoza.ignitium.sys.enumeration.Os;
import com.github.fenvoza.ignitium.sys.framework.Framework;
import com.github.fenvoza.ignitium.sys.framework.SunFramework;
import com.github.fenvoza.ignitium.sys.process.ProcessView;
import com.github.fenvoza.ignitium.sys.terminal.Terminal;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class XSystemTest {
  private static Path prop(String name) {
    return Path.of(System.getProperty(name));
  }

  /**
   * The code source location is the class folder for classes compiled with the tests and the jar
   * file for library classes.
   */
  private static Path location(Class<?> type) throws Exception {
    return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
  }

  @Test
  void factsOfThisLinuxMachine() throws Exception {
    assertSame(Os.LINUX, XSystem.getOs());
    assertEquals(Architecture.ARCH_64, XSystem.getArchitecture());
    // getProperties() goes through the java.specification.version check, which used to reject 17.
    assertEquals(System.getProperty("java.specification.version"),
        XSystem.getProperties().get("java.specification.version"));
    assertEquals(System.getProperty("user.name"), XSystem.getProperties().get("user.name"));
    // An unknown property gives null rather than throwing.
    assertNull(XSystem.getProperties().get("ignitium.no.such.property"));
    assertEquals(System.getenv("PATH"), XSystem.getEnvironmentVariables().get("PATH"));
    assertNull(XSystem.getEnvironmentVariable("IGNITIUM_NO_SUCH_VARIABLE"));
    assertEquals("/", XSystem.getFileSeparator());
    assertEquals(prop("java.io.tmpdir"), XSystem.getTempFolder().toPath());
    assertEquals(prop("user.home"), XSystem.getUserHome().toPath());
    assertEquals(prop("user.dir"), XSystem.getWorkingDirectory().toPath());
    assertEquals(prop("java.home"), XSystem.getJavaHome().toPath());
    XView<Directory> roots = XSystem.getRootSet();
    // Linux has a single root, "/".
    assertEquals(1, roots.size());
    assertEquals(Path.of("/"), roots.first().toPath());
    assertEquals(Path.of("/"), XSystem.getSystemFolder().toPath());
    String host = System.getenv("HOSTNAME");
    // The HOSTNAME variable is used when it is set; otherwise the name comes from InetAddress.
    assertEquals(host != null ? host : InetAddress.getLocalHost().getHostName(), XSystem.getComputerName());
    assertEquals(Runtime.getRuntime().availableProcessors(), XSystem.getProcessor().getCores());
    // The class path is split on ':', the Linux path separator, and XSystem must list the entries
    // in the same order.
    List<String> entries = Arrays.asList(System.getProperty("java.class.path").split(":"));
    List<String> content = new ArrayList<>();
    XSystem.getClassPathContent().forEach(content::add);
    assertEquals(entries, content);
    assertEquals(System.getProperty("user.language") + '-' + System.getProperty("user.country"),
        XSystem.getLanguage());
  }

  @Test
  void frameworkFigures() {
    Framework framework = XSystem.getFramework();
    assertTrue(XSystem.isSunJVM());
    // Any running JVM has loaded more than 100 classes, so this checks only that the count is
    // real.
    assertTrue(framework.countLoadedClasses() > 100);
    assertTrue(framework.countTotalLoadedClasses() >= framework.countLoadedClasses());
    assertEquals(ManagementFactory.getRuntimeMXBean().getInputArguments(),
        List.of(framework.getVmInputArguments()));
    long now = System.currentTimeMillis();
    long started = framework.getStartTime().toMillis() + framework.getUpTime().toMillis();
    // Start time plus uptime must be within a minute of the current time.
    assertTrue(Math.abs(now - started) < 60_000, "start + uptime is now");
    assertTrue(framework.getUsedHeap().getB() > 0);
    assertTrue(framework.getTotalMemory().getB() >= framework.getTotalHeap().getB());
    SunFramework sun = (SunFramework) framework;
    assertTrue(sun.getTotalRam().getB() > sun.getFreeRam().getB());
    assertTrue(sun.getUsedRam().getB() > 0);
    // CPU load is a fraction from 0 to 1.
    assertTrue(sun.getCpuLoad() >= 0 && sun.getCpuLoad() <= 1);
  }

  @Test
  void terminalRunsShellCommands() throws Exception {
    Terminal terminal = XSystem.getTerminal();
    assertSame(terminal, XSystem.getTerminal());
    // Running through a shell makes the pipe and arithmetic work: sort gives "a", "b", and 6 * 7
    // gives 42.
    Process process = terminal.runInShell("printf 'b\\na\\n' | sort; echo $((6 * 7))");
    assertEquals("a\nb\n42\n", new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
    Process missing = terminal.runInShell("ignitium-no-such-command");
    assertFalse(new String(missing.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).isEmpty());
    assertTrue(missing.waitFor(60, TimeUnit.SECONDS));
    // 127 is the shell's exit status when a command is not found.
    assertEquals(127, missing.exitValue());
  }

  @Test
  void processViewListsRunningProcesses() throws Exception {
    // A second known process to look for; it is destroyed in finally.
    Process sleeper = new ProcessBuilder("sleep", "120").start();
    try {
      ProcessView view = XSystem.newProcessView();
      long own = ProcessHandle.current().pid();
      // The process view maps this JVM's pid to the name "java".
      assertEquals(new Pair<>(own, "java"), view.selectFirst(p -> p.getLeft() == own));
      assertEquals(new Pair<>(sleeper.pid(), "sleep"), view.selectFirst(p -> p.getLeft() == sleeper.pid()));
    } finally {
      sleeper.destroy();
    }
  }

  /** Run as a child JVM by applicationCommandStartsJava: prints the command that starts it again. */
  public static void main(String[] args) throws Exception {
    // Printed without a newline, so the parent reads exactly the command.
    System.out.print(XSystem.constructApplicationCommand(XSystemTest.class));
  }

  @Test
  void applicationCommandStartsJava() throws Exception {
    // A class path relative to the working folder, as one usually types it.
    String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
        .map(entry -> prop("user.dir").relativize(Path.of(entry).toAbsolutePath()).toString())
        .collect(Collectors.joining(File.pathSeparator));
    // The child gets a heap limit and a system property, so the printed command must carry them
    // over.
    Process child = new ProcessBuilder(prop("java.home").resolve("bin").resolve("java").toString(), "-Xmx200m",
        "-Dapp.mode=x", "-cp", classPath, XSystemTest.class.getName()).start();
    String command = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(child.waitFor(60, TimeUnit.SECONDS));
    // JVM arguments are quoted one by one in the printed command.
    String java = "java \"-Xmx200m\" \"-Dapp.mode=x\" -cp ";
    assertTrue(command.contains(java), command);
    Process relaunched = XSystem.getTerminal().runInShell(command);
    String again = new String(relaunched.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The relaunched command must start a JVM that prints the same prefix; its error output is
    // added to the failure message.
    assertTrue(again.contains(java), again + new String(relaunched.getErrorStream().readAllBytes()));
    assertTrue(relaunched.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, relaunched.exitValue());
  }

  @Test
  void applicationCommandAndFolders() throws Exception {
    Path testClasses = location(XSystemTest.class);
    assertEquals(testClasses, XSystem.getApplicationDirectory(XSystemTest.class).toPath());
    // A class loaded from a folder has no application file.
    assertNull(XSystem.getApplicationFile(XSystemTest.class));
    // No reference class means XSystem's own folder.
    assertEquals(location(XSystem.class), XSystem.getApplicationDirectory().toPath());
    // The expected command changes into java.home's bin folder, then starts java with each JVM
    // argument quoted.
    StringBuilder start = new StringBuilder("cd \"" + prop("java.home").resolve("bin") + "/\" & java ");
    ManagementFactory.getRuntimeMXBean().getInputArguments().forEach(arg -> start.append('"' + arg + "\" "));
    // A class from a folder is started with -cp, the quoted class path and the class name.
    assertEquals(start + "-cp \"" + System.getProperty("java.class.path") + "\" " + XSystemTest.class.getName(),
        XSystem.constructApplicationCommand(XSystemTest.class));
    Path jar = location(Test.class);
    assertEquals(jar, XSystem.getApplicationFile(Test.class).toPath());
    assertEquals(jar.getParent(), XSystem.getApplicationDirectory(Test.class).toPath());
    // A class from a jar is started with -jar and the quoted jar path, and its folder is the jar's
    // parent.
    assertEquals(start + "-jar \"" + jar + '"', XSystem.constructApplicationCommand(Test.class));
  }
}
