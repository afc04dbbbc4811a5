/*
 * Splits properties text read from a TextReader into alternating key and value entries, using the
 * characters held by a PropertySerializationAttributes. Each call to next reads characters until
 * it can return one entry: a key at the first separator on a line, then its value at a newline,
 * the end of input or a list closer. The lastWasKey flag carries that alternation across calls,
 * and hasNext reads one entry ahead into cachedNext, which next hands out first.
 */
package com.github.fenvoza.ignitium.cfg.props.serial;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.list.impl.XLinkedList;
import com.github.fenvoza.ignitium.io.stream.TextReader;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PropertiesLexer {
    private final PropertySerializationAttributes attributes;
    private       PropertyEntry                   cachedNext;
    /**
     * True between returning a key and its value; while set, a newline or end of input closes the
     * value and further separators count as value text.
     */
    private       boolean                         lastWasKey;
    private final TextReader                      reader;

    public PropertiesLexer(@Nonnull PropertySerializationAttributes attributes,
                           @Nonnull TextReader reader)
    {
        this.attributes = attributes;
        this.reader = reader;
    }

    @Nonnull
    public PropertySerializationAttributes getAttributes() { return attributes; }

    public boolean hasNext() throws IOException {
        // A null from next means the input is exhausted, so the cache stays empty and this returns
        // false.
        return (cachedNext != null) || ((cachedNext = next()) != null);
    }

    @Nullable
    public PropertyEntry next() throws IOException {
        if(cachedNext != null) {
            PropertyEntry entry = cachedNext;

            cachedNext = null;

            return entry;
        }

        TextBuilder      builder = new TextBuilder();
        XLinkedList<Object> list = null;
        // hadQuotes records that a quote was seen even if nothing followed, so "" still yields an
        // empty string value rather than no value.
        boolean          hadQuotes = false;
        boolean          insideQuotes = false;
        boolean          isCommented = false;
        boolean          lastSlash = false;
        boolean          simpleQuote = false;

        while(true) {
            int result = reader.readChar();

            if(result == -1) {
                // A value still open at end of input is dropped if it is inside an unclosed list.
                if(lastWasKey && (!builder.isEmpty() || hadQuotes) && (list == null)) {
                    lastWasKey = false;

                    // For example 'x' leaves builder "x" of length 1 with simpleQuote set, so the
                    // entry enforces char; 'xy' enforces string instead.
                    return new PropertyEntry(PropertyEntry.Type.VALUE_DEF, builder.toString(), hadQuotes, ((builder.length() == 1) && simpleQuote));
                } else
                    return null;
            }

            char ch = (char)result;

            // A comment runs to '\n'. A value written before the comment on the same line is
            // emitted at that newline; a key with none ends there, as at a plain newline.
            if(isCommented) {
                if(ch == '\n') {
                    isCommented = false;

                    if(lastWasKey && (list == null)) {
                        lastWasKey = false;

                        if(!builder.isEmpty() || hadQuotes)
                            return new PropertyEntry(PropertyEntry.Type.VALUE_DEF, builder.toString(), hadQuotes, ((builder.length() == 1) && simpleQuote));
                    } else if(list == null)
                        builder.clear();
                }
            } else if((ch == getAttributes().getCommenter()) && !insideQuotes && !lastSlash)
                isCommented = true;
            else if((ch == getAttributes().getListOpener()) && !insideQuotes && !lastSlash && lastWasKey) {
                // A list can only open after a key; text already gathered for that value is
                // discarded.
                list = new XLinkedList<>();
                builder.clear();
            } else if((ch == getAttributes().getListCloser()) && !insideQuotes && !lastSlash && (list != null)) {
                // An empty last item is skipped, while an empty item before a separator is kept:
                // [a,,b] gives "a", "", "b" and [a,] gives only "a".
                if(!builder.isEmpty())
                    list.add(builder.toStringAndClear());

                lastWasKey = false;

                return new PropertyEntry(PropertyEntry.Type.VALUE_DEF, list, PropertyEntry.ENFORCE_NONE);
            } else if((ch == getAttributes().getListSeparator()) && !insideQuotes && !lastSlash && (list != null))
                list.add(builder.toStringAndClear());
            else if(ch == '\n') {
                if(lastWasKey && (list == null)) {
                    lastWasKey = false;

                    // A key followed by nothing yields no value entry; a quoted "" is a value. The
                    // recursion returns the next entry instead.
                    if(builder.isEmpty() && !hadQuotes)
                        return next();
                    else
                        return new PropertyEntry(PropertyEntry.Type.VALUE_DEF, builder.toString(), hadQuotes, ((builder.length() == 1) && simpleQuote));
                } else if(list == null)
                    // Text on a line with no separator is no key, and is dropped at its newline.
                    builder.clear();
            } else if((ch == getAttributes().getSeparator()) && !insideQuotes && !lastSlash && !lastWasKey && !builder.isEmpty()) {
                // Only the first separator after non-empty key text counts; in "url: a:b" the
                // value becomes "a:b".
                lastWasKey = true;

                return new PropertyEntry(PropertyEntry.Type.KEY_DEF, builder.toString(), PropertyEntry.ENFORCE_STRING);
            } else if((ch == getAttributes().getStringIndexer()) && !lastSlash && (!insideQuotes || !simpleQuote)) {
                // A string quote is literal inside a char-quoted run, and a char quote is literal
                // inside a string-quoted run.
                hadQuotes = true;
                insideQuotes = !insideQuotes;
            } else if((ch == getAttributes().getCharIndexer()) && !lastSlash && (!insideQuotes || simpleQuote)) {
                hadQuotes = true;
                insideQuotes = !insideQuotes;
                simpleQuote = true;
            } else if(lastSlash)
                builder.append(StringWorker.unescape("\\" + ch));
            else if(ch == '\\') {
                lastSlash = true;

                // Skipping the reset below keeps lastSlash set for exactly the next character.
                continue;
            } else if((ch != '\r') && (insideQuotes || ((ch != ' ') && (ch != '\t'))))
                builder.append(ch);

            lastSlash = false;
        }
    }
}
