/*
 * Loads the fee type list from a local file, or from the bundled resource when that file does not
 * exist. Each entry is indexed by its code and by every date format its bit mask permits. Callers
 * then classify a date string by its shape and look up fee types by code and date type.
 * Construction also initialises KnownTaxOfficeRecipient from a file in the same directory as the
 * fee type file.
 */
package de.garvovio.format.sepa.at;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

public class AustrianFeeTypeProvider {

	public enum DateType {
		YEAR,
		MONTH,
		INTERVAL,
		DATE,
		QUARTER,
		YEAR_01_12
	}
	
	/**
	 * Keyed by code, except that entries whose date type is exactly 8 are keyed by code plus "8",
	 * so one code can hold two entries.
	 */
	private final Map<String, AustrianFeeType> feeTypeMap = new HashMap<>();
	/**
	 * Filled only through addFeeType; a DateType that no entry permits has no key here, so lookups
	 * for it return null.
	 */
	private final Map<DateType, List<AustrianFeeType>> dateFeeTypeMap = new HashMap<>();
	/**
	 * Codes that have an entry with date type exactly 8; getFeeType uses this set to choose the
	 * "8" key for YEAR_01_12 dates.
	 */
	private final Set<String> duplicateCodes = new HashSet<>();
	
	/**
	 * localTypeFile must not be null. Each line that does not start with '#' must read
	 * code;dateType;maxLength;comment with an optional ";prio". A missing field throws
	 * NoSuchElementException, and a non-numeric number throws NumberFormatException.
	 */
	public AustrianFeeTypeProvider(File localTypeFile) throws Exception {

		BufferedReader in = null;
		
		try {
			InputStream feeTypes;
			
			if(localTypeFile.exists()) {
				feeTypes = new FileInputStream(localTypeFile);
			} else {
				feeTypes = getClass().getResourceAsStream("/de/garvovio/format/sepa/at/AustrianFeeTypes.txt");
			}
			
			// getResourceAsStream returns null when the bundled resource is absent too.
			if(feeTypes == null) {
				throw new RuntimeException("Cant not find AustrianFeeTypes.txt");
			}
			
			in = new BufferedReader(new InputStreamReader(feeTypes, StandardCharsets.ISO_8859_1));
			
			String line = in.readLine();
			
			while (line != null) {
				if(!line.startsWith("#")) {
					StringTokenizer st = new StringTokenizer(line, ";");
					
					String code = st.nextToken().trim();
					int dateType = Integer.parseInt(st.nextToken().trim());
					int maxLength = Integer.parseInt(st.nextToken().trim());
					String comment = st.nextToken().trim();
					// Any fifth field other than "prio" leaves the entry unprioritised.
					boolean prioritized = st.hasMoreTokens() && "prio".equals(st.nextToken().trim());
					
					AustrianFeeType austrianFeeType = new AustrianFeeType(code, comment, dateType, maxLength, prioritized);

					if(dateType == 0x08) {
						duplicateCodes.add(code);
						feeTypeMap.put(code + "8", austrianFeeType);
					} else {
						feeTypeMap.put(code, austrianFeeType);
					}
					
					// dateType is a bit mask of the date formats allowed for this fee type
					if(dateType >= 0x20) {
						// Each handled bit is subtracted so the next comparison sees only the
						// lower bits. For example, 37 (0x25) becomes DATE, then 5 becomes
						// INTERVAL, QUARTER and YEAR_01_12, then 1 becomes YEAR.
						addFeeType(austrianFeeType, DateType.DATE);
						dateType -= 0x20;
					}
					
					if(dateType >= 0x10) {
						addFeeType(austrianFeeType, DateType.QUARTER);
						dateType -= 0x10;
					}
					
					if(dateType >= 0x08) {
						addFeeType(austrianFeeType, DateType.YEAR_01_12);
						dateType -= 0x08;
					}
					
					// The 0x04 bit alone also admits QUARTER and YEAR_01_12, since both are
					// seven-character ranges like INTERVAL.
					if(dateType >= 0x04) {
						addFeeType(austrianFeeType, DateType.INTERVAL);
						addFeeType(austrianFeeType, DateType.QUARTER);
						addFeeType(austrianFeeType, DateType.YEAR_01_12);
						dateType -= 0x04;
					}
					
					if(dateType >= 0x02) {
						addFeeType(austrianFeeType, DateType.MONTH);
						dateType -= 0x02;
					}
					
					if(dateType >= 0x01) {
						addFeeType(austrianFeeType, DateType.YEAR);
					}	
				}
				
				line = in.readLine();
			}
			
			// Sorting by code gives every per-date list a fixed order, independent of the line
			// order in the file.
			for(DateType dt : dateFeeTypeMap.keySet()) {
				dateFeeTypeMap.get(dt).sort(Comparator.comparing(AustrianFeeType::getCode));
			}
						
		} finally {
			if(in != null) {
				in.close();
			}
		}
		
		// Runs only after the fee file is read and closed; a missing recipients file makes init
		// fall back to its bundled resource.
		KnownTaxOfficeRecipient.init(new File(localTypeFile.getParentFile(), "KnownTaxOfficeRecipients.txt"));
	}
	
