package de.garvovio.format.ptk2;

import de.garvovio.ebics.DocumentParser;

/**
 * A special {@link DisplayMessage} containing an XML document.
 */
public interface XmlDisplayMessage extends DisplayMessage {

	/**
	 * Allows to parse the contained XML document.
	 * 
	 * @return the {@link DocumentParser}
	 */
	public DocumentParser startParsing();
}
