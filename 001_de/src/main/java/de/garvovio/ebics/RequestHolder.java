/*
 * Common accessor for the InstituteLanguage that each request type reads from its header.
 */
package de.garvovio.ebics;

public interface RequestHolder
{
    public InstituteLanguage getRequestCrypto();
}
