package com.github.fenvoza.ignitium.io.watch;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.threading.IgThread;

import java.io.IOException;
import java.time.Instant;

import javax.annotation.Nonnull;

/**
 * A thread that monitors the given file for creation, deletion and changes of its last modified
 * time.
 */
public class FileWatcher
    extends IgThread
{
    private final long             delay;
    private final File               file;
    private final XList<FileMonitor> monitors;

    public FileWatcher(@Nonnull File file)
    {
        this(file, 500);
    }

    public FileWatcher(@Nonnull File file,
                       long         delay)
    {
        super("File Watcher");
        this.delay = delay;
        this.file = file;
        monitors = new XArrayList<>();
    }

    public long getDelay() {return delay;}

    @Nonnull
    public File getFile() {return file;}

    @Nonnull
    public XList<FileMonitor> monitors() {return monitors;}

    /**
     * Existence and timestamp are read when the thread starts, so the initial state is never
     * reported. On IOException, monitors get EXCEPTION once and the thread ends.
     */
    @Override
    public void run()
    {
        try
        {
            boolean existence  = getFile().exists();
            Instant lastModify = getFile().exists() ? getFile().lastModified() : null;

            while (shouldRun())
            {
                stay(getDelay());

                if (existence != getFile().exists())
                {
                    existence = getFile().exists();
                    notifyMonitors(getFile().exists() ? FileState.CREATED : FileState.DELETED);
                }

                // This is checked in the same pass as a creation. A newly created file can
                // therefore also produce MODIFIED, because the stored time is null (or older) while
                // it was absent.
                if (existence && !getFile().lastModified().equals(lastModify))
                {
                    lastModify = getFile().lastModified();
                    notifyMonitors(FileState.MODIFIED);
                }
            }
        }
        catch (IOException exception) {notifyMonitors(FileState.EXCEPTION);}
    }

    /**
     * Monitors are called in list order on the watcher thread.
     */
    protected void notifyMonitors(FileState state)
    {
        for (FileMonitor monitor : monitors())
        {
            monitor.stateChanged(getFile(), state);
        }
    }
}
