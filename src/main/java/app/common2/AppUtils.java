/*
 * Static helpers shared by the app's screens: locale-aware number, date and digit formatting,
 * theme attribute lookup, a cached app font, keyboard hiding, restart intents, a signing
 * certificate check, log export and small dialogs. Many methods return null, 0 or -1, or do
 * nothing, for null input instead of throwing. parseDateToMillis and formatDateTime share one
 * pattern and both use -1 for no date, so each can read the other's output.
 */
package app.common2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.BaseApplication;

import app.nordemex.resources.StringResources;

import app.dialog2.AlertDialogFragment;
import app.dialog2.PrioritiesServerTask;

import app.delegate.TypedDelegate;

import app.logging.LogStorage;

import app.support.ErrorReporter;
import app.support.LogZipper;

import app.tasks.TaskRunnable;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

@SuppressWarnings("unused")
public abstract class AppUtils {

	/**
	 * Filled by the first getAppTypeface call that has a context; later calls reuse it instead of
	 * loading the font again.
	 */
	public static Typeface typeface;

	/**
	 * Indexed by digit value: toPersianDigits replaces '7' with persianDigits[7].
	 */
	public static final char[] persianDigits = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};


	public static boolean equalsIgnoreCase(final String str1, final String str2) {
		return str1 != null && str1.equalsIgnoreCase(str2);
	}

	/**
	 * Runs each Exchanger on the same args and keeps only non-null results, so the list may be
	 * shorter than functions and positions need not match. A null functions gives null, and a
	 * non-Exchanger element throws ClassCastException in the loop.
	 */
	public static ArrayList collectResults(final List functions, final Object... args) {
		if (functions == null) {
			return null;
		}

		final ArrayList resultList = new ArrayList(functions.size());
		for (final var function : (List<Exchanger>) functions) {
			final var result = function.exchange(args);
			if (result != null) {
				resultList.add(result);
			}
		}
		return resultList;
	}

	public static ArrayList collectResultsFromArray(final Exchanger[] functions, final Object... args) {
		if (functions == null) {
			return null;
		}

		final ArrayList resultList = new ArrayList(functions.length);
		for (final var function : functions) {
			final var result = function.exchange(args);
			if (result != null) {
				resultList.add(result);
			}
		}
		return resultList;
	}

	/**
	 * Allows up to ten fraction digits with groups of three, using the default locale's symbols.
	 * For example, 1234.5 gives "1,234.5" in an English locale, and 0.1 + 0.2 gives "0.3" because
	 * digits past the tenth are rounded off.
	 */
	public static String formatNumber(double value) {
		final var rt = RoundingType.NONE;

		final var locale = Locale.getDefault();

		final var format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
		final String pattern;
		{
			final var sb = new StringBuilder("#,###.##########");
			sb.append(';');
			// For Persian, negative numbers put the sign after the digits, ending in " -"; in
			// other locales they start with "- ".
			sb.append(locale.getLanguage().equals("fa") ? "#,###.########## -" : "- #,###.##########");
			pattern = sb.toString();
		}
		format.applyPattern(pattern);

		switch (rt) {
			case FLOOR:
				value = Math.floor(value);
				break;
			case ROUND:
				value = Math.round(value);
				break;
			case CEIL:
				value = Math.ceil(value);
				break;
			case NONE:
			default:
				break;
		}

		return format.format(value);
	}

	/**
	 * Any exception from the settings lookup yields null, the same as a null context.
	 */
	public static String getAndroidId(final Context context) {
		if (context == null) {
			return null;
		}

		try {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (final Exception ignored) {

		}

		return null;
	}

	public static String getVersionCodeText(final Application context) {
		try {
			return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Resolves the attribute in the theme, then reads its color from a styled-attributes array and
	 * recycles the array after copying the value out. A null context gives 0, and -1 comes back
	 * when no color is found.
	 */
	public static int getThemeColor(final Context context, final int attribute) {
		if (context == null) {
			return 0;
		}

		final var typedValue = new TypedValue();
		context.getTheme().resolveAttribute(attribute, typedValue, true);

		final int colorRes;
		{
			final var a = context.obtainStyledAttributes(typedValue.data, new int[]{attribute});
			colorRes = a.getColor(0, -1);
			a.recycle();
		}

		return colorRes;
	}

	public static ColorStateList getThemeColorStateList(final Context context, final int attribute) {
		if (context == null) {
			return null;
		}

		final var typedValue = new TypedValue();
		context.getTheme().resolveAttribute(attribute, typedValue, true);

		final ColorStateList colorStateList;
		{
			final var a = context.obtainStyledAttributes(typedValue.data, new int[]{attribute});
			colorStateList = a.getColorStateList(0);
			a.recycle();
		}

		return colorStateList;
	}

	public static SpannableString createClickableText(final FragmentActivity activity, final String text) {
		if (activity == null || text == null) {
			return null;
		}

		final var spannableString = new SpannableString(text);

		// One span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at
		// either end outside the span.
		spannableString.setSpan(new PrioritiesServerTask(activity), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * Uses a fixed yyyy-MM-dd HH:mm:ss pattern in Locale.US and the default time zone. Null or
	 * empty input gives -1 silently, while a parse failure is reported under TAG and also gives
	 * -1.
	 */
	public static long parseDateToMillis(final String date, final String TAG) {
		try {
			return !TextUtils.isEmpty(date) ? new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US).parse(date).getTime() : -1;
		} catch (final ParseException e) {
			ErrorReporter.getInstance().report(TAG, e);
		}
		return -1;
	}

	/**
	 * Digits are swapped only when the default language is fa, each for the persianDigits entry at
	 * its value, so "A12" becomes A plus entries 1 and 2. In any other language the same string
	 * comes back.
	 */
	public static String toPersianDigits(final String text) {
		if (text == null) {
			return null;
		}

		final var isPersian = Locale.getDefault().getLanguage().equals("fa");

		if (isPersian) {
			final var finalText = new StringBuilder();
			for (final char c : text.toCharArray()) {
				final char newChar;
				{
					var tmp = c;
					if (Character.isDigit(tmp)) {
						tmp = persianDigits[Integer.parseInt(String.valueOf(tmp))];
					}

					newChar = tmp;
				}
				finalText.append(newChar);
			}

			return finalText.toString();
		}

		return text;
	}

	/**
	 * For an Activity or the Application, targets the BaseApplication worker class, which assumes
	 * the application object is a BaseApplication. Any other context gets the package launcher
	 * intent, and a missing launcher intent gives null.
	 */
	public static Intent getRestartIntent(final Context context) {
		if (context == null) {
			return null;
		}

		final Intent intent;

		if (context instanceof Activity) {
			intent = new Intent(context, ((BaseApplication) ((Activity) context).getApplication()).getWorkerClass());
		} else if (context instanceof Application) {
			intent = new Intent(context, ((BaseApplication) context).getWorkerClass());
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		}

		if (intent != null) {
			// makeRestartActivityTask starts the component as the root of a fresh task, and the
			// added flags also clear activities above it.
			final var restartIntent = Intent.makeRestartActivityTask(intent.getComponent());
			restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			return restartIntent;
		}

		return null;
	}

	/**
	 * Maps -1 back to null; other values are formatted with the same pattern as parseDateToMillis.
	 */
	public static String formatDateTime(final long dateTimeInMillis) {
		final String date;
		{
			final String tmp;
			if (dateTimeInMillis == -1) {
				tmp = null;
			} else {
				final var d = new Date();
				d.setTime(dateTimeInMillis);
				tmp = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US).format(d);
			}
			date = tmp;
		}
		return date;
	}

	public static String trimOrNull(final String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * Loads from the application context's assets, so the cache holds no Activity. A null context
	 * gives null even after the font is cached.
	 */
	public static Typeface getAppTypeface(final Context context) {
		if (context == null) {
			return null;
		}

		if (AppUtils.typeface == null) {
			AppUtils.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
		}

		return AppUtils.typeface;
	}

	/**
	 * The app font under the name the release and reply lists call; see getAppTypeface.
	 */
	public static Typeface getTypeface(final Context context) {
		return getAppTypeface(context);
	}

	/**
	 * Uses the focused view's window token, so nothing happens when no view has focus; the id
	 * string matches Context.INPUT_METHOD_SERVICE.
	 */
	public static void hideKeyboard(final Activity activity) {
		if (activity == null) {
			return;
		}

		final var id = "input_method";
		final var view = activity.getCurrentFocus();

		if (view != null) {
			final var imm = (InputMethodManager) view.getContext().getSystemService(id);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}
	}

	public static boolean isNullOrEmpty(final Collection list) {
		return list == null || list.isEmpty();
	}

	/**
	 * Fails any debuggable build first, then passes only if a signer certificate's SHA digest,
	 * Base64-encoded without line breaks, equals the fixed value. Every failure, including any
	 * exception, shows the same toast and returns false.
	 */
	public static boolean checkAppSignature(final AppCompatActivity activity) {
		{
			final var applicationInfo = activity.getApplicationInfo();
			final var buildIsNotDebug = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
			if (!buildIsNotDebug) {
				Toast.makeText(activity, StringResources.error_app_signature_invalid, Toast.LENGTH_LONG).show();
				return false;
			}
		}

		try {
			final Signature[] signatures;
			{
				// GET_SIGNING_CERTIFICATES exists from Android P onward; older versions read the
				// deprecated signatures field instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					signatures = //noinspection deprecation
							activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
				} else {
					signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
				}
			}

			for (final var signature : signatures) {
				final var sha = MessageDigest.getInstance("SHA");
				sha.update(signature.toByteArray());

				//noinspection SpellCheckingInspection
				if (TextUtils.equals(Base64.encodeToString(sha.digest(), Base64.NO_WRAP), "o4T+GlDFTuxaQChKhYS4LXqlo/w=")) {
					return true;
				}
			}
		} catch (final Exception _e) {
			//ignored
		}

		Toast.makeText(activity, StringResources.error_app_signature_invalid, Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * Set the value of a static {@link Typeface} variable inside the {@link Typeface} class.
	 *
	 * @param fieldName the name of the field to replace.
	 * @param font      the new value.
	 */
	public static void setStaticTypefaceField(final String fieldName, final Typeface font) {
		// Calling set with a null target works only for static fields. A missing field or refused
		// access leaves Typeface unchanged, with nothing reported.
		try {
			final var field = Typeface.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(null, font);
		} catch (final NoSuchFieldException ignored) {
			return;
		} catch (final IllegalAccessException ignored) {
			return;
		}
	}

	/**
	 * Queues zipping of stored logs on the executor, writing into the app's external files
	 * directory. When that directory is null it shows a toast and queues nothing.
	 */
	public static void exportLogs(final FragmentActivity activity, final Executor executor, final Handler mainHandler, final String suffix, final String email) {
		final File file;
		{
			final File file1;
			if (activity != null) {
				file1 = activity.getExternalFilesDir(null);
			} else {
				file1 = null;
			}
			file = file1;
		}
		final LogStorage logCollector;
		{
			logCollector = new LogStorage(29, file);
		}
		final var configurationFetchTask = new TypedDelegate(activity, email, 15, false);
		if (file == null) {
			Toast.makeText(activity, StringResources.activity_settings__message_no_log_file, Toast.LENGTH_LONG).show();
			return;
		}
		final LogZipper zipper;
		{
			// The name is the directory path, "/Logs_", the suffix plus an underscore when given,
			// the current yyyyMMdd_HH:mm time and ".zip". A null or empty suffix gives
			// Logs_<time>.zip.
			zipper = new LogZipper(
					logCollector,
					null,
					executor,
					mainHandler,
					configurationFetchTask,
					file.getPath() +
							"/Logs_"
							+ (TextUtils.isEmpty(suffix) ? "" : suffix + "_")
							+ new SimpleDateFormat("yyyyMMdd_HH:mm", Locale.US).format(new Date())
							+ ".zip"
			);
		}
		executor.execute(new TaskRunnable(zipper, 0));
	}


	/**
	 * Yes/no dialog in which only the yes button gets the callback. It can be cancelled and is
	 * shown under a fixed fragment tag; a null activity shows nothing.
	 */
	public static void showConfirmDialog(final AppCompatActivity activity, final int messageResource, final DialogInterface.OnClickListener callback) {
		if (activity == null) {
			return;
		}

		final var dialog = new AlertDialogFragment();
		dialog.message = activity.getString(messageResource);
		dialog.negativeTextRes = 0;
		dialog.dismissListener = null;
		dialog.negativeText = activity.getString(StringResources.no);
		dialog.negativeListener = null;
		dialog.positiveText = activity.getString(StringResources.yes);
		dialog.positiveListener = callback;
		dialog.cancelable = true;

		dialog.show(activity.getSupportFragmentManager(), "tag_confirm_dialog");
	}

	/**
	 * Opens the policy page through a VIEW intent. A failure, such as no app to handle the intent,
	 * is reported under the method tag instead of being thrown.
	 */
	public static void openPrivacyPolicy(final FragmentActivity activity) {
		if (activity == null) {
			return;
		}

		final var rootTag = "showPrivacyPolicy()";

		try {
			final var intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/mobile-apps-privacy-policy/"));
			activity.startActivity(intent);
		} catch (final Exception e) {
			ErrorReporter.getInstance().report(rootTag, e);
		}
	}
}
