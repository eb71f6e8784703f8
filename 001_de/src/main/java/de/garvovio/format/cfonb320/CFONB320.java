package de.garvovio.format.cfonb320;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Constants of the CFONB320 format (international credit transfers).
 */
public class CFONB320 {

	public static final String FORMAT_NAME = "CFONB320";

	/**
	 * Order type of CFONB320 files.
	 */
	public static final String FILE_TYPE = "pain.xxx.cfonb320.xct";

	/**
	 * Dates of the records, e.g. 20240131. SimpleDateFormat is not thread-safe, so each thread gets
	 * its own formatter.
	 */
	public static final ThreadLocal<DateFormat> YYYYMMDD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));

	/**
	 * All payment types of a CFONB320 file are sent under the one order type.
	 *
	 * @return FILE_TYPE.
	 */
	public static String getFileType(String paymentType) {
		return FILE_TYPE;
	}
}
