/*
 * Lets a user rate a ticket, or shows a rating already given. Binding needs two inputs: the survey
 * data (a ReplyItemList of SatisfactionRating levels) and the TicketSatisfaction for the ticket.
 * onViewCreated takes the ticket from the arguments, then gets the survey data from cached JSON or
 * from SatisfactionDataTask. If the data is already held, it instead loads the ticket status with
 * TicketSatisfactionStatusTask or binds at once. Task results return through surveyCallback, and
 * bindSatisfactionData fills the views a single time, guarded by isBound.
 */
package ticket.satisfaction;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.ui.ContentTextView;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionDataModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.dialog.ServerErrorDialogFactory;
import form.RatingChangeListener;
import app.compat.util.NotificationHelper;
import com.google.gson.JsonParseException;
import json.JsonParser;
import app.listener.ClickListener;
import app.notification.MarkAsReadResult;
import app.notification.NotificationCallback;
import app.notification.NotificationItem;
import app.notification.NotificationType;
import app.notification2.NotificationKind;
import app.reply.ReplyItemList;
import app.support.ErrorReporter;
import app.ticket.TicketCallback;
import toggle.OptionCheckedListener;
import app.common2.AppUtils;

public class SatisfactionSurveyFragment extends Fragment {

    public RatingBar ratingBar;
    public TextView titleView;
    public LinearLayout optionsContainer;
    public EditText descriptionEdit;
    public Button sendButton;
    public CircularProgressIndicator progressBar;

    public String ticketId;

    public View formContainer;
    public View rootView;

    public TicketSatisfaction ticketSatisfaction;
    public ReplyItemList satisfactionData; // null if it is being fetched from server or is not yet fetched.
    /**
     * Sized to the number of rating levels when the views are bound.
     */
    public int[] ratings;

    public int optionMarginTop;
    public int optionTextSize;

    public boolean isLoading;
    /**
     * Set once the views are filled. Because the instance is retained, it stays true, and later
     * calls to bindSatisfactionData do nothing.
     */
    public boolean isBound;

