// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.topic.util;

import java.util.List;

import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.topic.Topic;

/**
 * Helpers for the data model.
 */
public class DataModelUtil {

	/**
	 * Gets the top-level questions of a topic.
	 *
	 * @param topic
	 *            the topic model.
	 * @return its top-level questions.
	 */
	public static List<Question> getQuestions(Topic topic) {
		return topic.getQuestion();
	}

	/**
	 * Gets the name of the assessment determination XML for a version.
	 *
	 * @param version
	 *            the topic version.
	 * @param isSwingBed
	 *            a {@code boolean} for the swing-bed assessment.
	 * @return the file name.
	 */
	public static String getAssessmentDeterminationXMLName(String version, boolean isSwingBed) {
		return "AssessmentDetermination" + (isSwingBed ? "SwingBed" : "") + "_" + version + ".xml";
	}
}
