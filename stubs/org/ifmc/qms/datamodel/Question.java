// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of a topic, with its selected answers.
 */
public class Question {

	/** The name. */
	private final String name;

	/** The display type. */
	private final Display displayType;

	/** Whether the question is enabled. */
	private final Decision enable;

	/** Whether the question is required. */
	private final Decision required;

	/** The selected answers. */
	private final List<Answer> selected = new ArrayList<Answer>();

	/** The grid rows. */
	private final List<Answer> row = new ArrayList<Answer>();

	public Question(String name, Display displayType, Decision enable, Decision required) {
		this.name = name;
		this.displayType = displayType;
		this.enable = enable;
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public Display getDisplayType() {
		return displayType;
	}

	public Decision getEnable() {
		return enable;
	}

	public Decision getRequired() {
		return required;
	}

	public List<Answer> getSelected() {
		return selected;
	}

	public List<Answer> getRow() {
		return row;
	}
}
