/*
 * Form for creating a support ticket from a title, a product picked from a cached list, a
 * description and at most one attached file. onViewCreated binds the views and click listeners;
 * picked files come back through onActivityResult and are displayed by showAttachment. The submit
 * menu item reads the form through prepareToSubmit and checks every field, showing all errors at
 * once. Only a valid form reaches submitTicket, which either starts an upload with a progress
 * dialog when a file is pending, or sends the ticket request directly. The instance is retained
 * across configuration changes, so form state lives in its fields.
 */
package com.jaltetec.nordemex.customerportal.ticket.submit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.PermissionFragment;
import com.jaltetec.nordemex.customerportal.R;

import java.util.ArrayList;
import java.util.List;

import app.common2.AppUtils;
import app.common2.DocumentFileInfo;

import app.dialog.MultiTaskRunnable;
import app.dialog.ServerErrorDialogFactory;

import app.dialog2.AddFileBottomSheetDialog;
import app.dialog2.ProgressDialogFragment;

import app.product.ProductItem;

import app.ticket.TicketCallback;
import app.ticket.TicketSubmitCallback;

import app.ui.callback.FragmentDelegate;

import app.attachment.AttachmentUploader;

import ticket.submit.listeners.ErrorHidingWatcher;
import ticket.submit.listeners.FocusClickListener;
import ticket.submit.listeners.TicketSubmitClickListener;
import ticket.submit.listeners.TicketSubmitRequestBuilder;

public class TicketSubmitFragment extends PermissionFragment
{
    /**
     * Longest title accepted, in characters; the error text shows this value converted to Persian
     * digits.
     */
    private static final long MAX_TITLE_LENGTH = 100;
    /**
     * Starts at -1, before any product has been picked.
     */
    public int selectedProductIndex;
    /**
     * Filled from the cached products in onViewCreated; while it is null the product views get no
     * click listener.
     */
    public ArrayList productList;
    /**
     * Null until a product is picked; prepareToSubmit copies its id only when it is set.
     */
    public ProductItem selectedProduct;
    /**
     * Inflated once and then reused, because the retained instance keeps it across recreation.
     */
    public View rootView;
    public TextView titleLabelView;
    public EditText titleEditText;
    public TextView titleErrorView;
    public TextView productLabelView;
    public TextView productView;
    public TextView productErrorView;
    public TextView descriptionLabelView;
    public EditText descriptionEditText;
    public TextView descriptionErrorView;
    public TextView addAttachmentButton;
    public View attachmentContainer;
    public TextView attachFileNameView;
    public ImageView attachFileTypeView;
    public TextView attachFileSizeView;
    public ImageView attachFileRemoveView;
    /**
     * The single picked file; a new pick replaces it.
     */
    public DocumentFileInfo attachedFile;
    /**
     * Passed to filePicker.buildFilesFromResult together with the result intent.
     */
    public Uri pendingUri;
    public final ServerErrorDialogFactory attachmentPicker;
    public final FragmentDelegate attachmentListener;
    /**
     * onPermissionResult acts only when this is set.
     */
    public AddFileBottomSheetDialog filePicker;
    /**
     * Progress dialog shown while an attached file is uploaded ahead of sending the ticket.
     */
    public ProgressDialogFragment uploadDialog;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TicketSubmitFragment()
    {
        super();
        attachmentPicker = new ServerErrorDialogFactory();
        selectedProductIndex = -1;
        attachmentListener = new FragmentDelegate(this, 2);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The options menu holds the submit item; retaining the instance is why rootView and the
        // view fields outlive a recreated activity.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Results can arrive after the fragment has detached; with no activity there is nothing to
        // update.
        if(getActivity() == null)
        {
            return;
        }

        // -1 is RESULT_OK; results for the four file picker request codes are decoded, and only
        // the first returned file is kept.
        if(resultCode == -1 && (requestCode == 500 || requestCode == 501 || requestCode == 502 || requestCode == 503))
        {
            final List<DocumentFileInfo> infoList = filePicker.buildFilesFromResult(requestCode, data, pendingUri);
            // A null or empty list leaves any earlier attachment untouched.
            if(!AppUtils.isNullOrEmpty(infoList))
            {
                attachedFile = infoList.get(0);
                showAttachment();
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_ticket_submit, menu);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Returns the view inflated earlier for the retained instance instead of inflating a new
        // one.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_ticket_submit, container, false);
        }

        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        if(item.getItemId() == R.id.menu_fragment_ticket_submit__item_submit)
        {
            // The builder is null when the fragment is detached; nothing is sent then, but the
            // item still counts as handled.
            final TicketSubmitRequestBuilder builder = prepareToSubmit();
            TicketSubmitRequestBuilder afterBuilder = null;
            if(builder != null)
            {
                boolean isValid = true;

                // Every check runs even after one fails, so all error messages appear together;
                // the last field to request focus keeps it, so the description takes precedence
                // over the title.
                if(TextUtils.isEmpty(builder.title))
                {
                    titleErrorView.setText(getString(R.string.fragment_ticket_submit__empty_title_error));
                    titleErrorView.setVisibility(View.VISIBLE);
                    titleEditText.requestFocus();
                    isValid = false;
                }

                // A trimmed title of 101 or more characters fails here; an empty title has length
                // 0 and passes this check, so the empty-title message stays.
                if(builder.title.length() > MAX_TITLE_LENGTH)
                {
                    String longTitleErrorMessage = getResources().getString(R.string.fragment_ticket_submit__long_title_error);
                    // The format string is filled with 100 written in Persian digits.
                    longTitleErrorMessage = String.format(longTitleErrorMessage, AppUtils.toPersianDigits(String.valueOf(MAX_TITLE_LENGTH)));
                    titleErrorView.setText(longTitleErrorMessage);
                    titleErrorView.setVisibility(View.VISIBLE);
                    titleEditText.requestFocus();
                    isValid = false;
                }

                // Only the product error view is shown; focus is not moved here.
                if(TextUtils.isEmpty(builder.productId))
                {
                    productErrorView.setVisibility(View.VISIBLE);
                    isValid = false;
                }

                if(TextUtils.isEmpty(builder.description))
                {
                    descriptionErrorView.setVisibility(View.VISIBLE);
                    descriptionEditText.requestFocus();
                    isValid = false;
                }

                // afterBuilder stays null unless every check passed.
                if(isValid)
                {
                    afterBuilder = builder;
                }
            }
            if(afterBuilder != null)
            {
                submitTicket(afterBuilder);
            }

            // The submit item is reported as handled whether or not validation passed.
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        // After recreation of a bound instance the views and listeners are not set up again here.
        if(savedInstanceState != null && titleEditText != null)
        {
            return;
        }

        // Views are bound before the activity check below, so a call with no activity still fills
        // the fields but attaches no listeners.
        titleLabelView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_label_title);
        titleEditText = (EditText) view.findViewById(R.id.fragment_submit_ticket__edit_text_title);
        titleErrorView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_title_error);

