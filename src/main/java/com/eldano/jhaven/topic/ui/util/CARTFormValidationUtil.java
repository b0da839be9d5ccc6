/*
 * Turns demographic properties into expression-engine form data and wraps them in a
 * FormValidationAdapter, which is the input the validation calls work on. Each demographic
 * property becomes a FormData whose engine type is taken from the property's display type. The
 * initialize methods create an adapter for an assessment name or for "Patient" and apply a data
 * map to it. runValidations then runs that adapter, and closeValidator releases it.
 */
package com.eldano.jhaven.topic.ui.util;

import com.eldano.jhaven.dao.dt.Patient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ifmc.qms.edit.engine.data.ValidationError;
import org.ifmc.qms.entity.demographic.Demographic;
import org.ifmc.qms.entity.demographic.Display;
import org.ifmc.qms.entity.demographic.Property;
import org.ifmc.qms.expression.engine.adapter.AdapterUtil;
import org.ifmc.qms.expression.engine.data.DataTypes;
import org.ifmc.qms.expression.engine.data.SingleData;
import org.ifmc.qms.expression.engine.exception.ExpressionEngineException;
import org.ifmc.qms.form.validation.FormData;
import org.ifmc.qms.topic.util.DataModelUtil;
import org.ifmc.qms.view.handlers.formvalidation.FormValidationAdapter;

public class CARTFormValidationUtil {
	public static Map<String, FormData> createPatientDataMapFromPatientObject(
			Patient patient) {
		return new HashMap<>();
	}

	/**
	 * Builds one map entry per property, keyed by property name; if two properties share a name,
	 * the later one replaces the earlier in the HashMap.
	 */
	public static Map<String, FormData> createAbstractionDataMapFromDemographic(
			Demographic demo) {
		List<Property> demoProps = demo.getProperty();
		Map<String, FormData> demoData = new HashMap<String, FormData>();
		for (Property prop : demoProps) {
			FormData fd = new FormData(new SingleData(
					AdapterUtil.convertToReqdFormat(prop.getValue()),
					getExpressionEngineType(prop.getType())));
			demoData.put(prop.getName(), fd);
		}
		return demoData;
	}

	/**
	 * Display.DATE maps to Date and Display.NUMBER maps to Number, and every other display type
	 * falls back to String. A null type throws NullPointerException because equals is called on
	 * it.
	 */
	public static DataTypes.Type getExpressionEngineType(Display type) {
		if (type.equals(Display.DATE))
			return DataTypes.Type.Date;
		else if (type.equals(Display.NUMBER))
			return DataTypes.Type.Number;
		else
			return DataTypes.Type.String;
	}

	/**
	 * When the expression engine throws, the stack trace is printed and null is returned instead
	 * of a list, so callers must check for null before iterating.
	 */
	public static List<ValidationError> runValidations(
			FormValidationAdapter fva, Map<String, FormData> demoData) {
		try {
			return fva.doValidate(demoData);
		} catch (ExpressionEngineException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static FormValidationAdapter initializePatientExpressionService(
			Patient patient) {
		FormValidationAdapter fva = new FormValidationAdapter("Patient");
		Map<String, FormData> patData = CARTFormValidationUtil
				.createPatientDataMapFromPatientObject(patient);
		fva.applyData(patData);
		return fva;
	}

	public static FormValidationAdapter initializeDemographicExpressionService(
			Demographic demo, String version, boolean isSwingBed) {
		// The assessment XML name depends on both the version and the swing-bed flag, and the
		// adapter is created for that name before the demographic data is applied.
		String assessment = DataModelUtil.getAssessmentDeterminationXMLName(version, isSwingBed);
		FormValidationAdapter fva = new FormValidationAdapter(assessment);
		Map<String, FormData> demoData = CARTFormValidationUtil
				.createAbstractionDataMapFromDemographic(demo);
		fva.applyData(demoData);
		return fva;
	}
	
	//overloads assuming not swingbed
	public static FormValidationAdapter initializeDemographicExpressionService(
			Demographic demo, String version) {
		return initializeDemographicExpressionService(demo, version, false);
	}

	public static FormValidationAdapter initializeDemographicExpressionService(
			Demographic demo) {
		// Defaults the version to "3.0", and through the next overload the swing-bed flag to
		// false.
		return initializeDemographicExpressionService(demo, "3.0");
	}

	public static void closeValidator(FormValidationAdapter fva) {
		if (fva != null) {
			fva.close();
			fva = null;
		}
	}
}
