package com.soltebex.sdk.vast.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the VAST elements: null-safe helpers over a DOM node.
 */
public class MNGNode {
    protected Node mNode;

    public MNGNode(Node node) {
        mNode = node;
    }

    protected static Node getFirstMatchingChildNode(Node node, String childName) {
        List<Node> children = getMatchingChildNodes(node, childName);
        return children.isEmpty() ? null : children.get(0);
    }

    protected static List<Node> getMatchingChildNodes(Node node, String childName) {
        return getMatchingChildNodes(node, childName, null, null);
    }

    /**
     * Direct children named childName; with an attribute name and values, only those whose
     * attribute equals one of the values. Never null.
     */
    protected static List<Node> getMatchingChildNodes(Node node, String childName, String attributeName, List<String> attributeValues) {
        List<Node> nodes = new ArrayList<Node>();
        if (node == null || childName == null) {
            return nodes;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (childName.equals(child.getNodeName())
                    && (attributeName == null || attributeValues == null
                    || attributeValues.contains(getAttributeValue(child, attributeName)))) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    /**
     * The node's text, trimmed; null when the node is null or has no text.
     */
    protected static String getNodeValue(Node node) {
        String value = node == null ? null : node.getTextContent();
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    protected static String getAttributeValue(Node node, String attributeName) {
        if (node == null || attributeName == null) {
            return null;
        }
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes == null ? null : attributes.getNamedItem(attributeName);
        return attribute == null ? null : attribute.getNodeValue();
    }

    protected static Integer getAttributeValueAsInt(Node node, String attributeName) {
        String value = getAttributeValue(node, attributeName);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
