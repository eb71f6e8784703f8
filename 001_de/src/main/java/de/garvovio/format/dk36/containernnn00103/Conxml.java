package de.garvovio.format.dk36.containernnn00103;

/** 
 * containernnn.001.03 
 */ 
public class Conxml 
extends ConxmlType
{ 

	private static final long serialVersionUID = 1L;
	
	/** 
     * Namespace URI. 
     */ 
    public static final String URI = "urn:conxml:xsd:container.nnn.001.03"; 
     
	/** 
     * Name of the element. 
     */ 
    public static final String NAME = "conxml"; 
     
	/** {@inheritDoc} */
	@Override
	public String name()
	{
		// Local name of the root element; name() and namespace() together give its qualified name.
		return NAME;
	}

	/** {@inheritDoc} */
	@Override
	public String namespace()
	{
		return URI;
	}

	/**
	 * Creates a new element with given values of all properties.
	 * @param containerId see {@link #getContainerId()}
	 * @param creDtTm see {@link #getCreDtTm()}
	 * @param choice1 see {@link #getChoice1()}
	 */
	public Conxml(ConxmlType.Conxml_L1 containerId, ISODateTime creDtTm, ConxmlType.Conxml_C1 choice1)
	{
		// All three values are stored by ConxmlType as given; none of them is checked here.
		super(containerId, creDtTm, choice1);
	}

	/**
	 * Creates a new element. Exepcted to be filled by parsing xml.
	 */
	public Conxml()
	{
	}

}
