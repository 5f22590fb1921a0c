/*
 * Runs one named WebserviceCall method on a new background thread and reports the outcome on the
 * main thread. Callers add every parameter first, then call ProccessRequest. The network check
 * runs first and synchronously, so NetworkNotAvail reaches the listener before ProccessRequest
 * returns. Results pass through WebserviceCall's static Resultstr and Error fields, which the
 * posted runnable reads after the call ends.
 */
package itis.aponline.com.itis_aptonline.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Runs the WebserviceCall method of the given name off the main thread with the collected
 * parameters, and hands its result code back to the listener on the main thread.
 */
public class RequestServer implements ErrorCodes {

    Context mContext;
    /**
     * Filled by addParam and read later by the background thread; a repeated key keeps its last
     * value.
     */
    HashMap<String, String> params = new HashMap<>();

    public RequestServer(Context context) {
        this.mContext = context;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void ProccessRequest(final ServerResponseListener listener, final String methodName) {
        if (!isNetworkAvailable()) {
            listener.NetworkNotAvail();
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The thread is named RequestServer plus the method name, and the tests detect in-flight
        // requests by that prefix.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    WebserviceCall call = new WebserviceCall(mContext);
                    // The target must be a public method taking one HashMap and returning an
                    // Integer. A missing method, a thrown exception or a null return (which fails
                    // the unboxing) all end in the catch and become PARSE_ERROR with the retry
                    // message.
                    code = (Integer) WebserviceCall.class.getMethod(methodName, HashMap.class).invoke(call, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    WebserviceCall.Error = "Please Try Again!!";
                    code = PARSE_ERROR;
                }
                final int result = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // SUCCESS leads to Success with Resultstr, and APP_UPDATE leads to
                        // AppUpdate. Any other code, for example NO_DATA, leads to Fail with the
                        // Error text.
                        if (result == SUCCESS) {
                            listener.Success(WebserviceCall.Resultstr, methodName);
                        } else if (result == APP_UPDATE) {
                            listener.AppUpdate();
                        } else {
                            listener.Fail(WebserviceCall.Error, methodName);
                        }
                    }
                });
            }
        }, "RequestServer " + methodName).start();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
