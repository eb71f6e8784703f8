package de.garvovio.util.xml;

/**
 * Kind of source text the {@link OutputSAXParser} is reading.
 */
public enum CharMode {
    /** Character data between tags. */
    TEXT,
    /** A start or end tag. */
    TAG,
    /** A comment. */
    COMMENT,
    /** A CDATA section. */
    CDATA,
    /** A processing instruction or the XML declaration. */
    PROCESSING_INSTRUCTION
}
