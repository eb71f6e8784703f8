/*
 * Pairs a segment or group with its occurrence status and maximum count, for the structure lists.
 * isMandatory is true only for MANDATORY and REQUIRED. For example, the CNT entry, which is
 * REQUIRED, counts as mandatory.
 */
package de.garvovio.format.paymul.at;

/**
 * An object within a message structure, i.e. a group or segment.
 * 
 */
public class EDIObject {
	STATUS status;
	int maxOccur;
	EDIElement element;
	
	enum STATUS { MANDATORY, CONDITIONAL, REQUIRED, DEPENDEND, NOTUSED, OPTIONAL };
	
	public STATUS getStatus() {
		return status;
	}
	public int getMaxOccur() {
		return maxOccur;
	}
	public EDIElement getElement() {
		return element;
	}
	
	EDIObject(STATUS status, int maxOccur, EDIElement element) {
		this.status = status;
		this.maxOccur = maxOccur;
		this.element = element;
	}

	public final boolean isMandatory() {
		return STATUS.MANDATORY.equals(status) || STATUS.REQUIRED.equals(status);
	}

}
