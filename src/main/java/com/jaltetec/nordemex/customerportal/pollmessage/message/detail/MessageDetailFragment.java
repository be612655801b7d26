/*
 * Shows one message's detail and the optional form that comes with it. The fragment is retained,
 * so its fields, including the root view and the loaded response, outlive configuration changes.
 * onViewCreated then either requests the detail with MessageDetailRequest or draws an already held
 * response through renderForm. renderForm writes the HTML body into a WebView and, when the
 * response holds form fields, builds their views inside a bottom sheet. submitForm validates those
 * fields or takes a single changed value, then sends them with SubmitFormRequest; both requests
 * report to the same callback.
 */
package com.jaltetec.nordemex.customerportal.pollmessage.message.detail;

import app.dialog.DismissPolicy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.PermissionFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.messages.MessageCallbacks;
import app.messages.MessageItem;

import app.listener.ScrollToTopTask;

import app.dialog.ServerErrorDialogFactory;

import app.notification.NotificationCount;

import app.notification2.NotificationKind;

import app.support.ErrorReporter;

import app.common2.AppUtils;

import privono.DetailSheetCallback;
import privono.DetailClickListener;

import androidx.core.content.ContextCompat;

import form.FormFieldHolder;
import form.ValueChangeListener;

import app.poll.form.DisplayMode;
import formmodel.FormField;
import app.poll.form.FieldResultConverter;
import app.poll.form.QuestionnaireSubmitTask;

import data.HandlerHolder;

import java.util.ArrayList;

import app.compat.util.NotificationHelper;

import request.MessageDetailRequest;
import request.SubmitFormRequest;

import app.text.StringUtils;

public class MessageDetailFragment extends PermissionFragment implements ValueChangeListener
{
    public final ServerErrorDialogFactory detailState                    = new ServerErrorDialogFactory();
    /**
     * One callback object serves both the detail request and the form submission.
     */
    public final MessageCallbacks                 callback                       =
          new MessageCallbacks(
                1,
                this
          );

    public View               rootView;
    public MessageItem        messageItem;
    public CircularProgressIndicator progressBar;
    public WebView            descriptionWebView;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public View  formContainer;
    public ImageView   formLogo;
    public TextView          formTitle;
    public ImageButton expandCollapseButton;
    public ViewGroup   formContent, formHeader;
    /**
     * Holders of the built fields, kept so that submitForm can validate them; the list is rebuilt
     * on each render.
     */
    public ArrayList<FormFieldHolder> formViews;
    /**
     * Held response: while it is null, onViewCreated requests the detail, and once it is set,
     * renderForm and submitForm read from it.
     */
    public androidx.recyclerview.widget.c_2 detailResponse;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining the instance is why onCreateView and onViewCreated check for existing fields
        // before creating them again.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The retained root view is returned again instead of inflating a second one.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);

        // The item is read from the arguments only once; a retained value wins.
        if (getArguments() != null && messageItem == null)
            messageItem = (MessageItem) getArguments().getSerializable("key_message_item");

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // On a restored state whose view was kept, the lookups and loading are skipped; the retained
        // fields from the previous view are used instead.
        if (savedInstanceState == null || progressBar == null)
        {
            progressBar = view.findViewById(R.id.fragment_message_detail__progress_bar);
            descriptionWebView = view.findViewById(R.id.fragment_message_detail__web_view_description);
            formContainer = view.findViewById(R.id.fragment_message_detail__view_form_container);
            formLogo = formContainer.findViewById(R.id.fragment_message_detail__image_view_form_logo);
            formTitle = formContainer.findViewById(R.id.fragment_message_detail__text_view_form_title);
            expandCollapseButton = formContainer.findViewById(R.id.fragment_message_detail__button_expand_collapse);
            formContent = formContainer.findViewById(R.id.fragment_message_detail__view_form_content);
            formHeader = formContainer.findViewById(R.id.fragment_message_detail__view_form_header);

            // The behavior is taken from the form container, which must be a direct child of a
            // CoordinatorLayout for BottomSheetBehavior.from to succeed.
            bottomSheetBehavior = BottomSheetBehavior.from(formContainer);
            // register the sheet callback once
            DetailSheetCallback bottomSheetCallback = new DetailSheetCallback(0, this);
            // The behavior skips a callback it already holds.
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
            // One listener serves the logo, the title and the expand button, so tapping any of
            // them has the same effect.
            View.OnClickListener onClickListener = new DetailClickListener(
                  this,
                  0
            );
            formLogo.setOnClickListener(onClickListener);
            formTitle.setOnClickListener(onClickListener);
            expandCollapseButton.setOnClickListener(onClickListener);

            // Loading waits for an attached activity; a retained response is redrawn without a new
            // request.
            if (getActivity() != null)
            {
                if (detailResponse == null)
                    getMessageDetail();
                else
                    renderForm();
            }
        }
        else if (detailResponse != null)
        {
            // A restored fragment that still holds its views and response sets RESULT_OK again on
            // the new activity, carrying the NotificationCount under key_mark_as_read_response.
            requireActivity().setResult(
                  Activity.RESULT_OK,
                  new Intent().putExtra(
                        "key_mark_as_read_response",
                        (NotificationCount) detailResponse.e
                  )
            );
        }

