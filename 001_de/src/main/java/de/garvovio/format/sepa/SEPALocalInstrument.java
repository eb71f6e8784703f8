/*
 * Local instrument codes with a proprietary flag; isProprietaryValue returns false only for CORE,
 * COR1, B2B and INST, and true for the CH codes and any unknown string.
 */
package de.garvovio.format.sepa;

public enum SEPALocalInstrument {

	CORE(false), COR1(false), B2B(false), INST(false), CH01(true), CH02(true), CH03(true);

	private boolean isProprietary;

	private SEPALocalInstrument(boolean isProprietary) {
		this.isProprietary = isProprietary;
	}

	public static boolean isProprietaryValue(String localInstrument) {
		try {
			SEPALocalInstrument localInstr = SEPALocalInstrument.valueOf(localInstrument);
			if (localInstr == null) {
				return true;
			}
			return localInstr.isProprietary;
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

}
