/*
 * Turns a failed service call into one exception carrying flags and a parsed error body. The
 * string constructor keeps the message as the body and tries to read it as a ServerError JSON. The
 * wrapping constructor either copies the fields of another ServiceException, or reads a Volley
 * error for certificate failures, the HTTP status, the response body and connection flags.
 * getMessage joins the status code, the message, the body and the exception type into one text.
 */
package com.jaltetec.nordemex.common.async;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import com.android.volley.NetworkResponse;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import app.network.WebRequestManager;

import java.net.HttpURLConnection;

import json.JsonParser;

public final class ServiceException extends Exception
{
    /**
     * Set only when the response status is 401, or copied from a wrapped ServiceException.
     */
    public boolean isStatusMatched;
    public String errorBody;
    public final int exceptionType;
    public int errorCode;
    public ServerError serverError;
    public boolean isCertificateError;
    public boolean isHttpError;
    /**
     * Set when the request could not reach the server (no network, or no connection), or when it
     * timed out.
     */
    public boolean noConnection;
    public boolean timeout;

    public ServiceException(String message, int exceptionType)
    {
        super(message);
        // The body starts as the message, and the wrapping constructor may replace it with the
        // HTTP response body.
        this.errorBody = message;
        this.exceptionType = exceptionType;

        // A body that is not JSON leaves serverError null, so plain-text messages are accepted.
        try
        {
            serverError = (ServerError)new JsonParser().fromJson(ServerError.class, errorBody);
        }
        catch(Exception ignored)
        {
        }
    }

    /**
     * Wraps any exception. An ServiceException passed in has its fields copied over, and an
     * HttpResponseException is checked for certificate errors and a status code.
     */
    public ServiceException(Exception exception)
    {
        // The message is the original message followed by its stack trace. Type -1 keeps the
        // "Exception type" line out of getMessage.
        this(exception.getMessage() + "\n" + Log.getStackTraceString(exception), -1);
        // Set from the wrapped exception's own type, not from the copy branch below.
        isHttpError = exception instanceof NetworkError;

        if(exception instanceof ServiceException)
        {
            ServiceException asyncOperationException = (ServiceException)exception;
            isStatusMatched = asyncOperationException.isStatusMatched;
            errorBody = asyncOperationException.errorBody;
            errorCode = asyncOperationException.errorCode;
            serverError = asyncOperationException.serverError;
            isCertificateError = asyncOperationException.isCertificateError;
            noConnection = asyncOperationException.noConnection;
            timeout = asyncOperationException.timeout;
        }
        else if(exception instanceof VolleyError)
        {
            Throwable cause = exception.getCause();
            // The java.security and javax.security.cert CertificateException classes are distinct
            // types, so both are checked.
            if(cause instanceof SSLException || cause instanceof CertificateException || cause instanceof javax.security.cert.CertificateException || cause instanceof CertPathValidatorException)
            {
                isCertificateError = true;
                certificateErrorDetail = cause.getMessage();
                try
                {
                    if(certificateErrorDetail != null)
                    {
                        // Keep only the text after the first colon
                        int index = certificateErrorDetail.indexOf(":");
                        // For example, "Trust anchor: not found" becomes "not found". Text without
                        // a colon is kept whole.
                        if(index >= 0)
                            certificateErrorDetail = certificateErrorDetail.substring(index + 1).trim();
                    }
                }
                catch(Exception ignored)
                {
                }
            }

            NetworkResponse data = ((VolleyError)exception).networkResponse;
            if(data != null)
            {
                errorCode = data.statusCode;
                // A 401 skips reading the response body, so errorBody and serverError keep the
                // values set from the message.
                if(errorCode == HttpURLConnection.HTTP_UNAUTHORIZED)
                    isStatusMatched = true;
                else
                {

                    try
                    {
                        // The body is decoded as UTF-8. Any failure here, such as null response
                        // bytes, is ignored and the earlier values are kept.
                        errorBody = new String(data.data, 0, data.data.length, StandardCharsets.UTF_8);
                        serverError = (ServerError)new JsonParser().fromJson(ServerError.class, errorBody);
                    }
                    catch(Throwable ignored)
                    {
                    }
                }
            }
            // Called after errorCode is set, because noConnection compares it with the no-network
            // code.
            setConnectionFlags((VolleyError)exception);
        }
    }

    /**
     * Stays null unless a certificate-related cause was found.
     */
    public String certificateErrorDetail;

    private void setConnectionFlags(VolleyError error)
    {
        // A NoConnectionError caused by a certificate failure does not count as no connection,
        // because isCertificateError is already set by then.
        noConnection = errorCode == WebRequestManager.noNetworkCode || (error instanceof NoConnectionError && !isCertificateError);
        timeout = error instanceof TimeoutError;
    }

    @NonNull
    @Override
    public final String getMessage()
    {
        // With code 404, message "x", body "y" and type -1 this gives "Error Code: 404\nx\ny".
        // When the body still equals the message, the text appears twice.
        return "Error Code: " + errorCode + "\n"
                + (errorBody != null ? (super.getMessage() + "\n" + errorBody) : super.getMessage())
                + (exceptionType < 0 ? "" : ("\nException type: " + exceptionType));
    }

    /**
     * Filled by JSON parsing of an error body. It is Serializable so it can travel with the
     * exception.
     */
    public static class ServerError implements Serializable
    {
        public int referenceCode;
        public String referenceSoftwareGuid;
        public int type;
        public Object returnValue;
    }
}
