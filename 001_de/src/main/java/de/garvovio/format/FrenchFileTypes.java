/*
 * Lists the dotted file-type names that can be sent and fetched, and looks up a description for
 * such a name in the FrenchFileTypes resource bundle. That bundle is loaded once, for the default
 * locale, when the class initialises.
 */
package de.garvovio.format;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FrenchFileTypes {
	/**
	 * If the bundle cannot be found, class initialisation fails, and every use of this class fails
	 * with it.
	 */
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("de.garvovio.format.FrenchFileTypes");

	/**
	 * Names offered for sending; getDescription uses each string unchanged as its bundle key.
	 */
	public static final String[] SEND_FILE_TYPES = {
			"pain.xxx.cfonb160.dct", "pain.xxx.cfonb160.ddd",
			"pain.xxx.cfonb160.dda", "pain.xxx.cfonb160.dtg",
			"pain.xxx.cfonb160.ict", "pain.xxx.payord912.ict",
			"pain.xxx.cfonb160.dco", "pain.xxx.cfonb240.bco",
			"pain.xxx.payext912.vct", "pain.xxx.payext96a.vct",
			"pain.xxx.vcom400.vct", "pain.xxx.cfonb320.xct",
			"pain.xxx.cfonb320.dct", "pain.xxx.cfonb320.rft",
			"pain.xxx.cfonb240.tch", "pain.xxx.cfonb160.dvd",
			"pain.fin.mt101.dct", "pain.fin.mt101.mct", "pain.xxx.fff.lch",
			"pain.xxx.fff.ech", "pain.001.001.02.sct", "pain.001.001.02.xct",
			"pain.001.001.02.rft", "pain.001.001.02.ict",
			"pain.001.001.02.mct", "pain.008.001.01.sdd",
			"pain.008.001.01.sbb", "pain.001.001.03.sct",
			"pain.008.001.02.sdd", "pain.008.001.02.sbb" };

	public static final String[] FETCH_FILE_TYPES = { "camt.xxx.cfonb560.ara",
			"camt.xxx.cfonb120.stm", "camt.xxx.cfonb120.rep",
			"camt.xxx.cfonb240.dri", "camt.xxx.cfonb240.rct",
			"camt.xxx.cfonb240.rsd", "camt.xxx.cfonb240.rtg",
			"camt.xxx.cfonb240.rti", "camt.xxx.cfonb240.rch",
			"camt.xxx.cfonb240.rco", "camt.xxx.cfonb240.act",
			"camt.xxx.cfonb240.ard", "camt.xxx.cfonb240.atg",
			"camt.xxx.cfonb240.ati", "camt.xxx.cfonb240.ach",
			"camt.xxx.cfonb240.pco", "camt.xxx.cfonb240.cai",
			"camt.fin.mt940.stm", "camt.fin.mt942.rep", "pain.002.001.02.ara" };

	public static String getDescription(final String fileType) {
		try {
			// Returns the trimmed text, or null when no entry exists; the name is used exactly as
			// given, with no change of case.
			return FrenchFileTypes.bundle.getString(fileType).trim();
		} catch (final MissingResourceException e) {
			return null;
		}
	}
}
