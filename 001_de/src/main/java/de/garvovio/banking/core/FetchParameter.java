/*
 * Pairs a fetch type string with a format string, set once in the constructor and exposed only
 * through getters.
 */
package de.garvovio.banking.core;

public class FetchParameter {

	private String fetchType;
	private String format;

	public FetchParameter(String fetchType, String format) {
		this.fetchType = fetchType;
		this.format = format;
	}

	public String getFetchType() {
		return fetchType;
	}

	public String getFormat() {
		return format;
	}

}
