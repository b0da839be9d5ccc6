// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.form.validation;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.expression.engine.data.DataTypes;
import org.ifmc.qms.expression.engine.data.SingleData;

/**
 * Creates form validators.
 */
public class FormValidatorFactory {

	/** The date format of form data. */
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/uuuu")
			.withResolverStyle(ResolverStyle.STRICT);

	/**
	 * Creates a validator that finds, with severity 2, each date that is not a
	 * strict MM/dd/yyyy date and each number that is not a number.
	 *
	 * @param name
	 *            the validator's name.
	 * @return the validator.
	 */
	public static FormValidator createValidator(String name) {
		return data -> {
			Map<String, List<ValidationError>> errors = new LinkedHashMap<String, List<ValidationError>>();
			data.forEach((item, formData) -> {
				SingleData d = formData.getData();
				String value = d.getValue();
				if (d.getType() == DataTypes.Type.Date ? value != null && !parses(value, v -> LocalDate.parse(v, DATE))
						: d.getType() == DataTypes.Type.Number && !parses(value, BigDecimal::new)) {
					errors.put(item, List.of(new ValidationError(item, 2)));
				}
			});
			return errors;
		};
	}

	private static boolean parses(String value, Function<String, ?> parser) {
		try {
			parser.apply(value);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
