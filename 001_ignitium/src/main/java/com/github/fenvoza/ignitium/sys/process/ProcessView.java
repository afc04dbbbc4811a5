package com.github.fenvoza.ignitium.sys.process;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XBasicView;

import javax.annotation.Nonnull;

/**
 * An immutable view of running processes, as given by a
 * {@link ProcessRetriever}. Each entry holds a process id on the left and the
 * process name on the right.
 */
public class ProcessView extends XBasicView<Pair<Long, String>> {
    /**
     * Constructor.
     *
     * @param processes The result of {@link ProcessRetriever#retrieve()}.
     */
    public ProcessView(@Nonnull final XList<Pair<Long, String>> processes) {
        super(processes);
    }
}
