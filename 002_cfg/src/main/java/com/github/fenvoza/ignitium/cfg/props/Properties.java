package com.github.fenvoza.ignitium.cfg.props;

import com.github.fenvoza.ignitium.cfg.AbstractTransformableMapping;
import com.github.fenvoza.ignitium.cfg.ValueSerializer;
import com.github.fenvoza.ignitium.cfg.props.serial.PropertiesLexer;
import com.github.fenvoza.ignitium.cfg.props.serial.PropertyEntry;
import com.github.fenvoza.ignitium.cfg.props.serial.PropertySerializationAttributes;
import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.collection.view.XTranslatedView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.stream.TextReader;
import com.github.fenvoza.ignitium.io.stream.TextWriter;
import com.github.fenvoza.ignitium.object.Mutable;
import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.worker.ParseWorker;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Class implementation representing a set of values that can be saved and loaded to
 * and from a configuration file.
 */
@Mutable
public class Properties extends AbstractTransformableMapping {
    /**
     * The lexer reads with these attributes and the writer saves with them, so changing them after
     * a load changes how the next save is written.
     */
    private final PropertySerializationAttributes  attributes = new PropertySerializationAttributes();
    /**
     * Auto-save failures go to this consumer. When it is null, they are dropped without notice.
     */
    private       Consumer<Exception>              autoSaveConsumer;
    /**
     * A non-null output is what marks auto-save as enabled. The consumer alone has no effect.
     */
    private       OutputResource                   autoSaveOutput;

    /**
     * The linked map keeps insertion order, so a save lists keys in the order they were set.
     */
    public Properties() { this(new XLinkedMap<>()); }

    public Properties(@Nonnull XMap<String, Object> table) {
        super(table);
    }

    /**
     * Determines whether the object mapping of the given key is registered in this
     * properties mapping and that it inherits/extends the given type.
     *
     * @param key  The key.
     * @param type The type/class.
     * @return True if present and instance of specified type/class, otherwise false.
     */
    public boolean contains(@Nonnull String key, @Nonnull Class<?> type) {
        // This uses the runtime class of the stored value, so a missing key or null value never
        // matches.
        Class<?> typeOf = typeOf(key);

        // A stored Integer matches Number.class and Object.class but not Long.class.
        return typeOf != null && type.isAssignableFrom(typeOf);
    }

    /**
     * Disables auto-saving the contents of this properties mapping, if enabled.
     */
    public void disableAutoSave() {
        autoSaveConsumer = null;
        autoSaveOutput = null;
    }

    /**
     * Enables auto-saving the contents of this properties mapping, which automatically
     * writes the mapping to the given output resource, without any exception handling.
     *
     * @param output The output resource to write to.
     */
    public void enableAutoSave(@Nonnull OutputResource output) {
        enableAutoSave(output, null);
    }

    /**
     * Enables auto-saving the contents of this properties mapping, which automatically
     * writes the mapping to the given output resource. This method will trigger the
     * specified consumer if an exception occurs while auto-saving.
     *
     * @param autoSave The consumer for exceptions occurred in auto-saving the map.
     * @param output   The output resource to write to.
     */
    public void enableAutoSave(@Nonnull OutputResource output, @Nullable Consumer<Exception> autoSave) {
        autoSaveConsumer = autoSave;
        autoSaveOutput = output;
    }

    /**
     * Gets the object value of the given key in this properties mapping.
     *
     * @param key         The key path.
     * @param objectClass The object class which extends the expected object type.
     * @param <E>         The object type.
     * @return The object value of the key; or null if this mapping is not of the
     * specified type, or if this mapping does not contain the key.
     */
    @Nullable
    public <E> E get(@Nonnull String key, @Nonnull Class<E> objectClass) { return get(key, objectClass, null); }

    /**
     * Gets the object value of the given key in this properties mapping.
     *
     * @param key           The key path.
     * @param objectClass   The object class which extends the expected object type.
     * @param defaultObject The fallback object value.
     * @param <E>           The object type.
     * @return The object value of the key; or the fallback value.
     */
    @Nullable
    public <E> E get(@Nonnull String key, @Nonnull Class<? extends E> objectClass, @Nullable E defaultObject) {
        Object value = get(key);

        // A value of another type returns the fallback instead of failing later with a
        // ClassCastException.
        if ((value == null) || !objectClass.isAssignableFrom(value.getClass()))
            return defaultObject;

        @SuppressWarnings("unchecked") E objectValue = (E)get(key);

        return objectValue;
    }

    /**
     * Gets the object value of the given key in this properties mapping, deserialized
     * by the given value serializer.
     *
     * @param key         The key path.
     * @param transformer The value serializer.
     * @param <E>         The object type.
     * @return The object value of the key; or null if this mapping does not contain
     * the key or the value could not be deserialized.
     */
    @Nullable
    public <E> E get(@Nonnull String key, @Nonnull ValueSerializer<E> transformer) { return get(key, transformer, null); }

