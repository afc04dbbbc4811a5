/*
 * Builds a small tree under a temp folder and checks how Directory lists it, direct items against
 * deep walks with optional filters, adds up its size, then copies, moves and deletes the whole
 * tree.
 */
package com.github.fenvoza.ignitium.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryTest {
    /**
     * Sorts the full names, since the order a file system lists entries in is not fixed.
     */
    static List<String> names(Iterable<? extends File> files) {
        List<String> names = new ArrayList<>();
        files.forEach(file -> names.add(file.getFullName()));
        names.sort(null);
        return names;
    }

    @Test
    void listCopyMoveDelete(@TempDir Path tmp) throws IOException {
        Directory root = new Directory(tmp.toString(), "root");
        // A folder not yet created lists as empty instead of throwing.
        assertEquals(0, root.getItems().size());
        assertTrue(root.create());
        // Writing through File creates the missing "sub" and "deep" folders on the way.
        new File(root, "a.txt").write("12345");
        new File(root, "sub", "b.txt").write("123");
        new File(root, "sub", "deep", "c.log").write("1");

        assertEquals(List.of("a.txt", "sub"), names(root.getItems()));
        // Iterating the Directory itself yields the same direct items as getItems.
        assertEquals(List.of("a.txt", "sub"), names(root));
        assertEquals(List.of("a.txt"), names(root.getFiles()));
        assertEquals(List.of("sub"), names(root.getDirectories()));
        // Deep listings cover every level below root but not root itself.
        assertEquals(List.of("deep", "sub"), names(root.getDeepDirectories()));
        assertEquals(List.of("a.txt", "b.txt", "c.log"), names(root.getDeepFiles()));
        assertEquals(List.of("a.txt", "b.txt"), names(root.getDeepFiles(file -> file.getFormat().equals("txt"))));
        assertEquals(List.of("deep"), names(root.getDeepDirectories(dir -> dir.getName().equals("deep"))));
        // The size adds up every file in the tree: 5 + 3 + 1 = 9 bytes.
        assertEquals(9, root.getSize().getB());

        Directory copy = root.copyTo(new Directory(tmp.toString(), "copy"));
        assertEquals(List.of("a.txt", "b.txt", "c.log"), names(copy.getDeepFiles()));
        assertEquals("1", new File(copy, "sub", "deep", "c.log").readString());
        Directory moved = copy.moveTo(new Directory(tmp.toString(), "moved"));
        assertFalse(copy.exists());
        assertEquals(List.of("a.txt", "b.txt", "c.log"), names(moved.getDeepFiles()));
        // Copying a folder onto an existing file throws.
        assertThrows(IOException.class, () -> root.copyTo(new File(root, "a.txt")));

        assertTrue(root.delete());
        assertFalse(root.exists());
        // Delete removes the tree with its non-empty subfolders; a second call finds nothing and
        // returns false.
        assertFalse(root.delete());
    }
}
