package com.github.fenvoza.ignitium.sys.process;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Lists the processes running on a system.
 */
public interface ProcessRetriever {
    /**
     * Retrieves the processes running at this moment.
     *
     * @return One <code>Pair</code> per process: its id on the left, its name
     * on the right.
     * @throws IOException If the processes could not be listed.
     */
    @Nonnull
    XList<Pair<Long, String>> retrieve() throws IOException;
}
