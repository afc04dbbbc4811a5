package com.github.fenvoza.ignitium.resource.loader.location;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.resource.loader.ResourceLocation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> A location that finds resources on the web, the path being an HTTP(S)
 * address. A path without a protocol gets {@code "http://"}.
 *
 * <p> A resource is found when a GET request for it is answered with a 2xx
 * status; its data is downloaded again each time it is read.
 */
public class WebLocation implements ResourceLocation {
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Resource getResource(@Nonnull final String path) {
        return this.getUrl(path);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Url getUrl(@Nonnull final String path) {
        try {
            final Url url = new Url(path);
            final URLConnection connection = url.getHandle().openConnection();
            // Other protocols, such as file:, belong to other locations.
            if (!(connection instanceof HttpURLConnection)) {
                return null;
            }
            final HttpURLConnection http = (HttpURLConnection) connection;
            try {
                final int status = http.getResponseCode();
                return (status >= 200 && status < 300) ? url : null;
            } finally {
                http.disconnect();
            }
        } catch (final UrlException | IOException exception) {
            // An unknown host or a failed connection means the resource is not found here.
            return null;
        }
    }
}
