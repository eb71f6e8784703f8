package de.garvovio.ebics;

import java.io.IOException;

/**
 * IOException carrying a VersionOrderData as its cause.
 */
public class CauseIOException extends IOException {

	private static final long serialVersionUID = 1L;

	public CauseIOException(VersionOrderData versionOrderData) {
		super();
		this.initCause(versionOrderData);
	}
	
}
