/*
 * Shows one poll. When its view is created, it reads the poll id and notification position from
 * its arguments. Unless a result is already held, it starts a MessageDetailRequest flagged as a
 * poll, with submitListener as its callback; otherwise it renders the held result at once.
 * renderPoll fills the title, the HTML description and one FormFieldHolder per form item, keeping
 * the holders in fieldViews. The progress bar stays visible until renderPoll finishes.
 */
package com.jaltetec.nordemex.customerportal.pollmessage.poll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.c_2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.R;

import java.util.ArrayList;

import app.dialog.ServerErrorDialogFactory;
import app.listener.ClickListener;
import app.messages.MessageCallbacks;
import formmodel.FormField;
import form.FormFieldHolder;
import request.MessageDetailRequest;

/**
 * Loads a poll, shows its text and fields, and sends the answers with the submit button
 * (ClickListener 7); the answered poll closes with the row of its notification as the result.
 */
public class PollFragment extends BaseFragment
{
    public final ServerErrorDialogFactory requestHandler = new ServerErrorDialogFactory();
    /**
     * MessageCallbacks of kind 2, bound to this fragment, is the callback handed to the poll
     * request.
     */
    public final MessageCallbacks submitListener = new MessageCallbacks(2, this);

    public String pollId;
    public int notificationPosition;
    /**
     * Stays null until a poll is held. A fragment instance whose view is created again reuses the
     * held result instead of loading it again.
     */
    public c_2 pollResult;
    public ArrayList<FormFieldHolder> fieldViews = new ArrayList<>();

    public CircularProgressIndicator progressBar;
    public View contentView;
    public TextView descriptionView;
    public LinearLayout formContent;
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_poll, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        progressBar = view.findViewById(R.id.fragment_poll__progress_bar);
        contentView = view.findViewById(R.id.fragment_poll__view_content);
        descriptionView = view.findViewById(R.id.fragment_poll__text_view_description);
        formContent = view.findViewById(R.id.fragment_poll__view_form_content);
        submitButton = view.findViewById(R.id.fragment_poll__button_submit);
        submitButton.setOnClickListener(new ClickListener(7, this));

        // requireArguments throws when the fragment has no arguments; PollActivity sets them
        // before adding the fragment.
        pollId = requireArguments().getString("key_poll_id");
        notificationPosition = requireArguments().getInt("key_notification_position", 0);

        requestHandler.updateErrorDialog(getActivity());
        if (pollResult == null)
        {
            FragmentActivity activity = requireActivity();
            MessageDetailRequest request = new MessageDetailRequest(activity, false, activity, pollId, submitListener);
            request.poll = true;
            request.execute();
        }
        else
            renderPoll();
    }

    /**
     * Shows the loaded poll: its title, its text and a view for each field the form knows.
     */
    public final void renderPoll()
    {
        // The answer can arrive after the fragment has left its activity, in which case nothing is
        // drawn.
        if (getActivity() == null)
            return;

        if (pollResult.c != null)
            getActivity().setTitle(pollResult.c);
        // A null description clears the text. Compact HTML mode separates block elements with
        // single line breaks.
        descriptionView.setText(pollResult.d != null ? HtmlCompat.fromHtml(pollResult.d, HtmlCompat.FROM_HTML_MODE_COMPACT) : null);

        // The list and the container are emptied first, so rendering again does not duplicate
        // fields.
        fieldViews = new ArrayList<>();
        formContent.removeAllViews();
        if (pollResult.f != null && pollResult.f.items != null)
        {
            for (Object model : pollResult.f.items)
            {
                // A poll has no value sent on its own, so no listener is given.
                FormFieldHolder holder = FormFieldHolder.create(getActivity(), (FormField) model, null);
                // Items for which create returns null are left out of both the layout and
                // fieldViews. For example, a form of four items with one unsupported item yields
                // three holders.
                if (holder != null)
                {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    formContent.addView(holder.view, -1, -2);
                    fieldViews.add(holder);
                }
            }
            // The submit label is set only when the form exists; otherwise the button keeps the
            // text from its layout.
            submitButton.setText(pollResult.f.submitText);
        }

        // Content becomes visible only after every part is filled, so a half-built form is never
        // shown.
        progressBar.hide();
        contentView.setVisibility(View.VISIBLE);
    }
}
