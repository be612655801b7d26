/*
 * Sends one mark-as-read request and turns the response into a MarkAsReadResult for the given
 * callback. sendRequest copies the constructor arguments into a MarkAsReadRequest and posts it to
 * the notifications-read endpoint. onResult wraps the read notifications and optional count, and
 * onRequestFailed reports errors. Both error paths carry the caller's request code, so one
 * callback can tell several calls apart.
 */
package app.notification;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.notification.model.MarkAsReadResponseModel;

import java.util.Arrays;

import api.ApiConstants;
import app.dialog.NetworkHandler;
import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.network.WebRequestManager;

public final class MarkAsReadTask extends NetworkHandler {

    public final c_2 callback;
    /**
     * Handed back unchanged with every error, so the caller can match the failure to its call.
     */
    public final int requestCode;
    public final FragmentActivity activity;
    public final String targetGuid;
    public final String date;
    /**
     * Array of types to mark. NotificationItem.markAsRead makes sure it is not empty before this
     * task is created.
     */
    public final NotificationType[] types;

    public MarkAsReadTask(FragmentActivity context, c_2 callback, int requestCode, FragmentActivity activity, String targetGuid, String date, NotificationType[] types) {
        super(context);
        this.callback = callback;
        this.requestCode = requestCode;
        this.activity = activity;
        this.targetGuid = targetGuid;
        this.date = date;
        this.types = types;
    }

    @Override
    public final void sendRequest() {
        String url = ApiConstants.BASE_URL + "/notifications-read";
        MarkAsReadRequest request = new MarkAsReadRequest(this.activity);
        request.targetGuid = this.targetGuid;
        request.date = this.date;
        // Arrays.asList wraps the array without copying it. Each element must be a
        // NotificationType for buildRequest.
        request.types = Arrays.asList(this.types);

        WebRequestManager.getInstanceForContext(this.activity).enqueuePostRequest(url, request.buildRequest(), MarkAsReadResponseModel.class, this, this, true);
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        this.callback.onExceptionOccurred(this.requestCode, new ServiceException(exception));
    }

    @Override
    public final void onResult(Object results) {
        MarkAsReadResponseModel markAsReadResponseModel = (MarkAsReadResponseModel) results;
        // A null parsed response is reported as an error with code -1 instead of producing an
        // empty result.
        if (markAsReadResponseModel != null) {

            MarkAsReadResult markAsReadResult = new MarkAsReadResult();
            // The response list is passed through as it is, and may be null if the server left it
            // out.
            markAsReadResult.readNotifications = markAsReadResponseModel.ReadNotifications;
            // The count stays null when the response has no Count, so receivers must check it
            // before use.
            if (markAsReadResponseModel.Count != null)
                markAsReadResult.count = new NotificationCount(markAsReadResponseModel.Count);

            this.callback.onResult(markAsReadResult);

        } else {
            ServiceException exception = new ServiceException("markAsReadResponseModel is null.", -1);
            this.callback.onExceptionOccurred(this.requestCode, exception);
        }
    }
}
