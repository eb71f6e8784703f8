/*
 * Classifies order-type codes by looking them up in fixed code tables. Each public check tests
 * whether the given string is in one table via StringUtils.isContainedInArray, and the class holds
 * no state.
 */
package de.garvovio.banking.mt940;

import de.garvovio.util.StringUtils;

public class BundesbankOrderTypes {
	private BundesbankOrderTypes() {
		//utility class
	}
	
	private static final String ORDER_TYPES[] = {"YG1","YGB","YLB","YGD","QG3","QE2","QE4","QE6"};
	private static final String COMPRESSED_ORDER_TYPES[] = {"YCG","YCL","YCD","QE1","QE3","QE5"};
	private static final String DOMESTIC_ORDER_TYPES[] = {"YG2","QG4"};
	private static final String FOREIGN_ORDER_TYPES[] = {"YWA","QWA"};
	private static final String STEP2_ORDER_TYPES[] = {"YGS","QEB","YCS","QE7"};
	/**
	 * Union of the domestic, foreign and Step2 tables; the DTA and compressed DTA codes are not in
	 * it. So a DOMESTIC_ORDER_TYPES code, for example, makes both isValidDomesticOrderType and
	 * isValidSwiftOrderType return true, while a code from ORDER_TYPES fails the Swift check.
	 */
	private static final String ALL_ORDER_TYPES[] = {"YG2","QG4","YWA","QWA","YGS","QEB","YCS","QE7"};

	public static final boolean isValidDtaOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, ORDER_TYPES);
	}
	
	public static boolean isValidDtaCompressedOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, COMPRESSED_ORDER_TYPES);
	}
	
	public static final boolean isValidDomesticOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, DOMESTIC_ORDER_TYPES);
	}
	
	public static final boolean isValidForeignOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, FOREIGN_ORDER_TYPES);
	}
	
	public static final boolean isValidStep2OrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, STEP2_ORDER_TYPES);
	}
	
	public static final boolean isValidSwiftOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, ALL_ORDER_TYPES);
	}
}
