/*
 * Root element for this message type. It reuses all parsing and writing from DocumentBG and only
 * supplies the element name and namespace through name() and namespace().
 */
package de.garvovio.format.berlingroup.pain00800204;

public class Document extends DocumentBG
{
private static final long serialVersionUID = 1L;
public static final String URI="urn:iso:std:iso:20022:tech:xsd:pain.008.002.04";
public static final String NAME="Document";

@Override public String name() {return NAME;}
/**
 * Returns the URI constant above, the namespace the root element is tied to.
 */
@Override public String namespace() {return URI;}
public Document(CustomerDirectDebitInitiationV04BG cstmrDrctDbtInitn) {super(cstmrDrctDbtInitn);}
public Document() {}
}
