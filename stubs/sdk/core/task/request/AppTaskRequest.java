package sdk.core.task.request;

/** Stand-in for the ad mediation SDK's ad request (the SDK can't be had here). */
public class AppTaskRequest {
}
