/*
 * Drives the customer portal's profile screen through Robolectric and checks what it shows and how
 * avatar changes reach the fake portal server and the main screen's drawer header. Each test opens
 * the main screen, clicks the drawer header to start the profile for a result, then taps choices
 * in the avatar's picker sheet, whose positions are camera, gallery and remove. Picker and camera
 * apps are faked by registering resolvers with the shadow package manager and then delivering
 * their results by hand. Delayed work is pushed along by advancing the main looper's clock inside
 * the conditions given to waitFor.
 */
package com.jaltetec.nordemex.customerportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.gamification.GamificationHelpActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileActivity;
import com.jaltetec.nordemex.customerportal.profile.ProfileFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog2.AlertDialogFragment;
import app.dialog2.ProgressDialogFragment;
import stubs.Start;

public class ProfileTest extends PortalTest {
    /**
     * Robolectric's application for the test, used for the cache directory, strings, drawables,
     * the package manager and the file provider authority.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openProfile to the intent that started the profile for a result, so a test can later
     * return the profile's result to the main screen under that same request.
     */
    Intent profileIntent;

    ProfileActivity openProfile(MainActivity main) {
        main.navigationView.getHeaderView(0).performClick();
        // peek leaves the started intent on the shadow's queue while recording it in profileIntent
        // for the later receiveResult.
        Intent intent = profileIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ProfileActivity profile = (ProfileActivity) Start.start(intent);
        // The profile is returned only once its gamification info has arrived, so texts, rating
        // and badges are already filled in when the caller asserts.
        waitFor(() -> profile.profileFragment.gamificationInfo != null);
        return profile;
    }

