package com.github.fenvoza.ignitium.cfg.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JsonTextTest {
    @Test
    void objectsAndArraysGiveJsonText() throws Exception {
        String text = "say \"hi\" to C:\\temp\n\tnow \u0001 é";
        JsonObject inner = new JsonObject();
        inner.set("deep", 1.5);
        JsonArray array = new JsonArray();
        array.add(1);
        array.add("x");
        array.add(inner);
        array.add(new JsonArray());
        array.add(null);
        JsonObject object = new JsonObject();
        object.set("text", text);
        object.set("int", 5);
        object.set("long", 3000000000L);
        object.set("on", true);
        object.set("none", null);
        object.set("char", 'c');
        object.set("array", array);
        object.set("empty", new JsonObject());
        object.set("int", 6);

        JsonNode node = new ObjectMapper().readTree(object.toString());
        assertEquals(8, node.size());
        assertEquals(text, node.get("text").asText());
        assertEquals(6, node.get("int").intValue());
        assertEquals(3000000000L, node.get("long").longValue());
        assertTrue(node.get("on").booleanValue());
        assertTrue(node.get("none").isNull());
        assertEquals("c", node.get("char").textValue());
        assertEquals("[1,\"x\",{\"deep\":1.5},[],null]", node.get("array").toString());
        assertEquals("{}", node.get("empty").toString());
        assertEquals("[1,\"x\",{\"deep\":1.5},[],null]", array.toString());
    }
}
