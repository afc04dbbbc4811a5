/*
 * Covers File from creation to deletion in a temp folder: text, lines and bytes, copying into a
 * folder, renaming, moving and relative paths, then how names, formats and paths are split and
 * checked without touching disk.
 */
package com.github.fenvoza.ignitium.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTest {
    @Test
    void createWriteReadCopyMoveRenameDelete(@TempDir Path tmp) throws IOException {
        // The folder "a" does not exist yet; create makes it along with the file.
        File file = new File(tmp.toString(), "a", "notes.txt");
        assertEquals("notes", file.getName());
        assertEquals("txt", file.getFormat());
        // create returns true only when it made the file, so the second call gives false.
        assertTrue(file.create());
        assertFalse(file.create());
        file.write("one\ntwo");
        assertEquals("one\ntwo", file.readString());
        assertEquals(List.of("one", "two"), StreamSupport.stream(file.readLines().spliterator(), false).toList());
        // "one\ntwo" is 7 ASCII bytes: 3 + 1 + 3.
        assertEquals(7, file.getSize().getB());

        // Copying to a Directory keeps the file's name inside that folder.
        File copy = file.copyTo(new Directory(tmp.toString(), "b"));
        assertTrue(copy.contentEquals(file));
        // rename takes the format with or without a leading dot, ".md" here and "txt" below, and
        // either way the name gets one dot.
        File renamed = copy.rename("renamed", ".md");
        assertEquals("renamed.md", renamed.getFullName());
        assertFalse(copy.exists());
        // Moving to a File target takes that target's name and creates its parent "c".
        File moved = renamed.moveTo(new File(tmp.toString(), "c", "m.md"));
        assertFalse(renamed.exists());
        // The relative path uses the platform separator.
        assertEquals("c" + java.io.File.separator + "m.md", moved.getRelativePath(new Directory(tmp.toString())));
        assertEquals("one\ntwo", moved.readString());
        // Only the leading base is removed, not a later folder with the same path text.
        File nested = new File(tmp.toString(), "data", "x", tmp.toString(), "data", "y.txt");
        assertTrue(nested.create());
        assertEquals(Path.of("x", tmp.toString(), "data", "y.txt").toString(),
                     nested.getRelativePath(new Directory(tmp.toString(), "data")));

        // Writing bytes replaces the earlier text instead of appending to it, as the read shows.
        file.write(new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, file.readData());
        assertFalse(file.contentEquals(moved));
        assertTrue(moved.delete());
        assertFalse(moved.delete());
        // Reading a deleted file throws FileNotFoundException.
        assertThrows(FileNotFoundException.class, moved::readData);
        // A regular file cannot be turned into a Directory.
        assertThrows(FileException.class, file::asDirectory);

        // A bare name has no parent: the renamed file stays in the working folder.
        File bare = new File("bare-rename.txt");
        File bareRenamed = new File("bare-renamed.txt");
        // The bare files sit in the working folder, so finally removes them even when an assertion
        // fails.
        try {
            bare.create();
            assertEquals(bareRenamed.toPath().toAbsolutePath(), bare.rename("bare-renamed", "txt").toPath().toAbsolutePath());
            assertFalse(bare.exists());
            assertTrue(bareRenamed.exists());
        } finally {
            bare.delete();
            bareRenamed.delete();
        }
    }

    @Test
    void namesAndPaths() throws IOException {
        // Only the last dot splits name from format, so "archive.tar.gz" has format "gz".
        File archive = new File("dir", "archive.tar.gz");
        assertEquals("archive.tar", archive.getName());
        assertEquals("gz", archive.getFormat());
        assertEquals("archive.tar.gz", archive.getFullName());
        // A leading dot still splits, leaving an empty name; a trailing dot leaves no format.
        File hidden = new File(".bashrc");
        assertEquals("", hidden.getName());
        assertEquals("bashrc", hidden.getFormat());
        File dotted = new File("notes.");
        assertEquals("notes", dotted.getName());
        assertFalse(dotted.hasFormat());
        // validatePath accepts ordinary segments and rejects an empty path and one holding a NUL
        // character.
        assertTrue(File.validatePath("x", "y.txt"));
        assertFalse(File.validatePath(""));
        assertFalse(File.validatePath("bad\0name"));
        // A root keeps its separator.
        assertEquals(Path.of("/etc"), new File("/", "etc").toPath());
        // These lines expect a Unix-style root that holds "etc".
        Directory root = new Directory("/");
        assertEquals("/", root.getPath());
        assertTrue(DirectoryTest.names(root.getItems()).contains("etc"));
    }
}
