package com.eldano.jhaven.dao.dt;

/**
 * The answer that an assessment determination gives to a question.
 */
public class AssessmentDetermination {

	/** The question code. */
	private String questionCode;

	/** The name. */
	private String name;

	public String getQuestionCode() {
		return questionCode;
	}

	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
