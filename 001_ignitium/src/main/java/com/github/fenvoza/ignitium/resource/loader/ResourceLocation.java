package com.github.fenvoza.ignitium.resource.loader;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.resource.Resource;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> Specifies a basic behavior of a location where resources might be found.
 *
 * <p> The implementations of this class (a.k.a. "providers") hold the
 * information needed to properly locate the given resource.
 */
public interface ResourceLocation {
    /**
     * <p> Attempts to load and create a resource based on the given path.
     *
     * @param path
     *         the path to load from
     *
     * @return the loaded resource, {@code null} if unable to locate the
     * resource
     */
    @Nullable
    Resource getResource(@Nonnull String path);

    /**
     * <p> Attempts to construct an URL to locate and load the resource at the
     * given path in this provider.
     *
     * <p> <strong> The behavior of URL contents is not strictly defined, thus
     * this might have inconsistencies. </strong>
     *
     * @param path
     *         the path to locate
     *
     * @return the constructed URL, {@code null} if unable to locate the
     * resource
     */
    @Nullable
    Url getUrl(@Nonnull String path);
}
