package de.garvovio.format.sepa;

import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * <p/>
 * Replaces values of sub tags inside a given tag of a SEPA XML file.
 */
public class SEPACorrector {

    /**
     * This is reassigned on every public call, so one instance should not run two replacements at
     * the same time.
     */
    private XMLEventFactory eventFactory = null;

    /**
     * Replaces the value of every sub tag with the given name that stands inside a tag with the given super tag name.
     * Example: inside <LclInstrm>, </LclInstrm> the value of <Cd> is replaced, i.e. CORE by COR1.
     *
     * @param toParse       The File of the original sepa xml file with the wrong values
     * @param parsed        The File of the sepa xml file with the replaced values
     * @param superAttrName i.e. "LclInstrm"
     * @param subAttrenName i.e. "Cd" (tag where the value stands between)
     * @param replaceValue  i.e. "COR1", the new value of the sub tag
     */
    public void replaceSubTagValue(File toParse, File parsed, String superAttrName, String subAttrenName, String replaceValue) throws XMLStreamException,
            IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        XMLEventReader reader = null;
        XMLEventWriter writer = null;
        try {
            in = new FileInputStream(toParse);
            out = new FileOutputStream(parsed);
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // Switching off DTD processing and external entities keeps the reader from loading any
            // content referenced by the input.
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            reader = inputFactory.createXMLEventReader(in);
            XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
            // The output is always written as UTF-8, whatever the input's encoding was.
            writer = outputFactory.createXMLEventWriter(out, "UTF-8");
            eventFactory = XMLEventFactory.newInstance();
            replaceSubTagValue(reader, writer, superAttrName, subAttrenName, replaceValue);
        } finally {
            // Each close is wrapped on its own, so an exception from the reader or writer still
            // lets the file streams be closed.
            try {
                reader.close();
            } catch (Exception e) {
            }
            try {
                writer.close();
            } catch (Exception e) {
            }
            SystemUtils.close(in);
            SystemUtils.close(out);
        }
    }

    /**
     * @param reader        XMLEventReader -> The File to parse
     * @param writer        XMLEventWriter -> The File which is to write
     * @param tagName       i.e. "LclInstrm"
     * @param subTagName    i.e. "Cd" (tag where the value stands between)
     * @param replaceValue  i.e. "COR1", the new value of the sub tag
     */
    private void replaceSubTagValue(XMLEventReader reader, XMLEventWriter writer, String tagName, String subTagName, String replaceValue) throws XMLStreamException, IOException {
        // insideSuperTag tracks whether the current event lies within the super tag.
        // replaceValueNext marks that the previous event opened the sub tag.
        boolean insideSuperTag = false;
        boolean replaceValueNext = false;
        while (reader.hasNext()) {
            XMLEvent event = reader.nextEvent();
            // Exactly one event, the one right after the sub tag's start, is swapped for the new
            // text. Everything else is copied unchanged, and text split over several events is
            // only partly replaced.
            if (replaceValueNext) {
                // Event before was the start of the sub tag: write the new value instead of this event
                writer.add(eventFactory.createCharacters(replaceValue));
                replaceValueNext = false;
            } else {
                // Write the event to the output file
                writer.add(event);
            }
            // start of the super tag
            if (isStart(event, tagName))
                insideSuperTag = true;
            // we are outside of the super tag
            else if (isEnd(event, tagName))
                insideSuperTag = false;
            // outside of the super tag -> ignore it
            else if (!insideSuperTag)
                continue;
                // inside the super tag and a start of the sub tag -> remember it for the next loop
            else if (isStart(event, subTagName))
                replaceValueNext = true;
        }
    }

    /**
     * Tags are matched by local name only, so namespace prefixes and URIs are ignored.
     */
    private static boolean isStart(XMLEvent event, String tagName) {
        return event.isStartElement() && event.asStartElement().getName().getLocalPart().equals(tagName);
    }

    private static boolean isEnd(XMLEvent event, String tagName) {
        return event.isEndElement() && event.asEndElement().getName().getLocalPart().equals(tagName);
    }

    /**
     * Runs two sample corrections, one on a pain.001 file and one on a pain.008 file.
     */
    public static void main(String[] args) throws Exception {
        String dir = "C:\\testdata\\SEPA\\Bugzilla2128_SEPACorrector\\";

        SEPACorrector sepaCorrector = new SEPACorrector();

        // i.e. pain.001 wrongly SvcLvl/Cd SEPA should be URGP
        File toBeParsed_Pain001 = new File(dir + "pain.001.003.03-SEPA.xml");
        File parsed_Pain001 = new File(dir + "pain.001.003.03-SEPA_replacedBy_URGP.xml");
        sepaCorrector.replaceSubTagValue(toBeParsed_Pain001, parsed_Pain001, "SvcLvl", "Cd", "URGP");

        // i.e. pain.008 wrongly LclInstrm/Cd CORE should be COR1
        File toBeParsed_Pain008 = new File(dir + "pain.008.003.02-CORE.xml");
        File parsed_Pain008 = new File(dir + "pain.008.003.02-CORE_replacedBy_COR1.xml");
        sepaCorrector.replaceSubTagValue(toBeParsed_Pain008, parsed_Pain008, "LclInstrm", "Cd", "COR1");
    }
}
