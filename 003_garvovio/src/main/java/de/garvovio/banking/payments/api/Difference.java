package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.format.AddressData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A simple value object that contains a difference between two addresses
 */
public class Difference {
	private final String fieldName;
	private final String newValue;
	private final String oldValue;

	/**
	 * Private constructor.
	 * 
	 * @param fieldName the name of the changed field.
	 * @param newValue the new value.
	 * @param oldValue the old value.
	 */
	private Difference(String fieldName, String newValue, String oldValue) {
		this.fieldName = fieldName;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @return the newValue
	 */
	public String getNewValue() {
		return newValue;
	}

	/**
	 * @return the oldValue
	 */
	public String getOldValue() {
		return oldValue;
	}

	/**
	 * @param differences The list to which the comparison is added.
	 * @param fieldName The name of the field.
	 * @param oldValue The old value.
	 * @param newValue The new value.
	 */
	public static void compareValues(ArrayList<Difference> differences, String fieldName, String oldValue, String newValue) {
		// Null and empty count as equal, so null becoming "" is no difference, and stored values
		// are never null.
		String ov = oldValue;
		String nv = newValue;

		if (ov == null) {
			ov = "";
		}
		if (nv == null) {
			nv = "";
		}

		if (!ov.equals(nv)) {
			// The constructor takes the new value before the old one, unlike this method's
			// parameters.
			differences.add(new Difference(fieldName, nv, ov));
		}
	}

	/**
	 * @param differences The already existing differences.
	 * @param oldAddress The current address.
	 * @param newAddress The new address.
	 * @param shortForm {@code true} if the short form shall be used.
	 */
	public static void findDifferences(ArrayList<Difference> differences, AddressData oldAddress, AddressData newAddress, boolean shortForm) {
		AddressData oa = oldAddress;
		AddressData na = newAddress;

		// A missing address compares as empty, so every filled field of the other address shows up
		// as a difference.
		if (oa == null) {
			oa = new AddressData();
		}

		if (na == null) {
			na = new AddressData();
		}

		/*
		 * Check fields
		 */
		final Locale loc = Locale.getDefault();
		final CountriesLoader cl = CountriesLoader.getInstance(loc);
		compareValues(differences, AddressData.getDescription("AddressData.country", shortForm, loc),
				cl.getCountryName(oa.getCountry()),
				cl.getCountryName(na.getCountry()));

		final String[] structuredNames = AddressData.getStructuredElementNames();
		final String[] oldStructured = oa.getStructuredElements();
		final String[] newStructured = na.getStructuredElements();

		// Relies on both element arrays having at least as many entries as the names array,
		// matched by index.
		for (int i = 0 ; i < structuredNames.length ; i++) {
			compareValues(differences, AddressData.getDescription(structuredNames[i], shortForm, loc),
					oldStructured[i],
					newStructured[i]);
		}

		/*
		 * Check address lines
		 */
		final int numOldAddrLines = oa.getAddressLines() != null ? oa.getAddressLines().size() : 0;
		final int numNewAddrLines = na.getAddressLines() != null ? na.getAddressLines().size() : 0;

		String newAddrLine, oldAddrLine;
		// Lines are compared by position. Surplus lines on one side compare against null, and
		// labels count from 1, e.g. the third line gets " 3".
		for (int i = 0 ; i < Integer.max(numNewAddrLines, numOldAddrLines) ; i++) {
			newAddrLine = numNewAddrLines > i ? na.getAddressLines().get(i) : null;
			oldAddrLine = numOldAddrLines > i ? oa.getAddressLines().get(i) : null;

			compareValues(differences, AddressData.getDescription("AddressData.addressLines", shortForm, loc) + " " + (i + 1), oldAddrLine, newAddrLine);
		}
	}

}
