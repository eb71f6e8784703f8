/*
 * Binds the content model of SccxmlType to the element name "sccxml" in the namespace
 * "urn:sccxml:xsd:scc.nnn.002.04". name() and namespace() report these two names.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

public class Sccxml extends SccxmlType {
	
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:sccxml:xsd:scc.nnn.002.04";
	public static final String NAME = "sccxml";
	
	@Override
	public String name() {
		return NAME;
	}
	
	@Override
	public String namespace() {
		return URI;
	}
	
	public Sccxml(ISODateTime creDtTm, Sccxml_C1 choice1) {
		super(creDtTm, choice1);
	}
	
	public Sccxml() {	}

	
}
