/*
 * Sets up the HBV SWIFT display handler for file type TG.
 */
package de.garvovio.banking.transfer.bundesbank;

public class XTGDisplayFileHandler extends HBVSwiftDisplayFileHandler {
	@Override
	protected String getFileType() {
		return "TG";
	}
}