        productLabelView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_label_product);
        productView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_product);
        productErrorView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_product_error);

        descriptionLabelView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_label_description);
        descriptionEditText = (EditText) view.findViewById(R.id.fragment_submit_ticket__edit_text_description);
        descriptionErrorView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_description_error);

        addAttachmentButton = (TextView) view.findViewById(R.id.fragment_submit_ticket__button_add_attachment);
        attachmentContainer = view.findViewById(R.id.fragment_submit_ticket_attachment_container);
        attachFileNameView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_attach_file_name);
        attachFileTypeView = (ImageView) view.findViewById(R.id.fragment_submit_ticket__image_view_attach_file_type);
        attachFileSizeView = (TextView) view.findViewById(R.id.fragment_submit_ticket__text_view_attach_file_size);
        attachFileRemoveView = (ImageView) view.findViewById(R.id.fragment_submit_ticket__image_view_attach_file_remove);

        if(getActivity() == null)
        {
            return;
        }

        // Tapping the title label goes to FocusClickListener with the title field; text changes go
        // to ErrorHidingWatcher with index 0, and the description uses index 1.
        titleLabelView.setOnClickListener(new FocusClickListener(titleEditText, 0));
        titleEditText.addTextChangedListener(new ErrorHidingWatcher(this, 0));

        // The product picker is only offered when the product list is available
        if(getActivity() != null && (productList = ProductItem.loadCachedProducts(getActivity())) != null)
        {
            // Starts with the not-selected label; the label and the value share one
            // TicketSubmitClickListener with code 3.
            productView.setText(getString(R.string.fragment_ticket_submit__not_selected_label));

            final TicketSubmitClickListener listener = new TicketSubmitClickListener(this, 3);
            productLabelView.setOnClickListener(listener);
            productView.setOnClickListener(listener);
        }

        descriptionLabelView.setOnClickListener(new FocusClickListener(descriptionEditText, 0));
        descriptionEditText.addTextChangedListener(new ErrorHidingWatcher(this, 1));

        // The add button uses listener code 0 and the attachment row code 1; showAttachment wires
        // code 2 to the remove icon.
        addAttachmentButton.setOnClickListener(new TicketSubmitClickListener(this, 0));

        attachmentContainer.setOnClickListener(new TicketSubmitClickListener(this, 1));
    }

    @Override
    public final void onPermissionResult(final int requestCode, final String[] permissions)
    {
        // Request code 504 is answered by starting voice recording, and only when a file picker
        // exists.
        if(filePicker != null && requestCode == 504)
        {
            filePicker.startVoiceRecording();
        }
    }

    public final void showAttachment()
    {
        // Needs both a host activity, for formatting the size, and a picked file; otherwise the
        // attachment row is left as it is.
        if(getActivity() == null || attachedFile == null)
        {
            return;
        }

        // Wraps the picked file to get its display name, type icon and formatted size.
        final AttachmentUploader attachment = new AttachmentUploader(attachedFile);

        attachFileNameView.setText(attachment.fileName);

        attachFileTypeView.setImageResource(attachment.getIconResource());

        attachFileSizeView.setText(attachment.formatSize(getActivity()));

        // Showing the row and hiding the add button limits the form to one attachment;
        // TicketSubmitActivity's back check reads this visibility to detect unsaved input.
        attachmentContainer.setVisibility(View.VISIBLE);

        addAttachmentButton.setVisibility(View.GONE);

        // The remove icon's listener is set each time a file is shown.
        attachFileRemoveView.setOnClickListener(new TicketSubmitClickListener(this, 2));
    }

    private TicketSubmitRequestBuilder prepareToSubmit()
    {
        // Stays null when detached, and onOptionsItemSelected then skips both validation and
        // sending.
        TicketSubmitRequestBuilder builder = null;

        if(getActivity() != null)
        {
            builder = new TicketSubmitRequestBuilder(this.getActivity());
            // Title and description are trimmed, so whitespace-only input counts as empty during
            // validation.
            builder.title = titleEditText.getText().toString().trim();
            if(selectedProduct != null)
            {
                builder.productId = selectedProduct.id;
            }
            builder.description = descriptionEditText.getText().toString().trim();
        }

        return builder;
    }

    public final void submitTicket(final TicketSubmitRequestBuilder builder)
    {
        if(getActivity() == null)
        {
            return;
        }

        // A picked file is uploaded first, the ticket is sent afterwards
        if(attachedFile != null && builder.attachment == null)
        {
            // Once builder.attachment is set, passing the same builder to submitTicket again takes
            // the direct send branch instead of uploading a second time.
            builder.attachment = new AttachmentUploader(attachedFile);
            final String dialogTitle = getString(R.string.dialog_file_upload__title);
            if(getActivity() != null)
            {
                // Title and style are stored on the dialog fragment and also applied to its inner
                // dialog if that already exists; the dialog can be cancelled by back or by an
                // outside touch.
                uploadDialog = new ProgressDialogFragment();
                uploadDialog.title = dialogTitle;
                if(uploadDialog.progressDialog != null)
                {
                    uploadDialog.progressDialog.setTitle(dialogTitle);
                }
                uploadDialog.style = ProgressDialog.STYLE_HORIZONTAL;
                uploadDialog.cancelable = true;
                uploadDialog.outsideTouchCancelable = true;
                if(uploadDialog.progressDialog != null)
                {
                    ((ProgressDialog) uploadDialog.progressDialog).setIndeterminate(true);
                }
                uploadDialog.show(getActivity().getSupportFragmentManager(), "tag_fragment_upload_dialog");
            }
            // The upload task is posted to the main thread's queue rather than run inline, so it
            // starts only after this method has returned.
            new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(21, this, builder));
        }
        else
        {
            // With no file pending, or with the file already set on the builder, the ticket
            // request is built and executed right away.
            final FragmentActivity activity = getActivity();
            TicketCallback callback = new TicketCallback(2, this);
            new TicketSubmitCallback(activity, callback, activity, builder).execute();
        }
    }
}
