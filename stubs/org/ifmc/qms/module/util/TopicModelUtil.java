// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.module.util;

import java.util.ArrayList;
import java.util.List;

import org.ifmc.qms.datamodel.Answer;
import org.ifmc.qms.datamodel.Question;
import org.ifmc.qms.topic.Topic;

/**
 * Helpers for the topic model.
 */
public class TopicModelUtil {

	/**
	 * Gets the questions of a topic.
	 *
	 * @param topic
	 *            the topic model.
	 * @param withGrid
	 *            a {@code boolean} to add the child questions of selected
	 *            answers, depth first.
	 * @return the questions.
	 */
	public static List<Question> getQuestions(Topic topic, boolean withGrid) {
		List<Question> all = new ArrayList<Question>();
		addQuestions(topic.getQuestion(), withGrid, all);
		return all;
	}

	private static void addQuestions(List<Question> questions, boolean withGrid, List<Question> all) {
		for (Question question : questions) {
			all.add(question);
			if (withGrid) {
				for (Answer answer : question.getSelected()) {
					addQuestions(answer.getQuestion(), true, all);
				}
			}
		}
	}
}