    /** Makes the device's package manager answer the intent with the given activity. */
    void handledBy(Intent intent, String packageName, String activityName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = activityName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /** Picks a 1024x512 picture with the device's document picker, from the avatar's sheet. */
    void choosePicture(ProfileActivity profile) throws Exception {
        // Without a resolver for this intent the gallery choice would find no picker to start.
        handledBy(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                "com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        File picture = new File(app.getCacheDir(), "holiday.png");
        // A 1024x512 RGB picture left at its default all-black pixels; its size is what the tests
        // later check, halved to 512 wide.
        ImageIO.write(new BufferedImage(1024, 512, BufferedImage.TYPE_INT_RGB), "png", picture);

        profile.profileFragment.avatarView.performClick();
        idle();
        // Position 1 is the gallery choice; the sheet is shown only after the idle that follows
        // the avatar click.
        profile.profileFragment.imagePicker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Delivers the picker's answer as if the user picked the file, with a content URI from the
        // app's file provider.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", picture)));
    }

    /** The condition, after the main looper's clock has moved on a little. */
    static boolean later(BooleanSupplier condition) {
        // Used as the condition passed to waitFor, so each check first moves the clock 100 ms and
        // lets posted or delayed work run between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.getAsBoolean();
    }

    /**
     * Throws if the view has no drawable or its drawable is not a BitmapDrawable.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void headerOpensTheProfileWithTheServersNamePointsAndBadges() {
        MainActivity main = openMain();
        ProfileActivity profile = openProfile(main);
        ProfileFragment fragment = profile.profileFragment;
        assertEquals("[Profile, Sara Karimi, ۱۲۰ points, How to earn points]", Start.texts(profile).toString());
        // The rating bar shows 3 and the badge row holds two views, both from the server's profile
        // data.
        assertEquals(3, (int) fragment.rateBar.getRating());
        assertEquals(2, fragment.badgesView.getChildCount());
        // the avatar of the login, as the drawer header shows it
        assertEquals(8, shown(fragment.avatarView).getWidth());
        assertEquals(8, shown(main.avatarView).getWidth());

        // The help button starts the help screen plainly, not for a result, so
        // getNextStartedActivity finds it.
        profile.findViewById(R.id.fragment_profile__button_gamification_help).performClick();
        Intent help = shadowOf(profile).getNextStartedActivity();
        assertEquals(GamificationHelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(Start.texts(Start.start(help)).contains(app.getString(R.string.fragment_gamification_help__text)));
    }

    @Test
    public void removingTheAvatarAsksFirstThenClearsIt() {
        MainActivity main = openMain();
        ProfileActivity profile = openProfile(main);
        ProfileFragment fragment = profile.profileFragment;
        fragment.avatarView.performClick();
        idle();
        // camera, gallery, and remove while there is an avatar
        assertEquals(3, fragment.imagePicker.recyclerView.getAdapter().getItemCount());
        // Position 2 is the remove choice, present here because the logged-in user has an avatar.
        fragment.imagePicker.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Removing asks for confirmation in an AlertDialogFragment under this tag before anything
        // is sent.
        AlertDialogFragment confirm = (AlertDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog");
        confirm.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining leaves the avatar on the server untouched.
        assertNotNull(server.portal.avatar("customer1"));

        fragment.avatarView.performClick();
        idle();
        fragment.imagePicker.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        confirm = (AlertDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("tag_confirm_dialog");
        confirm.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server clears the avatar first, and the app's stored user info follows only after
        // further clock movement, hence the two waits in this order.
        waitFor(() -> server.portal.avatar("customer1") == null);
        waitFor(() -> later(() -> c_2.o(app).userInfo.avatar == null));
        // the default avatar
        int defaultWidth = AppCompatResources.getDrawable(app, R.drawable.ic_avatar_default).getIntrinsicWidth();
        assertEquals(defaultWidth, shown(fragment.avatarView).getWidth());
        profile.finish();
        // Hands the profile's result code and intent back to the main screen under the original
        // request, which makes the drawer header show the default avatar too.
        shadowOf(main).receiveResult(profileIntent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        idle();
        assertEquals(defaultWidth, shown(main.avatarView).getWidth());
    }

    @Test
    public void aChosenPictureBecomesTheAvatarOnTheServerAndInTheDrawerHeader() throws Exception {
        MainActivity main = openMain();
        ProfileActivity profile = openProfile(main);
        ProfileFragment fragment = profile.profileFragment;
        String before = server.portal.avatar("customer1");
        choosePicture(profile);
        // First waits for the upload to change the server's avatar, then for the app's stored user
        // info to match that new value.
        waitFor(() -> !before.equals(server.portal.avatar("customer1")));
        waitFor(() -> later(() -> server.portal.avatar("customer1").equals(c_2.o(app).userInfo.avatar)));
        // The 1024x512 picture shows at 512 wide on the profile.
        assertEquals(512, shown(fragment.avatarView).getWidth());

        // back ends in finish() (Robolectric's Activity.onBackPressed skips the override)
        profile.finish();
        // The main screen gets the profile's result through profileIntent, as in the removal test.
        shadowOf(main).receiveResult(profileIntent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        idle();
        Bitmap header = shown(main.avatarView);
        // The header shows the picture as 512x256, half of 1024x512, so the aspect ratio is kept.
        assertEquals(512, header.getWidth());
        assertEquals(256, header.getHeight());
    }

    @Test
    public void aFailedUploadClosesItsProgressAndKeepsTheAvatar() throws Exception {
        MainActivity main = openMain();
        ProfileActivity profile = openProfile(main);
        String before = server.portal.avatar("customer1");
        // With the server down the upload fails.
        server.down();
        choosePicture(profile);
        // The progress dialog must close even though the upload failed.
        waitFor(() -> later(() -> !profile.profileFragment.uploadDialog.isShowing()));
        // The failure is reported through an error dialog fragment under this tag.
        assertNotNull(profile.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
        server.up();
        // Neither the server's avatar nor the app's stored one changed after the failed upload.
        assertEquals(before, server.portal.avatar("customer1"));
        assertEquals(before, c_2.o(app).userInfo.avatar);
    }

    @Test
    public void aCameraThatWritesNoPictureEndsTheWaitAndKeepsTheAvatar() {
        MainActivity main = openMain();
        ProfileActivity profile = openProfile(main);
        String before = server.portal.avatar("customer1");
        // Registers a camera app so the camera choice has something to start.
        handledBy(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera", "com.android.camera.Camera");
        profile.profileFragment.avatarView.performClick();
        idle();
        // Position 0 is the camera choice.
        profile.profileFragment.imagePicker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app answers OK and leaves the file it was given empty
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        // While the app waits on the empty file, it shows a progress dialog under this tag.
        ProgressDialogFragment progress = (ProgressDialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag("tag_add_file_bottom_sheet_dialog_progress");
        assertTrue(progress.isShowing());
        // Moving the clock 15 seconds lets the delayed work end the wait, which closes the
        // progress and shows the cannot-open toast while the server's avatar stays as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.file_cannot_open), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.portal.avatar("customer1"));
    }
}
