/*
 * Dispatches view clicks by an integer action code to code that works on a target object whose
 * type depends on that code. Each case casts target to the type it expects, so a listener built
 * with a mismatched pair throws a ClassCastException on click. Cases cover finishing onboarding,
 * submitting a poll or a satisfaction survey, opening or downloading a reply attachment, hiding an
 * advertisement card, acting on an add-file sheet item, toggling voice recording and clearing list
 * highlights. Any code without its own case is treated as a CabHelper action, and many cases first
 * check that the fragment is still attached to an activity.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.ckeditor.CKEditorFragment;
import com.jaltetec.nordemex.common.onboarding.OnBoardingFragment;
import com.jaltetec.nordemex.common.ui.VoiceRecorderFragment;
import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.jaltetec.nordemex.customrecyclerview.CustomRecyclerView;
import com.goodiebag.pinview.PinView;

import resources.DrawableIds;
import app.nordemex.resources.StringResources;

import app.dialog.DismissPolicy;
import app.dialog2.ActionBottomSheetDialog;
import app.dialog2.ActionItem;
import app.dialog2.ActionViewHolder;
import app.dialog2.AddFileBottomSheetDialog;
import app.dialog2.AlertDialogFragment;
import app.network.DownloadTask;
import app.network.WebRequestManager;
import app.reply.ReplyItem;
import app.reply.ReplySendState;
import app.reply.ReplyViewHolder;
import app.ticket2.TicketsFragment;
import app.ui.callback.FileCallback;
import app.common2.AppUtils;
import form.FormFieldHolder;
import ticket.satisfaction.SatisfactionOption;
import ticket.satisfaction.SatisfactionRating;
import ticket.satisfaction.SatisfactionResult;
import ticket.satisfaction.SatisfactionSendTask;
import ticket.satisfaction.SatisfactionSurveyFragment;

import com.jaltetec.nordemex.common.async.ServiceException;
import app.poll.form.FieldResultConverter;
import app.poll.form.QuestionnaireSubmitTask;
import request.SubmitFormRequest;
import app.attachment.ApiConstants;
import app.attachment.AttachmentUploader;
import app.text.StringUtils;
import cab.CabHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Holds only the action code and target fixed at construction, so one instance serves a single
 * kind of click.
 */
