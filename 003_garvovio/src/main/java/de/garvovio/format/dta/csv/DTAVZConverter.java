package de.garvovio.format.dta.csv;

/**
 * Konvertiert eine csv oder excel-Datei in eine DTA-Datei
 *
 */
public class DTAVZConverter{
	protected static boolean guiUsed=true;
	public static void main(String[] args) {
		// The flag is cleared before delegating, so Converter.main already sees it as false.
		Converter.guiUsed=false;
		Converter.main(args);
	}
}
