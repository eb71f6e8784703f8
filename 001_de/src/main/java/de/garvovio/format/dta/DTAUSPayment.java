package de.garvovio.format.dta;

import java.util.ArrayList;
import java.util.List;

/**
 * One logical file of a DTAUS file with the items read for it, collected while extracting.
 */
public class DTAUSPayment {

	private final DTAUSLogicalFile logicalFile;

	private final List<DTAUSItem> items = new ArrayList<DTAUSItem>();

	public DTAUSPayment(DTAUSLogicalFile logicalFile) {
		this.logicalFile = logicalFile;
	}

	public DTAUSLogicalFile getLogicalFile() {
		return logicalFile;
	}

	public void addItem(DTAUSItem item) {
		items.add(item);
	}

	/**
	 * @return the items in the order they were added; the list itself, not a copy.
	 */
	public List<DTAUSItem> getItems() {
		return items;
	}
}
