/*
 * Bundles several unrelated roles into one class: kind picks the role and value holds the object
 * that role works on. When kind is 5, the list callbacks wrap a ticket detail fragment and build,
 * bind and react to reply rows. Other kinds fall through to a changes history fragment that shows
 * release headers and change lines. The remaining methods treat value as a Glide byte pool, a Gson
 * EnumSet type, a profile install receiver, a content provider client, a ContentInfo or a Room
 * migration map, and many cast value without checking kind, so callers must only call the methods
 * that match how the instance was built.
 */
package app.tagged;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.bumptech.glide.load.data.DataFetcher;
import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.history.CustomerPortalChangesHistoryFragment;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.room.migration.Migration;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.gson.JsonIOException;
import kotlin.jvm.internal.Intrinsics;

import app.calendar.DateFormatter;
import app.calendar.CalendarType;
import app.calendar.DateOutOfRangeException;
import app.ui.list.ReleaseItem;
import app.release.ReleaseHeaderViewHolder;
import app.release.TextViewHolder;
import app.reply.DateItem;
import app.reply.DateViewHolder;
import app.reply.ReplyItem;
import app.reply.ReplyOtherViewHolder;
import app.reply.ReplyViewHolder;
import selection.ItemViewHolder;
import selection.SelectionCallback;
import com.jaltetec.nordemex.common.async.ServiceException;
import app.support.ErrorReporter;
import app.ticket.ReplyListCallback;
import app.ticket.TicketInfo;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.ReleaseInfo;
import app.common2.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * One instance serves as a selection list callback, an app update callback or a Glide stream
 * encoder, depending on kind and on which methods the caller uses.
 */
public final class TaggedWrapper implements SelectionCallback, AppUpdateCallback, Encoder<Object> {
    // Selects which of the implemented roles this instance plays; value is interpreted accordingly.
    public final int kind;
    /**
     * Untyped payload that each method casts to the type it needs, for example a
     * TicketDetailFragment when kind is 5 or a ContentProviderClient when built from a Context and
     * Uri.
     */
    public Object value;

    public TaggedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Wraps a collection info object under kind 15, marked non-hierarchical, with the given row
     * and column counts and selection mode.
     */
    public static TaggedWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TaggedWrapper(15, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }


    /**
     * Both dimensions wrap their content, so the view sizes itself to what it holds.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Copies the InputStream in data into file through a 64 KiB buffer borrowed from the ArrayPool
     * held in value. It returns true only when every byte was written and the stream closed
     * without error. An IOException is logged only when debug logging is enabled for the
     * StreamEncoder tag, and the method then returns false.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream stream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) value;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing inside the try lets a failed flush count as a failure, because success is
            // only set after this close succeeds.
            out.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Covers the path where opening or writing threw, so the file handle is not left open;
            // close errors here are ignored because the result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path, including when the FileOutputStream
            // constructor throws, so the pool does not lose its arrays.
            arrayPool.put(buffer);
        }
        return success;
    }



    /**
     * The measured height is only meaningful after the button has been through a measure pass;
     * before that it reads 0.
     */
    public int getHeight() {
        return ((ExtendedFloatingActionButton) value).getMeasuredHeight();
    }

