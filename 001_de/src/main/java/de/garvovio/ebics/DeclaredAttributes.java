/*
 * Extends AttributesImpl to implement the SAX2 Attributes2 interface, keeping two bit sets
 * parallel to the attribute indices: one for isDeclared and one for isSpecified. Each mutating
 * method keeps them aligned. Attributes that are added, set or copied in are marked specified and
 * not declared, clear empties both sets, and removal shifts the flags after the removed index down
 * by one.
 */
package de.garvovio.ebics;

import java.util.BitSet;

import org.xml.sax.Attributes;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.helpers.AttributesImpl;

public class DeclaredAttributes
extends AttributesImpl
implements Attributes2
{
	/**
	 * Bit i describes the attribute at index i; bits never set read as false.
	 */
	BitSet declaredFlags = new BitSet();
	BitSet specifiedFlags = new BitSet();

	public DeclaredAttributes()
	{
	}

	public boolean isDeclared(int index)
	{
		return declaredFlags.get(index);
	}

	public boolean isDeclared(String qName)
	{
		// getIndex returns -1 for an unknown name, and BitSet.get rejects a negative index with an
		// IndexOutOfBoundsException.
		return isDeclared(getIndex(qName));
	}

	public boolean isDeclared(String uri, String localName)
	{
		return isDeclared(getIndex(uri, localName));
	}

	public boolean isSpecified(int index)
	{
		return specifiedFlags.get(index);
	}

	public boolean isSpecified(String qName)
	{
		return isSpecified(getIndex(qName));
	}

	public boolean isSpecified(String uri, String localName)
	{
		return isSpecified(getIndex(uri, localName));
	}

	public void setDeclared(int index, boolean state)
	{
		declaredFlags.set(index, state);
	}

	public void setSpecified(int index, boolean state)
	{
		specifiedFlags.set(index, state);
	}

	@Override
	public void addAttribute(String uri, String localName, String qName, String type, String value)
	{
		// The index is taken before the add, since the new attribute lands at the old length.
		final int index = getLength();
		super.addAttribute(uri, localName, qName, type, value);
		setDeclared(index, false);
		setSpecified(index, true);
	}

	@Override
	public void clear()
	{
		super.clear();
		specifiedFlags.clear();
		declaredFlags.clear();
	}

	@Override
	public void removeAttribute(int index)
	{
		super.removeAttribute(index);
		// Each later flag moves down one slot so the remaining attributes keep their own flags;
		// e.g. removing index 1 of three moves flag 2 into slot 1.
		final int last = declaredFlags.size() - 1;
		for(int i = index; i < last; ++i)
		{
			declaredFlags.set(i, declaredFlags.get(i + 1));
		}
		for(int i = index, f = specifiedFlags.size() - 1; i < f; ++i)
		{
			specifiedFlags.set(i, specifiedFlags.get(i + 1));
		}
	}

	@Override
	public void setAttribute(int index, String uri, String localName, String qName, String type, String value)
	{
		super.setAttribute(index, uri, localName, qName, type, value);
		specifiedFlags.set(index, true);
		declaredFlags.set(index, false);
	}

	@Override
	public void setAttributes(Attributes atts)
	{
		super.setAttributes(atts);
		if(atts.getLength() > 0)
		{
			specifiedFlags.set(0, atts.getLength(), true);
			declaredFlags.set(0, atts.getLength(), false);
		}
	}

}
