package sdk.core.task.listener;

import com.lordarex.apptask.data.AppTaskList;

import sdk.core.task.request.AppTaskRequest;

/** Stand-in for the ad mediation SDK's load listener (the SDK can't be had here). */
public interface AppTaskLoadListener {
  void onAppTaskListLoaded(AppTaskRequest request, AppTaskList list);
}
