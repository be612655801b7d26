package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.common2.AppUtils;
import app.ticket2.ClickAction;

/**
 * Texts given as strings take precedence over resource ids; a resource id of 0 means unset.
 */
public class AlertDialogFragment extends DialogFragment {
    public CancelListener cancelListener;
    public int checkedItem = -1;
    public boolean cancelable;
    public AlertDialog dialog;
    public DialogInterface.OnDismissListener dismissListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public ItemsMode itemsMode;
    public String message;
    public int messageRes;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public int negativeTextRes;
    public DialogInterface.OnClickListener positiveListener;
    public String positiveText;
    public int positiveTextRes;
    public String title;
    public int titleRes;

    public enum ItemsMode {
        ITEMS,
        SINGLE_CHOICE_ITEMS,
        MULTIPLE_CHOICE_ITEMS
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Forwards cancels that reach the fragment; the same listener is also put on the dialog in
        // onCreateDialog.
        CancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        setRetainInstance(true);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        String titleText = this.title;
        // Title, message and buttons are added only when a string or a nonzero resource is set.
        if (titleText != null || this.titleRes != 0) {
            builder.setTitle(titleText == null ? getString(this.titleRes) : titleText);
        }
        String messageText = this.message;
        if (messageText != null || this.messageRes != 0) {
            SpannableString text;
            if (messageText != null) {
                // The message becomes clickable text; with only a resource id and no activity, the
                // message is null.
                text = AppUtils.createClickableText(getActivity(), this.message);
            } else {
                FragmentActivity activity = getActivity();
                int res = this.messageRes;
                text = activity == null ? null : AppUtils.createClickableText(activity, activity.getString(res));
            }
            builder.setMessage(text);
        }
        String positive = this.positiveText;
        if (positive != null || this.positiveTextRes != 0) {
            builder.setPositiveButton(positive == null ? getString(this.positiveTextRes) : positive, this.positiveListener);
        }
        String negative = this.negativeText;
        if (negative != null || this.negativeTextRes != 0) {
            builder.setNegativeButton(negative == null ? getString(this.negativeTextRes) : negative, this.negativeListener);
        }
        DialogInterface.OnClickListener onClickListener = this.itemsListener;
        if (onClickListener != null && this.items != null) {
            // Only single-choice mode shows radio buttons with checkedItem; every other mode shows
            // a plain list.
            if (this.itemsMode == ItemsMode.SINGLE_CHOICE_ITEMS) {
                builder.setSingleChoiceItems(this.items, this.checkedItem, onClickListener);
            } else {
                builder.setItems(this.items, onClickListener);
            }
        }
        AlertDialog alertDialog = builder.create();
        this.dialog = alertDialog;
        alertDialog.setCanceledOnTouchOutside(this.cancelable);
        // Kind 1 sets the title and message text sizes and direction once shown.
        this.dialog.setOnShowListener(new DialogShowListener(this, 1));
        CancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            this.dialog.setOnCancelListener(cancelListener);
        }
        return this.dialog;
    }

    /**
     * Works only after the dialog is built and its positive button exists (-1); earlier calls are
     * ignored and the listener is not stored.
     */
    public final void setPositiveListener(DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null || alertDialog.getButton(-1) == null) {
            return;
        }
        this.positiveListener = onClickListener;
        this.dialog.getButton(-1).setOnClickListener(new ClickAction(1, this, onClickListener));
    }

    public final void setSingleChoiceItems(CharSequence[] charSequenceArr, int checked, DialogInterface.OnClickListener onClickListener) {
        this.items = charSequenceArr;
        this.checkedItem = checked;
        this.itemsListener = onClickListener;
        this.itemsMode = ItemsMode.SINGLE_CHOICE_ITEMS;
    }
}
