package com.eldano.jhaven.dao.dt;

/**
 * The provider that treats a patient.
 */
public class Provider {

	/** The facility state code. */
	private String facilityStateCode;

	public String getFacilityStateCode() {
		return facilityStateCode;
	}

	public void setFacilityStateCode(String facilityStateCode) {
		this.facilityStateCode = facilityStateCode;
	}
}
