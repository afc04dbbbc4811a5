/*
 * Static conversions between strings, java.io.File, Path, URI and URL. Each one turns the standard
 * library's path and URL exceptions into this library's FileException or UrlException, so callers
 * handle a single checked exception type.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.UrlException;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;

public class IoInterfacing
{
    @Nonnull
    public static URL defineUrl(@Nonnull CharSequence sequence) throws
        UrlException
    {
        String  string     = sequence.toString();
        int     slashes    = string.indexOf("://");
        boolean needsProto = slashes == -1 || slashes > 8;

        if (needsProto)
        {
            try
            {
                var file = new File(string);
                string = (file.exists() ? "file://" : "http://") + string;
            }
            catch (FileException exception)
            {
                string = "http://" + string;
            }
        }

        try {return new URL(string);}
        catch (MalformedURLException exception) {throw new UrlException(exception);}
    }

    @Nonnull
    public static Path getPath(@Nonnull java.io.File file) throws
        FileException
    {
        try {return file.toPath();}
        catch (InvalidPathException exception) {throw new FileException(exception.getMessage(), exception.getCause());}
    }

    @Nonnull
    public static Path getPath(@Nonnull String first, @Nonnull String... more) throws
        FileException
    {
        try {return Paths.get(first, more);}
        catch (InvalidPathException exception) {throw new FileException(exception.getMessage(), exception.getCause());}
    }

    @Nonnull
    public static Path getPath(@Nonnull URI uri) throws
        FileException
    {
        // Paths.get(URI) throws FileSystemNotFoundException when no provider exists for the scheme
        // and IllegalArgumentException when the URI is unsuitable; both are rewrapped as
        // FileException.
        try {return Paths.get(uri);}
        catch (FileSystemNotFoundException | IllegalArgumentException exception) {throw new FileException("Invalid path", exception);}
    }

    @Nonnull
    public static URL uriToUrl(@Nonnull URI uri) throws
        UrlException
    {
        try {return uri.toURL();}
        catch (MalformedURLException exception) {throw new UrlException("Failed to create URL", exception);}
    }
}
