/*
 * Empty marker type; collection elements of implementing classes are built with
 * JsonDeserializer.build.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

public interface JsonDeserializable {
}
