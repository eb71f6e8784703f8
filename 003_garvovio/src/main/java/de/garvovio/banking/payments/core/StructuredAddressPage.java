/*
 * Wizard page for editing a postal address as structured fields (department, street, building,
 * post code, town and more), optionally followed by unstructured address lines and a country
 * combo. initialize copies the address held by the AddressHandler into the fields, and saveData
 * builds a new AddressData from them and hands it back to the same handler. Each text field
 * filters typed characters against a pattern, converts accepted input to SEPA text and reruns
 * checkData after changes that match. createGUIElements must run before initialize, reset or
 * saveData, since it creates the fields and the allTFs list they rely on.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.payments.Activator;
import de.garvovio.format.AddressData;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class StructuredAddressPage extends BaseWizardPage {
   
   /**
    * Character pattern shared by every structured field and by the first address line; the other
    * address lines use the pattern from AddressLineInfo.
    */
   private static final Pattern pattern = RegularExpressions.SEPA_GUI.getPattern();
   private Locale               locale;
   
   private final AddressHandler addressHandler;
   
   // address (structured)
   private Text                 departmentTF;
   private Text                 subDepartmentTF;
   private Text                 buildingNumberTF;
   private Text                 buildingNameTF;
   private Text                 floorTF;
   private Text                 postBoxTF;
   private Text                 roomTF;
   private Text                 townLocationNameTF;
   private Text                 districtNameTF;
   private Text                 postCodeTF;
   private Text                 countrySubDivisionTF;
   
   // unstructured address
   private final AddressLineInfo addressLineInfo;
   /**
    * Stays null when no AddressLineInfo was given; initialize and saveData then skip the
    * unstructured lines.
    */
   private List<Text>           addressLineTFs;
   
   /**
    * Every text field in creation order, including street, town and address lines; reset and
    * allFieldsEmpty iterate over it, so any new field must be added here too.
    */
   private List<Text>           allTFs;
   
   // used for check: is the place name obligatory?
   private boolean doDKAddressCheck            = true;
   
   /**
    * Decides whether a country combo is created, reset, checked, loaded and saved.
    */
   private final boolean withCountryCombo;

   /**
    * Construktor
    */
	public StructuredAddressPage(AddressHandler addrHandler, final AddressLineInfo addrLineInfo) {
      // Delegates with no country combo.
      this(addrHandler, addrLineInfo, false);
	}
	
	public StructuredAddressPage(AddressHandler addrHandler, final AddressLineInfo addrLineInfo, boolean withCountry) {
	   super("AddressPage");
      this.withCountryCombo = withCountry;
      
      // Preference read once; when it is false, checkData always marks the page complete.
      doDKAddressCheck = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_ADDRESSES_DK);
      
      this.addressHandler = addrHandler;
      this.addressLineInfo = addrLineInfo;
      title = Messages.getString("AddressPage.title");
      description = Messages.getString("AddressPage.description");
      locale = Locale.getDefault();
   }
   
   @Override
   protected String getContextHelpId() {
	   return null;
   }
   
   @Override
   protected void createGUIElements(Composite parent) {
	   // Each field is created right after its caption label, with maximum lengths of 70, 35 or
	   // 16; street and town come from base class helpers that store them in recipientStreetTF and
	   // recipientTownTF.
	   allTFs = new ArrayList<Text>();
      
      // Department
      Label lblDepartment = new Label(parent, SWT.NONE);
      lblDepartment.setText(AddressData.getDescription("AddressData.department", locale));
      departmentTF = createTF(parent, pattern, 70);
      allTFs.add(departmentTF);
      
      // Sub department
      Label lblSubDepartment = new Label(parent, SWT.NONE);
      lblSubDepartment.setText(AddressData.getDescription("AddressData.subDepartment", locale));
      subDepartmentTF = createTF(parent, pattern, 70);
      allTFs.add(subDepartmentTF);
      
      // Street
      Label lblStreet = new Label(parent, SWT.NONE);
      lblStreet.setText(GeneralTexts.DEFAULT.STREET);
      createRecipientStreetTF(parent, pattern, 70);
      allTFs.add(recipientStreetTF);
      
      // Building number
      Label lblBuildingNumber = new Label(parent, SWT.NONE);
      lblBuildingNumber.setText(AddressData.getDescription("AddressData.buildingNumber", locale));
      buildingNumberTF = createTF(parent, pattern, 16);
      allTFs.add(buildingNumberTF);
      
      // Building name
      Label lblBuildingName = new Label(parent, SWT.NONE);
      lblBuildingName.setText(AddressData.getDescription("AddressData.buildingName", locale));
      // Fields created with a bulb carry a hint decoration, while the plain createTF fields do
      // not.
      buildingNameTF = createTFWithBulb(parent, pattern, 35);
      allTFs.add(buildingNameTF);
      
      // Floor
      Label lblFloor = new Label(parent, SWT.NONE);
      lblFloor.setText(AddressData.getDescription("AddressData.floor", locale));
      floorTF = createTFWithBulb(parent, pattern, 70);
      allTFs.add(floorTF);
      
      // Room
      Label lblRoom = new Label(parent, SWT.NONE);
      lblRoom.setText(AddressData.getDescription("AddressData.room", locale));
      roomTF = createTFWithBulb(parent, pattern, 70);
      allTFs.add(roomTF);
      
      // Post Box
      Label lblPostBox = new Label(parent, SWT.NONE);
      lblPostBox.setText(AddressData.getDescription("AddressData.postBox", locale));
      postBoxTF = createTFWithBulb(parent, pattern, 16);
      allTFs.add(postBoxTF);

      // PLZ
      Label lblPLZ = new Label(parent, SWT.NONE);
      lblPLZ.setText(AddressData.getDescription("AddressData.postCode", locale));
      postCodeTF = createTF(parent, pattern, 16);
      allTFs.add(postCodeTF);
      
      // Place
      Label lblCity = new Label(parent, SWT.NONE);
      lblCity.setText(GeneralTexts.DEFAULT.PLACE);
      createRecipientTownTF(parent, pattern, 70);
      allTFs.add(recipientTownTF);

      // Location place name
      Label lblLocationTown   = new Label(parent, SWT.NONE);
      lblLocationTown.setText(AddressData.getDescription("AddressData.townLocationName", locale));
      townLocationNameTF = createTFWithBulb(parent, pattern, 35);
      allTFs.add(townLocationNameTF);
      
      // DistrictName
      Label lblDistrict = new Label(parent, SWT.NONE);
      lblDistrict.setText(AddressData.getDescription("AddressData.districtName", locale));
      districtNameTF = createTFWithBulb(parent, pattern, 35);
      allTFs.add(districtNameTF);
      
      // Country Subdivision
      Label lblCountrySubDivision = new Label(parent, SWT.NONE);
      lblCountrySubDivision.setText(AddressData.getDescription("AddressData.countrySubDivision", locale));
      countrySubDivisionTF = createTF(parent, pattern, 35);
      allTFs.add(countrySubDivisionTF);
      
      
      // unstructured address lines
      if (addressLineInfo != null) {
         addressLineTFs = new ArrayList<Text>();
         
         // Address lines
         new Label(parent, SWT.NONE).setText(AddressData.getDescription("AddressData.addressLines", locale));

         int lines = 0;
         // The first address line uses the shared pattern and length 70, and further lines up to
         // getMaxCountLines use AddressLineInfo's pattern and length: a maximum of 3 gives one
         // plain field and two configured ones, and a maximum of 1 or less gives only the first.
         addressLineTFs.add(createTFWithBulb(parent, pattern, 70));
         
         for (lines = 1; lines < addressLineInfo.getMaxCountLines(); lines++) {
            // An empty label takes the caption's place, so each further line field is preceded by
            // a label like the other fields.
            new Label(parent, SWT.NONE);
            addressLineTFs.add(createTFWithBulb(parent, addressLineInfo.getLinePattern(), addressLineInfo.getMaxLineLength()));
         }
         
         allTFs.addAll(addressLineTFs);
      }
      
      if (withCountryCombo) {
         // recipient's country
         createRecipientCountryLabel(parent);
         createRecipientCountryCombo(parent, false, false);
      }
   }
   
   /**
    * Reset all text field to their initial state ("")
    */
   public void reset() {
      for (Text text : allTFs) {
         text.setText("");
      }
      if (withCountryCombo) {
         // Index 0 is treated as no country, matching the check in allFieldsEmpty.
         recipientCountryCombo.select(0);
      }
   }

   /**
    * Returns true, if all fields are empty
    */
	private boolean allFieldsEmpty() {
      // Any non-empty text, even spaces only, counts as filled, and so does a combo selection
      // above index 0.
      for (Text text : allTFs) {
         if (text.getText() != null && text.getText().length() > 0) {
            return false;
         }
      }
      if (withCountryCombo && recipientCountryCombo.getSelectionIndex() > 0) {
         return false;
      }
	   return true;
	}
	
	private Text createTF(Composite composite, final Pattern pattern, final int maxLength) {
	   Text tf = new Text(composite, SWT.BORDER);
	   tf.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
      
      // Listener for characters
      tf.addVerifyListener(new VerifyListener() {
        @Override
        public void verifyText(VerifyEvent e) {
           // Only characters allowed by the pattern are permitted
           e.doit = isCharacterValid(e.character, pattern);
           // Convert the input of the user
           if (e.doit) {
              e.text = convertString(e.text, maxLength);
           }
        }
     });
      
      // Listener for change of input to check the data
      tf.addModifyListener(new ModifyListener() {
         @Override
         public void modifyText(ModifyEvent e) {
            // checkData runs only when the whole text matches the pattern; otherwise the page
            // keeps its previous validation state.
            if (!pattern.matcher(tf.getText()).matches()) {
               return;
            }
            checkData();
         }
      });
      // The widget's own limit also caps the typed length at maxLength.
      tf.setTextLimit(maxLength);
      return tf;
	}
	
	private Text createTFWithBulb(Composite composite, final Pattern pattern, final int maxLength) {
      // Same field as createTF, plus a visible decoration whose description is the
      // StructuredAddressPage.pain09Only message.
      Text text = createTF(composite, pattern, maxLength);
      
      ControlDecoration crtlDecoration = addControlDecoration(text);
      crtlDecoration.setDescriptionText(Messages.getString("StructuredAddressPage.pain09Only"));
      crtlDecoration.show();
      return text;
	}
	
   @Override
   public void initialize() {
      // Without a stored address, the fields keep their current contents.
      if (addressHandler.getAddress() != null) {
         AddressData ad = addressHandler.getAddress();
         departmentTF.setText(StringUtils.checkNullAndTrim(ad.getDepartment()));
         subDepartmentTF.setText(StringUtils.checkNullAndTrim(ad.getSubDepartment()));
         setRecipientStreet(StringUtils.checkNullAndTrim(ad.getStreetName()));
         buildingNumberTF.setText(StringUtils.checkNullAndTrim(ad.getBuildingNumber()));
         buildingNameTF.setText(StringUtils.checkNullAndTrim(ad.getBuildingName()));
         floorTF.setText(StringUtils.checkNullAndTrim(ad.getFloor()));
         postBoxTF.setText(StringUtils.checkNullAndTrim(ad.getPostBox()));
         roomTF.setText(StringUtils.checkNullAndTrim(ad.getRoom()));
         townLocationNameTF.setText(StringUtils.checkNullAndTrim(ad.getTownLocationName()));
         districtNameTF.setText(StringUtils.checkNullAndTrim(ad.getDistrictName()));
         setRecipientTown(StringUtils.checkNullAndTrim(ad.getTownName()));
         postCodeTF.setText(StringUtils.checkNullAndTrim(ad.getPostCode()));
         countrySubDivisionTF.setText(StringUtils.checkNullAndTrim(ad.getCountrySubDivision()));

         // Stored lines fill the fields in order, untrimmed, and the remaining fields are cleared:
         // two stored lines and four fields leave fields 3 and 4 blank, while stored lines beyond
         // the field count are not shown.
         if (addressLineTFs != null) {
            List<String> addressLines = ad.getAddressLines();
            int lines = addressLines.size();
            
            for (int i = 0; i < addressLineTFs.size(); i++) {
               if (i < lines) {
                  addressLineTFs.get(i).setText(addressLines.get(i));
               } else { // field without content
                  addressLineTFs.get(i).setText(""); 
               }
            }
         }
         if (withCountryCombo) {
            setRecipientCountryCode(ad.getCountry());
         }
      }
   }
   
   @Override
   public void checkData() {
      // Read-only pages keep whatever completion state they already have.
      if (isReadOnly) {
         return;
      }
	   if (doDKAddressCheck) {
         // All fields are empty (nothing to check)
	      if (allFieldsEmpty()) {
            setErrorMessage(null);
            setPageComplete(true);
            return;
         }
         
         // If any one field is filled, a place (and a country, if shown) must be present
	      if (isTownPresent() &&
	          (!withCountryCombo || (withCountryCombo && isCountryPresent()))) {
	         setErrorMessage(null);
	         setPageComplete(true);
	         return;
	      }
	   } else {
	      // Without the check, any input is accepted.
	      setErrorMessage(null);
	      setPageComplete(true);
	   }
	}

	/**
	 * Returns true if country code is filled
	 */
	private boolean isCountryPresent() {
	   // When returning false, this also marks the page incomplete with the country message.
	   if (!hasRecipientCountry()) {
         setPageIncomplete(Messages.getString("AddressPage.countryIsMandatory"));
         return false;
	   }
	   return true;
	}

	/**
	 * Returns true if town name is filled
	 * 
	 * @return boolean
	 */
	private boolean isTownPresent() {
      // A blank town name, or one of spaces only, counts as missing.
      if (StringUtils.checkNullAndTrim(getRecipientTown()).length() == 0) {
	      setPageIncomplete(Messages.getString("AddressPage.placeIsMandatory"));
	      return false;
	   }
	   return true;
	}

	/**
	 * Returns true if all address line texts are empty
	 * 
	 * @return boolean
	 */
	private boolean isUnstructuredAddressEmpty() {
		// Applies only with at least two address line fields: the first non-blank line marks the
		// page incomplete and returns false; otherwise, or when all lines are blank, it returns
		// true.
		if (addressLineTFs != null && addressLineTFs.size() >= 2) {
			for (Text text : addressLineTFs) {
            if (StringUtils.checkNullAndTrim(text.getText()).length() > 0) {
		         setPageIncomplete(Messages.getString("AddressPage.onlyStructuredAddressAllowed"));
		         return false;
				}
			}
		}
		return true;
	}
	
	@Override
	protected String convertString(String s, int maxTextLength) {
	   // The handler chooses between the foreign and the domestic SEPA conversion, and both
	   // receive maxTextLength.
	   if (addressHandler.isForSepaForeign()) {
	      return PaymentUtils.getSEPAForeignStringForGUI(s, maxTextLength);
	   } else {
	      return PaymentUtils.getSEPAStringForGUI(s, maxTextLength);
	   }
	}
	
	@Override
	public void saveData() {
      // A new AddressData is built each time, so nothing from the previously stored address
      // survives unless it is still in the fields.
      AddressData ad = new AddressData();
		
		// structured address info
      ad.setDepartment(departmentTF.getText());
      ad.setSubDepartment(subDepartmentTF.getText());
      ad.setStreetName(getRecipientStreet());
      ad.setBuildingNumber(buildingNumberTF.getText());
      ad.setTownName(getRecipientTown());
      ad.setPostCode(postCodeTF.getText());
      ad.setCountrySubDivision(countrySubDivisionTF.getText());

      ad.setBuildingName(buildingNameTF.getText());
      ad.setFloor(floorTF.getText());
      ad.setPostBox(postBoxTF.getText());
      ad.setRoom(roomTF.getText());
      ad.setTownLocationName(townLocationNameTF.getText());
      ad.setDistrictName(districtNameTF.getText());
      
		if (addressLineTFs != null) {
			for (Text text : addressLineTFs) {
            // Address lines are trimmed and blank ones are skipped, so gaps close up: fields "A",
            // "" and "B" are saved as the two lines A and B.
            String line = StringUtils.checkNullAndTrim(text.getText());
				if (line.length() > 0)
               ad.getAddressLines().add(line);
			}
		}
		
		if (withCountryCombo) {
		   // The country is written only when the combo exists; otherwise it stays as a new
		   // AddressData leaves it.
		   ad.setCountry(getRecipientCountryCode());
		}
		
		// Hands the new address to the handler, replacing the one initialize read from it.
		addressHandler.setAddress(ad);
	}
}
