package com.github.fenvoza.ignitium.cfg.props.serial;

import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Container class representing advanced serialization attributes of a properties mapping.
 */
@Mutable
public class PropertySerializationAttributes extends Base {
    /**
     * The lexer compares each marker against one character at a time. If one character is assigned
     * two roles, the earlier check in the lexer wins: commenter, then list opener, closer and
     * separator, then the key separator, then the string and char quotes.
     */
    private char   charIndexer;
    private char   commenter;
    private char   listCloser;
    private char   listOpener;
    private char   listSeparator;
    private char   separator;
    /**
     * Used only when saving. The lexer drops unquoted spaces, so the default " " does not affect
     * reading. Null means nothing follows the separator.
     */
    private String separatorSuffix;
    private char   stringIndexer;

    /**
     * Constructor used to initialize the properties class with appropriately
     * formatted serialization attributes, these will be as follows:
     * <br><br>
     * {@code
     * char indexer               = single quote (')
     * comment indexer            = octothorp (#)
     * list indexer (closer)      = bracket (])
     * list indexer (opener)      = bracket ([)
     * list iteration seperator   = comma (,)
     * value seperator            = colon (:)
     * value seperator (suffix)   = space ( )
     * string indexer             = quote (")
     * }
     */
    public PropertySerializationAttributes() {
        // With these defaults, saved lines look like name: "x", letter: 'c', list: ["a", "b"], and
        // port: 8080.
        setCharIndexer('\'');
        setCommenter('#');
        setListCloser(']');
        setListOpener('[');
        setListSeparator(',');
        setSeparator(':');
        setSeparatorSuffix(" ");
        setStringIndexer('"');
    }

    public char getCharIndexer() { return charIndexer; }

    public char getCommenter() { return commenter; }

    public char getListCloser() { return listCloser; }

    public char getListOpener() { return listOpener; }

    public char getListSeparator() { return listSeparator; }

    public char getSeparator() { return separator; }

    @Nullable
    public String getSeparatorSuffix() { return separatorSuffix; }

    public char getStringIndexer() { return stringIndexer; }

    /**
     * Only null counts as absent. An empty string is still appended, which adds nothing.
     */
    public boolean hasSeparatorSuffix() { return getSeparatorSuffix() != null; }

    /**
     * Sets the char literal indexing character; the char indexer is used for quoting isolated {@code char}
     * elements. The default char indexer is the single quote.
     *
     * @param charIndexer The char indexer.
     */
    public void setCharIndexer(char charIndexer) { this.charIndexer = charIndexer; }

    /**
     * Sets the commenting symbol character; on the occurrence of this character
     * outside of quotes, the remainder of the line is treated as a comment rather
     * than a parsed value. This symbol is comparable to the hashtag/octothorpe
     * as an example.
     *
     * @param commenter The commenting symbol.
     */
    public void setCommenter(char commenter) { this.commenter = commenter; }

    public void setListCloser(char listCloser) { this.listCloser = listCloser; }

    public void setListOpener(char listOpener) { this.listOpener = listOpener; }

    public void setListSeparator(char listSeparator) { this.listSeparator = listSeparator; }

    /**
     * The first occurrence of this char ends a key, so a key cannot contain it outside quotes.
     */
    public void setSeparator(char separator) { this.separator = separator; }

    public void setSeparatorSuffix(@Nullable String separatorSuffix) { this.separatorSuffix = separatorSuffix; }

    public void setStringIndexer(char stringIndexer) { this.stringIndexer = stringIndexer; }

    @Nonnull
    @Override
    protected Object[] stringValues() { return new Object[] { getCharIndexer(), getCommenter(), getListCloser(), getListOpener(),
                                                              getListSeparator(), getSeparator(), getSeparatorSuffix(), getStringIndexer() }; }
}
