/*
 * Top-level conxml element that adds nothing to ConxmlType except the element name and namespace
 * URI that name() and namespace() report.
 */
package de.garvovio.format.dk37.containernnn001gbic4;

public class Conxml extends ConxmlType
{
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:conxml:xsd:container.nnn.001.GBIC4";
	public static final String NAME = "conxml";	
	@Override
	public String name() {return NAME;}
	@Override
	public String namespace() {return URI;}

    public Conxml(ContainerId containerId, ISODateTime creDtTm, MessageChoice choice1)
	{
		super(containerId, creDtTm, choice1);
	}
    public Conxml() {}	
}
