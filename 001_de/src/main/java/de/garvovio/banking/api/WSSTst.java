/*
 * Loads order types and BTFs from a properties file. The ORDERTYPES and BTFS values are
 * comma-separated lists, and each trimmed token is parsed into an OrderType2 or, through
 * BtfFormatter, a ServiceEntry.
 */
package de.garvovio.banking.api;

import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.ServiceEntry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class WSSTst {
	
	private final List<OrderType2> orderTypes = new ArrayList<>();
	private final List<ServiceEntry> restrictedServiceTypes = new ArrayList<>();
	
	public WSSTst(File propertiesFile) {
		// A missing file leaves both lists empty.
		if(propertiesFile.exists()) {
			// Any exception while loading or parsing is swallowed, so the lists keep whatever
			// entries were added before it; for example, a failing third BTF leaves the first two
			// in place.
			try(InputStream propertiesStream = Files.newInputStream(propertiesFile.toPath())) {
				Properties properties = new Properties();
				properties.load(propertiesStream);
				
				String orders = properties.getProperty("ORDERTYPES");
				StringTokenizer tokenizer = new StringTokenizer(orders, ",");
				while(tokenizer.hasMoreTokens()) {
					orderTypes.add(new OrderType2(tokenizer.nextToken().trim()));
				}
				
				String btfs = properties.getProperty("BTFS");
				tokenizer = new StringTokenizer(btfs, ",");
				while(tokenizer.hasMoreTokens()) {
					restrictedServiceTypes.add(BtfFormatter.parseBtf(tokenizer.nextToken().trim()));
				}
			} catch (Exception e) {
				// do nothing
			}
		}
	}
	
	public List<OrderType2> getOrderTypes() {
		return orderTypes;
	}
	
	public List<ServiceEntry> getRestrictedServiceTypes() {
		return restrictedServiceTypes;
	}
	
}
