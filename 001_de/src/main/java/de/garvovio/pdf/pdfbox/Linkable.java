package de.garvovio.pdf.pdfbox;

import java.io.IOException;

/**
 * An element that can carry a link to an address.
 */
public interface Linkable {

	void addLink(String destination, Page currentPage) throws IOException;
}
