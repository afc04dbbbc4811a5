/*
 * Checks temporary files and folders: where they are placed, how their 15-digit names are formed,
 * and how a name clash is resolved. It also builds the expected per-user application data path on
 * systems other than Mac and Windows. A second test creates a GC-bound file and folder, drops
 * every reference to them, and then forces collection until both disappear from disk.
 */
package com.github.fenvoza.ignitium.io.util;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.sys.enumeration.Os;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TempFilesTest {
    @Test
    void tempFilesAndFolders() {
        // The expected parent of a default temp file is a "ShuraX" folder inside the system temp
        // folder.
        Directory main = new Directory(XSystem.getTempFolder(), "ShuraX");
        TempFile temp = new TempFile("txt");
        assertTrue(temp.exists());
        assertTrue(temp.getName().matches("\\d{15}"), temp.getName());
        assertEquals("txt", temp.getFormat());
        assertEquals(main, temp.getParent());
        // Asking for a name that is already taken gives the same name with a "0" appended.
        TempFile twin = new TempFile(temp.getName(), "txt");
        assertEquals(temp.getName() + "0", twin.getName());
        assertEquals(main, twin.getParent());

        TempDirectory folder = new TempDirectory();
        assertEquals(TempDirectory.MAIN_DIRECTORY, folder.getParent());
        assertTrue(folder.getName().matches("\\d{15}"), folder.getName());
        // The test checks that create() returns true for the new temp folder.
        assertTrue(folder.create());

        // The expected path is the user home, then a leading dot on Linux, then "app" without the
        // given trailing slash, then the file separator.
        String expected = XSystem.getUserHome().getPath() + (XSystem.getOs() == Os.LINUX ? "." : "") + "app" + XSystem.getFileSeparator();
        if (XSystem.getOs() != Os.MAC && XSystem.getOs() != Os.WINDOWS) {
            assertEquals(expected, new ApplicationDataDirectory("app/").getPath());
        }
    }

    /**
     * Creating the items inside a separate method means no local variable of the caller keeps them
     * reachable once it returns.
     */
    private static Path[] gcItems(Path tmp) {
        GcFile file = new GcFile(tmp.toString(), "gone.bin");
        GcDirectory folder = new GcDirectory(tmp.toString(), "gone");
        assertTrue(file.create() && folder.create());
        return new Path[]{file.toPath(), folder.toPath()};
    }

    @Test
    void gcItemsAreDeletedWhenCollected(@TempDir Path tmp) throws InterruptedException {
        Path[] paths = gcItems(tmp);
        // Retries up to 200 times at 50 ms, about ten seconds, and stops early once both paths are
        // gone.
        for (int i = 0; i < 200 && (Files.exists(paths[0]) || Files.exists(paths[1])); i++) {
            System.gc();
            System.runFinalization();
            Thread.sleep(50);
        }
        assertFalse(Files.exists(paths[0]));
        assertFalse(Files.exists(paths[1]));
        // Only the GC items are removed; the temporary folder that holds them still exists.
        assertTrue(Files.exists(tmp));
    }
}
