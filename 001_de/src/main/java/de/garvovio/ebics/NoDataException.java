/*
 * Exception telling the client that no download data is available, with its ReturnCodeElementBody
 * code.
 */
package de.garvovio.ebics;

/**
 * EBICS_NO_DOWNLOAD_DATA_AVAILABLE.
 */
public class NoDataException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public NoDataException() {
		super(ReturnCodeElementBody.NO_DOWNLOAD_DATA_AVAILABLE);
	}
}
