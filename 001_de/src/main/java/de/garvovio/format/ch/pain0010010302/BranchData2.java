/*
 * XML element of a branch with the children Id, Nm and PstlAdr. While parsing, createChild builds
 * the matching child object, keeps it in its field and returns it to the parser. printValue writes
 * the three fields back in the same order, so both methods must stay in step when a child is
 * added.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;
	
	public Max35Text getId() { return id; }
	public void setId(Max35Text c) { id = c; }
	public Max140Text getNm() { return nm; }
	public void setNm(Max140Text c) { nm = c; }
	public PostalAddress6 getPstlAdr() { return pstlAdr; }
	public void setPstlAdr(PostalAddress6 c) { pstlAdr = c; }
	
	public BranchData2()
	{
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String name, String qname) throws SAXException
	{
		// A child from a namespace other than the parent's gets null, the same as an unknown name.
		if (!parser.isParentUri(namespace)) return null;
		// Each child passes its own arguments to allowChild: 0 for Id, -1 and 1 for Nm, -1 and 2
		// for PstlAdr.
		if ("Id".equals(name) && parser.allowChild(0)) return id = new Max35Text();
		else if ("Nm".equals(name) && parser.allowChild(-1, 1)) return nm = new Max140Text();
		else if ("PstlAdr".equals(name) && parser.allowChild(-1, 2)) return pstlAdr = new PostalAddress6();
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
