/*
 * Builds field86 from a block of up to 20 lines opening with ':86:' or ':NS:'. An ':NS:' block is
 * split by two-digit line keys into the parts StructuredField86.generate takes; a ':86:' block
 * loses its tag and goes to Field86.createField.
 */
package de.garvovio.format.swift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Field86Handler extends SwiftHandler {
	protected Field86 field86;
	
	public int getMaxBlockLength() {
		return 20;
	}
	
	public void handle(List<String> block) throws ParseException {
		String[] lines = block.toArray(new String[block.size()]);
		if (lines[0].startsWith(":NS:")) {
			lines[0] = lines[0].substring(4);
			String purposeCode = null;
			String offsetNumber = null;
			String valuta = null;
			String currencyConverting = null;
			String details = null;
			String purpose = null;
			List<String> purposeLines = new ArrayList<String>();
			List<String> detailLines = new ArrayList<String>();
			Map<Integer, String> fields = new HashMap<Integer, String>();
			for (String line : lines) {
				// Every line, the first after its tag is cut, must start with two digits: '17ABC'
				// gives key 17 and purpose code 'ABC'; a non-numeric start throws
				// NumberFormatException.
				int key = Integer.parseInt(line.substring(0, 2));
				switch (key) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					purposeLines.add(line.substring(2));
					break;
				case 15:
				case 16:
					detailLines.add(line.substring(2));
					break;
				case 17:
					purposeCode = line.substring(2);
					break;
				case 18:
					offsetNumber = line.substring(2);
					break;
				case 33:
					currencyConverting = line.substring(2);
					break;
				case 34:
					valuta = line.substring(2);
					break;
				// Other keys keep the whole line, key included; a repeated key overwrites, as do
				// repeats of 17, 18, 33 and 34.
				default:
					fields.put(key, line);
					break;
				}
			}
			field86 = StructuredField86.generate(purpose, purposeCode, offsetNumber, purposeLines.toArray(new String[0]), currencyConverting, valuta, detailLines.toArray(new String[0]), details, fields);
		} else {
			lines[0] = lines[0].substring(4);
			field86 = Field86.createField(lines);
		}
	}

	public String willHandle(String line) {
		return (line.startsWith(":86:") || line.startsWith(":NS:")) ? line : null;
	}
}
