package com.norvira.groupdownload;

import static org.junit.Assert.assertEquals;

import com.norvira.groupdownload.http.HttpRequest;
import com.norvira.groupdownload.http.execute.ParamsFactory;
import com.norvira.groupdownload.http.otherexecute.OtherHttpRequest;
import com.norvira.groupdownload.http.otherexecute.OtherHttpRequestExecute;
import com.norvira.groupdownload.http.requestresult.CommentResult;
import com.norvira.groupdownload.http.requestresult.CommonResult;
import com.norvira.groupdownload.http.requestresult.LoginResult;
import com.norvira.groupdownload.http.requestresult.ResponseDataResult;
import com.norvira.groupdownload.http.response.AbstractResponseResult;

import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OtherRequestTest extends AppHarness {

    /** What the caller's AbstractResponseResult heard last. */
    private String heard;
    private Object data;
    private int calls;

    private final AbstractResponseResult caller = new AbstractResponseResult() {
        @Override
        public void executeError(String message, int errorCode, int requstCode) {
            heard = "error " + message + " " + errorCode + " " + requstCode;
            calls++;
        }

        @Override
        public void HttpError(String message, int errorCode, int requstCode) {
            heard = "http " + message + " " + errorCode + " " + requstCode;
            calls++;
        }

        @Override
        public void executeSuccess(Object obj, int type) {
            heard = "success " + type;
            data = obj;
            calls++;
        }
    };

    @Test
    public void resultsHandTheirOutcomeToTheCaller() throws Exception {
        startServer("{\"status\":200,\"name\":\"x\"}");
        new OtherHttpRequest(app).doPost(new CommonResult(caller, 7), "api.php", new ParamsFactory().getParams());
        waitUntil(() -> heard != null);
        assertEquals("success 7", heard);

        heard = null;
        new HttpRequest(app).doGet(new ResponseDataResult(caller, 8), "api.php");
        waitUntil(() -> heard != null);
        assertEquals("success 8", heard);
        assertEquals("x", ((JSONObject) data).getString("name"));

        server.stop(0);
        startServer("{\"status\":1,\"ErrorCode\":30013}");
        heard = null;
        new OtherHttpRequest(app).doGet(new CommentResult(caller, 9), "comment.php");
        waitUntil(() -> heard != null);
        assertEquals("error " + app.getString(R.string.token_fails) + " -1 9", heard);

        server.stop(0);
        startServer("{\"status\":0,\"msg\":\"refused\"}");
        heard = null;
        new OtherHttpRequest(app).doPost(new CommonResult(caller, 10), "api.php", new ParamsFactory().getParams());
        waitUntil(() -> heard != null);
        assertEquals("error refused -1 10", heard);

        heard = null;
        new HttpRequest(app).doGet(new ResponseDataResult(caller, 12), "api.php");
        waitUntil(() -> heard != null);
        assertEquals("error refused -1 12", heard);
    }

    @Test
    public void aLoginIsReportedOnceWithItsToken() throws Exception {
        LoginResult login = new LoginResult(caller, 13);
        login.setSuccess(true);
        login.setResponseData(new JSONArray("[{\"token\":\"abc\"}]"));
        login.doBusiness();
        assertEquals(1, calls);
        assertEquals("success 13", heard);
        assertEquals("abc", data);
    }

    @Test
    public void anUnreachableServerIsAnHttpError() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            OtherHttpRequestExecute.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        new OtherHttpRequest(app).doGet(new CommonResult(caller, 11), "api.php");
        waitUntil(() -> heard != null);
        assertEquals("http " + app.getString(R.string.connect_server_fail) + " -1 11", heard);
    }
}
