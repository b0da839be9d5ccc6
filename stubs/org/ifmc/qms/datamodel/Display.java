// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.datamodel;

/**
 * How a question is displayed.
 */
public enum Display {
	DATE, TEXT
}
