/*
 * Builds a multipart/form-data upload with plain values, two files, an object wrapping a resource
 * and one bare resource, then checks the recorded body byte for byte. The boundary is read from
 * the recorded Content-Type, since the test does not choose it.
 */
package com.github.fenvoza.ignitium.http.writable.part;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.http.HttpMethod.Type;
import com.github.fenvoza.ignitium.http.LoopbackServer;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.resource.StringResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultipartBodyHttpMethodTest {
    @Test
    void partsArriveWholeAndInOrder(@TempDir Path dir) throws IOException {
        // The .txt file gets text/plain and the .xyz file application/octet-stream in the expected
        // body.
        Path notes = Files.writeString(dir.resolve("notes.txt"), "file text");
        Path data = Files.writeString(dir.resolve("data.xyz"), "xyz");
        try (LoopbackServer server = new LoopbackServer()) {
            MultipartBodyHttpMethod method = new MultipartBodyHttpMethod(server.url("/upload"), Type.POST);
            method.getProperties().add("a", 1);
            method.getProperties().add("b", "two words");
            method.getProperties().add("file", new File(notes));
            method.getProperties().add("data", new File(data));
            method.getProperties().add("obj", new MultipartObject(new StringResource("obj text")));
            method.getResources().add(new StringResource("RAW-BYTES"));
            assertEquals("hello", method.execute().getContent());

            // Each record is the method and type, a newline, then the body, so a limit of 2 keeps
            // the body's own line breaks.
            String[] request = server.requests.get(0).split("\n", 2);
            String prefix = "POST multipart/form-data; boundary=";
            assertTrue(request[0].startsWith(prefix), request[0]);
            // Each named part opens with the boundary line and a Content-Disposition header; file
            // parts add a filename and a Content-Type.
            String line = "--" + request[0].substring(prefix.length()) + "\r\nContent-Disposition: form-data; name=";
            // Parts appear in the order added: plain values have no Content-Type, the
            // MultipartObject part has one but no filename, the bare resource has no
            // Content-Disposition, and the body ends with the boundary followed by "--".
            assertEquals(line + "\"a\"\r\n\r\n1\r\n"
                + line + "\"b\"\r\n\r\ntwo words\r\n"
                + line + "\"file\"; filename=\"notes.txt\"\r\nContent-Type: text/plain\r\n\r\nfile text\r\n"
                + line + "\"data\"; filename=\"data.xyz\"\r\nContent-Type: application/octet-stream\r\n\r\nxyz\r\n"
                + line + "\"obj\"\r\nContent-Type: application/octet-stream\r\n\r\nobj text\r\n"
                + "--" + request[0].substring(prefix.length()) + "\r\nContent-Type: application/octet-stream\r\n\r\nRAW-BYTES\r\n"
                + "--" + request[0].substring(prefix.length()) + "--\r\n", request[1]);
        }
    }
}
