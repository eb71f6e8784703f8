package de.garvovio.format.ptk2;

import java.util.Locale;

/**
 * Action whose protocol text is not known to the parser. It keeps that text and is not registered
 * under an id.
 */
public class UnparsedAction extends Action {

    private static final long serialVersionUID = 1L;

    private final String text;

    public UnparsedAction(String text) {
        super(-1, null);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The text as read from the protocol, in every language.
     */
    @Override
    public String toString(Locale locale) {
        return text;
    }

    /**
     * Deserialization keeps this instance, as it has no registered one.
     */
    @Override
    protected Object readResolve() {
        return this;
    }
}