    /**
     * Gets the object value of the given key in this properties mapping, deserialized
     * by the given value serializer.
     *
     * @param key           The key path.
     * @param transformer   The value serializer.
     * @param defaultObject The fallback object value.
     * @param <E>           The object type.
     * @return The object value of the key; or the fallback value.
     */
    @Nullable
    public <E> E get(@Nonnull String key, @Nonnull ValueSerializer<E> transformer, @Nullable E defaultObject) {
        Object value = get(key);

        if (value == null)
            return defaultObject;

        @SuppressWarnings("unchecked") Class<? extends E> componentType = (Class<? extends E>)((defaultObject != null) ? defaultObject.getClass() : null);
        E                                                 transformed   = transformer.deserialize(componentType, value);

        return (transformed != null) ? transformed : defaultObject;
    }

    /**
     * Gets the serialization attributes of this properties mapping, which
     * control how it is read and written.
     *
     * @return The serialization attributes.
     */
    @Nonnull
    public PropertySerializationAttributes getAttributes() { return attributes; }

    /**
     * Gets the char value of the given key, or {@code '\0'} if this mapping
     * does not contain the key.
     *
     * @param key The key path.
     * @return The char value.
     */
    public char getChar(@Nonnull String key) { return getChar(key, '\0'); }

    /**
     * Gets the char value of the given key, or the fallback/default value
     * if this mapping is not of the same type (non-compliant serialization to the
     * {@code char} type) or if this mapping does not contain the key.
     *
     * @param key         The key path.
     * @param defaultChar The fallback char value.
     * @return The char value.
     */
    public char getChar(@Nonnull String key, char defaultChar) {
        // Only values stored as Character match. A stored String "a" returns the default.
        return get(key, Character.class, defaultChar);
    }

    /**
     * Gets the string values of the given key, or null if this mapping is not of the
     * same type or if this mapping does not contain the key.
     *
     * @param key The key path.
     * @return The string collection.
     */
    @Nullable
    public XView<String> getStrings(@Nonnull String key) { return getStrings(key, null); }

    /**
     * Gets the string values of the given key, or the fallback value if this mapping
     * is not of the same type or if this mapping does not contain the key.
     *
     * @param key            The key path.
     * @param defaultStrings The string collection fallback/default value.
     * @return The string collection.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public XView<String> getStrings(@Nonnull String key, @Nullable XView<String> defaultStrings) {
        // Any XStore is returned as a view that converts each element with toString, so mixed
        // element types still read as strings.
        return contains(key, XStore.class) ? new XTranslatedView<>((XStore<Object>)get(key), Object::toString) : defaultStrings;
    }

    /**
     * Determines whether auto-saving in this properties mapping is enabled.
     *
     * @return True if auto-saving is enabled and contents can be written at any time
     * to the registered output target, otherwise false.
     */
    public boolean isAutoSaveEnabled() { return autoSaveOutput != null; }

    @Override
    public void load(@Nonnull Resource input) throws IOException {
        // Auto-save is held back while loading, so the entries set one by one are written once,
        // after the input is read and closed; the input may be the auto-save file itself.
        OutputResource output = autoSaveOutput;

        autoSaveOutput = null;

        try(TextReader reader = new TextReader(input)) {
            load(reader);
        } finally {
            autoSaveOutput = output;
        }

        if(isAutoSaveEnabled())
            autoSave();
    }

    @Override
    public void save(@Nonnull OutputResource output) throws IOException {
        try(TextWriter writer = new TextWriter(output)) {
            save(writer);
        }
    }

    @Override
    public void set(@Nonnull String key, @Nullable Object value) {
        // Only strings are type-guessed. Other objects are stored as given.
        if(value instanceof String) {
            String strValue = ((String)value);

            // Order matters: boolean, then int before long, then double. "25" becomes Integer,
            // "3000000000" is too big for int and becomes Long, and "2.5" becomes Double. Anything
            // else stays a String.
            if(ParseWorker.isBoolean(strValue))
                value = ParseWorker.toBoolean(strValue);
            else if(ParseWorker.isInt(strValue))
                value = ParseWorker.toInt(strValue);
            else if(ParseWorker.isLong(strValue))
                value = ParseWorker.toLong(strValue);
            else if(ParseWorker.isDouble(strValue))
                value = ParseWorker.toDouble(strValue);
        }

        // With auto-save enabled, every set rewrites the whole output. A load holds it back until
        // every entry is set.
        super.set(key, value);

        if(isAutoSaveEnabled())
            autoSave();
    }

    /**
     * Sets the value at the given key path to an immediate string result as {@code value}.
     * <p>
     * <b>Note:</b> This does not perform string-typing (i.e. guessing that the "25" value
     * of string type is actually an int, boolean or other type) and it remains a string.
     *
     * @param key   The key.
     * @param value The immediate string value.
     */
    public void setAsString(@Nonnull String key, @Nullable Object value) {
        // Calling super.set directly skips the type guessing in set, so "25" stays a String.
        super.set(key, (value != null) ? value.toString() : null);

        if(isAutoSaveEnabled())
            autoSave();
    }

