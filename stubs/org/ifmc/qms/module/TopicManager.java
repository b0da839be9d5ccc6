// A stand-in for the host framework org.ifmc.qms, which no registry serves.
package org.ifmc.qms.module;

import org.ifmc.qms.topic.Topic;
import org.ifmc.qms.view.handlers.ModelContext;

/**
 * Manages the model of a launched topic and its context.
 */
public class TopicManager {

	/** The request. */
	private final ModuleRequest moduleRequest;

	/** The model. */
	private Topic model;

	/** The context of the model's service results. */
	private ModelContext modelContext = new ModelContext();

	public TopicManager(ModuleRequest moduleRequest, Topic model) {
		this.moduleRequest = moduleRequest;
		this.model = model;
	}

	public ModuleRequest getModuleRequest() {
		return moduleRequest;
	}

	public Topic getModel() {
		return model;
	}

	public void setModel(Topic model) {
		this.model = model;
	}

	public ModelContext getModelContext() {
		return modelContext;
	}

	/**
	 * Stops the topic, dropping the context's results.
	 */
	public void stop() {
		modelContext = new ModelContext();
	}
}
