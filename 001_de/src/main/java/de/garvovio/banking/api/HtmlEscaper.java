package de.garvovio.banking.api;

/**
 * Escapes a text for output in an HTML page (the web variant of the error messages).
 */
public interface HtmlEscaper {

    /**
     * @return the text with the characters that have a meaning in HTML escaped
     */
    String escape(String text);
}
