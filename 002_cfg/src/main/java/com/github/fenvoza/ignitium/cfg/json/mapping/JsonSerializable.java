/*
 * Empty marker interface: implementing types gain no methods from it.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

public interface JsonSerializable {
}
