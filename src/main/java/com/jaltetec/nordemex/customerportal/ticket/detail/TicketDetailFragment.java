/*
 * Shows one support ticket in a two-tab pager: a main-information tab with the ticket's fields,
 * and a reply tab with a reply list and a composer for text or file replies. The first time the
 * view is created, it asks for the ticket and the first replies through callback tasks that report
 * to ticketDetailCallback. When the ticket is already held, it fills the views directly through
 * setupView and setupRepliesView. New replies are prepended locally in SENDING state, uploaded
 * first if they carry a file, then sent; failed ones are retried each time the fragment starts.
 * Per-tab helpers cancel system notifications and mark server notifications as read, merging the
 * results into markAsReadResponse.
 */
package com.jaltetec.nordemex.customerportal.ticket.detail;

import app.attachment.AttachmentUploader;
import app.calendar.DateOutOfRangeException;
import app.calendar.DateFormatter;
import app.calendar.CalendarType;
import app.common2.AppUtils;
import app.common2.DocumentFileInfo;
import app.delegate.TypedDelegate;
import app.dialog.ServerErrorDialogFactory;
import app.dialog2.AddFileBottomSheetDialog;
import app.dialog2.AlertDialogFragment;
import app.notification.MarkAsReadResult;
import app.notification.NotificationCallback;
import app.notification.NotificationCount;
import app.notification.NotificationItem;
import app.notification.NotificationType;
import app.notification2.NotificationKind;
import app.compat.util.NotificationHelper;
import app.reply.CommentReviewCallback;
import app.reply.DateItem;
import app.reply.ReplyAction;
import app.reply.ReplyItem;
import app.reply.ReplyReaction;
import app.reply.ReplySendState;
import app.support.ErrorReporter;
import app.tagged.TaggedWrapper;
import app.ticket.ReplyListCallback;
import app.ticket.SendReplyCallback;
import app.ticket.SendReplyResultCallback;
import app.ticket.TicketCallback;
import app.ticket.TicketClickListener;
import app.ticket.TicketInfo;
import app.ticket.TicketLoadCallback;
import app.ticket.TicketPageTitleProvider;
import app.ticket.TicketTabListener;
import app.ticket2.TicketItem;
import app.ticket2.TicketStatus;
import selection.ViewTypedItem;
import app.ui.callback.FileCallback;
import app.ui.callback.FragmentDelegate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.g0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.jaltetec.nordemex.common.ui.PermissionFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey.SatisfactionSurveyActivity;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import form.TextChangeWatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import ticket.satisfaction.SatisfactionResult;
import ticket.satisfaction.TicketSatisfaction;

/**
 * The instance is retained across configuration changes, so its view and data fields outlive
 * activity recreation. It also acts as the item-click listener of the reply-action dialog.
 */
public class TicketDetailFragment extends PermissionFragment implements DialogInterface.OnClickListener {

    //region Private constants

    private static final int RC_READ_STORAGE_PERMISSION = 504;
    /**
     * Request codes 500 to 503 are attachment pickers; onActivityResult treats any of them that
     * returns RESULT_OK as a file result.
     */
    private static final int RC_IMAGE_FROM_CAMERA = 500;
    private static final int RC_IMAGE_FROM_GALLERY = 501;
    private static final int RC_VIDEO_FROM_GALLERY = 502;
    private static final int RC_AUDIO_FROM_GALLERY = 503;
    /**
     * The survey result is handled separately in onActivityResult, whatever its result code.
     */
    private static final int RC_SATISFACTION_SURVEY = 8;
    private static final String TAG_DIALOG_REPLY_ACTION = "tag_dialog_reply_action";

    //endregion

    //region Methods of Fragment

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Retaining the instance lets rootView, ticket and the reply list survive recreation;
        // isStopped is reset here and set to true in onDestroy.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        isStopped = false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_ticket_detail, menu);

