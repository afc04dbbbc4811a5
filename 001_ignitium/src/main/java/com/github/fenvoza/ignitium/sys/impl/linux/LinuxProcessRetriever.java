package com.github.fenvoza.ignitium.sys.impl.linux;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.sys.process.ProcessRetriever;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;

/**
 * The {@link ProcessRetriever} of Linux systems, which reads the
 * <code>/proc</code> file system.
 */
public class LinuxProcessRetriever implements ProcessRetriever {
    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public XList<Pair<Long, String>> retrieve() throws IOException {
        final XList<Pair<Long, String>> processes = new XArrayList<>();

        // Every running process has a folder /proc/<id> whose "comm" file holds its name.
        try (DirectoryStream<Path> folders = Files.newDirectoryStream(Paths.get("/proc"), "[0-9]*")) {
            for (final Path folder : folders) {
                try {
                    final String name = Files.readString(folder.resolve("comm")).trim();
                    processes.add(new Pair<>(Long.parseLong(folder.getFileName().toString()), name));
                } catch (final NoSuchFileException ignored) {
                    // The process ended after the folder was listed.
                }
            }
        }

        return processes;
    }
}