    @Nonnull
    public String toDetailedString() {
        TextBuilder builder = new TextBuilder();

        builder.setSeparator(XSystem.getLineSeparator());
        // Header such as "properties x2 {", followed by one line per key.
        builder.append("properties x" + size() + " {");

        for(String key: keys()) {
            Object value = get(key);

            // Each line reads like "  port: 8080 | integer", using the lowercase simple class
            // name.
            builder.append("  " + key + ": " + value + " | " + value.getClass().getSimpleName().toLowerCase());
        }

        builder.newLine();
        builder.append('}');

        return builder.toString();
    }

    @Nonnull
    @Override
    public String toString() {
        // Produces a single line such as "[a=1, b=true]".
        TextBuilder builder = new TextBuilder().setSeparator(", ");

        for(Iterator<Pair<String, Object>> iterator = iterator(); iterator.hasNext(); ) {
            Pair<String, Object> pair = iterator.next();

            builder.append(pair.getLeft() + '=' + pair.getRight());
        }

        return '[' + builder.toString() + ']';
    }

    @Nullable
    public Class<?> typeOf(@Nonnull String key) {
        Object value = get(key);

        return (value != null) ? value.getClass() : null;
    }

    /**
     * Exceptions from save never reach the caller of set or setAsString. They go only to the
     * consumer, if one is registered.
     */
    protected void autoSave() {
        try {
            save(autoSaveOutput);
        } catch(Exception exception) {
            if(autoSaveConsumer != null)
                autoSaveConsumer.accept(exception);
        }
    }

    protected void load(@Nonnull TextReader reader) throws IOException {
        // Existing entries are cleared first, so a load replaces the contents instead of merging
        // into them.
        clear();

        PropertiesLexer lexer = new PropertiesLexer(getAttributes(), reader);
        PropertyEntry   lastEntry = null;

        while(lexer.hasNext()) {
            PropertyEntry entry = lexer.next();

            // The lexer emits a key and then its value. lastEntry holds the key until the matching
            // value arrives.
            if(entry.type == PropertyEntry.Type.KEY_DEF) {
                lastEntry = entry;

                continue; // key definition
            }

            // A value with no preceding key is ignored.
            if((entry.type != PropertyEntry.Type.VALUE_DEF) || (lastEntry == null) || (lastEntry.type != PropertyEntry.Type.KEY_DEF))
                continue;

            String key   = lastEntry.object.toString();
            Object value = entry.object;

            // A single char in char quotes becomes a Character. The empty check guards charAt(0).
            if((entry.enforce == PropertyEntry.ENFORCE_CHAR) && !value.toString().isEmpty())
                set(key, value.toString().charAt(0));
            else if(entry.enforce == PropertyEntry.ENFORCE_STRING)
                setAsString(key, value);
            else
                set(key, value);
        }

        // Sorting runs once, after every entry has been set.
        sort();
    }

    protected void save(@Nonnull TextWriter writer) throws IOException {
        PropertySerializationAttributes attributes = getAttributes();
        Iterator<Pair<String, Object>>  iterator = iterator();
        // With the defaults, the separator is ": ", giving lines like "port: 8080".
        String                          separator = String.valueOf(attributes.getSeparator());

        if(attributes.hasSeparatorSuffix())
            separator += attributes.getSeparatorSuffix();

        while(iterator.hasNext()) {
            Pair<String, Object> pair = iterator.next();
            String               key = pair.getLeft();
            Object               value = pair.getRight();
            String               output;

            // Supplier values are evaluated at save time, so the file holds the value current at
            // that moment.
            if(value instanceof Supplier)
                value = ((Supplier<?>)value).get();

            // Char and string quoting makes the reload store these values as Character and String,
            // not as type-guessed values.
            if(value instanceof Character)
                output = attributes.getCharIndexer() + StringWorker.escape(value.toString()) + attributes.getCharIndexer();
            else if(value instanceof String)
                output = attributes.getStringIndexer() + StringWorker.escape((String)value) + attributes.getStringIndexer();
            else if(value instanceof XStore) {
                XStore<?>  store = (XStore<?>)value;
                TextBuilder builder = new TextBuilder().setSeparator(", ");

                // Every list element is written as a quoted string whatever its type. On reload,
                // the list elements are strings.
                for(Object object: store)
                    builder.append(attributes.getStringIndexer() + StringWorker.escape(String.valueOf(object)) + attributes.getStringIndexer());

                output = attributes.getListOpener() + builder.toString() + attributes.getListCloser();
            } else
                output = StringWorker.escape(String.valueOf(value));

            writer.write(key + separator + output);

            // No newline is written after the last entry.
            if(iterator.hasNext())
                writer.newLine();
        }
    }
}
