/*
 * Serves as the root element, adding to DocumentBGSupl only the fixed tag name Document and the
 * supl.017.002.01 namespace, which name and namespace return.
 */
package de.garvovio.format.berlingroup.supl01700201;

/**
 * The outermost XML tag
 */
public class Document extends DocumentBGSupl {
private static final long serialVersionUID = 1L;
public static final String URI = "urn:iso:std:iso:20022:tech:xsd:supl.017.002.01";
public static final String NAME = "Document";

@Override
public String name() {
    return NAME;
}

@Override
public String namespace() {
    return URI;
}

public Document(PaymentSD1V01BGSupl pmtSD1) {
    super(pmtSD1);
}

public Document() {
}
}
