package itis.aponline.com.itis_aptonline.server;

/**
 * Receives the outcome of a RequestServer call on the main thread.
 */
public interface ServerResponseListener {

    /**
     * methodName is the name given to ProccessRequest, so one listener can tell its requests
     * apart.
     */
    void Success(String response, String methodName);

    /**
     * response carries WebserviceCall.Error.
     */
    void Fail(String response, String methodName);

    void NetworkNotAvail();

    void AppUpdate();
}
