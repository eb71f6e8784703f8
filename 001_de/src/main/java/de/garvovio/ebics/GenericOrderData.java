/*
 * Holds a list of name/value parameters under the GenericOrderParams root, parsed from repeated
 * Parameter children and written back as that same list. The EBICS version only chooses the
 * default namespace declared on output, and the no-argument constructor fixes it to H002. Equality
 * and the hash code look at the parameters alone.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.SAXException;

public class GenericOrderData extends NamespacedElement {

	private static final long serialVersionUID = 1L;

	public static final String NAME = "GenericOrderParams";

	public static final CondensedValue fileName = new CondensedValue("FILENAME");

	private List<NameValuePair> parameters;
	private final EbicsVersion version;

	public GenericOrderData() {
		parameters = new ArrayList<>();
		version = EbicsVersion.VERSION_H002;
	}

	public GenericOrderData(EbicsVersion version) {
		parameters = new ArrayList<>();
		this.version = version;
	}

	/**
	 * @return the parameters
	 */
	public List<NameValuePair> getParameters() {
		return parameters;
	}

	/**
	 * @return the value of the parameter with the given name, or null if there is none
	 */
	public NameValuePair.ValueType findParameter(final String name) {
		// Scans the list in order and returns the value of the first pair whose name matches, or
		// null for an empty list. name must not be null, because equals is called on it.
		for( NameValuePair param : parameters ) {
			if( name.equals(param.getName7().getValue()) ) {
				return param.getValue();
			}
		}

		return null;
	}

	/**
	 * @param parameterList the parameters to set
	 */
	public void setParameters(List<NameValuePair> parameterList) {
		// Replaces the list reference, so Parameter children parsed afterwards are appended to the
		// caller's list.
		this.parameters = parameterList;
	}

	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if( parser.isParentUri( uri ) ) {
			if( "Parameter".equals( localName ) && parser.allowOrIsChild( 0 ) ) {
				NameValuePair pair =  new NameValuePair();
				parameters.add( pair );
				return pair;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeChildren("Parameter", parameters);
	}

	@Override
	public void addNamespaceDecls(XmlWriter writer) {
		writer.addNamespace("", version.getNamespace());
	}

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// version is not compared, so two instances with equal parameters but different versions
		// are equal.
		if( !(obj instanceof GenericOrderData) )
			return false;

		GenericOrderData other = (GenericOrderData) obj;
		return Objects.equals(parameters, other.parameters);
	}

}
