// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.form.validation;

import org.ifmc.qms.expression.engine.data.SingleData;

/**
 * The data of one form field.
 */
public class FormData {

	/** The value. */
	private final SingleData data;

	/** The flag given with the value, kept as given. */
	private final Boolean flag;

	public FormData(SingleData data) {
		this(data, null);
	}

	public FormData(SingleData data, Boolean flag) {
		this.data = data;
		this.flag = flag;
	}

	public SingleData getData() {
		return data;
	}
}
