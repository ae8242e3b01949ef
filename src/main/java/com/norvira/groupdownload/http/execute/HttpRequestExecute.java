/*
 * Validates the business path, prefixes it with the shared base URL and passes the request to the
 * executor that ExexuteFactory picks at construction.
 */
package com.norvira.groupdownload.http.execute;

import com.norvira.groupdownload.constant.ConstantsServerUrl;
import com.norvira.groupdownload.exception.ArgumentsException;
import com.norvira.groupdownload.exception.RequestException;
import com.norvira.groupdownload.http.requestresult.RequestResult;

public class HttpRequestExecute {

    /**
     * Read from ConstantsServerUrl.server once, when this class initializes; changing server
     * afterwards leaves baseUrl as it was, while assigning baseUrl affects every later request.
     */
    public static String baseUrl = ConstantsServerUrl.server;
    public static boolean useSSL = false;

    protected RequestResult result;
    private HttpExecuteAbstract httpExecute;

    public HttpRequestExecute(RequestResult result) {
        this.result = result;
        ExexuteFactory executeFactory = new ExexuteFactory(result);
        httpExecute = executeFactory.getExecute();
    }

    public void doPost(String businessUrl, ParamsBase paramsBase)
            throws RequestException, ArgumentsException {
        // Checking first means a null or empty path throws before any network work starts.
        checkBusinessUrl(businessUrl);
        httpExecute.doPost(getFullUrl(businessUrl), paramsBase);
    }

    public void doGet(String businessUrl) throws RequestException,
            ArgumentsException {
        checkBusinessUrl(businessUrl);
        this.httpExecute.doGet(getFullUrl(businessUrl));
    }

    protected static String getFullUrl(String businessUrl) {
        // Joins with a slash: a baseUrl of "B" and a path of "api.php" give "B/api.php".
        return baseUrl + "/" + businessUrl;
    }

    protected void checkBusinessUrl(String businessUrl) throws ArgumentsException {
        if (businessUrl == null || "".equals(businessUrl))
            throw new ArgumentsException("String businessUrl is null or empty");
    }
}
