package com.soltebex.sdk.vast.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Class MNGVast.
 */
public class MNGVast {
	/** The list of MNGAd.*/
	public List<MNGAd> mAds;
	private Document mDocument;
	/** The value of the first Error tag of the document. */
	public String mError;

	/**
	 * Gets the node value.
	 *
	 * @param node the node
	 * @return the node value
	 */
	protected static String getNodeValue(Node node) {
		// Only the first child is read, trimmed. An element with no child, or whose first child
		// has no value, gives null.
		if ((node != null) && (node.getFirstChild() != null) && (node.getFirstChild().getNodeValue() != null)) {
			return node.getFirstChild().getNodeValue().trim();
		}

		return null;
	}

	/**
	 * Gets the ads.
	 *
	 * @return the ads
	 */
	public List<MNGAd> getAds() {
		return mAds;
	}

	/**
	 * Extract error trackers.
	 *
	 * @return the error trackers
	 */
	public MNGTracker getErrorTrackers() {
		return new MNGTracker(mError);
	}

	/**
	 * Gets matching node inside the document based on tag name and an optional attribute name/value pair.
	 *
	 * @param document the document
	 * @param tagName the tag name
	 * @param extractor a NodeProcessor that is used to extract data from the node.
	 * @return An object extracted from the node, or null if there are no matching nodes.
	 */
	protected <T> T getFirstMatchFromDocument(Document document, String tagName, String attributeName,
	                                          String attributeValue, NodeProcessor<T> extractor) {
		if (document != null) {
			NodeList nodes = document.getElementsByTagName(tagName);

			if (nodes != null) {
				List<String> attributeValueFilter = null;

				if (attributeValue != null) {
					attributeValueFilter = Arrays.asList(attributeValue);
				}

				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);

					if ((node != null) && nodeMatchesAttributeFilter(node, attributeName, attributeValueFilter)) {
						T data = extractor.process(node);

						// A match the extractor turns into null does not end the search. The next
						// matching node is tried.
						if (data != null) {
							return data;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Extracts data from a matched node.
	 */
	protected interface NodeProcessor<T> {
		T process(Node node);
	}

	/**
	 * Gets the first matching string data.
	 *
	 * @param document the document
	 * @param tagName the tag name
	 * @return the first matching string data
	 */
	protected String getFirstMatchingStringData(Document document, String tagName) {
		return getFirstMatchingStringData(document, tagName, null, null);
	}

	/**
	 * Gets the first matching string data.
	 *
	 * @param document the document
	 * @param tagName the tag name
	 * @param attributeName the attribute name
	 * @param attributeValue the attribute value
	 * @return the first matching string data
	 */
	protected String getFirstMatchingStringData(Document document, String tagName, String attributeName,
	                                            String attributeValue) {
		return getFirstMatchFromDocument(document, tagName, attributeName, attributeValue, new NodeProcessor<String>() {
			@Override
			public String process(Node node) {
				return getNodeValue(node);
			}
		});
	}

	/**
	 * Determines if the specified target node has an attribute name and value that matches the specified attribute
	 * name and value filter. A filter value list is used to allow for multiple values, of which any matches are
	 * considered successful. A null attribute name or value filter is always considered a match.
	 *
	 */
	protected boolean nodeMatchesAttributeFilter(Node node, String attributeName, List<String> attributeValueFilter) {
		// A null attribute name or null value filter lets every node through.
		if ((attributeName == null) || (attributeValueFilter == null)) {
			return true;
		}

		NamedNodeMap attributes = node.getAttributes();

		if (attributes != null) {
			Node namedAttribute = attributes.getNamedItem(attributeName);

			// The attribute value must equal a filter entry exactly, case and whitespace included.
			if ((namedAttribute != null) && attributeValueFilter.contains(namedAttribute.getNodeValue())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Parses the vast xml.

	 * @param string the string
	 * @throws ParserConfigurationException the parser configuration exception
	 * @throws IOException the exception
	 * @throws SAXException the SAX exception
	 */
	public void parseVastXml(String string) throws ParserConfigurationException,
	                                               IOException,
	                                               SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Coalescing merges CDATA sections into the surrounding text node. getNodeValue reads only
		// the first child, so without this a URL wrapped in CDATA plus whitespace could come back
		// as just the whitespace.
		factory.setCoalescing(true);
		try {
			// Turns off external general and parameter entities. A parser that lacks these
			// features throws here, and parsing then goes on with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// the parser does not support these features
		}
		DocumentBuilder parser = factory.newDocumentBuilder();
		// A malformed string throws before mAds is reassigned, so after a failed parse mAds still
		// holds the earlier list, or null on the first call.
		mDocument = parser.parse(new InputSource(new StringReader(string)));
		mAds = new ArrayList<MNGAd>();

		if (mDocument != null) {
			// getElementsByTagName searches the whole tree in document order, so Ad elements at
			// any depth are collected.
			NodeList adNodeList = mDocument.getElementsByTagName("Ad");

			if (adNodeList != null) {
				for (int i = 0; i < adNodeList.getLength(); i++) {
					mAds.add(new MNGAd(adNodeList.item(i)));
				}
			}

			// Holds the first Error element anywhere with non-empty text, or null when there is
			// none. getErrorTrackers wraps it even when it is null.
			mError = getFirstMatchingStringData(mDocument, "Error");
		}
	}
}
