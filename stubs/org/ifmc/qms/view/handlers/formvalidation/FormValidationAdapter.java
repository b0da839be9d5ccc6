// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.view.handlers.formvalidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.expression.engine.exception.ExpressionEngineException;
import org.ifmc.qms.form.validation.FormData;
import org.ifmc.qms.form.validation.FormValidatorFactory;

/**
 * A named validator of the expression service, open until closed.
 */
public class FormValidationAdapter {

	/** How many adapters are open. */
	private static int open = 0;

	/** The validator's name. */
	private final String name;

	/** The applied data. */
	private Map<String, FormData> data;

	/** Whether the adapter is closed. */
	private boolean closed = false;

	public FormValidationAdapter(String name) {
		this.name = name;
		open++;
	}

	public void applyData(Map<String, FormData> data) {
		this.data = data;
	}

	/**
	 * Validates the form data as the validator of {@link FormValidatorFactory}.
	 *
	 * @param data
	 *            the form data by item.
	 * @return the errors.
	 * @throws ExpressionEngineException
	 *             when the adapter is closed.
	 */
	public List<ValidationError> doValidate(Map<String, FormData> data) throws ExpressionEngineException {
		if (closed) {
			throw new ExpressionEngineException(ExpressionEngineException.Severity.ERROR,
					"The validator " + name + " is closed");
		}
		List<ValidationError> errors = new ArrayList<ValidationError>();
		FormValidatorFactory.createValidator(name).doValidate(data).values().forEach(errors::addAll);
		return errors;
	}

	public void close() {
		if (!closed) {
			closed = true;
			open--;
		}
	}

	/**
	 * Checks if the expression service is started.
	 *
	 * @return true, while any adapter is open.
	 */
	public static boolean isStarted() {
		return open > 0;
	}
}
