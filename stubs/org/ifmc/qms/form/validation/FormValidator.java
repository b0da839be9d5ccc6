// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.form.validation;

import java.util.List;
import java.util.Map;

import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.expression.engine.exception.ExpressionEngineException;

/**
 * Validates form data.
 */
public interface FormValidator {

	/**
	 * Validates the form data.
	 *
	 * @param data
	 *            the form data by item.
	 * @return the errors by item.
	 */
	Map<String, List<ValidationError>> doValidate(Map<String, FormData> data) throws ExpressionEngineException;
}
