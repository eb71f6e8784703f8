package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Classname : CategoryPurpose1ChoiceBG / Group : CategoryPurpose1ChoiceBG / Constraints : */
public class CategoryPurpose1ChoiceBG extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Group : CategoryPurpose1ChoiceBG / Data
	 *  cd mandatory ,1, ExternalCategoryPurpose1CodeBG, 2 */
	private ExternalCategoryPurpose1CodeBG cd;
	
	/** Getter for element 'cd' */
	public ExternalCategoryPurpose1CodeBG getCd() { 
		return cd; 
	} 


	/** Create the element {@link CategoryPurpose1ChoiceBG} for parsing. */
	public CategoryPurpose1ChoiceBG() {
	}

	/** Create the element {@link CategoryPurpose1ChoiceBG} for writing to XML. */
	public CategoryPurpose1ChoiceBG(ExternalCategoryPurpose1CodeBG cd) {

		// Keeps the given code as is; a null is not checked here.
		this.cd = cd;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String errorTag)
		throws SAXException {

		// Only tags in the parent's namespace are recognised; others return null.
		if(parser.isParentUri(uri))
		{
			// Cd is the only child, taken at position 0.
			if("Cd".equals(tag))	
				if(parser.allowChild(0))
					return cd = new ExternalCategoryPurpose1CodeBG();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {

		// Parsing fails when the mandatory Cd was not present.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		writer.writeNamespacedElement(null, "Cd", cd);
	}	
}
