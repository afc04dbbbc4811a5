/*
 * Builds the path of a per-application data folder for the current operating system and hands it
 * to the Directory constructor. macOS uses HOME plus Library/Application Support, Windows uses the
 * APPDATA variable, and any other system uses the user home. The application name is then appended
 * with a trailing separator.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.sys.enumeration.Os;
import com.github.fenvoza.ignitium.worker.StringWorker;

import javax.annotation.Nonnull;

public class ApplicationDataDirectory
    extends Directory
{
    public ApplicationDataDirectory(@Nonnull String applicationName) throws
        FileException
    {
        super(calculateDirectory(applicationName));
    }

    protected static String calculateDirectory(@Nonnull String applicationName) throws
        FileException
    {
        String         baseDir;
        if (XSystem.getOs() == Os.MAC)
            //Uses the Application Support directory scheme on macOS.
            baseDir = XSystem.getEnvironmentVariable("HOME") + "/Library/Application Support";
        else if (XSystem.getOs() == Os.WINDOWS)
            //Uses Windows directory scheme on Microsoft Windows.
            baseDir = XSystem.getEnvironmentVariable("APPDATA");
        else
            baseDir = XSystem.getUserHome().getPath();

        var builder = new TextBuilder();
        // Trailing separators are stripped before exactly one separator is appended, so a base
        // ending in a separator does not give a doubled separator.
        builder.append(StringWorker.removeTrailingFileSeparator(baseDir));
        builder.append(XSystem.getFileSeparator());

        // Only Linux adds the dot prefix, which makes the folder hidden; for example, home /home/u
        // and name app give /home/u/.app/. Other non-Mac, non-Windows systems get the plain name.
        if (XSystem.getOs() == Os.LINUX)
            builder.append('.');

        builder.append(StringWorker.removeTrailingFileSeparator(applicationName));
        builder.append(XSystem.getFileSeparator());
        return builder.toString();
    }
}
