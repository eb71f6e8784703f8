/*
 * Command-line check that parses an external code list XSD and compares three of its enumerations
 * with the codes the program knows. main builds a map from each xs:simpleType name to a sorted map
 * of that type's enumeration values, each paired with its Name and Definition documentation text.
 * check is then called once per known code set. It removes every known code from the schema's map,
 * prints known codes the schema lacks as unknown, and prints whatever schema codes remain as
 * missing.
 */
package de.garvovio.format.iso20022;

import de.garvovio.format.ClearingSystem;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.SEPAPurposeCode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an external code list XSD file and checks the known code lists
 * against it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ExternalCodeList
{
  public ExternalCodeList()
  {}

  public static void main(String[] args) throws IOException,
      ParserConfigurationException, SAXException
  {
    // args[0] is required; run with no arguments this throws ArrayIndexOutOfBoundsException before
    // any file is read.
    File file = new File(args[0]);
    // The factory stays non-namespace-aware, so the tag names searched below are matched literally
    // with their xs: prefix; a schema written with another prefix yields no types at all.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // do not resolve external entities or DTDs
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // setFeature throws ParserConfigurationException when the underlying parser lacks a feature,
    // and main lets that propagate.
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document doc = factory.newDocumentBuilder()
        .parse(file);

    // Maps schema type name to its enumeration codes; each inner TreeMap keeps codes sorted, which
    // also orders the later missing report.
    HashMap<String, TreeMap<String, NameAndDefinition>> types = new HashMap<String, TreeMap<String, NameAndDefinition>>();

    NodeList elements = doc.getDocumentElement().getElementsByTagName(
        "xs:simpleType");
    for (int i = 0; i < elements.getLength(); i++)
    {
      Element simpleType = (Element) elements.item(i);

      TreeMap<String, NameAndDefinition> values = new TreeMap<String, NameAndDefinition>();

      // getElementsByTagName searches all descendants, not only direct children, so enumerations
      // nested deeper inside the simpleType are collected too.
      NodeList elements2 = simpleType.getElementsByTagName("xs:enumeration");
      for (int j = 0; j < elements2.getLength(); j++)
      {
        Element enumeration = (Element) elements2.item(j);

        NameAndDefinition nad = new NameAndDefinition();

        NodeList elements3 = enumeration.getElementsByTagName("xs:documentation");
        for (int k = 0; k < elements3.getLength(); k++)
        {
          Element element3 = (Element) elements3.item(k);
          // Only documentation whose source is Name or Definition, in any case, is kept; if
          // several share a source the last wins, and an absent one leaves the field null.
          if (element3.hasAttribute("source"))
          {
            String attribute = element3.getAttribute("source");
            if ("Name".equalsIgnoreCase(attribute))
            {
              nad.name = element3.getTextContent();
            }
            else if ("Definition".equalsIgnoreCase(attribute))
            {
              nad.definition = element3.getTextContent();
            }
          }
        }

        // A value attribute that is absent gives the empty string as key, and a repeated value
        // replaces the earlier entry.
        values.put(enumeration.getAttribute("value"), nad);
      }

      // A second simpleType with the same name replaces the first one's codes.
      types.put(simpleType.getAttribute("name"), values);
    }

    // ClearingSystem is compared by its enum constant names, while the other two sets come from
    // the SEPA classes' own code arrays.
    String[] clearingSystems = new String[ClearingSystem.values().length];
    int i = 0;
    for (ClearingSystem value : ClearingSystem.values())
    {
      clearingSystems[i++] = value.name();
    }

    // types.get returns null when the schema has no simpleType of that name, and check then throws
    // NullPointerException at values.size().
    check(clearingSystems, ClearingSystem.class,
        types.get("ExternalClearingSystemIdentification1Code"));
    check(SEPAPaymentCategory.getPaymentCategories(true),
        SEPAPaymentCategory.class,
        types.get("ExternalCategoryPurpose1Code"));
    check(SEPAPurposeCode.getPurposeCodes(true), SEPAPurposeCode.class,
        types.get("ExternalPurpose1Code"));

    System.out.println("Document read.");
  }

  // Consumes values: every known code is removed, so afterwards the map holds only schema codes
  // absent from the array. For example, schema codes {A, B, C} and known codes {A, D} print
  // contains unknown element D, then missing with {B=(...), C=(...)}.
  private static void check(String[] clearingSystems,
      Class<?> class1, TreeMap<String, NameAndDefinition> values)
  {
    System.out.println("checking " + class1 + " (found " + values.size() + ")");
    for (String string : clearingSystems)
    {
      if (values.remove(string) == null)
      {
        System.out.println("contains unknown element " + string);
      }
    }
    if (!values.isEmpty())
    {
      System.out.println("missing " + class1 + " values: " + values);
    }
  }

  // Holds the Name and Definition texts of one enumeration value; toString prints them as (name,
  // definition), with null for either that was absent.
  private static class NameAndDefinition
  {
    String name, definition;

    @Override
    public String toString()
    {
      return "(" + name + ", " + definition + ")";
    }
  }
}