    public final ServerErrorDialogFactory serverErrorDialogFactory = new ServerErrorDialogFactory();
    /**
     * Both callbacks carry this fragment as their owner. SatisfactionSendTask reads its callback's
     * owner back as this fragment.
     */
    public final TicketCallback surveyCallback = new TicketCallback(1, this);
    public final NotificationCallback ticketCallback = new NotificationCallback(2, this);
    public MarkAsReadResult markAsReadResponse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retaining the instance keeps rootView, satisfactionData and isBound across configuration
        // changes. That is why onCreateView reuses the view and binding runs only once.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once and then reused. A fresh view would never be filled,
        // because isBound would already be true.
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_satisfaction_survey, container, false);

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {

        this.formContainer = v.findViewById(R.id.fragment_satisfaction_survey__view_form_container);
        this.ratingBar = (RatingBar) v.findViewById(R.id.fragment_satisfaction_survey__rating_bar);
        this.titleView = (TextView) v.findViewById(R.id.fragment_satisfaction_survey__text_view_title);
        this.optionsContainer = (LinearLayout) v.findViewById(R.id.fragment_satisfaction_survey__view_options_container);
        this.descriptionEdit = (EditText) v.findViewById(R.id.fragment_satisfaction_survey__edit_text_description);
        this.sendButton = (Button) v.findViewById(R.id.fragment_satisfaction_survey__button_send);
        this.progressBar = (CircularProgressIndicator) v.findViewById(R.id.fragment_satisfaction_survey__progress_bar);

        // The option margin and option text size are read as pixel sizes here so that binding can
        // apply them to views created in code.
        optionMarginTop = getResources().getDimensionPixelSize(R.dimen.fragment_satisfaction_survey__check_box_option_margin_top);
        optionTextSize = getResources().getDimensionPixelSize(R.dimen.fragment_satisfaction_survey__text_view_option_text_size);

        if (getArguments() != null) {
            ticketSatisfaction = (TicketSatisfaction) getArguments().getSerializable("key_ticket_satisfaction");
            ticketId = getArguments().getString("key_ticket_id");
        }

        // Fetch satisfaction data whether it is being filled or displayed
        if (getActivity() != null) {
            // Cancels solved-ticket notifications for this ticket. It uses the guid when a ticket
            // satisfaction came in the arguments, and the plain ticket id otherwise.
            NotificationHelper.cancelNotifications(getActivity(), new NotificationKind[]
                    {NotificationKind.NOTIFICATION_TICKET_SOLVED}, ticketSatisfaction != null ?
                    ticketSatisfaction.guid : ticketId);

            if (satisfactionData == null) {
                final FragmentActivity activity = getActivity();
                if (activity != null) {

                    SatisfactionDataModel model = null;
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    // A missing cache entry, or JSON that fails to parse, leaves model null and
                    // falls through to a server fetch.
                    final String data = sharedPreferences.getString("key_satisfaction_data", null);
                    if (data != null) {
                        try {
                            model = (SatisfactionDataModel) new JsonParser().fromJson(SatisfactionDataModel.class, data);
                        } catch (JsonParseException ignored) {
                        }
                    }

                    // Cached data counts only if it holds Ratings. It then goes through
                    // surveyCallback.setReplyResult with a new ReplyItemList, the same call
                    // SatisfactionDataTask makes with a server reply.
                    if (model != null && model.Ratings != null)
                        surveyCallback.setReplyResult(new ReplyItemList(model));
                    else {
                        new SatisfactionDataTask(activity, activity, surveyCallback).startRequest();
                    }
                }

            } else {
                // Satisfaction data is already fetched, but ticketSatisfaction may not be.
                if (ticketSatisfaction == null) {
                    loadTicketSatisfaction();
                } else {
                    bindSatisfactionData();
                }
            }
        }
    }

    public final void loadTicketSatisfaction() {

        if (getActivity() == null)
            return;

        // Without a ticket id the status cannot be requested, so the problem is reported and the
        // screen stays as it is.
        if (ticketId == null) {
            ErrorReporter.getInstance().reportError("SatisfactionSurveyFragment.getTicketSatisfaction()", "TicketId is null: " + ticketId);
            return;
        }

        // The reply for this ticket's status reaches surveyCallback, and a failure arrives with
        // code 1.
        new TicketSatisfactionStatusTask(getActivity(), getActivity(), ticketId, surveyCallback).startRequest();
    }

    /**
     * Acts only while attached and holding a ticket satisfaction. It passes that ticket's guid and
     * the two solved-ticket notification types to NotificationItem.markAsRead, with ticketCallback
     * receiving the outcome.
     */
    public static void subscribeTicketSolved(SatisfactionSurveyFragment satisfactionSurveyFragment) {
        if (satisfactionSurveyFragment.getActivity() != null && satisfactionSurveyFragment.ticketSatisfaction != null)
            NotificationItem.markAsRead(3,
                    satisfactionSurveyFragment.getActivity(), satisfactionSurveyFragment.ticketCallback, satisfactionSurveyFragment.ticketSatisfaction.guid, null, new NotificationType[]{NotificationType.TICKET_SOLVED, NotificationType.SUB_TICKED_SOLVED});
    }

    /**
     * Binds the satisfaction data and the ticket satisfaction to the views, once.
     */
    public final void bindSatisfactionData() {

        if (getActivity() == null)
            return;

        if (!isBound) {

            // Each missing input is reported and binding stops with isBound still false, so a
            // later call can bind once the data is present.
            if (satisfactionData == null) {
                ErrorReporter.getInstance().reportError("SatisfactionSurveyFragment.validateInitialData()", "Satisfaction data is null: " + satisfactionData);
                return;
            }
            if (satisfactionData.items == null || satisfactionData.items.isEmpty()) {
                ErrorReporter.getInstance().reportError("SatisfactionSurveyFragment.validateInitialData()", "Satisfaction ratings is null or empty: " + satisfactionData.items);
                return;
            }

            if (ticketSatisfaction == null) {
                ErrorReporter.getInstance().reportError("SatisfactionSurveyFragment.validateInitialData()", "TicketSatisfaction is null: " + ticketSatisfaction);
                return;
            }

            // Gives one star per rating level. With 5 levels the bar gets 5 stars and ratings gets
            // 5 slots.
            this.ratingBar.setNumStars(satisfactionData.items.size());
            this.ratings = new int[satisfactionData.items.size()];

            this.titleView.setText(ticketSatisfaction.title);

            // A null satisfaction selects the editable form. A present one is shown read-only with
            // the saved values.
            if (ticketSatisfaction.satisfaction == null) {

                this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(1, this));
                this.optionsContainer.removeAllViews();
                if (satisfactionData.items != null) {

                    for (int i = 0; i < satisfactionData.items.size(); i++) {
                        if (getActivity() == null)
                            continue;
                        if (i < 0 || i > satisfactionData.items.size())
                            continue;

                        final SatisfactionRating rating = (SatisfactionRating) satisfactionData.items.get(i);

                        if (rating.options == null || rating.options.isEmpty())
                            continue;

                        // One listener is shared by all switches of a rating level, and the
                        // switches differ only in their text and id.
                        final OptionCheckedListener optionCheckedListener = new OptionCheckedListener(4, this);

                        for (int j = 0; j < rating.options.size(); j++) {
                            final SwitchMaterial optionCheckBox = new SwitchMaterial(getActivity());
                            optionCheckBox.setText(rating.options.get(j).text);
                            // Each switch id encodes the rating index and the option value
                            optionCheckBox.setId(i * 1000 + rating.options.get(j).value);
                            // Under the id rule above, option value 7 at rating index 2 gives
                            // 2007. Index and value can be split back apart only while values stay
                            // between 0 and 999.
                            optionCheckBox.setOnCheckedChangeListener(optionCheckedListener);

                            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.topMargin = optionMarginTop;
                            optionsContainer.addView(optionCheckBox, params);
                        }
                    }
                }

                // The send button is wired only in the editable branch, so the read-only view has
                // no click handler.
                this.sendButton.setOnClickListener(new ClickListener(10, this));
            } else {

                ratingBar.setIsIndicator(true); // Disable rating bar!
                // Shows the stored point as the number of filled stars.
                ratingBar.setRating(ticketSatisfaction.satisfaction.point);

                descriptionEdit.setText(AppUtils.trimOrNull(ticketSatisfaction.satisfaction.description));
                optionsContainer.removeAllViews();
                if (getActivity() != null && ticketSatisfaction.satisfaction.options != null && !ticketSatisfaction.satisfaction.options.isEmpty()) {

                    final ContentTextView optionTextView = new ContentTextView(getActivity());
                    // All chosen options go into one text view as a dash list, one per line, and
                    // trim drops the final newline. For example, options "Fast" and "Polite"
                    // become "- Fast\n- Polite".
                    final StringBuilder optionsText = new StringBuilder();
                    for (SatisfactionOption option : ticketSatisfaction.satisfaction.options) {
                        optionsText.append("- ");
                        optionsText.append(option.text);
                        optionsText.append("\n");
                    }

                    optionTextView.setText(optionsText.toString().trim());
                    optionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
                    optionTextView.setLineSpacing(0.0f, 1.5f);

                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = optionMarginTop;
                    optionsContainer.addView(optionTextView, params);
                }

                // The cast needs formContainer to sit inside a FrameLayout. Its gravity is
                // switched to top only for the read-only view.
                final FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) formContainer.getLayoutParams();
                frameLayoutParams.gravity = Gravity.TOP;
                formContainer.setLayoutParams(frameLayoutParams);

                // The description box is made visible, read-only but selectable, only when a saved
                // description exists.
                if (!TextUtils.isEmpty(ticketSatisfaction.satisfaction.description)) {
                    descriptionEdit.setVisibility(View.VISIBLE);
                    descriptionEdit.setInputType(InputType.TYPE_NULL);
                    descriptionEdit.setTextIsSelectable(true);
                }

                optionsContainer.setVisibility(View.VISIBLE);
            }
            // Both branches reveal the form and hide the progress indicator before the bind is
            // marked done.
            formContainer.setVisibility(View.VISIBLE);

            progressBar.hide();
            isBound = true;
        }
    }
}
