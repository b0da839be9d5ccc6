/*
 * Builds CARTTopicRequest objects and opens a topic for abstraction with its status restored. A
 * request is filled either from a Topic DAO, which supplies patient, branch, measures, demographic
 * and a time period looked up in project data, or from a topic name, a given time period and a
 * measure list. launchAbstractionWithCorrectState takes a filled request and creates demographic
 * and patient validation adapters. It then builds a TopicViewHandler, has CARTTopicViewHandler
 * recompute the abstraction status, and chooses between that status and the stored one. The choice
 * depends on a "resetStatus" flag held in the current perspective's session.
 */
package com.eldano.jhaven.topic.ui.util;

import com.eldano.jhaven.app.APPPlugin;
import com.eldano.jhaven.app.exception.ExceptionHandler;
import com.eldano.jhaven.dao.dt.Topic;
import com.eldano.jhaven.topic.CARTTopicRequest;
import com.eldano.jhaven.topic.impl.CARTTopicMapper;
import com.eldano.jhaven.topic.ui.state.AbstractionStatus;
import com.eldano.jhaven.topic.ui.state.CARTTopicViewHandler;
import com.eldano.jhaven.topic.ui.state.StateEngineException;
import com.eldano.jhaven.topic.util.DemographicUtil;

import java.util.List;

import org.eclipse.emf.ecore.xml.type.internal.XMLCalendar;
import org.ifmc.qms.entity.demographic.Demographic;
import org.ifmc.qms.entity.demographic.DemographicFactory;
import org.ifmc.qms.module.TopicManager;
import org.ifmc.qms.project.TimePeriod;
import org.ifmc.qms.service.exceptions.ServiceException;
import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.topic.ui.model.handlers.TopicViewHandler;
import org.ifmc.qms.util.PerspectiveUtils;
import org.ifmc.qms.util.ProjectUtils;
import org.ifmc.qms.view.handlers.formvalidation.FormValidationAdapter;

public class CARTTopicUtil {

  public static CARTTopicRequest createCARTTopicRequest(Topic topic) {
    return createCARTTopicRequest(null, topic);
  }

  /**
   * Reuses the given request if one is passed, otherwise creates a new one.
   */
  public static CARTTopicRequest createCARTTopicRequest(CARTTopicRequest request, Topic topic) {
    if (request == null) {
      request = new CARTTopicRequest();
    }

    //get a CARTTopicMapper instance for use in CARTTopicRequest instatiation
    request.setTopicMapper(CARTTopicMapper.getInstance());

    //populate all
    request.setProjectName(APPPlugin.appName());
    request.setModuleId(topic.getName());
    request.setPerspectiveId(PerspectiveUtils.getCurrentPerspectiveId());
    request.setTopicDAO(topic);
    request.setPatient(topic.getPatient());
    request.setBranch(topic.getBranch());
    request.setMeasures(request.getCartAbsMeasures(topic));
    // The time period lookup falls back in steps: by target date when one is set, otherwise by the
    // topic version, then by version again, then by version "1.0". When there is no target date,
    // the first two lookups are identical. The resulting period must be non-null, because its
    // dates are read right after.
    TimePeriod tp = null;
    if (topic.getTargetDate() != null) {
      tp = ProjectUtils.getTimePeriodForSelectedTopic(APPPlugin.appName(), topic.getName(),
          topic.getTargetDate());
    } else {
      tp = ProjectUtils.getTimePeriodForSelectedTopic(APPPlugin.appName(), topic.getName(),
          topic.getVersion());
    }
    if (tp == null) {
      tp = ProjectUtils.getTimePeriodForSelectedTopic(APPPlugin.appName(), topic.getName(),
          topic.getVersion());
    }
    if (tp == null) {
      tp = ProjectUtils.getTimePeriodForSelectedTopic(APPPlugin.appName(), topic.getName(), "1.0");
    }

    // The period's start and end dates must be XMLCalendar instances for these casts to work.
    // Persistability comes from the first topic entry of the period, so that list must not be
    // empty.
    request.setStartDate(((XMLCalendar) tp.getStartDate()).getDate());
    request.setEndDate(((XMLCalendar) tp.getEndDate()).getDate());
    request.setPersistable(tp.getTopic().get(0).isPersistable());
    // A fresh demographic model is filled from the DAO, and it is what the demographic validation
    // adapter is later built from.
    Demographic modelDemo = DemographicFactory.eINSTANCE.createDemographic();
    DemographicUtil.mapDAOToDemographic(modelDemo, topic);
    request.setDemographic(modelDemo);
    return request;
  }

