package com.github.fenvoza.ignitium.cfg.props.serial;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;

/**
 * One token from the lexer. enforce decides whether Properties type-guesses the value or keeps it
 * as a char or String.
 */
public class PropertyEntry extends Base {
    /**
     * 0 = Enforces no value type.
     * 1 = Enforces the value to be a single {@code char} type, ignoring any parse worker validations.
     * 2 = Enforces the value to be a {@code String} type, ignoring any parse worker validations.
     */
    public static final int    ENFORCE_CHAR   = 1;
    public static final int    ENFORCE_NONE   = 0;
    public static final int    ENFORCE_STRING = 2;
    public final        int    enforce;
    public final        Object object;
    public final        Type   type;

    public PropertyEntry(@Nonnull Type type, @Nonnull Object object, boolean hadQuotes, boolean simpleQuote) {
        // Unquoted gives ENFORCE_NONE, a single char-quoted character gives ENFORCE_CHAR, and any
        // other quoted text gives ENFORCE_STRING.
        this(type, object, hadQuotes ? (simpleQuote ? PropertyEntry.ENFORCE_CHAR : PropertyEntry.ENFORCE_STRING) : PropertyEntry.ENFORCE_NONE);
    }

    public PropertyEntry(@Nonnull Type type, @Nonnull Object object, int enforce) {
        this.enforce = enforce;
        this.object = object;
        this.type = type;
    }

    @Nonnull
    @Override
    protected Object[] stringValues() { return new Object[] { type, enforce, object }; }

    public enum Type {
        KEY_DEF,
        VALUE_DEF
    }
}
