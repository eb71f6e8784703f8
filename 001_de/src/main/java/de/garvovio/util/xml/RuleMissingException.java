package de.garvovio.util.xml;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * While parsing the input stream, the given XML rule was
 * expected, but missing in the XML parser input.
 */
public class RuleMissingException extends SAXParseException {
  private static final long serialVersionUID = 1L;

  private final String nameStack;
  
  RuleMissingException (
      Locator locator, 
      OutputSAXParser.Rule missingRule,
      OutputSAXParser.Rule currentRule )
  { 
     // The missing rule name is stored as the SAX message. getMissingRule returns it raw, and
     // getMessage translates it.
     super( missingRule.getName(), locator );
     this.nameStack=currentRule.getNameStack();
  }
  
  /**
   * The text explaining this error.
   */
  @Override
  public String getMessage() {
    // Known rule names map to readable text. Any other name is reported with the current rule name
    // stack.
    switch (super.getMessage()) {
      case "Element_Rule" :
        return "XML element missing";
        
      case "EntityRef_Rule.EntityName_Rule" :
        return "Incomplete character reference";

      case "OrRule(FixedRule(/>)|Element_Rule.Element_content)": // possibly missing XML tag
        return "XML tag not complete."; 

      default:;
    }
    return super.getMessage() + " missing in " + this.nameStack;
  }
  
  public String getMissingRule() {
    return super.getMessage();
  }
}
