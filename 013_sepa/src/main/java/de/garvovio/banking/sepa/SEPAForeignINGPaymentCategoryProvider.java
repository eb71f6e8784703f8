/*
 * Provides the selectable ING payment categories for foreign SEPA transfers, headed by an empty
 * choice, with descriptions taken from SEPAPaymentCategory.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.transfer.core.TypeProvider;
import de.garvovio.format.sepa.SEPAPaymentCategory;

public class SEPAForeignINGPaymentCategoryProvider extends TypeProvider {
	
	private String[] paymentCategories;
	
	public SEPAForeignINGPaymentCategoryProvider() {
		String[] ingPaymentCategories = SEPAPaymentCategory.getINGPaymentCategories();
		// One extra slot lets index 0 hold the empty choice. For example, three categories give a
		// four-element array.
		paymentCategories = new String[ingPaymentCategories.length + 1];
		paymentCategories[0] = "";
		for (int i = 0; i < ingPaymentCategories.length; i++) {
			paymentCategories[i + 1] = ingPaymentCategories[i];
		}
		// Called last, after paymentCategories has been filled, because getDefaultTypes returns
		// that array.
		load();
	}
	
	protected String[] getDefaultTypes() {
		return paymentCategories;
	}
	
	protected String getDescription(String s) {
		return SEPAPaymentCategory.getDescription(s);
	}
	
	protected String getFileName() {
		return "sepaForeignINGPaymentCategory.properties";
	}
}
