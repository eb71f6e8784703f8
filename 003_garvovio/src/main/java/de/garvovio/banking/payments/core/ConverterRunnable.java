/*
 * Abstract base for a progress runnable that converts an input file using header, sheet, country
 * code, encoding and separator settings fixed at construction. Subclasses implement run and leave
 * their converted files, any exception and a format string in the protected fields. Callers read
 * these through the getters after run returns.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Tenant;

import java.io.File;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class ConverterRunnable implements IRunnableWithProgress {
	
	protected File originalFile;
	
	protected boolean hasHeader;

	protected boolean isXLS;

	protected int sheetIndex;

	private String countryCode;

	private String encoding;

	private String separator;

	/**
	 * Stays null until a subclass fills it in.
	 */
	protected IFileStore[] convertedFiles;
	
	/**
	 * Set by a subclass so the caller can check for a failure after run instead of catching it.
	 */
	protected Exception exception;

	protected String formatString;

	protected Tenant tenant;
	
	public ConverterRunnable(File originalFile, boolean hasHeader, boolean isXLS, int sheetIndex, String countryCode, String encoding, String separator) {
		// Takes the first entry of Util.getTenants(), so at least one tenant must exist when this
		// is constructed.
		this.tenant = (Tenant) Util.getTenants().get(0);
		this.originalFile = originalFile;
		this.hasHeader = hasHeader;
		this.isXLS = isXLS;
		this.sheetIndex = sheetIndex;
		this.countryCode = countryCode;
		this.encoding = encoding;
		this.separator = separator;
	}

	public boolean hasFileWithHeader() {
		return this.hasHeader;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public String getEncoding() {
		return this.encoding;
	}
	
	public String getSeparator() {
		return this.separator;
	}
	
	public IFileStore[] getConvertedFiles() {
		return convertedFiles;
	}

	public Exception getException() {
		return exception;
	}

	public String getFormatString() {
		return formatString;
	}

	public Tenant getTenant() {
		return tenant;
	}
	
}
