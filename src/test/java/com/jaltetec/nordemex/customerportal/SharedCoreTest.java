/*
 * One login request goes through AuthStep2Task, and Result collects either its parsed response or
 * the ServiceException. logIn returns as soon as either field is set. The tests check a good
 * password, a wrong one that yields the server's error code, and an unreachable server.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.ApiConstants;
import app.login.AuthStep2Task;
import app.login.LoginRequest;
import app.login.ResponseHolder;

/** One real request through NetworkHandler and WebRequestManager: the answer and the error body both parsed. */
public class SharedCoreTest extends PortalTest {

    /**
     * Exactly one of the two fields is expected to be set per request, and logIn's wait ends when
     * either is.
     */
    static final class Result extends c_2 {
        ResponseHolder login;
        ServiceException error;

        @Override
        public void D(ResponseHolder result) {
            login = result;
        }

        @Override
        public void onExceptionOccurred(int requestId, ServiceException exception) {
            error = exception;
        }
    }

    private static Result logIn(String password) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The base URL is a static field, so setting it here also affects any later request in the
        // same run.
        ApiConstants.BASE_URL = "https://support.vendor.example/old/public/api/v1";
        LoginRequest request = new LoginRequest();
        request.username = "customer1";
        request.token = password;
        Result result = new Result();
        new AuthStep2Task(activity, false, activity, request, result).startRequest();
        waitFor(() -> result.login != null || result.error != null);
        return result;
    }

    @Test
    public void theAnswerAndTheServerErrorAreParsed() {
        Result ok = logIn("Secret#1");
        assertEquals("Sara Karimi", ok.login.userInfo.fullName);
        assertEquals(36, ok.login.message.length());

        Result wrong = logIn("Secret#2");
        assertNull(wrong.login);
        // The wrong password gives no login, and the error body is parsed into reference code 1
        // and type 0.
        assertEquals(1, wrong.error.serverError.referenceCode);
        assertEquals(0, wrong.error.serverError.type);
    }

    @Test
    public void anUnreachableServerIsNoConnection() {
        server.down();
        // With the server down, the error is flagged noConnection and not parsed as a server
        // error.
        assertTrue(logIn("Secret#1").error.noConnection);
    }
}
