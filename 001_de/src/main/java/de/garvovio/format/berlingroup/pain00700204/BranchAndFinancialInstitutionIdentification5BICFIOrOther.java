/*
 * Parse and write wrapper around one mandatory FinInstnId child of type
 * FinancialInstitutionIdentification8BICFIOrOther. While parsing, createChild creates and stores
 * that child for a FinInstnId tag in the parent's namespace, and endElement checks the mandatory
 * child at index 0. While writing, printValue emits the stored child under the tag FinInstnId. The
 * parsing constructor leaves the field null until createChild fills it.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Classname : BranchAndFinancialInstitutionIdentification5BICFIOrOther / Group : BranchAndFinancialInstitutionIdentification5BICFIOrOther / Constraints : */
public class BranchAndFinancialInstitutionIdentification5BICFIOrOther extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Group : BranchAndFinancialInstitutionIdentification5BICFIOrOther / Data
	 *  finInstnId mandatory ,1, FinancialInstitutionIdentification8BICFIOrOther, 2 */
	private FinancialInstitutionIdentification8BICFIOrOther finInstnId;
	
	/** Getter for element 'finInstnId' */
	public FinancialInstitutionIdentification8BICFIOrOther getFinInstnId() { 
		return finInstnId; 
	} 


	/** Create the element {@link BranchAndFinancialInstitutionIdentification5BICFIOrOther} for parsing. */
	public BranchAndFinancialInstitutionIdentification5BICFIOrOther() {
	}

	/** Create the element {@link BranchAndFinancialInstitutionIdentification5BICFIOrOther} for writing to XML. */
	public BranchAndFinancialInstitutionIdentification5BICFIOrOther(FinancialInstitutionIdentification8BICFIOrOther finInstnId) {

		this.finInstnId = finInstnId;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String errorTag)
		throws SAXException {

		// Only tags in the parent's namespace are matched; any other tag returns null.
		if(parser.isParentUri(uri))
		{
			// Index 0 is the child's only position, and allowChild(0) decides whether FinInstnId
			// is accepted at this point.
			if("FinInstnId".equals(tag))	
				if(parser.allowChild(0))
					return finInstnId = new FinancialInstitutionIdentification8BICFIOrOther();
		}

		// Null tells the parser that this element has no child for the tag.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		// Runs on the closing tag to check that the mandatory child at index 0 was read.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		// The null namespace argument writes the child under the plain tag FinInstnId.
		writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
	}	
}