	private void addFeeType(AustrianFeeType feeType, DateType dateType) {
		dateFeeTypeMap.computeIfAbsent(dateType, key -> new ArrayList<>()).add(feeType);
	}
	
	/**
	 * Classifies by trimmed length alone and does not check the characters. Length 7 is read as a
	 * range whose characters 2–3 and 5–6 are compared: "2401-03" gives QUARTER, "2401-12" gives
	 * YEAR_01_12, and "2402-05" gives INTERVAL. A null date or any other length gives null.
	 */
	public DateType getDateType(String date)  {
		if(date != null) {
			date = date.trim();
			int length = date.length();
			
			if(length == 2) {
				return DateType.YEAR;
			} else if(length == 4) {
				return DateType.MONTH;
			} else if(length == 6) {
				return DateType.DATE;
			} else if(length == 7) {
				String place = date.substring(2, 4);
				String code = date.substring(5);
				
				if(("01".equals(place) && "03".equals(code)) 
						|| ("04".equals(place) && "06".equals(code)) 
							|| ("07".equals(place) && "09".equals(code)) 
								|| ("10".equals(place) && "12".equals(code))) {
					return DateType.QUARTER;
				} else if("01".equals(place) && "12".equals(code)) {
					return DateType.YEAR_01_12;
				} else {
					return DateType.INTERVAL;
				}
			}
		}
		
		return null;
	}
	
	public boolean isDateTypeAllowed(AustrianFeeType feeType, DateType dateType) {
		List<AustrianFeeType> feeTypes = getFeeTypes(dateType);
	
		if(feeTypes != null) {
			return feeTypes.contains(feeType);
		}
		
		return false;
	}
	
	public List<AustrianFeeType> getFeeTypes(DateType dateType) {
		return dateFeeTypeMap.get(dateType);
	}
	
	/**
	 * Unlike getFeeTypes, this and getLowPriorityFeeTypes dereference the list directly, so some
	 * fee type must permit dateType or a NullPointerException follows.
	 */
	public List<AustrianFeeType> getHighPriorityFeeTypes(DateType dateType) {
		return dateFeeTypeMap.get(dateType).stream().filter(AustrianFeeType::isPrioritized).collect(Collectors.toList());
	}
	
	public List<AustrianFeeType> getLowPriorityFeeTypes(DateType dateType) {
		return dateFeeTypeMap.get(dateType).stream().filter(feeType -> !feeType.isPrioritized()).collect(Collectors.toList());
	}
	
	/**
	 * An unrecognised date gives a null DateType, which falls through to the plain code lookup.
	 */
	public AustrianFeeType getFeeType(String code, String date) {
		return getFeeType(code, getDateType(date));
	}
	
	public AustrianFeeType getFeeType(String code, DateType dateType) {
		// A code loaded with date type 8 resolves to that entry only for YEAR_01_12. Every other
		// date type looks up the plain code, which is null unless the code also has a line with
		// another date type.
		if(duplicateCodes.contains(code) && DateType.YEAR_01_12.equals(dateType)) {
			return feeTypeMap.get(code + "8");
		}
		
		return feeTypeMap.get(code);
	}
	
}
