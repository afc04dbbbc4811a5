/*
 * Runs ZipArchiver and JarArchiver through one shared round trip: a folder tree and a loose file
 * are packed, unpacked into a fresh folder and read back by relative path, and an archive whose
 * entry name leads out of the target folder must be refused. A zip written by hand with a folder
 * entry checks that such entries become folders, not files.
 */
package com.github.fenvoza.ignitium.io.compress.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.compress.Archiver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiversTest {
    /** Archives a folder tree and a loose file, unpacks them, and returns relative path -> text. */
    static Map<String, String> roundTrip(Archiver archiver, Path tmp) throws IOException {
        // The source folder is never created directly; writing the files creates it.
        Directory source = new Directory(tmp.toString(), "src");
        new File(source, "a.txt").write("A");
        new File(source, "sub", "b.txt").write("B");
        new File(source, "sub", "deep", "c.txt").write("C");
        File loose = new File(tmp.toString(), "top.txt");
        loose.write("T");
        File archive = new File(tmp.toString(), "out.zip");
        // The folder's own name stays as a prefix in the archive, so entries read "src/..." while
        // the loose file sits at the top.
        archiver.compress(List.of(source, loose), archive);

        // The target is two levels deep, so "../top.txt" would land in "x", which the check below
        // looks at.
        Directory target = new Directory(tmp.toString(), "x", "y");
        Map<String, String> result = new TreeMap<>();
        for (File file : archiver.decompress(archive, target)) {
            // Separators become "/" so the keys match on any platform.
            result.put(file.getRelativePath(target).replace(java.io.File.separatorChar, '/'), file.readString());
        }

        File evil = new File(tmp.toString(), "evil.zip");
        // The third argument maps each file to its entry name; the "../" prefix makes an entry
        // that points outside the target.
        archiver.compress(List.of(loose), evil, file -> "../" + file.getFullName());
        assertThrows(IOException.class, () -> archiver.decompress(evil, target));
        // The refused entry left no file outside the target.
        assertFalse(new File(tmp.toString(), "x", "top.txt").exists());
        return result;
    }

    @Test
    void zipNestedFoldersAndRefusedEntry(@TempDir Path tmp) throws IOException {
        assertEquals(Map.of("src/a.txt", "A", "src/sub/b.txt", "B", "src/sub/deep/c.txt", "C", "top.txt", "T"),
                     roundTrip(new ZipArchiver(), tmp));

        // Folder entries, as zip -r and jar write them, become folders.
        Path folders = tmp.resolve("folders.zip");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(folders))) {
            // A name ending in "/" marks a folder entry with no data.
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/readme.txt"));
            zip.write("R".getBytes(StandardCharsets.US_ASCII));
        }
        Directory target = new Directory(tmp.toString(), "folders");
        XView<File> files = new ZipArchiver().decompress(new File(folders), target);
        // Only real files are returned, so the folder entry is not counted.
        assertEquals(1, files.size());
        assertEquals("R", files.first().readString());
        assertTrue(new File(target, "docs").isDirectory());
    }

    @Test
    void jarWithManifestAttributes(@TempDir Path tmp) throws IOException {
        JarArchiver archiver = new JarArchiver();
        archiver.getManifest().add("Created-By", "ignitium test");
        archiver.getManifest().add("Main-Class", "x.Main");
        Map<String, String> result = roundTrip(archiver, tmp);
        // The jar adds a manifest entry with Manifest-Version even though the test set only two
        // attributes; removing it lets the rest match the zip case.
        String manifest = result.remove("META-INF/MANIFEST.MF");
        assertTrue(manifest.contains("Manifest-Version: 1.0"), manifest);
        assertTrue(manifest.contains("Created-By: ignitium test"), manifest);
        assertTrue(manifest.contains("Main-Class: x.Main"), manifest);
        assertEquals(Map.of("src/a.txt", "A", "src/sub/b.txt", "B", "src/sub/deep/c.txt", "C", "top.txt", "T"), result);
    }
}
