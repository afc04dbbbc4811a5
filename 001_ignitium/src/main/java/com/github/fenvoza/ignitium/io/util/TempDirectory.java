/*
 * Represents a subfolder of the fixed ShuraX folder inside the system temp folder. It has either a
 * random or a caller-given name, and each instance is marked for deletion when the JVM exits.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.sys.XSystem;

import javax.annotation.Nonnull;

public class TempDirectory
    extends Directory
{
    public static final Directory MAIN_DIRECTORY = new Directory(XSystem.getTempFolder(), "ShuraX");

    public TempDirectory() throws
        FileException
    {
        // Reuses TempFile's random name of 15 characters.
        this(TempFile.generateRandomName());
    }

    public TempDirectory(@Nonnull CharSequence name) throws
        FileException
    {
        super(MAIN_DIRECTORY, name);
        deleteOnExit();
    }
}
