/*
 * Compares two XML files by parsing each into StAX events, dropping whitespace-only text, and
 * matching the two lists position by position. Unequal event counts make compare return false;
 * otherwise events are checked until the first difference. Text right after a start element named
 * in ignoredTags is skipped, and a start element carrying an attribute from ignoredAttributes is
 * matched by local name only. Settings must be changed before compare runs.
 */
package de.garvovio.format.sepa;

import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class SEPAFileComparator {

	/**
	 * Matched against start element local names; the text event that follows such an element is
	 * not compared.
	 */
	private String[] ignoredTags = { "MsgId", "CreDtTm", "PmtInfId", "EndToEndId", "Dt", "ReqdExctnDt", "ReqdColltnDt" };

	/**
	 * Matched against the text before the first "=" in an attribute's string form.
	 */
	private String[] ignoredAttributes = { "erstellzeit" };

	private boolean writeOutput = false;

	/**
	 * When true, equal event counts are enough for compare to return true, and compareEvents keeps
	 * going past differences.
	 */
	private boolean countEventsOnly = false;

	/**
	 * Only written when a difference is found; a comparison that finds none leaves the earlier
	 * message in place.
	 */
	private String lastDifference = "";

	public void setWriteOutput(boolean writeOutput) {
		this.writeOutput = writeOutput;
	}

	public void setCountEventsOnly(boolean countEventsOnly) {
		this.countEventsOnly = countEventsOnly;
	}

	/**
	 * Grows the array by one slot; null or empty input is ignored, and duplicates are kept.
	 */
	public void addToIgnoredTags(String tag) {
		if (tag == null || tag.isEmpty()) {
			return;
		}
		ignoredTags = Arrays.copyOf(ignoredTags, ignoredTags.length + 1);
		ignoredTags[ignoredTags.length - 1] = tag;
	}

	public void addToIgnoredAttributes(String attribute) {
		if (attribute == null || attribute.isEmpty()) {
			return;
		}
		ignoredAttributes = Arrays.copyOf(ignoredAttributes, ignoredAttributes.length + 1);
		ignoredAttributes[ignoredAttributes.length - 1] = attribute;
	}

	/**
	 * Both files are parsed completely first; a missing or unparsable file surfaces as a
	 * RuntimeException from getEvents.
	 */
	public boolean compare(File file1, File file2) {
		List<XMLEvent> events1 = getEvents(file1);
		List<XMLEvent> events2 = getEvents(file2);

		int countEvents1 = events1.size();
		if (countEvents1 != events2.size()) {
			lastDifference = "Files differ: Count events file1 = " + countEvents1 + " Count events file2 = " + events2.size();
			if (writeOutput) {
				System.out.println("Files differ: Count events file1 = " + countEvents1 + " Count events file2 = " + events2.size());
			}
			// Runs over the shorter length only for output and lastDifference, and its result is
			// discarded; a differing event found there replaces the count message.
			compareEvents(Math.min(countEvents1, events2.size()), events1, events2); // For better debugging.
			return false;
		}
		if (writeOutput) {
			System.out.println("Count events = " + countEvents1);
		}

		if (countEventsOnly) {
			// No further investigation.
			return true;
		}

		return compareEvents(countEvents1, events1, events2);
	}

	public String getLastDifference() {
		return lastDifference;
	}

	/**
	 * Holds the whole file in memory; dropping whitespace-only text means indentation and line
	 * breaks change neither the count nor the comparison.
	 */
	private List<XMLEvent> getEvents(File file) {
		List<XMLEvent> events1 = new ArrayList<XMLEvent>();
		try (InputStream in = new FileInputStream(file)) {
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
			while (eventReader.hasNext()) {
				XMLEvent event = eventReader.nextEvent();
				// Drop WhiteSpaces.
				if (event.getEventType() == XMLEvent.CHARACTERS) {
					if (event.asCharacters().isWhiteSpace()) {
						continue;
					}
				}
				events1.add(event);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return events1;
	}

	/**
	 * compareNextEvent turns false after an ignored start element and stays false through non-text
	 * events until the next characters event, which is skipped and resets it. For example, with
	 * <ReqdExctnDt><Dt>value</Dt>, the Dt start element is still compared but its value is not.
	 */
	private boolean compareEvents(int countEvents, List<XMLEvent> events1, List<XMLEvent> events2) {
		boolean compareNextEvent = true;
		for (int i = 0; i < countEvents; i++) {
			XMLEvent event1 = events1.get(i);
			XMLEvent event2 = events2.get(i);
			if (event1.isCharacters() && compareNextEvent == false) {
				// Make sure to compare the next event after characters
				compareNextEvent = true;
				if (writeOutput) {
					System.out.println("No comparison of event [" + i + "] :");
					System.out.println("Value from file 1 = " + event1);
					System.out.println("Value from file 2 = " + event2);
				}
				continue;
			}
			if (areDifferent(event1, event2)) {
				lastDifference = "Event [" + i + "] differs:\nValue from file 1 = " + event1 + "\nValue from file 2 = " + event2;
				if (writeOutput) {
					System.out.println("Event [" + i + "] differs:");
					System.out.println("Value from file 1 = " + event1);
					System.out.println("Value from file 2 = " + event2);
				}
				if (!countEventsOnly) {
					return false;
				}
			}
			if (compareNextEvent) {
				compareNextEvent = compareNextValue(event1);
			}
			if (writeOutput) {
				writeEvent(event1, i);
			}
		}
		return true;
	}

	private boolean compareNextValue(XMLEvent event1) {
		if (event1.isStartElement()) {
			String localPart = event1.asStartElement().getName().getLocalPart();
			if (StringUtils.isContainedInArray(localPart, ignoredTags)) {
				// Skip next event, to ignore the specific tag-content
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares string forms unless event1 is a start element with an ignored attribute and event2
	 * is also a start element; then only the local names must match.
	 */
	private boolean areDifferent(XMLEvent event1, XMLEvent event2) {
		// Compare toString-Methods, but only if event1-Attributes are fine.
		if (compareAttributes(event1) || !event2.isStartElement()) {
			if (!event1.toString().equals(event2.toString())) {
				return true;
			}
		} else {
			// Start element with an ignored attribute: only compare the local names.
			String event1LocalName = event1.asStartElement().getName().getLocalPart();
			String event2LocalName = event2.asStartElement().getName().getLocalPart();
			if (!event1LocalName.equals(event2LocalName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false as soon as one ignored attribute is found on a start element; non-start events
	 * always pass.
	 */
	private boolean compareAttributes(XMLEvent event1) {
		if (!event1.isStartElement()) {
			return true;
		}
		StartElement startElement1 = event1.asStartElement();
		Iterator<?> attributes1 = startElement1.getAttributes();
		while (attributes1.hasNext()) {
			String attribute = attributes1.next().toString().split("=")[0];
			if (StringUtils.isContainedInArray(attribute, ignoredAttributes)) {
				// Contains an ignored attribute.
				return false;
			}
		}
		return true;
	}

	private void writeEvent(XMLEvent event, int i) {
		if (event.isStartDocument()) {
			System.out.println("Event [" + i + "] is start document: " + event.toString());
		}
		if (event.isEndDocument()) {
			System.out.println("Event [" + i + "] is end document: " + event.toString());
		}
		if (event.isStartElement()) {
			StartElement startElement = event.asStartElement();
			System.out.println("Event [" + i + "] is start element: " + startElement.toString());
		}
		if (event.isEndElement()) {
			EndElement endElement = event.asEndElement();
			System.out.println("Event [" + i + "] is end element: " + endElement.toString());
		}
		if (event.isCharacters()) {
			Characters characters = event.asCharacters();
			System.out.println("Event [" + i + "] is characters. Data = " + characters.getData());
		}
	}

	/**
	 * Compares two fixed files with default settings and prints the verdict and the last
	 * difference message.
	 */
	public static void main(String[] args) {
		File redFileDir = new File("C:\\Users\\UserA\\Desktop");

		File redFile = new File("C:\\svn\\trunk\\BL\\blbanking\\test\\qf_test\\files\\bug4350\\awzel_202501_11111111.xml");
		File greenFile = new File("C:\\Users\\UserB\\Desktop\\awzel_202501_11111111.xml");

		SEPAFileComparator sepaFileComparator = new SEPAFileComparator();
		boolean result = sepaFileComparator.compare(redFile, greenFile);

		System.out.println("Files " + redFile.getAbsolutePath() + " and " + greenFile.getAbsolutePath() + (result ? " are equal." : " differ."));
		System.out.println(sepaFileComparator.getLastDifference());
	}

}
