/*
 * Pairs a namespace prefix with its URI; ordering compares prefixes only, so equal prefixes with
 * different URIs compare as equal.
 */
package de.garvovio.ebics;

/**
 * Holds a namespace prefix and its URI reference.
 */

public class NamespacePrefix
    implements Comparable
{
	public NamespacePrefix(String prefix, String uri)
	{
		this.prefix = prefix;
		this.uri = uri;
	}

	public int compareByPrefix(NamespacePrefix r)
	{
		return prefix.compareTo(r.prefix);
	}
	
	public int compareTo(Object obj)
	{
		return compareByPrefix((NamespacePrefix)obj);
	}

	public final String prefix;
	public final String uri;
}
