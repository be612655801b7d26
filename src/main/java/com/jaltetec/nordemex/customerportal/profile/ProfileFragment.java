package com.jaltetec.nordemex.customerportal.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.gamification.model.GamificationModel;

import java.util.ArrayList;

import app.attachment.AttachmentUploader;
import app.common2.AppUtils;
import app.common2.DocumentFileInfo;
import app.condition.CurrentCondition;
import app.dialog.MultiTaskRunnable;
import app.dialog.ServerErrorDialogFactory;
import app.dialog2.AddFileBottomSheetDialog;
import app.login.ChangeAvatarTask;
import app.login.ResponseHolder;
import app.ui.callback.CurrentConditionCallback;
import app.ui.callback.FragmentClickListener;
import app.ui.callback.FragmentDelegate;
import app.ui.callback.LoginCallback;
import app.user.UserProfile;
import dialog.FileUploadDialog;

/**
 * The user's profile: name and avatar from the stored login, points, rate and badges from the
 * current condition. The avatar can be replaced by a picked picture or removed.
 */
public class ProfileFragment extends BaseFragment
{
    public final ServerErrorDialogFactory uploadRequester = new ServerErrorDialogFactory();
    public final CurrentConditionCallback conditionCallback = new CurrentConditionCallback(0, this);
    public final LoginCallback gamificationCallback = new LoginCallback(0, this);
    public final FragmentDelegate avatarClickListener = new FragmentDelegate(this, 0);

    /**
     * The answer of the removal question: yes sends the change without a file.
     */
    public final DialogInterface.OnClickListener resultCallback = (dialog, which) -> removeAvatar();

    public UserProfile userInfo;
    public CurrentCondition gamificationInfo;
    public AddFileBottomSheetDialog imagePicker;
    public FileUploadDialog uploadDialog;
    public Uri photoUri;

    public ImageView avatarView;
    public TextView nameView;
    public TextView pointsView;
    public RatingBar rateBar;
    public LinearLayout badgesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        avatarView = view.findViewById(R.id.fragment_profile__image_view_avatar);
        nameView = view.findViewById(R.id.fragment_profile__text_view_name);
        pointsView = view.findViewById(R.id.fragment_profile__text_view_points);
        rateBar = view.findViewById(R.id.fragment_profile__rating_bar_rate);
        badgesView = view.findViewById(R.id.fragment_profile__view_badges);
        avatarView.setOnClickListener(new FragmentClickListener(this, 0));
        view.findViewById(R.id.fragment_profile__button_gamification_help).setOnClickListener(new FragmentClickListener(this, 1));

        uploadRequester.updateErrorDialog(getActivity());
        ResponseHolder login = c_2.o(requireActivity());
        if (userInfo == null && login != null)
            userInfo = login.status;
        if (userInfo != null)
        {
            nameView.setText(userInfo.fullName);
            avatarView.setImageBitmap(userInfo.createAvatarBitmap(requireActivity()));
        }

        if (gamificationInfo == null)
            CurrentCondition.fetch(requireActivity(), conditionCallback);
        else
            bindGamification();
    }

    /**
     * Shows the points, the rate and one icon per badge of the fetched current condition.
     */
    public final void bindGamification()
    {
        if (getActivity() == null || gamificationInfo.gamification == null)
            return;

        GamificationModel gamification = gamificationInfo.gamification;
        pointsView.setText(getString(R.string.fragment_profile__points, AppUtils.toPersianDigits(String.valueOf(gamification.Point))));
        rateBar.setRating(gamification.Rate);
        badgesView.removeAllViews();
        ArrayList badges = AppUtils.collectResults(gamification.Badges);
        if (badges != null)
            for (Object badge : badges)
            {
                ImageView icon = new ImageView(getActivity());
                icon.setImageResource(R.drawable.ic_badge);
                badgesView.addView(icon);
            }
    }

    /**
     * Shows the upload progress, then makes the picture at most 512 px and uploads it
     * (MultiTaskRunnable 9); the uploaded file becomes the avatar (FileCallback, ChangeAvatarTask).
     */
    public final void uploadAvatar(DocumentFileInfo file)
    {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        uploadDialog = new FileUploadDialog();
        uploadDialog.title = getString(R.string.dialog_file_upload__title);
        uploadDialog.style = ProgressDialog.STYLE_HORIZONTAL;
        uploadDialog.show(activity.getSupportFragmentManager(), "tag_fragment_upload_dialog");
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(9, this, new AttachmentUploader(file)));
    }

    public final void removeAvatar()
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
            new ChangeAvatarTask(activity, true, activity, null, gamificationCallback, 0).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A picture from the camera (500) or the gallery (501) becomes the new avatar.
        if (getActivity() != null && imagePicker != null && resultCode == Activity.RESULT_OK
                && (requestCode == 500 || requestCode == 501))
        {
            ArrayList files = imagePicker.buildFilesFromResult(requestCode, data, photoUri);
            if (!AppUtils.isNullOrEmpty(files))
                uploadAvatar((DocumentFileInfo) files.get(0));
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
