/*
 * Creates an empty file under the ShuraX folder of the system temp folder and marks it for
 * deletion on JVM exit. The name is caller-given or random, and the extension defaults to tmp.
 * generateStaticName picks the first unused variant of that name before create() runs.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.charset.generation.random.CharGenerator;
import com.github.fenvoza.ignitium.charset.generation.random.RandomTextGenerator;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.sys.XSystem;

import javax.annotation.Nonnull;

public class TempFile
    extends File
{
    public TempFile() throws
        FileException
    {
        this("tmp");
    }

    public TempFile(@Nonnull CharSequence format) throws
        FileException
    {
        this(generateRandomName(), format);
    }

    public TempFile(@Nonnull CharSequence name, @Nonnull CharSequence format) throws
        FileException
    {
        // The generated name already begins with "ShuraX/", so the file is placed in that
        // subfolder of the temp folder.
        super(XSystem.getTempFolder(), generateStaticName(name.toString(), format.toString()));
        create();
        deleteOnExit();
    }

    @Nonnull
    protected static String generateRandomName()
    {
        var generator = new RandomTextGenerator();
        generator.install(CharGenerator.NUMERIC, 0.5);
        generator.setLength(15);
        return generator.generate();
    }

    @Nonnull
    private static String generateStaticName(@Nonnull String  name, @Nonnull String format)
        throws
        FileException
    {
        // Tries "name.format" first, then appends a counter. For example, if "log.tmp" exists, it
        // tries "log0.tmp", then "log1.tmp", all inside ShuraX where the file is created.
        File file = new File(XSystem.getTempFolder(), "ShuraX", name + '.' + format);
        int  i    = 0;

        while (file.exists())
            file = new File(file.getParent(), name + (i++) + '.' + format);

        // Returns a path relative to the temp folder, such as "ShuraX/log0.tmp", which the
        // constructor resolves against that folder again.
        return "ShuraX/" + file.getFullName();
    }
}
