// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic;

/**
 * A measure rule of a topic, read from the answer of one question.
 */
public class Rule {

	/** The name, a measure id. */
	private final String name;

	/** The name of the question whose answer the measure reads. */
	private final String question;

	/** The measure indicator. */
	private String measure;

	/** The measure value. */
	private String measureValue;

	public Rule(String name, String question) {
		this.name = name;
		this.question = question;
	}

	public String getName() {
		return name;
	}

	public String getQuestion() {
		return question;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getMeasureValue() {
		return measureValue;
	}

	public void setMeasureValue(String measureValue) {
		this.measureValue = measureValue;
	}
}
