package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Type of report used by the agent to provide 
 *             information on the resolution or investigation.
 */
public class DocumentType extends BaseElement  {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is the only child, and the mandatory-field constructor takes it.
	 */
	private ResolutionOfInvestigationV06 rsltnOfInvstgtn;

	
	/**
	 * Type of report used by the agent to provide 
	 *             information on the resolution or investigation.
	 * @return rsltnOfInvstgtn
	 */
	public ResolutionOfInvestigationV06 getRsltnOfInvstgtn() {
		return rsltnOfInvstgtn;
	}	


	/**
	 * Creates an instance with mandatory fields set.
	 * @param rsltnOfInvstgtn Type of report used by the agent to provide 
	 *             information on the resolution or investigation.
	 */
	public DocumentType(ResolutionOfInvestigationV06 rsltnOfInvstgtn) {
		super();
		this.rsltnOfInvstgtn = rsltnOfInvstgtn;
	}	


	/**
	 * Creates an instance.
	 */
	public DocumentType() {
		super();
	}	
	

	/**
	 * Only RsltnOfInvstgtn in the parent namespace is accepted, at index 0; every other child
	 * returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		if (parser.isParentUri(uri) && "RsltnOfInvstgtn".equals(name) && parser.allowChild(0))
			return rsltnOfInvstgtn = new ResolutionOfInvestigationV06();
		return null;
	}


	/**
	 * Index 0 is RsltnOfInvstgtn, the one field taken by the mandatory-field constructor.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	

	@Override
	protected void printValue(XmlWriter temp) {
		temp.writeElement(null, "RsltnOfInvstgtn", rsltnOfInvstgtn);
	}
	
}
