/*
 * Filter element named HVZOrderParams whose one field holds either an ItemList of order types,
 * read under version 4 and below, or a list of ServiceDetails, read under newer versions. The
 * runtime type of that field chooses what printValue writes, and equals and hashCode work on the
 * stored object. getServiceFilters creates the list lazily, so parsing and callers can add service
 * filters without setting it up first.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.SAXException;

public class OrderTypeFilter extends BaseElement {
	/* Serial Version ID */
	private static final long serialVersionUID = 1L;	
	/**
	 * Untyped so it can hold an ItemList or a List<ServiceDetails>; getOrderTypes and
	 * getServiceFilters cast without checking, so call the one matching what is stored.
	 */
	private Object filter;
	
	public OrderTypeFilter() {
	}

	public OrderTypeFilter(ItemList orderTypes) {
		filter = orderTypes;
	}

	public ItemList getOrderTypes() {
		return (ItemList)filter;
	}
	
	@SuppressWarnings("unchecked")
	public List<ServiceDetails> getServiceFilters() {
		// Lazily creates an empty list on first use, so a filter with nothing set turns into a
		// service filter once this is called, and equals then no longer matches a filter whose
		// field is still null.
		if(filter == null)
			filter = new ArrayList<ServiceDetails>();
		return (List<ServiceDetails>)filter;
	}
	
	@Override
	public void printValue(XmlWriter writer) {
		if(filter instanceof ItemList) {
			((ItemList) filter).printOut("OrderTypes", writer);
		} else if(filter != null) {
			writer.writeElements(null, "ServiceFilter", getServiceFilters());
		}
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
		if(!parser.isParentUri(parentUri))
			return null;
		EbicsVersion version = EbicsVersion.fromNamespace(parentUri);

		if(version.getNumber() <= 4) {
			if(localName.equals("OrderTypes") && parser.allowChild(0)) {
				ItemList itemList = new ItemList();
				filter = itemList; 
				return itemList;
			}
		} else {
			if(localName.equals("ServiceFilter") && parser.allowOrIsChild(0)) {
				ServiceDetails serviceDetails = new ServiceDetails();
				getServiceFilters().add(serviceDetails);
				return serviceDetails;
			}
		}
		return null;
	}

	@Override
	public String name() {
		return "HVZOrderParams";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both branches hash the stored object itself, in line with equals comparing filter
		// through Objects.equals.
		result = prime * result + ((filter == null) ? 0 : filter instanceof ItemList ? getOrderTypes().hashCode() : getServiceFilters().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof OrderTypeFilter))
			return false;
		OrderTypeFilter other = (OrderTypeFilter) obj;
		return Objects.equals(filter, other.filter);
	}

}
