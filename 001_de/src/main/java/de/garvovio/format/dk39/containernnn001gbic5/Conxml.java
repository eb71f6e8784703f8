package de.garvovio.format.dk39.containernnn001gbic5;

/**
 * Only for Element Conxml inside of Namespace
 * urn:conxml:xsd:container.nnn.001.GBIC5
 */
public class Conxml extends ConxmlType {

	private static final long serialVersionUID = 1L;

	/**
	 * Namespace URN of this element.
	 */
	public static final String URI = "urn:conxml:xsd:container.nnn.001.GBIC5";

	/**
	 * Element name.
	 */
	public static final String NAME = "conxml";

	/**
	 * The root element is "conxml" in the URI namespace. This class adds only the name and
	 * namespace; the three child fields live in ConxmlType.
	 */
	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	/**
	 * This constructor sets all mandatory values of this class and parent classes.
	 */
	public Conxml(ContainerId containerId, ISODateTime creDtTm, MsgChoice choice1) {
		super(containerId, creDtTm, choice1);
	}

	/**
	 * Creates an empty instance, to be filled while parsing.
	 */
	public Conxml() {
	}
}
