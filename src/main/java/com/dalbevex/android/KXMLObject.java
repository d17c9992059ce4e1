package com.dalbevex.android;

// Type of XMLParser.myxmlObject, which nothing sets.
public class KXMLObject {
}
