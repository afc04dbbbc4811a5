package com.github.fenvoza.ignitium.resource.loader;

import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.resource.loader.location.ClasspathLocation;
import com.github.fenvoza.ignitium.resource.loader.location.FileSystemLocation;
import com.github.fenvoza.ignitium.resource.loader.location.WebLocation;

import javax.annotation.Nonnull;

/**
 * <p> A basic resource loader, capable of retrieving and manipulating resources
 * relative to the classpath, file system or web directories.
 */
public class ResourceLoader extends XArrayList<ResourceLocation> {
    /**
     * The list order is the lookup order: the first location returning non-null wins. Adding to or
     * removing from the default instance changes lookups for every caller that uses it.
     */
    private static ResourceLoader instance;

    /**
     * <p> Checks if the given path exists in any of the configured locations.
     *
     * @param path
     *         the path to verify
     *
     * @return {@code true} if the resource exists, {@code false} otherwise
     */
    public boolean exists(@Nonnull final String path) {
        // Existence is tested by doing the full lookup. A successful lookup means true, and only
        // ResourceNotFoundException means false.
        try {
            this.getResource(path);
            return true;
        } catch (final ResourceNotFoundException exception) {
            return false;
        }
    }

    /**
     * <p> Loads and returns a resource from any of the configured locations.
     *
     * @param path
     *         the path to locate
     *
     * @return the resource located at the given path
     *
     * @throws ResourceNotFoundException
     *         if the resource was not found
     */
    @Nonnull
    public Resource getResource(@Nonnull final String path) throws ResourceNotFoundException {
        // Later locations are not asked once an earlier one returns a resource. With no locations,
        // this always throws.
        for (final ResourceLocation location : this) {
            final Resource resource = location.getResource(path);
            if (resource != null) {
                return resource;
            }
        }

        // The message quotes the requested path as given.
        throw new ResourceNotFoundException("Resource not found \"" + path + "\"");
    }

    /**
     * <p> Returns the URL associated to this path in one of the configured
     * locations.
     *
     * @param path
     *         the path to locate
     *
     * @return the URL for the resource at the given path
     *
     * @throws ResourceNotFoundException
     *         if the URL for the resource was not found
     */
    @Nonnull
    public Url getUrl(@Nonnull final String path) throws ResourceNotFoundException {
        // Searched separately from getResource(). A path may yield a URL from a different location
        // than its resource, or one without the other.
        for (final ResourceLocation location : this) {
            final Url url = location.getUrl(path);
            if (url != null) {
                return url;
            }
        }

        throw new ResourceNotFoundException("Resource not found \"" + path + "\"");
    }

    /**
     * <p> Checks if the given path exists in any of the configured locations of
     * the default loader.
     *
     * @param path
     *         the path to verify
     *
     * @return {@code true} if the resource exists, {@code false} otherwise
     *
     * @see #getDefault()
     * @see #exists(String)
     */
    public static boolean defaultExists(@Nonnull final String path) {
        return getDefault().exists(path);
    }

    /**
     * <p> Loads and returns a resource from any of the configured locations of
     * the default loader.
     *
     * @param path
     *         the path to locate
     *
     * @return the resource located at the given path
     *
     * @throws ResourceNotFoundException
     *         if the resource was not found
     * @see #getDefault()
     * @see #getResource(String)
     */
    @Nonnull
    public static Resource defaultResource(@Nonnull final String path) throws ResourceNotFoundException {
        return getDefault().getResource(path);
    }

    /**
     * <p> Returns the URL associated to this path in one of the configured
     * locations of the default loader.
     *
     * @param path
     *         the path to locate
     *
     * @return the URL for the resource at the given path
     *
     * @throws ResourceNotFoundException
     *         if the URL for the resource was not found
     * @see #getDefault()
     * @see #getUrl(String)
     */
    @Nonnull
    public static Url defaultUrl(@Nonnull final String path) throws ResourceNotFoundException {
        return getDefault().getUrl(path);
    }

    /**
     * <p> Returns the global resource loader instance, containing the default
     * locations in the following order:
     * <ol>
     * <li> {@link ClasspathLocation} </li>
     * <li> {@link FileSystemLocation} </li>
     * <li> {@link WebLocation} </li>
     * </ol>
     *
     * @return the global static loader
     */
    @Nonnull
    public static synchronized ResourceLoader getDefault() {
        // The instance is built on the first call, one caller at a time. Later calls return the
        // same object, including any locations added or removed since.
        if (instance == null) {
            instance = new ResourceLoader();
            // Classpath comes first, so a classpath entry hides a file or web resource with the
            // same path.
            instance.addAll(new ResourceLocation[]{new ClasspathLocation(),
                                                   new FileSystemLocation(),
                                                   new WebLocation()});
        }

        return instance;
    }
}
