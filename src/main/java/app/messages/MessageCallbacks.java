/*
 * Routes the outcome of message-related service calls to one of three screens, chosen by the kind
 * number given at construction: 0 for the message list's NotificationController, 1 for
 * MessageDetailFragment and 2 for PollFragment. For errors, any value other than 0 or 1 is also
 * treated as PollFragment. target must hold the object matching kind, because each branch casts it
 * without a check. Errors, completion and success each switch on kind separately, so a kind with
 * no case in a method does nothing there.
 */
package app.messages;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.c_2;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollFragment;

import delegate.DelegateCallback;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.notification.NotificationController;
import app.notification.NotificationCount;
import app.dialog.ServerErrorDialogFactory;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;

public final class MessageCallbacks extends DelegateCallback {

    /**
     * Selects the branch in every callback and must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public MessageCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onExceptionOccurred(int requestCode, ServiceException serviceException) {
        switch (kind) {
            case 0: {
                // Kind 0 reaches the list through the controller: the recycler view is shown,
                // given a null item batch and its refresh indicator stopped, then the controller's
                // error factory opens a dialog on the owning fragment's activity.
                NotificationController controller = (NotificationController) target;
                ((CustomRecyclerView) controller.target).showRecyclerView();
                ((CustomRecyclerView) controller.target).addItems(null, true);
                ((CustomRecyclerView) controller.target).setRefreshing(false);
                ((ServerErrorDialogFactory) controller.config).showError(((MessageListFragment) controller.owner).getActivity(), serviceException, "MessageController.getMessageItems()");
                break;
            }
            case 1: {
                MessageDetailFragment fragment = (MessageDetailFragment) target;
                fragment.detailState.showError(fragment.getActivity(), serviceException,
                        "MessageDetailFragmentPollMessageCallback.onExceptionOccurred()");
                break;
            }
            // Kind 2 and any unknown value alike arrive here and are cast to PollFragment.
            default: {
                PollFragment fragment = (PollFragment) target;
                fragment.requestHandler.showError(fragment.getActivity(), serviceException, "PollFragmentPollMessageCallback.onExceptionOccurred()");
                break;
            }
        }
    }

    @Override
    public void onCompleted() {
        // Kind 0 has no completion step here; its list updates happen in
        // MessageListLoader.onResult.
        switch (kind) {
            case 1: {
                MessageDetailFragment fragment = (MessageDetailFragment) target;
                // The peek height is set to zero before the sheet is moved to state 4.
                fragment.bottomSheetBehavior.setPeekHeight(0);
                fragment.bottomSheetBehavior.setState(4);
                break;
            }
            case 2: {
                PollFragment fragment = (PollFragment) target;
                // getActivity() is null once the fragment is detached, so a late completion is
                // dropped instead of failing on the activity calls below.
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), R.string.fragment_poll__poll_request_successfully, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Hands the notification's list position back with RESULT_OK, then leaves the
                    // screen through the back action.
                    intent.putExtra("key_notification_position", fragment.notificationPosition);
                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(c_2 pollMessageFullResult) {
        switch (kind) {
            case 1: {
                MessageDetailFragment fragment = (MessageDetailFragment) target;
                // Same detach guard as the completion path: a result arriving after the fragment
                // left its activity is ignored.
                if (fragment.getActivity() != null) {
                    // renderForm takes no argument, so the response is stored on the fragment
                    // first.
                    fragment.detailResponse = pollMessageFullResult;
                    fragment.renderForm();
                    // The result intent carries the response's NotificationCount under
                    // key_mark_as_read_response for the activity that receives this screen's
                    // result.
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent()
                            .putExtra("key_mark_as_read_response", (NotificationCount) fragment.detailResponse.e));
                }
                break;
            }
            case 2: {
                PollFragment fragment = (PollFragment) target;
                if (fragment.getActivity() != null) {
                    // Same order as the detail case: store the result, then render.
                    fragment.pollResult = pollMessageFullResult;
                    fragment.renderPoll();
                }
                break;
            }
        }
    }
}
