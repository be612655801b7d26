package app.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.editor.EditorContent;

/**
 * The CKEditor screen's view model (CKEditorFragment calls it EditorViewModel), made by the
 * TypedDelegate(7, activity, draftId) factory. It outlives a recreation of the fragment, so the text
 * kept in draftData is put back into the new page. Where a draft's saved text is loaded from is not
 * in the tree: a new screen starts with an empty editor.
 */
public final class ActivityViewModel extends ViewModel {
    /**
     * Starts with an EditorContent whose text is null, so observers get a value at once and open
     * an empty editor.
     */
    public final MutableLiveData<EditorContent> draftData = new MutableLiveData<>(new EditorContent(null));

    /**
     * Neither argument is kept; they only match the factory's constructor call.
     */
    public ActivityViewModel(FragmentActivity activity, String draftId) {
    }
}
