package editor;

import android.app.Activity;

import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;

import error.ErrorCallback;

/**
 * R8-merged answer of an OutputRequestTask (int kind, Object target). Kind 0: CKEditorFragment's
 * document was sent: the editor closes with RESULT_OK; a failure is shown in the error dialog and
 * the editor stays open.
 */
public final class OutputCallback implements ErrorCallback {
    public final int kind;
    public final Object target;

    public OutputCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onOutputSent() {
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                // The answer can arrive after the fragment has left its activity; there is then
                // nothing to close.
                if (fragment.getActivity() == null)
                    return;
                // RESULT_OK tells the caller the document was sent. The response body plays no
                // part.
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
                return;
            }
        }
    }

    @Override
    public final void onExceptionOccurred(int requestId, ServiceException exception) {
        switch (kind) {
            case 0: {
                CKEditorFragment fragment = (CKEditorFragment) target;
                // With no activity the failure is dropped silently. Otherwise the editor stays
                // open so the user can retry.
                if (fragment.getActivity() != null)
                    fragment.editorHelper.showError(fragment.getActivity(), exception, "CKEditorFragment.outputCallback.onExceptionOccurred");
                return;
            }
        }
    }
}