public final class ClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Object whose type depends on action; it is cast again on each click.
     */
    public final Object target;

    public ClickListener(int type, Object target) {
        this.action = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {

        switch (action) {



            // Opens the worker activity class named by the BaseApplication and finishes the
            // current activity, so Back does not return to onboarding.
            case 1: {
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) target;
                if (onBoardingFragment.getActivity() != null) {
                    Intent intent = new Intent(onBoardingFragment.getActivity(), ((BaseApplication) onBoardingFragment.getActivity().getApplication()).getWorkerClass());
                    onBoardingFragment.startActivity(intent);
                    onBoardingFragment.getActivity().finish();
                }
                break;
            }

            // Same as case 1 for the customer portal onboarding, always going to MainActivity.
            case 2:
                com.jaltetec.nordemex.customerportal.onboarding.OnBoardingFragment onBoardingFragment2 = (com.jaltetec.nordemex.customerportal.onboarding.OnBoardingFragment) target;
                if (onBoardingFragment2.getActivity() != null) {
                    Intent intent = new Intent(onBoardingFragment2.getActivity(), MainActivity.class);
                    onBoardingFragment2.startActivity(intent);
                    onBoardingFragment2.getActivity().finish();
                }






                break;

            // Validates every field holder without stopping at the first failure, so each one runs
            // its own validation; the poll is sent only if all pass and at least one result
            // exists.
            case 7: {
                PollFragment pollFragment = (PollFragment) target;

                if (pollFragment.getActivity() != null) {
                    AppUtils.hideKeyboard(pollFragment.getActivity());

                    ArrayList<FieldResultConverter> result = new ArrayList<>();
                    boolean hasAnyInvalid = false;

                    for (FormFieldHolder formFieldHolder : (ArrayList<FormFieldHolder>) pollFragment.fieldViews) {
                        Pair<Boolean, FieldResultConverter> pair = formFieldHolder.validate();

                        if (pair.first) {
                            result.add(pair.second);
                        } else {
                            hasAnyInvalid = true;
                        }
                    }

                    if (hasAnyInvalid || result.isEmpty()) {
                        return;
                    }

                    FragmentActivity activity = pollFragment.getActivity();
                    // Wraps a QuestionnaireSubmitTask for the poll id and the collected results in
                    // a SubmitFormRequest whose progress dialog dismisses automatically; the
                    // outcome goes to the fragment's submitListener.
                    new SubmitFormRequest(activity, DismissPolicy.DISMISS_AUTOMATICALLY, new QuestionnaireSubmitTask(pollFragment.getActivity(), pollFragment.pollId, result, true), activity, pollFragment.submitListener).startRequest();
                }

                break;
            }
            // Shows a cancelable tooltip dialog for the editor whose one button, labeled with the
            // return text, has no listener attached.
            case 8:
                Fragment fragment = (CKEditorFragment) target;
                if (fragment.getActivity() != null) {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.messageRes = StringResources.fragment_ckeditor_dialog_tooltip_message;
                    alertDialogFragment.message = null;
                    alertDialogFragment.cancelable = true;
                    alertDialogFragment.positiveText = fragment.getString(StringResources.dialog__negative_button_title_return);
                    alertDialogFragment.positiveListener = null;
                    alertDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "");
                }

                break;

            // Handles a tap on a reply row, looked up by the holder's adapter position in the
            // fragment's replies list.
            case 9: {
                ReplyViewHolder replyViewHolder = (ReplyViewHolder) target;
                final int c = replyViewHolder.getAdapterPosition();
                TicketDetailFragment t = replyViewHolder.fragment;

                if (t.getActivity() != null) {
                    // The item is fetched from the recycler by adapter position, so the tapped
                    // holder must still map to a position in the list.
                    final ReplyItem replyItem = (ReplyItem) t.repliesRecyclerView.getItem(c);

                    // Taps are ignored while the reply is sending or while its progress is
                    // non-zero; a failed send opens the reply action dialog for that reply instead
                    // of the attachment.
                    if (replyItem.sendState != ReplySendState.SENDING && replyItem.progress == 0) {
                        if (replyItem.sendState == ReplySendState.SENDING_FAILED) {
                            t.selectedReply = replyItem;
                            t.showReplyActionDialog();
                        } else {
                            final AttachmentUploader attachmentUploader = replyItem.attachment;

                            FragmentActivity activity = t.getActivity();
                            FileCallback callback = new FileCallback(t, replyItem);

                            if (activity == null) {
                                // With no activity, the callback gets code 4 with a
                                // ServiceException carrying error code -1.
                                callback.A(4, new ServiceException("Context is null.", -1));
                            } else {
                                File file = attachmentUploader.getCacheFile(activity);

                                // An attachment already in the cache file is opened directly;
                                // otherwise it is downloaded into that file with its known size,
                                // and a file-open error goes to callback.A with code 4.
                                if (file.exists()) {
                                    attachmentUploader.open(activity);
                                } else {
                                    try {
                                        WebRequestManager manager = WebRequestManager.getInstanceForContext(activity);
                                        OutputStream stream = new FileOutputStream(attachmentUploader.getCacheFile(activity));
                                        new DownloadTask(manager, attachmentUploader.url, callback, new OutputStream[]{stream}, attachmentUploader.fileSize).execute();
                                    } catch (FileNotFoundException e) {
                                        callback.A(4, e);
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            }
            // Expects a rating of at least 1, since the rating is truncated to an int and items is
            // indexed by rate minus 1; e.g. 3.0 selects items[2].
            case 10: {
                SatisfactionSurveyFragment satisfactionSurveyFragment = (SatisfactionSurveyFragment) target;
                AppUtils.hideKeyboard(satisfactionSurveyFragment.getActivity());
                if (satisfactionSurveyFragment.getActivity() != null) {
                    final int rate = (int) satisfactionSurveyFragment.ratingBar.getRating();

                    final SatisfactionRating surveyItem = (SatisfactionRating) satisfactionSurveyFragment.satisfactionData.items.get(rate - 1);
                    final ArrayList<SatisfactionOption> surveyResultOptions = new ArrayList<>();

                    if (surveyItem.options != null) {
                        for (SatisfactionOption option : (ArrayList<SatisfactionOption>) surveyItem.options) {
                            // Option switches are found by id (rate - 1) * 1000 + option value,
                            // e.g. rate 3 and value 7 give id 2007, and only checked ones are
                            // sent.
                            SwitchCompat optionView = satisfactionSurveyFragment.optionsContainer.findViewById(((rate - 1) * 1000) + option.value);
                            if (optionView.isChecked()) {
                                surveyResultOptions.add(option);
                            }
                        }
                    }

                    // The result carries the rating as point, the trimmed description text and the
                    // chosen options.
                    SatisfactionResult satisfactionResult = new SatisfactionResult();
                    satisfactionResult.point = rate;
                    satisfactionResult.description = satisfactionSurveyFragment.descriptionEdit.getText().toString().trim();
                    satisfactionResult.options = surveyResultOptions;

                    new SatisfactionSendTask(satisfactionSurveyFragment.ticketSatisfaction, satisfactionSurveyFragment.getActivity(), satisfactionSurveyFragment.surveyCallback, satisfactionResult, satisfactionSurveyFragment.getActivity()).startRequest();
                }

                break;
            }
            // Hides the advertisement card and clears MainActivity's showAdvertisement flag; the
            // host activity must be a MainActivity.
            case 11: {
                TicketsFragment ticketsFragment = (TicketsFragment) target;
                ticketsFragment.advertiseCard.setVisibility(View.GONE);
                ((MainActivity) ticketsFragment.getActivity()).showAdvertisement = false;
                break;
            }

            // Handles an item in the action sheet: the sheet is dismissed first, and nothing
            // further happens if it has no add-file sheet or that sheet has no host.
            case 12:
                ActionViewHolder actionViewHolder = (ActionViewHolder) target;
                ActionBottomSheetDialog sheet = actionViewHolder.owner;

                sheet.dismiss();

                AddFileBottomSheetDialog sheet2 = sheet.sheet;
                if (sheet2 == null) {
                    break;
                }

                ActionItem actionItem = (ActionItem) sheet.items.get(actionViewHolder.getAdapterPosition());
                final ApiConstants owner = sheet2.host;

                if (owner == null) {
                    break;
                }

                // Item types map to gallery (request 501), camera (500), any file (502), voice
                // recording and a location request; the request code comes back to the host
                // fragment's onActivityResult with the picker's answer.
                switch (actionItem.type) {
                    case 0:
                        if (owner.getFragment().getActivity() != null) {
                            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE and EXTRA_LOCAL_ONLY
                            // asks for openable local images; a toast is shown when no app can
                            // handle it.
                            Intent pickPhoto = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            pickPhoto.setType("image/*");
                            pickPhoto.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);

                            if (pickPhoto.resolveActivity(sheet2.host.getFragment().getActivity().getPackageManager()) != null) {
                                sheet2.host.getFragment().startActivityForResult(pickPhoto, 501);
                            } else {
                                Toast.makeText(sheet2.host.getFragment().getActivity(), StringResources.error_cannot_open_gallery, Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                    case 1:
                        if (owner.getFragment().getActivity() != null) {
                            // Stops before launching the camera when the add-file sheet reports
                            // jpg as an invalid file type.
                            if (AddFileBottomSheetDialog.isInvalidFileType(sheet2.host.getFragment().getActivity(), ".jpg".replace(".", ""), false)) {
                                break;
                            }

                            Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // resolveActivityInfo with MATCH_DEFAULT_ONLY finds the camera app
                            // whose package receives the URI grant below; without one, a toast is
                            // shown.
                            ActivityInfo resolveInfo = takePhoto.resolveActivityInfo(sheet2.host.getFragment().getActivity().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                            if (resolveInfo != null) {
                                try {
                                    Context context = sheet2.host.getFragment().getActivity();
                                    File photoFile;
                                    if (context == null) {
                                        photoFile = null;
                                    } else {
                                        // Creates a unique temp file named JPEG_ plus a
                                        // yyyyMMdd_HHmmss timestamp in the US locale, an
                                        // underscore, a random part and .jpg, in the app's
                                        // external cache directory.
                                        photoFile = File.createTempFile(StringUtils.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), "_"), ".jpg", context.getExternalCacheDir());
                                    }
                                    Context providerContext = sheet2.host.getFragment().getActivity();
                                    Uri photoURI = null;
                                    if (providerContext != null) {
                                        // The FileProvider authority is the package name plus the
                                        // sheet's authoritySuffix, which must match a provider the
                                        // app declares.
                                        photoURI = FileProvider.getUriForFile(providerContext, providerContext.getPackageName() + sheet2.authoritySuffix, photoFile);
                                    }
                                    takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // The camera app is granted read and write access to the URI
                                    // so it can write the photo; the URI is then stored on the
                                    // host through setCameraPhotoUri after the camera is launched.
                                    sheet2.host.getFragment().getActivity().grantUriPermission(resolveInfo.packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    sheet2.host.getFragment().startActivityForResult(takePhoto, 500);
                                    sheet2.host.setCameraPhotoUri(photoURI);
                                } catch (IOException e) {
                                    // An IOException while creating the temp file shows the same
                                    // camera error toast.
                                    Toast.makeText(sheet2.host.getFragment().getActivity(), StringResources.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(sheet2.host.getFragment().getActivity(), StringResources.error_cannot_open_camera, Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                    case 2:
                        if (owner.getFragment().getActivity() != null) {
                            // Same picker as the gallery, but for any MIME type.
                            Intent pickFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            pickFile.setType("*/*");
                            pickFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            pickFile.addCategory(Intent.CATEGORY_OPENABLE);

                            if (pickFile.resolveActivity(sheet2.host.getFragment().getActivity().getPackageManager()) != null) {
                                sheet2.host.getFragment().startActivityForResult(pickFile, 502);
                            } else {
                                Toast.makeText(sheet2.host.getFragment().getActivity(), StringResources.error_cannot_open_file_picker, Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                    case 3:
                        // Voice recording is started through the add-file sheet itself rather than
                        // through its host.
                        sheet2.startVoiceRecording();
                        break;
                    case 4:
                        if (owner.getFragment().getActivity() != null) {
                        }

                        break;

                    case 5:
                        owner.requestLocation();
                        break;
                }

                break;
            // Toggles recording: a click while recording stops it and returns the file, otherwise
            // a new recording starts.
            case 13: {
                VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment)target;
                if (voiceRecorderFragment.isRecording) {
                    if (voiceRecorderFragment.getActivity() != null && voiceRecorderFragment.isRecording) {
                        voiceRecorderFragment.recordingTimer.stop();
                        // The timer and recorder are stopped, and the recorder is released and
                        // cleared, so the next start builds a new MediaRecorder.
                        voiceRecorderFragment.mediaRecorder.stop();
                        voiceRecorderFragment.mediaRecorder.release();
                        voiceRecorderFragment.mediaRecorder = null;
                        voiceRecorderFragment.recordButton.setImageResource(DrawableIds.ic_voice_record_start);
                        voiceRecorderFragment.isRecording = false;

                        Intent intent = new Intent();
                        // Returns, as RESULT_OK before finishing, a content URI for the recorded
                        // file together with the file size in bytes; the authority suffix comes
                        // from the launching intent's key_authority_suffix extra when present, or
                        // a fixed default otherwise.
                        intent.setData(FileProvider.getUriForFile(voiceRecorderFragment.getActivity(), voiceRecorderFragment.getActivity().getPackageName() + (voiceRecorderFragment.getActivity().getIntent().hasExtra("key_authority_suffix") ? voiceRecorderFragment.getActivity().getIntent().getStringExtra("key_authority_suffix") : ".didgahfile.fileprovider"), voiceRecorderFragment.outputFile));
                        intent.putExtra("key_voice_recorded_file_size", voiceRecorderFragment.outputFile.length());
                        voiceRecorderFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        voiceRecorderFragment.getActivity().finish();
                    }
                } else {
                    if (voiceRecorderFragment.getActivity() != null) {
                        voiceRecorderFragment.mediaRecorder = new MediaRecorder();

                        // A failure creating the temp file shows a toast and returns before the
                        // recorder is configured.
                        try {
                            voiceRecorderFragment.createTempAudioFile();
                        } catch (IOException e) {
                            Toast.makeText(voiceRecorderFragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Configures mono AAC audio from the microphone in an ADTS container at
                        // 44100 Hz and 192000 bits per second.
                        voiceRecorderFragment.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        voiceRecorderFragment.mediaRecorder.setOutputFile(voiceRecorderFragment.outputFile.getPath());
                        voiceRecorderFragment.mediaRecorder.setAudioChannels(1);
                        voiceRecorderFragment.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                        voiceRecorderFragment.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        voiceRecorderFragment.mediaRecorder.setAudioSamplingRate(44100);
                        voiceRecorderFragment.mediaRecorder.setAudioEncodingBitRate(192000);

                        try {
                            // isRecording becomes true only after prepare and start succeed; any
                            // exception leaves it false and shows a toast. The timer base is reset
                            // to now so it counts from zero.
                            voiceRecorderFragment.mediaRecorder.prepare();
                            voiceRecorderFragment.mediaRecorder.start();
                            voiceRecorderFragment.recordButton.setImageResource(DrawableIds.ic_voice_record_stop);
                            voiceRecorderFragment.recordingTimer.start();
                            voiceRecorderFragment.recordingTimer.setBase(SystemClock.elapsedRealtime());
                            voiceRecorderFragment.isRecording = true;
                        } catch (Exception e) {
                            Toast.makeText(voiceRecorderFragment.getActivity(), StringResources.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            }
            // Clears the highlight of a CustomRecyclerView's adapter when it has one.
            case 14:
                if (((CustomRecyclerView) target).adapter != null) {
                    ((CustomRecyclerView) target).adapter.clearHighlight();
                }

                break;
            // Every other action code treats target as a CabHelper.
            default:
                ((CabHelper) target).performAction();
                break;
        }
    }
}
