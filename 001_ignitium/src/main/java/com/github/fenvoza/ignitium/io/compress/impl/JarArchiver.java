package com.github.fenvoza.ignitium.io.compress.impl;

import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.archive.JarEntry;
import com.github.fenvoza.ignitium.io.archive.JarFile;
import com.github.fenvoza.ignitium.io.compress.AbstractZippableArchiver;
import lombok.Getter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link File} archiver which can compress files into {@link JarEntry Jar entries}
 * and store them inside of a {@link JarFile Jar file}, and decompress files from a {@link JarFile Jar file}
 * into a filesystem directory. The entries of {@link #getManifest()} are added to the main attributes of the
 * written manifest.
 * </p>
 */
@Getter
@SuppressWarnings("NullableProblems")
public class JarArchiver extends AbstractZippableArchiver<JarEntry, JarFile>
{

    /**
     * Insertion order is kept, and these pairs are copied into the manifest each time an output is
     * created.
     */
    private final XMap<String, String> manifest = new XLinkedMap<>();

    //
    // CONCRETE
    //

    @Nonnull
    @Override
    protected JarEntry createEntry(@Nonnull String name)
    {
        return new JarEntry(name);
    }

    @Nonnull
    @Override
    protected JarFile createFile(@Nonnull File input) throws IOException
    {
        return new JarFile(input);
    }

    @Nonnull
    @Override
    protected JarOutputStream createOutput(@Nonnull OutputStream output) throws IOException
    {
        // JarOutputStream writes the manifest as the archive's first entry, so the map must be
        // filled before compressing.
        return new JarOutputStream(output, this.createManifest());
    }

    @Nonnull
    @Override
    protected Iterable<JarEntry> loadEntries(@Nonnull JarFile file)
    {
        return file.getJarEntries();
    }

    //
    // PRIVATE
    //

    @Nonnull
    private Manifest createManifest()
    {
        Manifest   manifest   = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        // Set before the user pairs; a "Manifest-Version" key in the map replaces this value.
        attributes.putValue("Manifest-Version", "1.0");
        // Later pairs overwrite earlier ones with the same name; a key that is not a valid
        // attribute name makes putValue throw IllegalArgumentException.
        this.getManifest().forEach(pair -> attributes.putValue(pair.getLeft(), pair.getRight()));
        return manifest;
    }
}
