/*
 * Base for elements that declare their own namespaces: XmlWriter.writeDocument calls
 * addNamespaceDecls before printing, and toString renders the element as UTF-8 XML through
 * XmlWriter.toBytes.
 */
package de.garvovio.ebics;

import java.io.UnsupportedEncodingException;

public abstract class NamespacedElement extends BaseElement {
	private static final long serialVersionUID = 1L;

	@Deprecated
	protected NamespacedElement() {
	}
	
	protected abstract void addNamespaceDecls(XmlWriter writer);

	@Override
	public String toString() {
		try {
			return new String(XmlWriter.toBytes(this), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
