package com.github.fenvoza.ignitium.sys.impl.windows;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.sys.process.ProcessRetriever;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.annotation.Nonnull;

/**
 * The {@link ProcessRetriever} of Windows systems, which reads the output of
 * the <code>tasklist</code> command.
 */
public class WindowsProcessRetriever implements ProcessRetriever {
    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public XList<Pair<Long, String>> retrieve() throws IOException {
        final XList<Pair<Long, String>> processes = new XArrayList<>();
        // CSV without a header: one line per process, "name","id","session","number","memory".
        final Process tasklist = new ProcessBuilder("tasklist", "/fo", "csv", "/nh").start();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(tasklist.getInputStream()))) {
            String line;

            while ((line = reader.readLine()) != null) {
                final String[] fields = line.split("\",\"");

                // Skips blank lines and anything else that is not a process line.
                if (fields.length >= 2 && line.startsWith("\"")) {
                    processes.add(new Pair<>(Long.parseLong(fields[1]), fields[0].substring(1)));
                }
            }
        }

        return processes;
    }
}
