/*
 * Base of the per-element parsers that DocumentParser stacks while it reads a document.
 * createChild picks a parser for each child tag, setAttributes and characters take the tag's
 * attributes and text, and endChild stores each finished child's result in children at the slot
 * given by currentChild. allowChild, allowOrIsChild and checkLastMandatory enforce the order of
 * children, and these methods only ever move currentChild forward.
 */
package de.garvovio.ebics;

import java.util.regex.Pattern;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class ElementParser {
	protected Locator locator;
	/** index of the last accepted child element, -1 before the first one */
	protected int currentChild = -1;
	/**
	 * Holds one slot per child position; it is null when built with no count or a count of zero or
	 * less.
	 */
	protected final BaseElement[] children;
	String parentUri;

	protected ElementParser() {
		children = null;
	}
	
	protected ElementParser(int childNumber) {
		children = childNumber > 0 ? new BaseElement[childNumber] : null;
	}

	public int getCurrentChild() {
		return currentChild;
	}

	public boolean isParentUri(String uri) {
		return uri.equals(parentUri);
	}

	public String getParentUri() {
		return parentUri;
	}

	protected String getName() {
		return getClass().getName();
	}

	public Locator getLocator() {
		return locator;
	}

	public void setLocator(Locator locator) {
		this.locator = locator;
	}

	protected void characters(char[] ch, int start, int length)
			throws SAXException {
		// Scans the range from its end backwards; whitespace-only text passes and any other
		// character rejects the whole text.
		for (int i = start + length; --i >= start;)
			if (!Character.isWhitespace(ch[i]))
				throw new SAXException("Parser '" + getClass().getName()
						+ "' does not accept text content");
	}

	protected ElementParser createChild(String uri, String localName,
			String qName) throws SAXException {
		return null;
	}

	public boolean allowChild(int childNumber) {
		// Accepts only the next position: with currentChild 1, allowChild(2) sets it to 2, while
		// allowChild(1) or allowChild(3) returns false.
		if (currentChild != childNumber - 1)
			return false;
		currentChild = childNumber;
		return true;
	}

	public boolean allowOrIsChild(int childNumber) {
		return currentChild == childNumber || allowChild(childNumber);
	}

	/**
	 * Passes once currentChild has reached lastMandatory; currentChild -1 with lastMandatory 0
	 * means no child came, so it throws.
	 */
	public void checkLastMandatory(int lastMandatory) throws SAXParseException {
		if (currentChild >= lastMandatory)
			return;
		throw new SAXParseException("Mandatory element missing in "
				+ getName() + ": "
				+ "(" + currentChild + "<" + lastMandatory + ")", locator);
	}

	boolean isSubsequenceParser() {
		return false;
	}

	/**
	 * The last accepted child must lie in [fromChild, lastChild), and the method then jumps to
	 * lastChild; currentChild 2 with (1,4) becomes 4, and 4 fails.
	 */
	public boolean allowChild(int fromChild, int lastChild) {
		if (currentChild < fromChild || currentChild >= lastChild)
			return false;
		currentChild = lastChild;
		return true;
	}

	/**
	 * Same check with an inclusive upper bound, so a repeated child at lastChild is accepted
	 * again.
	 */
	public boolean allowOrIsChild(int fromChild, int lastChild) {
		if (currentChild < fromChild || currentChild > lastChild)
			return false;
		currentChild = lastChild;
		return true;
	}

	/**
	 * Needs a positive child count and currentChild of at least 0, otherwise the array access
	 * throws.
	 */
	protected void endChild(BaseElement result) {
		children[currentChild] = result;
	}

	protected void setAttributes(ElementAttributes atts) throws SAXException {
		// Subclasses evaluate their attributes here
	}

	protected abstract BaseElement endElement() throws SAXException;

	public void checkPattern(String value, Pattern pattern) throws SAXException {
		if (pattern.matcher(value).matches())
			return;
		throw new SAXException(getClass().getName() + ": Unmatched value '"
				+ value + "' for " + pattern.pattern());
	}
}
