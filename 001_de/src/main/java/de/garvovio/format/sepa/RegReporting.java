/*
 * Holds one regulatory reporting entry as plain mutable fields with a growing list of details;
 * nothing is validated.
 */
package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.List;

/**
 * A regulatory reporting entry of a foreign payment: debit/credit indicator, reporting authority
 * and the structured details.
 */
public class RegReporting {
	private String creditDebitIndicator;
	private String authorityName;
	private String authorityCountry;
	/**
	 * Created empty and never replaced; getDetails returns this same list, so changes made through
	 * it are kept.
	 */
	private final List<RegReportingDetail> details = new ArrayList<RegReportingDetail>();

	public String getCreditDebitIndicator() {
		return creditDebitIndicator;
	}

	public void setCreditDebitIndicator(String creditDebitIndicator) {
		this.creditDebitIndicator = creditDebitIndicator;
	}

	public String getAuthorityName() {
		return authorityName;
	}

	public void setAuthorityName(String authorityName) {
		this.authorityName = authorityName;
	}

	public String getAuthorityCountry() {
		return authorityCountry;
	}

	public void setAuthorityCountry(String authorityCountry) {
		this.authorityCountry = authorityCountry;
	}

	public List<RegReportingDetail> getDetails() {
		return details;
	}

	/**
	 * Appends in call order without checks, so null and duplicate details are kept.
	 */
	public void addDetail(RegReportingDetail detail) {
		details.add(detail);
	}
}
