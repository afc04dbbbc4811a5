/*
 * Runs a FileWatcher and a DirectoryWatcher as threads polling every 100 ms, changes files on
 * disk, and records what each listener in monitors() receives. await polls a condition until it
 * holds or 20 seconds pass, touch moves a modification time into the future, and stop interrupts a
 * watcher and joins it. Each test waits for the watcher thread to reach TIMED_WAITING before it
 * changes anything, and waits for each expected event count before the next step.
 */
package com.github.fenvoza.ignitium.io.watch;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.threading.IgThread;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WatcherTest {
    /**
     * Checks every 10 ms and fails with "timed out" once 20 seconds have passed since the call.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(10);
        }
    }

    /**
     * Setting the time seconds ahead of now gives a modification time that differs from the file's
     * earlier one.
     */
    static void touch(File file, int seconds) throws IOException {
        Files.setLastModifiedTime(file.toPath(), FileTime.from(Instant.now().plusSeconds(seconds)));
    }

    /**
     * Interrupting is how the watcher is stopped; the join waits up to 20 seconds and the
     * assertion fails if the thread is still alive.
     */
    static void stop(IgThread watcher) throws InterruptedException {
        watcher.interrupt();
        watcher.join(20_000);
        assertFalse(watcher.isAlive());
    }

    @Test
    void fileWatcherReportsCreationOfAMissingFileThenChanges(@TempDir Path tmp) throws Exception {
        // The file does not exist yet when the watcher starts.
        File file = new File(tmp.toString(), "later.txt");
        FileWatcher watcher = new FileWatcher(file, 100);
        List<FileState> states = new CopyOnWriteArrayList<>();
        watcher.monitors().add((changed, state) -> states.add(state));
        watcher.start();
        await(() -> watcher.getState() == Thread.State.TIMED_WAITING);

        assertTrue(file.create());
        // Creating the file reports two events, CREATED and then MODIFIED, as the final assertion
        // shows.
        await(() -> states.size() == 2);
        touch(file, 60);
        await(() -> states.size() == 3);
        assertTrue(file.delete());
        await(() -> states.size() == 4);
        stop(watcher);
        // The delete is reported last as DELETED.
        assertEquals(List.of(FileState.CREATED, FileState.MODIFIED, FileState.MODIFIED, FileState.DELETED), states);
    }

    @Test
    void directoryWatcherTellsEveryMonitor(@TempDir Path tmp) throws Exception {
        Directory folder = new Directory(tmp.toString());
        File old = new File(folder, "old.txt");
        File a = new File(folder, "a.txt");
        File b = new File(folder, "b.txt");
        // old.txt exists before the watcher starts, so no event is expected for it.
        old.create();
        DirectoryWatcher watcher = new DirectoryWatcher(folder, 100);
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        watcher.monitors().add((file, state) -> first.add(state + " " + file.getFullName()));
        watcher.monitors().add((file, state) -> second.add(state + " " + file.getFullName()));
        watcher.start();
        await(() -> watcher.getState() == Thread.State.TIMED_WAITING);

        // The watcher rescans when the folder's own time changes; setting it keeps fast steps apart.
        a.create();
        b.create();
        touch(folder, 10);
        // The two creations arrive as two events, in either order.
        await(() -> second.size() == 2);
        touch(a, 20);
        touch(folder, 20);
        await(() -> second.size() == 3);
        a.delete();
        b.delete();
        touch(folder, 30);
        // Two deletions bring the total to five.
        await(() -> second.size() == 5);
        stop(watcher);
        assertEquals(List.of("MODIFIED a.txt"), second.subList(2, 3));
        // Sorting removes the dependence on the order in which one scan reports the two files.
        assertEquals(List.of("CREATED a.txt", "CREATED b.txt"), second.subList(0, 2).stream().sorted().toList());
        assertEquals(List.of("DELETED a.txt", "DELETED b.txt"), second.subList(3, 5).stream().sorted().toList());
        // The first monitor saw the same events in the same order as the second.
        assertEquals(second, first);
    }
}
