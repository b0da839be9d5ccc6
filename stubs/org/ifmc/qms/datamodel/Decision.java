// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.datamodel;

/**
 * A yes or no value of the data model.
 */
public enum Decision {
	TRUE, FALSE
}
