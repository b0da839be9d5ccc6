/*
 * Checks the CARTFormValidationUtil steps in the order callers use them: turn demographic
 * properties into typed form data, start a validator for the demographic, run it over that data,
 * then close it.
 */
package com.eldano.jhaven.topic.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.entity.demographic.Demographic;
import org.ifmc.qms.entity.demographic.DemographicFactory;
import org.ifmc.qms.entity.demographic.Display;
import org.ifmc.qms.entity.demographic.Property;
import org.ifmc.qms.expression.engine.data.DataTypes;
import org.ifmc.qms.form.validation.FormData;
import org.ifmc.qms.view.handlers.formvalidation.FormValidationAdapter;
import org.junit.Test;

public class CARTFormValidationUtilTest {

	@Test
	public void demographicPropertiesBecomeTypedFormData() {
		Demographic demographic = DemographicFactory.eINSTANCE.createDemographic();
		// A DATE property may hold a Date; its form data value is expected as an MM/dd/yyyy
		// string.
		demographic.getProperty().add(new Property("targetDate", Display.DATE, java.sql.Date.valueOf("2026-06-15")));
		demographic.getProperty().add(new Property("visits", Display.NUMBER, 3));
		demographic.getProperty().add(new Property("facilityStateCode", Display.TEXT, "IA"));
		Map<String, FormData> data = CARTFormValidationUtil.createAbstractionDataMapFromDemographic(demographic);
		assertEquals("06/15/2026", data.get("targetDate").getData().getValue());
		// Each display maps to a data type: DATE to Date, NUMBER to Number and TEXT to String.
		assertEquals(DataTypes.Type.Date, data.get("targetDate").getData().getType());
		assertEquals(DataTypes.Type.Number, data.get("visits").getData().getType());
		assertEquals(DataTypes.Type.String, data.get("facilityStateCode").getData().getType());
	}

	@Test
	public void runValidationsFindsABadDateAndGivesNullOnceTheValidatorIsClosed() {
		Demographic demographic = DemographicFactory.eINSTANCE.createDemographic();
		// The date is given as a string whose day does not exist in its month, so exactly one
		// error is expected, on targetDate.
		demographic.getProperty().add(new Property("targetDate", Display.DATE, "02/30/2026"));
		FormValidationAdapter fva = CARTFormValidationUtil.initializeDemographicExpressionService(demographic);
		Map<String, FormData> data = CARTFormValidationUtil.createAbstractionDataMapFromDemographic(demographic);
		List<ValidationError> errors = CARTFormValidationUtil.runValidations(fva, data);
		assertEquals(1, errors.size());
		assertEquals("targetDate", errors.get(0).getItem());
		// After closeValidator, runValidations on the same adapter is expected to give null rather
		// than an empty list.
		CARTFormValidationUtil.closeValidator(fva);
		assertNull(CARTFormValidationUtil.runValidations(fva, data));
	}
}