        // The survey item is shown only for a loaded SOLVED ticket: a filled star when a
        // satisfaction result exists, an outline otherwise; onActivityResult rebuilds the menu
        // after a survey.
        MenuItem surveyMenuItem = menu.findItem(R.id.menu_fragment_ticket_detail__item_satisfaction_survey);
        if (ticket != null && ticket.status == TicketStatus.SOLVED) {
            surveyMenuItem.setIcon(ticket.satisfaction != null ? R.drawable.ic_star : R.drawable.ic_star_border);
            surveyMenuItem.setVisible(true);
        } else {
            surveyMenuItem.setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated only once and reused on later calls, which the retained instance
        // makes possible.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ticket_detail, container, false);
            mainInformationTab = inflater.inflate(R.layout.fragment_ticket_main_information_tab, container, false);
            replyTab = inflater.inflate(R.layout.fragment_ticket_reply_tab, container, false);
        }

        // Arguments are read on every call; either ticketItem or ticketGuid identifies the ticket,
        // and showReplyTab defaults to false.
        if (getArguments() != null) {
            ticketItem = (TicketItem) getArguments().getSerializable("key_ticket_item");
            ticketGuid = getArguments().getString("key_ticket_guid");
            showReplyTab = getArguments().getBoolean("key_show_reply_tab", false);
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isStopped = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_fragment_ticket_detail__item_satisfaction_survey) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SatisfactionSurveyActivity.class);
                // ticket is read without a null check; the item is visible only when ticket is
                // non-null and SOLVED.
                String ticketId = ticket.ticketId;
                SatisfactionResult result = ticket.satisfaction;
                String title = ticket.title;
                TicketSatisfaction ticketSatisfaction = new TicketSatisfaction();
                // The survey receives the ticketId in its guid field, together with any earlier
                // satisfaction result.
                ticketSatisfaction.guid = ticketId;
                ticketSatisfaction.title = title;
                ticketSatisfaction.satisfaction = result;
                intent.putExtra("key_ticket_satisfaction", ticketSatisfaction);

                // The result comes back through onActivityResult under RC_SATISFACTION_SURVEY.
                startActivityForResult(intent, RC_SATISFACTION_SURVEY);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The tab position saved here is restored in onViewStateRestored, defaulting to
        // ticketTabIndex.
        outState.putInt("key_last_selected_tab_position", viewPager.getCurrentItem());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Every start retries replies left in SENDING_FAILED; the receiver registered here is
        // unregistered in onStop, so start and stop stay paired.
        resendFailedReplies();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        requireActivity().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        requireActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and data are set up on first creation or a new instance. When state is restored,
        // the fields from the earlier pass are reused.
        if (savedInstanceState == null || viewPager == null) {
            progressBar = view.findViewById(R.id.fragment_ticket_detail__progress_bar);

            if (getActivity() != null) {
                // Tab positions follow the layout direction
                boolean isRtl = getResources().getBoolean(R.bool.locale_is_rtl);
                // In a right-to-left locale, ticketTabIndex becomes 1 and replyTabIndex becomes 0,
                // mirroring the tab order.
                ticketTabIndex = isRtl ? 1 : 0;
                replyTabIndex = isRtl ? 0 : 1;

                viewPager = view.findViewById(R.id.fragment_ticket_detail__view_pager);
                viewPager.setAdapter(new TicketPageTitleProvider(this));
                TabLayout tabLayout = view.findViewById(R.id.fragment_ticket_detail_tab_layout);
                tabLayout.setupWithViewPager(viewPager);

                TicketTabListener tabListener = new TicketTabListener(this, tabLayout);
                viewPager.addOnPageChangeListener(tabListener);
                // Opens on the reply tab only when the arguments ask for it.
                viewPager.setCurrentItem(showReplyTab ? replyTabIndex : ticketTabIndex);
            }

            // The braces only group the view lookups of each tab.
            View tab = mainInformationTab;
            {
                titleTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_title);
                customerNameTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_customer_name);
                productNameTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_product_name);
                statusTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_status);
                ticketNumberTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_ticket_number);
                copyTicketNumberButton = tab.findViewById(R.id.fragment_ticket_main_information_tab__image_button_copy_ticket_number);
                createdOnTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_created_on);
                modifiedOnTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_modified_on);
                statusReasonTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_status_reason);

                descriptionTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_ticket_description);
                descriptionEmptyTextView = tab.findViewById(R.id.fragment_ticket_main_information_tab__text_view_description_empty);
            }

            tab = replyTab;
            {
                sendReplyContainer = tab.findViewById(R.id.fragment_ticket_reply_tab__send_reply_container);
                repliesRecyclerView = tab.findViewById(R.id.fragment_ticket_replay_tab__recycler_view_replies);
                attachmentButton = tab.findViewById(R.id.fragment_ticket_reply_tab__send_reply_attachment);
                replyEditText = tab.findViewById(R.id.fragment_ticket_reply_tab__send_reply_text);
                sendButton = tab.findViewById(R.id.fragment_ticket_reply_tab__send_reply_send);
            }

            if (getActivity() != null) {
                // A null ticket means nothing has been loaded yet, so both the ticket and its
                // replies are requested.
                if (this.ticket == null) {
                    if (getActivity() != null) {
                        if (this.ticketItem != null || this.ticketGuid != null) {
                            // Notifications for the tab that opens first are cleared before
                            // loading.
                            clearNotificationForTab(viewPager.getCurrentItem());

                            // The id prefers ticketItem.ticketId over ticketGuid; the loaded
                            // ticket arrives through ticketDetailCallback.
                            new TicketLoadCallback(getActivity(), getActivity(), ticketItem != null ? ticketItem.ticketId : ticketGuid, ticketDetailCallback).execute();
                            // The list shows its progress indicator before the reply request below
                            // starts.
                            repliesRecyclerView.showProgress();
                            new ReplyListCallback(getActivity(), getActivity(), ticketItem != null ? ticketItem.ticketId : ticketGuid, 1, ticketDetailCallback, 1).execute();
                        } else {
                            // With neither id present, only an error is logged and no request is
                            // made.
                            ErrorReporter.getInstance().logError(
                                    "TicketDetailFragment.getTicketDetail()", "Both ticketItem and ticketGuid are null."
                            );
                        }
                    }
                } else if (getActivity() != null) {
                    // A retained instance already holds the ticket, so the views are filled again
                    // without reloading.
                    setupView();
                    setupRepliesView();
                }
            }
        }

        // ticketItem comes from the arguments and is available at once; ticket's title is used
        // only when there is no ticketItem.
        if (ticketItem != null)
            requireActivity().setTitle(ticketItem.title);
        else if (ticket != null)
            requireActivity().setTitle(ticket.title);

        emptyListText = getString(R.string.fragment_ticket_reply_tab__empty_list);

        loadingController.updateErrorDialog(getActivity());
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Returns to the tab that was open before the state was saved.
            viewPager.setCurrentItem(savedInstanceState.getInt("key_last_selected_tab_position", ticketTabIndex));
        }
    }

    @Override
    public final void onPermissionResult(int requestCode, String[] permissions) {
        // Without an attachment handler there is nothing to resume.
        if (attachmentHandler == null)
            return;

        switch (requestCode) {
            // Only the storage request code is handled; any other code is ignored.
            case RC_READ_STORAGE_PERMISSION:
                attachmentHandler.startVoiceRecording();
                break;
        }
    }

    //endregion

    //region Other methods

    public final void performReplyAction(int position, ReplyReaction reaction) {
        if (getActivity() == null)
            return;

        // The cast assumes the position holds a ReplyItem and not a DateItem header; the
        // reaction's outcome goes back through the TypedDelegate.
        ReplyItem reply = (ReplyItem) repliesRecyclerView.getItem(position);

        TypedDelegate delegate = new TypedDelegate(this, reply, 10, false);
        new CommentReviewCallback(reply, getActivity(), getActivity(), reaction, delegate).execute();
    }

    public final void copyToClipboard(String label, int successMessage, String text) {
        if (getActivity() == null)
            return;

        // If the clipboard service is null, nothing is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));

            // A successMessage of 0 copies the text silently.
            if (successMessage != 0) {
                String message = getString(successMessage);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The first result is stored as it is; later ones replace count only when theirs is non-null
     * and append their read notifications.
     */
    public final void mergeMarkAsReadResponse(MarkAsReadResult markAsReadResult) {
        if (markAsReadResult == null) {
            return;
        }

        if (markAsReadResponse == null) {
            markAsReadResponse = markAsReadResult;
        } else {
            NotificationCount count = markAsReadResult.count;
            if (count != null) {
                markAsReadResponse.count = count;
            }
            // Example: stored readNotifications has 2 entries and the new result has 3, so the
            // stored list grows to 5 in place while count takes the newer value.
            List items = markAsReadResult.readNotifications;
            if (items != null) {
                if (markAsReadResponse.readNotifications == null) {
                    markAsReadResponse.readNotifications = items;
                } else {
                    markAsReadResponse.readNotifications.addAll(items);
                }
            }
        }
    }

    public final void clearNotificationForTab(int tabIndex) {
        if (getActivity() == null)
            return;

        // The ticket tab cancels cancellation notifications and the reply tab cancels new-comment
        // notifications; any other index does nothing.
        if (tabIndex == ticketTabIndex) {
            NotificationHelper.cancelNotifications(
                    getActivity(), new NotificationKind[]{NotificationKind.NOTIFICATION_TICKET_CANCELLED},
                    ticketItem != null ? ticketItem.ticketId : ticketGuid
            );
        } else if (tabIndex == replyTabIndex) {
            NotificationHelper.cancelNotifications(
                    getActivity(), new NotificationKind[]{NotificationKind.NOTIFICATION_NEW_COMMENT},
                    ticketItem != null ? ticketItem.ticketId : ticketGuid
            );
        }
    }

    public final void resendReply(ReplyItem reply) {
        if (getActivity() == null)
            return;

        // The row is refreshed right away so it shows the SENDING state while the work runs.
        reply.sendState = ReplySendState.SENDING;

        repliesRecyclerView.refreshItem(repliesRecyclerView.getItems().indexOf(reply));

        AttachmentUploader attachment = reply.attachment;

        // An attachment with no id has not been uploaded yet, so it is uploaded first and
        // FileCallback continues from there; otherwise the reply is sent directly.
        if (attachment != null && TextUtils.isEmpty(attachment.id)) {
            reply.attachment.upload(5, getActivity(), new FileCallback(this, reply));
        } else {
            sendReply(reply);
        }
    }

    public final void resendFailedReplies() {
        // Before the replies load the list has no items, so there is nothing to retry.
        if (repliesRecyclerView.getItems() == null) {
            return;
        }
        for (ViewTypedItem item : repliesRecyclerView.getItems()) {
            // DateItem headers are skipped; only replies in SENDING_FAILED are resent.
            if (item instanceof ReplyItem) {
                ReplyItem reply = (ReplyItem) item;
                if (reply.sendState == ReplySendState.SENDING_FAILED) {
                    resendReply(reply);
                }
            }
        }
    }

    public final void addNewReply(DocumentFileInfo file) {
        // A null file, such as an empty picker result, adds nothing.
        if (file == null)
            return;

        AttachmentUploader attachment = new AttachmentUploader(file);

        ReplyItem reply = new ReplyItem();
        reply.attachment = attachment;
        // One random UUID serves as both ticketId and clientId of the local reply.
        reply.ticketId = UUID.randomUUID().toString();
        reply.author = new TypedDelegate(9);
        reply.timestamp = System.currentTimeMillis();
        reply.self = true;
        reply.sendState = ReplySendState.SENDING;
        reply.clientId = reply.ticketId;

        // The reply is listed in SENDING state before any upload begins.
        addReplyToList(reply);

        // Posting to the main looper starts the upload after this call returns, once the reply row
        // is already in the list.
        new Handler(Looper.getMainLooper()).post(() ->
                attachment.upload(2, getActivity(), new FileCallback(this, reply))
        );
    }

    public final void addReplyToList(ReplyItem reply) {
        ArrayList<ViewTypedItem> items = new ArrayList<>();

        DateItem dateTimeItem = new DateItem(reply);
        // replyKeys remembers the date headers already shown; a header is added only when no equal
        // DateItem is in the set, so several replies share one header.
        if (!replyKeys.contains(dateTimeItem)) {
            replyKeys.add(dateTimeItem);
            items.add(reply);
            items.add(dateTimeItem);
        } else {
            items.add(reply);
        }

        // Prepending puts the reply at index 0 and its new header, if any, at index 1.
        repliesRecyclerView.prependItems(items);

        RecyclerView recyclerView = repliesRecyclerView.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        repliesRecyclerView.refreshItem(items.size());

        // Only text replies clear the composer, so picking a file keeps any text already typed.
        if (reply.attachment == null) {
            replyEditText.setText("");
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (selectedReply == null)
            return;

        // which indexes getActions() in the same order showReplyActionDialog used to build the
        // titles.
        ReplyAction action = (ReplyAction) selectedReply.getActions().get(which);
        switch (action) {
            case COPY:
                String replyText = AppUtils.trimOrNull(selectedReply.text);
                copyToClipboard(
                        "Reply Text", R.string.fragment_ticket_reply_tab__reply_text_copy_done, replyText
                );
                // Only COPY clears the selection here.
                selectedReply = null;
                break;
            case RESEND:
                resendReply(selectedReply);

                break;
            case DELETE:
                int index = repliesRecyclerView.getItems().indexOf(selectedReply);

                if (index >= 0 && index < repliesRecyclerView.getItems().size()) {
                    // A reply whose neighbours are both non-replies is the only reply under its
                    // date header.
                    boolean hasPrevious = index > 0 && repliesRecyclerView.getItem(index - 1) instanceof ReplyItem;
                    boolean hasNext = index < repliesRecyclerView.getItems().size() - 1 && repliesRecyclerView.getItem(index + 1) instanceof ReplyItem;

                    // After the removal, the following item, usually its header, moves to the same
                    // index.
                    repliesRecyclerView.removeItem(index);

                    // Drop the date header too when it has no replies left
                    if (!hasPrevious && !hasNext)
                        repliesRecyclerView.removeItem(index);

                    repliesRecyclerView.refreshItem(index);
                }
        }
    }

    public final void sendReply(ReplyItem reply) {
        if (getActivity() == null) {
            return;
        }

        // The reply is sent against the current ticket, and SendReplyResultCallback receives the
        // outcome for that reply.
        new SendReplyCallback(ticket, getActivity(), getActivity(), reply, new SendReplyResultCallback(this, reply)).execute();
    }

    public final void setupView() {
        if (getActivity() == null) {
            return;
        }

        // Callers must load the ticket first; a null ticket is logged and the views are left
        // untouched.
        if (ticket == null) {
            ErrorReporter.getInstance().logError(
                    "TicketDetailFragment.setupView()", "Ticket is null"
            );
            return;
        }

        getActivity().setTitle(ticket.title);
        titleTextView.setText(ticket.title);
        // customer.secondary is cast to String and shown as the customer name.
        customerNameTextView.setText((String) ticket.customer.secondary);
        productNameTextView.setText(ticket.productName);
        statusTextView.setText(ticket.statusText);
        ticketNumberTextView.setText(ticket.ticketNumber);
        statusReasonTextView.setText(ticket.statusReason);

        String description = AppUtils.trimOrNull(ticket.description);
        // A description that is empty after trimming shows the placeholder view instead of the
        // text.
        if (TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.GONE);
            descriptionEmptyTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionEmptyTextView.setVisibility(View.GONE);
            descriptionTextView.setText(description);
        }
        try {
            // Both dates share one try block, so a created date that is out of range also leaves
            // the modified date unset.
            createdOnTextView.setText(DateFormatter.getInstance(CalendarType.JALALI).format(ticket.createdOn));
            modifiedOnTextView.setText(DateFormatter.getInstance(CalendarType.JALALI).format(ticket.modifiedOn));
        } catch (DateOutOfRangeException e) {
            ErrorReporter.getInstance().logException("TicketDetailFragment.setupMainInformationView()", e);
        }

        copyTicketNumberButton.setOnClickListener(new TicketClickListener(this, 1));
        // The send button starts disabled on each setup, and the text watcher below is attached to
        // the composer.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new TicketClickListener(this, 2));
        replyEditText.addTextChangedListener(new TextChangeWatcher(1, this));

        // Solved and cancelled tickets hide the composer entirely.
        if (ticket.status == TicketStatus.SOLVED || ticket.status == TicketStatus.CANCELLED) {
            sendReplyContainer.setVisibility(View.GONE);
        }

        // The ticket content is revealed by hiding the progress indicator and showing the pager.
        progressBar.hide();
        viewPager.setVisibility(View.VISIBLE);
    }

    public final void setupRepliesView() {
        // Turning off change animations makes refreshItem redraw a row in place, without a
        // cross-fade, when its send state changes; the cast assumes the default animator type.
        if (repliesRecyclerView.getRecyclerView().getItemAnimator() != null)
            ((SimpleItemAnimator) repliesRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        repliesRecyclerView.setCustomRecyclerViewListener(new TaggedWrapper(5, this));

        attachmentButton.setOnClickListener(new TicketClickListener(this, 0));
    }

    public final void showReplyActionDialog() {
        if (getActivity() == null) {
            return;
        }

        // The caller must set selectedReply first; a reply with no actions opens no dialog.
        if (this.selectedReply == null) {
            return;
        }

        List<ReplyAction> actions = selectedReply.getActions();
        if (actions.isEmpty()) {
            return;
        }

        CharSequence[] actionsCharSequence;
        int actionsSize = actions.size();
        actionsCharSequence = new CharSequence[actionsSize];
        for (int i = 0; i < actionsSize; i++) {
            // Titles follow the order of the actions, which onClick relies on to map a tapped
            // index back to its action.
            actionsCharSequence[i] = getString(actions.get(i).getTitleResourceId());
        }

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.items = actionsCharSequence;
        // Taps arrive in this fragment's onClick.
        alertDialogFragment.itemsListener = this;
        alertDialogFragment.itemsMode = AlertDialogFragment.ItemsMode.ITEMS;
        alertDialogFragment.cancelable = true;
        alertDialogFragment.show(getActivity().getSupportFragmentManager(), TAG_DIALOG_REPLY_ACTION);
    }

    public static void sendTabNotification(TicketDetailFragment fragment, int position) {
        if (fragment.getActivity() == null)
            return;
        int ticketTabPosition = fragment.ticketTabIndex;
        int replyTabPosition = fragment.replyTabIndex;

        // The ticket tab marks dismissal notifications as read only after the ticket has loaded;
        // results go to responseCallback.
        if (position == ticketTabPosition && fragment.ticket != null) {
            NotificationItem.markAsRead(7, fragment.getActivity(), fragment.responseCallback,
                    fragment.ticket.ticketId, null, NotificationType.TICKET_DISMISSED, NotificationType.SUB_TICKET_DISMISSED);
        } else if (position == replyTabPosition) {
            // The reply tab needs at least one item, because item 0 supplies the timestamp.
            if (fragment.repliesRecyclerView.getItems() == null ||
                    fragment.repliesRecyclerView.getItems().isEmpty())
                return;

            NotificationItem.markAsRead(7, fragment.getActivity(), fragment.responseCallback,
                    fragment.ticket != null ? fragment.ticket.ticketId : fragment.ticketItem != null ? fragment.ticketItem.ticketId : fragment.ticketGuid,
                    AppUtils.formatDateTime(((ReplyItem) fragment.repliesRecyclerView.getItem(0)).timestamp),
                    NotificationType.NEW_COMMENT, NotificationType.CREATE_NEW_TICKET_BY_SUBCATEGORY);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null)
            return;

        if (resultCode == Activity.RESULT_OK &&
                (requestCode == RC_IMAGE_FROM_CAMERA || requestCode == RC_IMAGE_FROM_GALLERY
                        || requestCode == RC_VIDEO_FROM_GALLERY || requestCode == RC_AUDIO_FROM_GALLERY)) {

            // Only the first file of a picker result becomes a reply; attachmentUri is passed for
            // the camera case.
            List result = attachmentHandler.buildFilesFromResult(requestCode, data, attachmentUri);
            if (!AppUtils.isNullOrEmpty(result))
                addNewReply((DocumentFileInfo) result.get(0));
        } else if (requestCode == RC_SATISFACTION_SURVEY) {
            // The satisfaction result is updated only on RESULT_OK, but the mark-as-read response
            // is merged and the menu rebuilt for any result, which assumes data is non-null.
            if (resultCode == Activity.RESULT_OK) {
                ticket.satisfaction = (SatisfactionResult) data.getSerializableExtra("key_satisfaction");
            }
            mergeMarkAsReadResponse((MarkAsReadResult) data.getSerializableExtra("key_mark_as_read_response"));
            getActivity().invalidateOptionsMenu();
        }
    }

    //endregion

    //region Fields

    public String ticketGuid;
    /**
     * Read from the arguments; chooses the tab the pager opens on.
     */
    public boolean showReplyTab;
    /**
     * Ticket summary from the arguments; its id and title are used before the full ticket loads.
     */
    public TicketItem ticketItem;
    public ViewPager viewPager;
    /**
     * The fully loaded ticket; it stays null until the load finishes and is kept across
     * recreation.
     */
    public TicketInfo ticket;
    public CircularProgressIndicator progressBar;
    /**
     * The reply the action dialog applies to.
     */
    public ReplyItem selectedReply;
    public Uri attachmentUri;
    /**
     * false between onCreate and onDestroy.
     */
    public boolean isStopped;
    /**
     * Stays null until set elsewhere; permission and picker results depend on it.
     */
    public AddFileBottomSheetDialog attachmentHandler;

    public String emptyListText;
    /**
     * Mark-as-read results accumulated by mergeMarkAsReadResponse.
     */
    public MarkAsReadResult markAsReadResponse;

    /**
     * Set in onViewCreated according to layout direction; every per-tab helper compares positions
     * against these two indexes.
     */
    public int ticketTabIndex;
    public int replyTabIndex;

    public final ServerErrorDialogFactory loadingController = new ServerErrorDialogFactory();

    /**
     * Inflated once in onCreateView and reused, together with the two tab views.
     */
    public View rootView;
    public View mainInformationTab;
    public View replyTab;

    public TextView titleTextView;
    public TextView customerNameTextView;
    public TextView productNameTextView;
    public TextView statusTextView;
    public TextView ticketNumberTextView;
    public ImageButton copyTicketNumberButton;
    public TextView createdOnTextView;
    public TextView modifiedOnTextView;
    public TextView statusReasonTextView;
    public TextView descriptionTextView;
    public TextView descriptionEmptyTextView;

    public CustomRecyclerView repliesRecyclerView;
    public View sendReplyContainer;
    public ImageButton attachmentButton;
    public EditText replyEditText;
    public ImageButton sendButton;

    //endregion

    public final HashSet<DateItem> replyKeys = new HashSet<>();
    /**
     * Receives the results of the mark-as-read calls in sendTabNotification.
     */
    public final NotificationCallback responseCallback = new NotificationCallback(1, this);
    /**
     * Receives the results of both the ticket load and the reply-list load.
     */
    public final TicketCallback ticketDetailCallback = new TicketCallback(0, this);
    public final FragmentDelegate sendRetryListener = new FragmentDelegate(this, 1);
    /**
     * Registered in onStart and unregistered in onStop.
     */
    public final g0_2 connectivityReceiver = new g0_2(3, this);

}
