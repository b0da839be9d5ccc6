// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.measures.engine.data;

/**
 * The result of one measure.
 */
public class MeasureResult {

	/** The measure id. */
	private final String measureId;

	/** The indicator. */
	private final String indicator;

	/** The value. */
	private final String measureValue;

	public MeasureResult(String measureId, String indicator, String measureValue) {
		this.measureId = measureId;
		this.indicator = indicator;
		this.measureValue = measureValue;
	}

	public String getMeasureId() {
		return measureId;
	}

	public String getIndicator() {
		return indicator;
	}

	public String getMeasureValue() {
		return measureValue;
	}
}