    /**
     * Builds an empty EnumSet from the Type in value. A ParameterizedType whose first argument is
     * a concrete class, such as EnumSet<Color>, gives EnumSet.noneOf(Color.class). A raw EnumSet
     * type, or one whose argument is a type variable or wildcard, fails with a JsonIOException.
     */
    public Object newEnumSet() {
        Type annotation = ((Type) value);
        if (!(annotation instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) value).toString());
        }
        Type[] t = ((ParameterizedType) annotation).getActualTypeArguments();
        if (!(t[0] instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) value).toString());
        }
        return EnumSet.noneOf(((Class) t[0]));





    }

    /**
     * Acts only for kind 5 and only when a row is deselected. If that row holds a ReplyItem, the
     * fragment remembers it as the selected reply and opens the reply action dialog; date rows are
     * ignored.
     */
    @Override
    public void setItemSelected(int position, boolean isSelected) {
        switch (kind) {
            case 5:
                if (!isSelected) {
                    TicketDetailFragment detailFragment = (TicketDetailFragment) value;
                    if (detailFragment.repliesRecyclerView.getItem(position) instanceof ReplyItem) {
                        detailFragment.selectedReply = (ReplyItem) detailFragment.repliesRecyclerView.getItem(position);
                        detailFragment.showReplyActionDialog();
                    }
                }
        }
    }

    @Override
    public void onExceptionOccurred(int actionId, ServiceException exception) {
        // Reports the failure whatever kind the instance has, so any update check error reaches
        // the error reporter.
        ErrorReporter.getInstance().report("BaseActivity.$appUpdateCallback().onExceptionOccurred", exception);
    }

    @Override
    public void onSelectionEnded() {
        switch (kind) {}
    }

    /**
     * With kind 5, view types 3, 4 and 5 inflate a date row, an own reply row and another party's
     * reply row, and any other type returns null. Every other kind gives a release header for type
     * 1 and a text row for anything else. Inflation passes false for attachToRoot because the list
     * adds the view itself.
     */
    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        switch (kind) {
            case 5: {
                TicketDetailFragment detailFragment = (TicketDetailFragment) value;
                switch (viewType) {
                    case 3:
                        // Inflates from the fragment's activity, so this path needs the fragment
                        // to be attached.
                        return new DateViewHolder(LayoutInflater.from(detailFragment.getActivity()).inflate(R.layout.list_item_reply_date, viewGroup, false));
                    case 4:
                        return new ReplyViewHolder(LayoutInflater.from(detailFragment.getActivity()).inflate(R.layout.list_item_reply_self, viewGroup, false), detailFragment);
                    case 5:
                        return new ReplyOtherViewHolder(LayoutInflater.from(detailFragment.getActivity()).inflate(R.layout.list_item_reply_other, viewGroup, false), detailFragment);
                    default:
                        return null;
                }
            }
            default:
               return viewType == 1 ?
                        new ReleaseHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_release_header, viewGroup, false)) :
                        new TextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_release, viewGroup, false));
        }
    }

    /**
     * Fills a holder that createItemViewHolder made for the same view type, reading the item at
     * position from the owning fragment's list.
     */
    @Override
    public void bindItem(ItemViewHolder holder, int position, int viewType) {
        switch (kind) {
            case 5: {
                TicketDetailFragment detailFragment = (TicketDetailFragment) value;
                switch (viewType) {
                    case 3: {
                        DateViewHolder dateHolder = (DateViewHolder) holder;
                        DateItem dateItem = (DateItem) detailFragment.repliesRecyclerView.getItem(position);
                        // Reply date headers are always formatted in the Jalali calendar; only the
                        // release list takes its calendar from fragment data.
                        CalendarType calendarType = CalendarType.JALALI;
                        Calendar today = Calendar.getInstance();
                        Calendar itemDay = Calendar.getInstance();
                        long timestamp = dateItem.dayMillis;
                        itemDay.setTimeInMillis(timestamp);
                        TextView dateView = dateHolder.dateText;
                        // Checks today first, then yesterday, then an absolute date. A reply
                        // stamped at 23:00 on the previous day reads as yesterday, not as a
                        // formatted date.
                        if (DateItem.isSameDay(today, itemDay)) {
                            dateView.setText(R.string.list_item_header__date_today);
                        } else {
                            // Moves the current moment back one calendar day, so the comparison
                            // below matches any time on the previous day.
                            GregorianCalendar yesterday = new GregorianCalendar();
                            Calendar itemDayAgain = Calendar.getInstance();
                            yesterday.add(Calendar.DATE, -1);
                            itemDayAgain.setTimeInMillis(timestamp);
                            if (DateItem.isSameDay(yesterday, itemDayAgain)) {
                                dateView.setText(R.string.list_item_header__date_yesterday);
                            } else if (timestamp > 0L) {
                                try {
                                    dateView.setText(DateFormatter.getInstance(calendarType).format(timestamp));
                                } catch (DateOutOfRangeException e) {
                                }
                            }
                        }
                        break;
                    }
                    case 4:
                        ((ReplyViewHolder) holder).bind((ReplyItem) detailFragment.repliesRecyclerView.getItem(position));
                        break;
                    case 5:
                        ((ReplyOtherViewHolder) holder).bind((ReplyItem) detailFragment.repliesRecyclerView.getItem(position));
                        break;
                }
                break;
            }
            // Any kind other than 5 binds release history rows; view type 3 is a change line and
            // type 1 is a version header.
            default: {
                CustomerPortalChangesHistoryFragment historyFragment = (CustomerPortalChangesHistoryFragment) value;
                if (viewType == 3) {
                    TextViewHolder textHolder = (TextViewHolder) holder;
                    FragmentActivity activity = historyFragment.getActivity();
                    ReleaseInfo releaseInfo = (ReleaseInfo) historyFragment.recyclerView.getItems().get(position);
                    // Rows are skipped while the fragment has no activity, because the typeface
                    // lookup needs a context.
                    if (activity != null) {
                        String text = releaseInfo.buildChangeText();
                        TextView textView = textHolder.textView;
                        textView.setText(text);
                        // Release entries flagged visible are shown in bold, others in normal
                        // weight.
                        textView.setTypeface(AppUtils.getTypeface(activity), releaseInfo.visible ? Typeface.BOLD : Typeface.NORMAL);
                    }
                } else if (viewType == 1) {
                    ReleaseHeaderViewHolder headerHolder = (ReleaseHeaderViewHolder) holder;
                    Context context = historyFragment.getActivity();
                    ReleaseItem releaseItem = (ReleaseItem) historyFragment.recyclerView.getItem(position);
                    // The date format follows the calendar type kept in the fragment's data.
                    CalendarType calendarType = historyFragment.fragmentData;
                    TextView dateView = headerHolder.releaseDateView;
                    if (context != null) {
                        ReleaseInfo release = releaseItem.release;
                        String title = context.getString(R.string.list_item_release_header__version_number_title,
                                release.buildVersionText());
                        TextView versionView = headerHolder.versionNumberView;
                        versionView.setText(title);
                        try {
                            dateView.setText(context.getString(R.string.list_item_release_header__release_date_title,
                                    DateFormatter.getInstance(calendarType).format(release.timestamp)));
                        } catch (DateOutOfRangeException e) {
                        }
                        View newIndicator = headerHolder.newVersionView;
                        // Both branches set the typefaces and the indicator, so a recycled holder
                        // never keeps the style of a previously bound release.
                        if (release.visible) {
                            versionView.setTypeface(AppUtils.getTypeface(context), Typeface.BOLD);
                            dateView.setTypeface(AppUtils.getTypeface(context), Typeface.BOLD);
                            newIndicator.setVisibility(View.VISIBLE);
                        } else {
                            versionView.setTypeface(AppUtils.getTypeface(context), Typeface.NORMAL);
                            dateView.setTypeface(AppUtils.getTypeface(context), Typeface.NORMAL);
                            newIndicator.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
        // A null result or one without a newer version shows nothing; only a real update opens the
        // dialog on the wrapped activity.
        if (appUpdateInfo != null && appUpdateInfo.hasNewerVersion) {
            ((BaseActivity) value).showAppUpdateDialog(appUpdateInfo);
        }
    }

    /**
     * Turns a profile install result code into a readable name and logs it, then hands the code to
     * the wrapped receiver. A code outside 1 to 8, 10 and 11 is logged with an empty message. For
     * codes 6, 7 and 8, data must be a Throwable, because it is cast and logged as the error
     * cause.
     */
    public void onInstallResult(int code, Serializable data) {
        String msg = "";
        switch (code) {
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
        }

        // Codes 6, 7 and 8 are logged as errors; every other code, including success, is logged at
        // debug level.
        switch (code) {
            case 7:
            case 8:
            case 6:
                Log.e("ProfileInstaller", msg, ((Throwable) data));
                break;
            default:
                Log.d("ProfileInstaller", msg);
        }

        ((ProfileInstallReceiver) value).setResultCode(code);
    }

    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The client is null when the provider could not be acquired, so it is only released when
     * present.
     */
    public void close() {
        if (((ContentProviderClient) value) != null) {
            ((ContentProviderClient) value).release();
        }
    }

    /**
     * The ContentInfo accessors below read straight through to the platform class, which exists
     * only from Android 12 (API 31).
     */
    public int getSource2() {
        return ((ContentInfo) value).getSource();
    }

    public ContentInfo getContentInfo() {
        return ((ContentInfo) value);
    }

    public ClipData getClip2() {
        return ((ContentInfo) value).getClip();
    }

    public int getFlags2() {
        return ((ContentInfo) value).getFlags();
    }

    /**
     * Queries the acquired provider with the fixed selection "query = ?", so selectionArgs must
     * supply exactly one value. It returns null when no client was acquired or when the provider
     * process fails with a RemoteException.
     */
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        if (((ContentProviderClient) value) == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) value).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        switch (kind) {
            case 12:
                // Only the ContentInfo wrapper (kind 12) prints its payload; other kinds use the
                // default object text.
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Files each Room migration under its start version, then under its end version in a TreeMap
     * kept in ascending order. Adding 1→2, 1→3 and 2→3 gives {1: {2, 3}, 2: {3}}. A second
     * migration with the same start and end replaces the first, after a warning.
     */
    public void addMigrations(Migration... migrations) {
        // Fails at once if the varargs array itself is null.
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            int startVersion = migration.startVersion;
            LinkedHashMap migrationsByStart = (LinkedHashMap) value;
            Integer startKey = startVersion;
            Object existing = migrationsByStart.get(startKey);
            if (existing == null) {
                existing = new TreeMap<>();
                migrationsByStart.put(startKey, existing);
            }
            TreeMap migrationsByEnd = (TreeMap) existing;
            int endVersion = migration.endVersion;
            // A duplicate start and end pair is allowed but logged, so the last one added wins.
            if (migrationsByEnd.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + migrationsByEnd.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            migrationsByEnd.put(endVersion, migration);
        }
    }

    @Override
    public String getTitle() {
        // Gives the empty list title: the ticket fragment's own text for kind 5, otherwise a
        // string resource from the history fragment.
        switch (kind) {
            case 5:
                return ((TicketDetailFragment) value).emptyListText;
            default:
                return ((CustomerPortalChangesHistoryFragment) value).getString(R.string.fragment_changes_history__empty_title);
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        // Only kind 5 supplies an activity; every other kind returns null.
        switch (kind) {
            case 5:
                return (AppCompatActivity) ((TicketDetailFragment) value).getActivity();
        }
        return null;
    }

    @Override
    public void onItemToggled(int position) {
        // For kind 5, starts a ReplyListCallback for the current ticket at the toggled position,
        // but only while the fragment is attached, since the activity is passed in as context.
        switch (kind) {
            case 5:
                TicketDetailFragment detailFragment = (TicketDetailFragment) value;
                if (detailFragment.getActivity() != null) {
                    TicketInfo ticketInfo = detailFragment.ticket;
                    FragmentActivity activity = detailFragment.getActivity();
                    new ReplyListCallback(activity, activity, ticketInfo.ticketId, position, detailFragment.ticketDetailCallback, 2).execute();
                }
        }
    }

    /**
     * Acquires an unstable client for the provider behind serviceUri; the platform returns null
     * when no provider matches, which close and query both allow for.
     */
    public TaggedWrapper(Context context, Uri serviceUri) {
        kind = 7;
        value = context.getContentResolver().acquireUnstableContentProviderClient(serviceUri);
    }


    /**
     * Kind 12 marks a ContentInfo wrapper, which toString relies on.
     */
    public TaggedWrapper(@androidx.annotation.NonNull ContentInfo wrapped) {
        kind = 12;
        value = (ContentInfo) wrapped;
    }

    private void setFlag(int flag, boolean applyMask) {
    }


    private void reserveSlot(int slot) {

    }

    public TaggedWrapper(int kind, boolean value) {
        this.kind = kind;
    }

    private void release() {
    }


    private void reset() {





    }

}
