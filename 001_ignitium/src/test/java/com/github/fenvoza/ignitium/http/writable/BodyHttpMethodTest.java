/*
 * Posts three kinds of bodies to the loopback server and compares what arrived: a key-value form
 * body, a JSON body taken from an object's toString, and raw bytes written by a callback, each
 * with its default Content-Type unless a header overrides it.
 */
package com.github.fenvoza.ignitium.http.writable;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.http.HttpMethod.Type;
import com.github.fenvoza.ignitium.http.LoopbackServer;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class BodyHttpMethodTest {
    @Test
    void bodiesArriveWithTheirContentTypes() throws IOException {
        try (LoopbackServer server = new LoopbackServer()) {
            SimpleBodyHttpMethod form = new SimpleBodyHttpMethod(server.url("/form"), Type.POST);
            form.getBody().add("a", 1);
            // The recorded body shows the value percent-encoded, space as %20 and & as %26, so it
            // cannot split the pair.
            form.getBody().add("b", "x y&z");
            assertEquals("hello", form.execute().getContent());

            // Only toString supplies the JSON text, as the recorded body shows.
            Object json = new Object() {
                @Override
                public String toString() {
                    return "{\"k\":[1,2]}";
                }
            };
            JsonBodyHttpMethod missingObject = new JsonBodyHttpMethod(server.url("/json"), Type.PUT);
            // Executing before an object is set throws and sends no request.
            assertThrows(IllegalStateException.class, missingObject::execute);
            missingObject.setObject(json);
            assertEquals(200, missingObject.execute().getCode());

            DataBodyHttpMethod data = new DataBodyHttpMethod(server.url("/data"), Type.POST, output -> output.write(new byte[] {0, 'z', (byte) 0xFF}));
            data.execute();
            // The header added after the first execute applies to the next one and replaces the
            // octet-stream default.
            data.getHeader().add("Content-Type", "image/png");
            try (var raw = data.executeRaw()) {
                assertEquals("hello", raw.readString());
            }

            // The failed JSON request sent nothing.
            assertEquals(List.of("POST text/plain\na=1&b=x%20y%26z", "PUT application/json\n{\"k\":[1,2]}",
                "POST application/octet-stream\n\0z\u00FF", "POST image/png\n\0z\u00FF"), server.requests);
        }
    }
}
