// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.entity.demographic;

/**
 * Creates demographics.
 */
public class DemographicFactory {

	/** The shared factory. */
	public static final DemographicFactory eINSTANCE = new DemographicFactory();

	/**
	 * Creates an empty demographic.
	 *
	 * @return the demographic.
	 */
	public Demographic createDemographic() {
		return new Demographic();
	}
}
