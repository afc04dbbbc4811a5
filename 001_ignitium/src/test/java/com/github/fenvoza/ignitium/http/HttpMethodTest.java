/*
 * Sends real requests to a LoopbackServer and checks how HttpMethod reports the outcome: execute
 * gives a PlainQueryResponse holding status, headers and the body already read as a string, while
 * executeRaw gives a RawQueryResponse whose streams the caller reads and closes.
 */
package com.github.fenvoza.ignitium.http;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.http.response.PlainQueryResponse;
import com.github.fenvoza.ignitium.http.response.RawQueryResponse;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class HttpMethodTest {
    @Test
    void getReadsStatusHeadersAndBodies() throws IOException {
        try (LoopbackServer server = new LoopbackServer()) {
            PlainQueryResponse ok = new HttpMethod(server.url("/page"), HttpMethod.Type.GET).execute();
            assertTrue(ok.isOk());
            assertEquals(200, ok.getCode());
            // The JDK server sends header names as "X-note"; the lookup takes the name as sent.
            assertEquals("n1", ok.getHeaderValue("X-note"));
            assertNull(ok.getHeaderValue("X-none"));
            // For a header sent twice, the lookup returns the later value "second".
            assertEquals("second", ok.getHeaderValue("X-multi"));
            assertEquals("hello", ok.getContent());
            // For a 200 status the body lands in getContent and getErrorContent is null; for 404
            // it is the reverse.
            assertNull(ok.getErrorContent());
            // The /utf16 reply names its charset in Content-Type, so getting "hello" back shows
            // the body is decoded with that charset.
            assertEquals("hello", new HttpMethod(server.url("/utf16"), HttpMethod.Type.GET).execute().getContent());

            PlainQueryResponse missing = new HttpMethod(server.url("/missing"), HttpMethod.Type.GET).execute();
            assertEquals(404, missing.getCode());
            assertFalse(missing.isOk());
            assertNull(missing.getContent());
            assertEquals("gone", missing.getErrorContent());

            try (RawQueryResponse raw = new HttpMethod(server.url("/raw"), HttpMethod.Type.GET).executeRaw()) {
                assertEquals(200, raw.getCode());
                assertEquals("hello", raw.readString());
                // A successful response has no error stream, so asking for one throws.
                assertThrows(IOException.class, raw::newErrorStream);
            }
            try (RawQueryResponse raw = new HttpMethod(server.url("/missing"), HttpMethod.Type.DELETE).executeRaw()) {
                assertEquals(404, raw.getCode());
                assertEquals("gone", new String(raw.newErrorStream().readAllBytes()));
            }
            // Every request in order; none sends a Content-Type, which the server records as
            // "null", and none sends a body.
            assertEquals(List.of("GET null\n", "GET null\n", "GET null\n", "GET null\n", "DELETE null\n"), server.requests);
        }
    }
}
