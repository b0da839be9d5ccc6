// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.expression.engine.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts values to the expression engine's format.
 */
public class AdapterUtil {

	/**
	 * Converts a value: a date to MM/dd/yyyy, anything else to its string.
	 *
	 * @param value
	 *            the value, may be null.
	 * @return the converted value, null for null.
	 */
	public static String convertToReqdFormat(Object value) {
		if (value instanceof XMLGregorianCalendar calendar) {
			value = calendar.toGregorianCalendar().getTime();
		}
		if (value instanceof Date date) {
			return new SimpleDateFormat("MM/dd/yyyy").format(date);
		}
		return value == null ? null : value.toString();
	}
}
