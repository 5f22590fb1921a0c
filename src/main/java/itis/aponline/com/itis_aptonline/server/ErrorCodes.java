package itis.aponline.com.itis_aptonline.server;

/**
 * Result codes returned by the WebserviceCall methods.
 */
public interface ErrorCodes {

    /**
     * RequestServer singles out only SUCCESS and APP_UPDATE. Every other code, NO_DATA included,
     * reaches Fail.
     */
    int SUCCESS = 100;
    int SERVER_ERROR = 101;
    int PARSE_ERROR = 102;
    int IO_ERROR = 103;
    int TIMEOUT = 104;
    int XML_ERROR = 105;
    int NO_DATA = 110;
    int APP_UPDATE = 500;
}
