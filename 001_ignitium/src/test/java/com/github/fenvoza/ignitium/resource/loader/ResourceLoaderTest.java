/*
 * Checks that resources load from the class path, from the file system and over HTTP, and that
 * missing ones are reported. The test's own compiled class serves as a known class-path entry. A
 * local HttpServer on a free port answers "/data.txt" with 200 and every other path with 404, and
 * is stopped in finally even when an assertion fails. A loader with only a file-system location
 * then finds the local file but not the class-path entry.
 */
package com.github.fenvoza.ignitium.resource.loader;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.resource.PathResource;
import com.github.fenvoza.ignitium.resource.loader.location.FileSystemLocation;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceLoaderTest {
    @Test
    void classpathFileWebAndMissingPaths(@TempDir Path tmp) throws IOException {
        // The test's own .class file, addressed by a path relative to the class path.
        String classPath = ResourceLoaderTest.class.getName().replace('.', '/') + ".class";
        byte[] classData = ResourceLoader.defaultResource(classPath).readData();
        // Every class file starts with the bytes CA FE BA BE, read here as one big-endian int.
        assertEquals(0xCAFEBABE, ((classData[0] & 0xFF) << 24) | ((classData[1] & 0xFF) << 16)
                                 | ((classData[2] & 0xFF) << 8) | (classData[3] & 0xFF));
        assertTrue(ResourceLoader.defaultUrl(classPath).getPath().endsWith(classPath));

        File file = new File(tmp.toString(), "local.txt");
        file.write("local text");
        PathResource local = new PathResource(file.getPath());
        assertEquals("local text", local.readString());
        // A plain file path gives a "file" URL.
        assertEquals("file", local.newUrl().getProtocol());

        // Port 0 lets the system choose a free port; the chosen one is read back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "web text".getBytes();
            boolean found = exchange.getRequestURI().getPath().equals("/data.txt");
            // Any path other than /data.txt gets 404, though a body is still sent.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            PathResource web = new PathResource(base + "/data.txt");
            // exists() is true when the server answers 200.
            assertTrue(web.exists());
            assertEquals("web text", web.readString());
            assertEquals("127.0.0.1", web.newUrl().getHost());

            PathResource missing = new PathResource(base + "/missing.txt");
            assertFalse(missing.exists());
            // A 404 makes exists() false and readData fail with IOException, while defaultUrl
            // throws ResourceNotFoundException.
            assertThrows(IOException.class, missing::readData);
            assertThrows(ResourceNotFoundException.class, () -> ResourceLoader.defaultUrl(base + "/missing.txt"));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }

        ResourceLoader filesOnly = new ResourceLoader();
        filesOnly.add(new FileSystemLocation());
        assertEquals("local text", filesOnly.getResource(file.getPath()).readString());
        // Without a class-path location, the class file cannot be found.
        assertThrows(ResourceNotFoundException.class, () -> filesOnly.getResource(classPath));
    }
}