        if (messageItem != null)
        {
            // This runs on every view creation, so the title and the cancelled notification follow
            // the held item even after a restore.
            requireActivity().setTitle(messageItem.title);
            // notification ids of new messages are offset by 1000000
            NotificationHelper.cancelNotification(
                  getActivity(),
                  messageItem.messageId + 1000000,
                  NotificationKind.NOTIFICATION_NEW_MESSAGE
            );
        }
    }

    private void getMessageDetail()
    {
        if (getActivity() == null)
            return;

        if (messageItem == null)
        {
            // A missing item is reported through ErrorReporter instead of sending a request with
            // no id.
            ErrorReporter.getInstance().report(
                  "MessageDetailFragment.getMessageDetail()",
                  "MessageItem is null."
            );
            return;
        }

        FragmentActivity activity = getActivity();
        // The message id is sent as a string, and the outcome is delivered to callback.
        new MessageDetailRequest(
              activity,
              false,
              activity,
              String.valueOf(messageItem.messageId),
              callback
        )
              .execute();
    }

    public final void renderForm()
    {
        if (getActivity() == null)
            return;

        // The title from the response replaces the one set from the item, but only when it is
        // non-null.
        if ((String) detailResponse.c != null)
            getActivity().setTitle((String) detailResponse.c);

        // The asset base URL lets the page load the bundled font that the inline style declares;
        // the response body is placed between the fixed head and the closing tags.
        descriptionWebView.loadDataWithBaseURL(
              "file:///android_asset/",
              StringUtils.concat(new StringBuilder("<html>\n<head>\n<style type=\"text/css\">@font-face {\nfont-family: IRANSansMobile_Light;\nsrc: url(\"file:///android_asset/IRANSansMobile_Light.ttf\")\n}\nbody {\nfont-family: IRANSansMobile_Light;\nfont-size: small;\ntext-align: justify;\n}div {\npadding-top: 5px;\npadding-right: 15px;\npadding-bottom: 15px;\npadding-left: 15px;\n}</style></head><body>"),
                    (String) detailResponse.d, "</body></html>"
              ),
              "text/html",
              "utf-8",
              null
        );

        if (getActivity() != null)
        {
            // The margin and form layout are only touched while attached, because the resource
            // lookups below need a context.
            RelativeLayout.LayoutParams descriptionWebViewLayoutParams =
                  (RelativeLayout.LayoutParams) descriptionWebView.getLayoutParams();

            // response has form data
            if (detailResponse.f != null
                  && ((HandlerHolder) detailResponse.f).items != null
                  && !((ArrayList) ((HandlerHolder) detailResponse.f).items).isEmpty())
            {
                descriptionWebViewLayoutParams.bottomMargin =
                      getResources().getDimensionPixelSize(R.dimen.fragment_message_detail__form_peek_height);// bottom margin should equal to the bottom sheet height when it is collapsed
                formTitle.setText((String) ((HandlerHolder) detailResponse.f).title);
                // hidden until the animation below fades it in
                formTitle.setAlpha(0);

                // A kept view that is rendered again gets its fields once, not twice.
                formContent.removeAllViews();
                formViews = new ArrayList<>();
                for (FormField model : (ArrayList<FormField>) ((HandlerHolder) detailResponse.f).items)
                {
                    // create can return null for a field it cannot build; such a field gets no
                    // view and is left out of validation.
                    FormFieldHolder viewHolder = FormFieldHolder.create(getActivity(), model, this);
                    if (viewHolder != null)
                    {
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        formContent.addView(viewHolder.view, -1, -2);
                        formViews.add(viewHolder);// in order to call .validate() on them later
                    }
                }

                // PARTIAL and FULL_SCREEN are checked separately; a form in any other mode gets
                // neither the colored background nor a submit button.
                if ((DisplayMode) ((HandlerHolder) detailResponse.f).type == DisplayMode.PARTIAL)
                    formContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

                // create submit button if form is FULL_SCREEN
                if ((DisplayMode) ((HandlerHolder) detailResponse.f).type == DisplayMode.FULL_SCREEN)
                {
                    Button submitButton = (Button) View.inflate(requireActivity(), R.layout.form_submit_button, null);
                    // The button is WRAP_CONTENT in both directions and aligned to the end, with
                    // its own top and end margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                          -2,
                          -2
                    );
                    params.gravity = Gravity.END;
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.fragment_message_detail__from_submit_button__top_margin);
                    params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.fragment_message_detail__from_submit_button__end_margin));

                    submitButton.setText((String) ((HandlerHolder) detailResponse.f).submitText);
                    submitButton.setOnClickListener(new DetailClickListener(
                          this,
                          1
                    ));

                    formContent.addView(submitButton, params);// it has own defined params
                }

                ViewGroup.LayoutParams formContainerLayoutParams = formContainer.getLayoutParams();
                // PARTIAL wraps its content; every other mode fills the parent.
                formContainerLayoutParams.height = ((DisplayMode) ((HandlerHolder) detailResponse.f).type == DisplayMode.PARTIAL) ? -2 : -1;
                formContainer.setLayoutParams(formContainerLayoutParams);

                // Posted to the main looper so it runs on the UI thread one second after
                // rendering.
                new Handler(Looper.getMainLooper()).postDelayed(
                      new ScrollToTopTask(
                            14,
                            this
                      ),
                      1000
                );

                // Timeline: the logo slides back to translationX 0 from 1500 to 2000 ms, then the
                // title and button fade in from 2000 to 2500 ms.
                formLogo.animate()
                        .translationX(0)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .setStartDelay(1500)
                        .start();
                formTitle.animate().alpha(1).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(2000).start();
                expandCollapseButton.animate()
                                    .alpha(1)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .setDuration(500)
                                    .setStartDelay(2000)
                                    .start();
            }
            else
            {
                // With no form, the description uses the full height and the sheet is removed from
                // layout.
                descriptionWebViewLayoutParams.bottomMargin = 0;
                formContainer.setVisibility(View.GONE);
            }
            descriptionWebView.setLayoutParams(descriptionWebViewLayoutParams);
        }

        // Reached after every render, with or without a form, once the early attachment check has
        // passed.
        progressBar.hide();
        descriptionWebView.setVisibility(View.VISIBLE);
    }

    public final void submitForm(FieldResultConverter formResultModel)
    {
        if (getActivity() == null)
            return;

        AppUtils.hideKeyboard(getActivity());

        ArrayList<FieldResultConverter> valueModels = new ArrayList<>();
        boolean error = false;
        // A single changed value is sent alone without validating the other fields; otherwise
        // every holder is validated.
        if (formResultModel != null)
            valueModels.add(formResultModel);
        else if (formViews != null)
        {
            // The loop does not stop at the first failure, so every field is validated, and any
            // one failure blocks the whole submission.
            for (FormFieldHolder formFieldHolder : formViews)
            {
                Pair<Boolean, FieldResultConverter> result = formFieldHolder.validate();
                if (result.first)
                    valueModels.add(result.second);
                else
                    error = true;
            }
        }

        // Nothing is sent when no values were collected, for example when there are no form views
        // and no passed value.
        if (!error && !valueModels.isEmpty())
        {
            FragmentActivity activity = getActivity();
            // The second argument is a value from the held response turned into a string, so
            // detailResponse must be non-null here.
            QuestionnaireSubmitTask submitModel = new QuestionnaireSubmitTask(
                  getActivity(),
                  String.valueOf(detailResponse.b),
                  valueModels,
                  false
            );
            // The submission reports to the same callback as the detail request and uses the
            // automatic dismiss policy.
            new SubmitFormRequest(
                  activity,
                  DismissPolicy.DISMISS_AUTOMATICALLY,
                  submitModel,
                  activity,
                  callback
            ).execute();
        }
    }

    @Override
    public final void onValueChanged(FieldResultConverter formResultModel)
    {
        // Each value change is submitted at once as a single-value submission.
        submitForm(formResultModel);
    }

    @Override
    public final void onPermissionResult(int requestCode, String[] permissions)
    {
    }
}
