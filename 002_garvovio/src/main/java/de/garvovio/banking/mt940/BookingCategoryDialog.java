/*
 * Wraps a JFace InputDialog for creating or renaming a booking category and validates the typed
 * name. The constructor sets the mode: with only a tenant, category stays null and the dialog
 * shows the create texts with an empty field; with a category, the tenant comes from it and the
 * field starts with its current name. open must run before getValue, because in is assigned only
 * there.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.CmCategory;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.util.StringUtils;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;

public class BookingCategoryDialog implements IInputValidator {
    private final CmCategory category;
    private final Tenant tenant;
    private InputDialog in;

    public BookingCategoryDialog (Tenant tenant) {
	category = null;
	this.tenant = tenant;
    }

    public BookingCategoryDialog (CmCategory category) {
	this.category = category;
	tenant = category.getTenant();
    }

    public int open () {
	String header = (category == null) ? "GeneralMessages.createNewBookingCategory"
		: "GeneralMessages.renameBookingCategory";
	String text = (category == null) ? "GeneralMessages.createNewBookingCategory.message"
		: "GeneralMessages.renameBookingCategory.message";
	in = new InputDialog (null, BankingApiMessages.getString (header), BankingApiMessages.getString (text),
		(category == null ? "" : category.getName ()), this);
	return in.open ();
    }

    public String getValue () {
	return in.getValue();
    }

    public String isValid (String newText) {
	// The name is trimmed before validation.
	String checkedName = StringUtils.checkNullAndTrim(newText);
	switch (CmCategory.nameIsValid(category, checkedName, tenant)) {
	case EXISTS:
	    return BankingApiMessages.getString ("GeneralMessages.nameAlreadyExists");
	case EMPTY:
	    // In InputDialog, any non-null result disables OK. The empty string blocks an empty name
	    // without showing a message.
	    return "";
	case OK:
	default:
	    // Null accepts the name and enables OK.
	    return null;
	}
    }

}