  public static CARTTopicRequest createCARTTopicRequest(
      String topicName,
      TimePeriod tp,
      List<String> selectedMeasuresList) {
    return createCARTTopicRequest(null, topicName, tp, selectedMeasuresList );
  }
  /**
   * The request must already carry a patient with a provider, because the facility state code is
   * read from it into the session as "visibleState" before anything else runs. This overload never
   * sets the patient, topic DAO, branch or demographic; it leaves whatever the request already
   * holds.
   */
  public static CARTTopicRequest createCARTTopicRequest(CARTTopicRequest cartTopicRequest,
      String topicName,
      TimePeriod tp,
      List<String> selectedMeasuresList) {
    if (cartTopicRequest == null) {
      cartTopicRequest = new CARTTopicRequest();
    }
    ISession session = SessionManager
        .newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
    session.setAttribute(
        "visibleState",
        cartTopicRequest.getPatient().getProvider().getFacilityStateCode());

    //get a CARTTopicMapper instance for use in CARTTopicRequest instatiation
    cartTopicRequest.setTopicMapper(CARTTopicMapper.getInstance());

    //populate all
    cartTopicRequest.setProjectName(APPPlugin.appName());
    cartTopicRequest.setModuleId(topicName);
    cartTopicRequest.setPerspectiveId(PerspectiveUtils.getCurrentPerspectiveId());
    cartTopicRequest.setMeasures(selectedMeasuresList);
    cartTopicRequest.setStartDate(((XMLCalendar) tp.getStartDate()).getDate());
    cartTopicRequest.setEndDate(((XMLCalendar) tp.getEndDate()).getDate());
    cartTopicRequest.setPersistable(tp.getTopic().get(0).isPersistable());
    return cartTopicRequest;
  }


  public static TopicViewHandler launchAbstractionWithCorrectState(
      CARTTopicRequest request,
      TopicManager manager,
      boolean runAll,
      boolean save,
      boolean load,
      boolean closeValidator,
      String version,
      boolean isSwingBed)
      throws ServiceException, StateEngineException {
    // The adapters are declared outside the try so the finally block can close them even when
    // setup fails partway.
    FormValidationAdapter fvaAbstraction = null;
    FormValidationAdapter fvaPatient = null;
    TopicViewHandler tvh = null;
    try {
      fvaAbstraction =
          CARTFormValidationUtil.initializeDemographicExpressionService(
              request.getDemographic(), version, isSwingBed);
      fvaPatient =
          CARTFormValidationUtil.initializePatientExpressionService(request.getPatient());
      tvh = new TopicViewHandler(manager);
      if (load) {
        tvh.load();
      }
      String oldStatus = "";
      Topic t = null;
      if (request.getTopicDAO() instanceof Topic) {
        t = (Topic) request.getTopicDAO();
        oldStatus = t.getStatus();
      }

      CARTTopicViewHandler cartTVH = new CARTTopicViewHandler(tvh);
      // Status handling runs only when the expression service reports it has started; otherwise
      // the model status is left untouched.
      if (cartTVH.isExpSvcStarted()) {
        String s = null;

        cartTVH.skipAll(false);
        // With runAll, every validation runs first and executeStatus is called with false;
        // otherwise executeStatus(true) is called without a full validation.
        if (runAll) {
          cartTVH.validateAll();
          s = cartTVH.executeStatus(false);
        } else
          s = cartTVH.executeStatus(true);

        //check the reset flag kept in the session, then clear it
        ISession session =
            SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
        String resetStatus = (String) session.getAttribute("resetStatus");
        if (resetStatus == null || resetStatus.trim().equals("")) {
          resetStatus = "false";
        }
        // The flag is reset to "false" on every pass through here, so a reset request affects only
        // one launch.
        session.setAttribute("resetStatus", "false");

        // Example: with the reset flag "true" and a stored status of EXPORTED, the recomputed
        // status replaces it. With the flag "true" and any other stored status, the model is not
        // changed. Without the flag, the computed status is used only when there was no stored
        // status, for example when the DAO is not a Topic.
        if (resetStatus.equals("true")) {
          if (oldStatus.equals(AbstractionStatus.EXPORTED)) {
            manager.getModel().setStatus(s);
          }
        } else {
          if (oldStatus.length() == 0)
            manager.getModel().setStatus(s);
          else
            manager.getModel().setStatus(oldStatus);
        }
      }

      if (save) {
        tvh.saveCurrentTopicToDatabase();
      }
    } catch (Exception e) {
      // Any exception in the try is handed to ExceptionHandler rather than thrown to the caller,
      // so the returned handler may be null or only partly set up.
      ExceptionHandler.handleException(e,true);
    } finally {
      // When closeValidator is false, both adapters are left open after this method returns.
      if (closeValidator) {
        CARTFormValidationUtil.closeValidator(fvaAbstraction);
        CARTFormValidationUtil.closeValidator(fvaPatient);
      }
    }
    return tvh;
  }
  public static TopicViewHandler launchAbstractionWithCorrectState(
      CARTTopicRequest request,
      TopicManager manager,
      boolean runAll,
      boolean save,
      boolean load,
      boolean closeValidator,
      String version)
          throws ServiceException, StateEngineException {
    return launchAbstractionWithCorrectState(request, manager, runAll, save, load, closeValidator, version, false);
  }
  public static TopicViewHandler launchAbstractionWithCorrectState(
      CARTTopicRequest request,
      TopicManager manager,
      boolean runAll,
      boolean save,
      boolean load,
      boolean closeValidator)
          throws ServiceException, StateEngineException {
    // Defaults the version to "3.0", and through the next overload the swing-bed flag to false.
    return launchAbstractionWithCorrectState(request, manager, runAll, save, load, closeValidator, "3.0");
  }
}
