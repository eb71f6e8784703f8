/*
 * Parse and write wrapper for a single mandatory FinInstnId child. During parsing, createChild
 * creates the child when a FinInstnId tag in the parent's namespace arrives, and endElement then
 * checks that this mandatory child was read. When writing, printValue emits the stored child under
 * the tag FinInstnId. The writing constructor only stores the child it is given.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Classname : BranchAndFinancialInstitutionIdentification5BICFIOnly / Group : BranchAndFinancialInstitutionIdentification5BICFIOnly / Constraints : */
public class BranchAndFinancialInstitutionIdentification5BICFIOnly extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Group : BranchAndFinancialInstitutionIdentification5BICFIOnly / Data
	 *  finInstnId mandatory ,1, FinancialInstitutionIdentification8BICFIOnly, 2 */
	private FinancialInstitutionIdentification8BICFIOnly finInstnId;
	
	/** Getter for element 'finInstnId' */
	public FinancialInstitutionIdentification8BICFIOnly getFinInstnId() { 
		return finInstnId; 
	} 


	/** Create the element {@link BranchAndFinancialInstitutionIdentification5BICFIOnly} for parsing. */
	public BranchAndFinancialInstitutionIdentification5BICFIOnly() {
	}

	/** Create the element {@link BranchAndFinancialInstitutionIdentification5BICFIOnly} for writing to XML. */
	public BranchAndFinancialInstitutionIdentification5BICFIOnly(FinancialInstitutionIdentification8BICFIOnly finInstnId) {

		this.finInstnId = finInstnId;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String errorTag)
		throws SAXException {

		// Tags from other namespaces skip the match and return null.
		if(parser.isParentUri(uri))
		{
			// Slot 0 is the only child position, and allowChild(0) decides whether FinInstnId may
			// be accepted at this point.
			if("FinInstnId".equals(tag))	
				if(parser.allowChild(0))
					return finInstnId = new FinancialInstitutionIdentification8BICFIOnly();
		}

		// Null means this element does not recognise the tag.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		// Checks the mandatory child at index 0 when the closing tag is reached.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		// The null namespace argument writes the child under the plain tag FinInstnId.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}	
}
