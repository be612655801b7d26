package editor;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.version.VersionUrls;

import java.util.LinkedHashMap;
import java.util.Map;

import app.network.RequestDisplayMode;
import app.network.StringCallback;
import app.network.WebRequestManager;

/**
 * Sends the document that the CKEditor page made (base64 .docx) for a draft to the common server.
 * The tree does not name this call's address or body: the path and the DraftId/Output fields below
 * are this class's, and the stub server answers them.
 */
public final class OutputRequestTask extends StringCallback {
    public final String draftId;
    public final FragmentActivity activity;
    public final String output;
    public final OutputCallback callback;

    public OutputRequestTask(FragmentActivity errorHandlerActivity, RequestDisplayMode displayMode, String draftId, FragmentActivity activity, String output, OutputCallback callback) {
        // Request id 0 is used; failures below are also reported under id 0.
        super(errorHandlerActivity, displayMode, 0);

        this.draftId = draftId;
        this.activity = activity;
        this.output = output;
        this.callback = callback;
    }

    @Override
    public final void sendRequest() {
        // A LinkedHashMap keeps the body in insertion order, DraftId before Output.
        final Map<String, String> body = new LinkedHashMap<>();
        // draftId and output go into the body as given, including null.
        body.put("DraftId", draftId);
        body.put("Output", output);

        WebRequestManager.getInstanceForContext(activity)
                .enqueuePostRequest(VersionUrls.kernelUrl + "/mobile/Editor/Output", body, Object.class, this, this, false);
    }

    @Override
    public final void processData(Object response) {
        // The response is not read. Any success closes the editor through the callback.
        callback.onOutputSent();
    }

    @Override
    public final void onRequestFailed(Exception exception) {
        // Every failure is wrapped and handed to OutputCallback, which shows it in the error
        // dialog.
        callback.onExceptionOccurred(0, new ServiceException(exception));
    }
}
