/*
 * Reads list-valued settings from a properties file whose path comes from the system property
 * de.garvovio.format.Random. getValue loads the file on first use and caches it. getStrings splits
 * a value on brackets and commas into a flat string array, and getArrays splits it into nested
 * string arrays.
 */
package de.garvovio.format;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Pattern;

public class Random {
	private static final String CONFIG = System
			.getProperty("de.garvovio.format.Random");

	private static Properties PROPERTIES = null;

	/**
	 * Each bracket or comma, together with any whitespace after it, separates tokens.
	 */
	private static Pattern DELIMITER = Pattern.compile("(\\[|\\]|,)\\s*");

	public static String[] getStrings(final String key) {
		final String value = getValue(key);
		if (value == null) {
			return null;
		} else {
			final Scanner scanner = new Scanner(value);
			scanner.useDelimiter(Random.DELIMITER);

			final ArrayList<String> list = new ArrayList<String>();
			while (scanner.hasNext()) {
				// Each token is trimmed, and any empty tokens the scanner yields are kept.
				list.add(scanner.next().trim());
			}
			scanner.close();

			return list.toArray(new String[list.size()]);
		}
	}

	public static String[][] getArrays(final String key) {
		final String value = getValue(key);
		if (value == null) {
			return null;
		} else {
			final Scanner scanner = new Scanner(value);
			scanner.useDelimiter(Random.DELIMITER);

			final ArrayList<String[]> list = new ArrayList<String[]>();
			ArrayList<String> current = null;

			while (scanner.hasNext()) {
				final String string = scanner.next().trim();
				if (string.length() == 0) {
					// an empty token opens or closes an inner array
					if (current == null) {
						current = new ArrayList<String>();
					} else {
						list.add(current.toArray(new String[current.size()]));
						current = null;
					}
				} else {
					current.add(string);
				}
			}

			scanner.close();

			// Null here covers both a missing key and a value in which no inner array was ever
			// closed; an inner array still open at the end is dropped.
			if (list.isEmpty()) {
				return null;
			} else {
				final String[][] array = new String[list.size()][];
				int i = 0;
				for (final String[] e : list) {
					array[i++] = e;
				}
				return array;
			}
		}
	}

	private static String getValue(final String key) {
		if (Random.PROPERTIES == null) {
			// With no path configured nothing is cached, so each call returns null.
			if (Random.CONFIG == null) {
				return null;
			} else {
				final Properties props = new Properties();
				try {
					final FileReader r = new FileReader(Random.CONFIG);
					try {
						props.load(r);
					} finally {
						r.close();
					}
				} catch (final IOException e) {
					// A read failure leaves PROPERTIES null, so the next call tries the file
					// again.
					throw new RuntimeException(e);
				}
				Random.PROPERTIES = props;
			}
		}
		return Random.PROPERTIES.getProperty(key);
	}
}
