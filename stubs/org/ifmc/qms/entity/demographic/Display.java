// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.entity.demographic;

/**
 * The type of a demographic property.
 */
public enum Display {
	DATE, NUMBER, TEXT
}
