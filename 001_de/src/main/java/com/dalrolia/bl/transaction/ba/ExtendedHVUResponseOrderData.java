/*
 * Top-level element that wraps a list of order details entries. Parsing appends a new entry for
 * each OrderDetails child in document order, and printing writes the whole list back under that
 * name.
 */
package com.dalrolia.bl.transaction.ba;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Root element holding any number of order details entries in the dalrolia:bankrechner namespace.
 */
public class ExtendedHVUResponseOrderData extends NamespacedElement {

	private static final long serialVersionUID = 1L;
	public final static String URI = "dalrolia:bankrechner";
	public final static String NAME = "ExtendedHVUResponseOrderData";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	protected void addNamespaceDecls(XmlWriter a_writer) {
		// Binds the empty prefix to URI, so the unprefixed names written by printValue fall in
		// that namespace.
		a_writer.addNamespace("", URI);

	}

	private List<ExtendedHVUOrderDetailsType> orderDetailss = new ArrayList<ExtendedHVUOrderDetailsType>(1);

	/**
	 * Returns the live list, so entries added here are the ones printValue writes.
	 */
	public List<ExtendedHVUOrderDetailsType> getOrderDetailss() {
		return this.orderDetailss;
	}

	@Override
	protected BaseElement createChild(ElementParser a_parser, String a_qname, String a_lname, String a_qName) throws SAXException {
		if (a_parser.isParentUri(a_qname)) {
			if ("OrderDetails".equals(a_lname) && a_parser.allowOrIsChild(0)) {
				// Created empty and added to the list before it is returned, so the parser fills
				// an entry that is already in place.
				ExtendedHVUOrderDetailsType user = new ExtendedHVUOrderDetailsType();
				this.orderDetailss.add(user);
				return user;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser a_parser) throws SAXException {
		a_parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter a_writer) {
		a_writer.writeElements(null, "OrderDetails", this.orderDetailss);
	}

}
