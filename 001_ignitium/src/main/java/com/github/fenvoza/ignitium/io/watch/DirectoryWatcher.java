package com.github.fenvoza.ignitium.io.watch;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.threading.IgThread;

import java.io.IOException;
import java.time.Instant;

import javax.annotation.Nonnull;

/**
 * A thread that monitors the given directory for changes by checking the last modified time of
 * the directory and of its files.
 */
public class DirectoryWatcher
    extends IgThread
{
    private final long             delay;
    private final Directory        directory;
    private final XList<FileMonitor> monitors;
    private final XMap<File, Instant> lastFiles;

    public DirectoryWatcher(@Nonnull Directory directory)
    {
        this(directory, 500);
    }

    public DirectoryWatcher(@Nonnull Directory directory,
                            long              delay)
    {
        super("Directory Watcher");
        this.delay = delay;
        this.directory = directory;
        lastFiles = new XLinkedMap<>();
        monitors = new XArrayList<>();
    }

    public long getDelay() {return delay;}

    @Nonnull
    public Directory getDirectory() {return directory;}

    @Nonnull
    public XList<FileMonitor> monitors() {return monitors;}

    /**
     * The baseline is taken when the thread starts, so files already present are never reported as
     * CREATED. Files are rescanned only when the directory's own last-modified time changes. The
     * loop skips scanning while the directory does not exist and never reports the directory
     * itself as deleted. On IOException, every monitor gets EXCEPTION with the directory, and the
     * thread ends.
     */
    @Override
    public void run()
    {
        try
        {
            Instant lastModified = getDirectory().lastModified();

            for (File file : getDirectory())
                lastFiles.add(file, file.lastModified());

            while (shouldRun())
            {
                stay(getDelay());

                if (getDirectory().exists() && !getDirectory().lastModified().equals(lastModified))
                {
                    lastModified = getDirectory().lastModified();
                    notifyMonitors();
                }
            }
        }
        catch (IOException exception)
        {
            for (FileMonitor monitor : monitors())
                monitor.stateChanged(getDirectory(), FileState.EXCEPTION);
        }
    }

    /**
     * New files are reported as CREATED and changed timestamps as MODIFIED. Files in the snapshot
     * that no longer exist are reported as DELETED. Each change is found once and told to every
     * monitor, and the snapshot in lastFiles is updated as it is reported.
     */
    protected void notifyMonitors() throws
        IOException
    {
        //Find changes that include: creation and modification.
        for (File file : getDirectory())
        {
            Pair<File, Instant> pair = lastFiles.getKeyEntry(file);

            // A missing entry means the file was not in the snapshot.
            if (pair == null)
            {
                for (FileMonitor monitor : monitors) monitor.stateChanged(file, FileState.CREATED);
                lastFiles.add(file, file.lastModified());
            }
            else if (!pair.getRight().equals(file.lastModified()))
            {
                lastFiles.set(file, file.lastModified());
                for (FileMonitor monitor : monitors) monitor.stateChanged(file, FileState.MODIFIED);
            }
        }
        //Find changes that include: deletion.
        for (Pair<File, Instant> pair : lastFiles)
        {
            File file = pair.getLeft();

            if (!file.exists())
            {
                lastFiles.removeKey(file);
                for (FileMonitor monitor : monitors) monitor.stateChanged(file, FileState.DELETED);
            }
        }
    }
}
