/*
 * Parses URLs into protocol, host and format, checks validation, and reads a local file through
 * its file URL.
 */
package com.github.fenvoza.ignitium.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UrlTest {
    @Test
    void parseFormatValidateAndOpen(@TempDir Path tmp) throws IOException {
        Url web = new Url("https://example.com:8080/docs/index.html");
        assertEquals("https", web.getProtocol());
        assertEquals("example.com", web.getHost());
        assertEquals("html", web.getFormat());
        assertEquals("https://example.com:8080/docs/index.html", web.toString());
        // Without a scheme, http is taken as the protocol.
        Url bare = new Url("example.com/page");
        assertEquals("http", bare.getProtocol());
        assertFalse(bare.hasFormat());
        // The format comes from the path part alone.
        assertEquals("", new Url("http://example.com").getFormat());
        assertEquals("pdf", new Url("http://example.com/report.pdf?version=2").getFormat());
        assertEquals("html", new Url("http://example.com/doc.html#top").getFormat());
        assertTrue(Url.validate("http://ok.test/"));
        // An unknown scheme fails validation.
        assertFalse(Url.validate("nope://x"));

        File file = new File(tmp.toString(), "page.html");
        file.write("<p>hi</p>");
        Url url = file.getUrl();
        assertEquals("file", url.getProtocol());
        assertEquals("html", url.getFormat());
        assertEquals("<p>hi</p>", url.readString());
        // A plain file path is accepted as a Url too and reads the same content.
        assertEquals("<p>hi</p>", new Url(file.getPath()).readString());
        // Turning the file URL back into a File gives one equal to the first.
        assertEquals(file, new File(url));
    }
}
