/*
 * Builds the body of the mark-as-read request. The caller sets the target GUID, the date and the
 * notification types, then calls buildRequest. buildRequest takes the base model from createModel
 * through buildModel and copies these fields onto it, turning each type into its numeric code.
 */
package app.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaltetec.nordemex.customerportal.notification.model.MarkAsReadRequestModel;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import request.BaseRequestModel;

/**
 * The public fields are read only by buildRequest, so they must be set before it is called.
 */
public final class MarkAsReadRequest extends BaseRequest {

    public String targetGuid;
    public String date;
    /**
     * Must hold only NotificationType values; any other element fails with a ClassCastException in
     * buildRequest.
     */
    public List types;

    public MarkAsReadRequest(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final BaseRequestModel createModel() {
        // Gives buildModel the concrete model, which buildRequest then casts back to
        // MarkAsReadRequestModel.
        return new MarkAsReadRequestModel();
    }

    public final MarkAsReadRequestModel buildRequest() {
        MarkAsReadRequestModel markAsReadRequestModel = (MarkAsReadRequestModel) super.buildModel();

        markAsReadRequestModel.TargetGuid = this.targetGuid;
        markAsReadRequestModel.Date = this.date;

        // When types is null, Types is not assigned at all. An empty list gives an empty Types
        // list.
        if (types != null) {
            markAsReadRequestModel.Types = new ArrayList<>(types.size());
            for (Object notificationType : types) {
                // Example: [NEW_COMMENT, POLL] is sent as [1, 8].
                markAsReadRequestModel.Types.add(((NotificationType) notificationType).getValue());
            }
        }

        return markAsReadRequestModel;
    }
}
