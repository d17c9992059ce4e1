/*
 * Plain record of one message's ids, sender, recipient, text and status.
 */
package com.dalbevex.android;

class MessageEntry {
	String id = "";
	String from = "";
	String to = "";
	String msg = "";
	String extraid = "";
	int Status = 0;
}
