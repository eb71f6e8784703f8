/*
 * Root element of the container document, reporting its fixed element name and namespace URI and
 * passing its content to ConxmlType.
 */
package de.garvovio.format.dk31.containernnn00102;

public class Conxml extends ConxmlType {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:conxml:xsd:container.nnn.001.02";
	public static final String NAME = "conxml";

	@Override
	public String name() {
		return NAME;
	}
	@Override
	public String namespace() {
		return URI;
	}

	public Conxml(ISODateTime creDtTm, Conxml_C1 choice1) {
		super(creDtTm, choice1);
	}
	public Conxml() {
	}

}
