package app.compat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.constraintlayout.motion.widget.Debug;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import app.dialog.MultiTaskRunnable;
import executor.PriorityThread;
import app.messages.MessageItem;
import app.notification2.NotificationData;
import app.notification2.NotificationKind;

import com.jaltetec.nordemex.customerportal.MainActivity;
import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailActivity;
import com.jaltetec.nordemex.customerportal.pollmessage.poll.PollActivity;
import com.jaltetec.nordemex.customerportal.sync.NotificationReceiver;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.jaltetec.nordemex.customerportal.ticket.satisfactionsurvey.SatisfactionSurveyActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;




public abstract class NotificationHelper {

    public static ClassLoader dynamiteClassLoader;
    public static Thread dynamiteThread;

    /**
     * Removes the stored entry equal to a probe carrying only id and kind, saves the list, then
     * cancels the posted notification. The summary goes once no entries remain. Ids of zero or
     * below are ignored.
     */
    public static void cancelNotification(Context context, int id, NotificationKind kind) {
        if (context == null)
            return;

        if (id <= 0 || kind == null)
            return;

        List<NotificationData> notifications = com.bumptech.glide.c_2.m(context);

        if (notifications == null || notifications.isEmpty())
            return;

        NotificationData notification = new NotificationData();
        notification.id = id;
        notification.importance = kind;

        notifications.remove(notification);

        // The list is saved before the manager check, so stored state changes even when no
        // NotificationManager is available.
        new s_2(null, 3).f(context, "key_current_notifications", notifications);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        notificationManager.cancel(kind.getTag(), id);
        if (notifications.isEmpty())
            notificationManager.cancel(sGROUP_SUMMARY_ID);
    }

    /**
     * Cancels every stored entry whose args match args element by element, in order. A null kinds
     * array matches any kind; empty args does nothing.
     */
    public static void cancelNotifications(FragmentActivity activity, NotificationKind[] kinds, Object... args) {
        if (activity == null)
            return;

        if (args.length == 0)
            return;

        List<NotificationData> notifications = com.bumptech.glide.c_2.m(activity);

        if (notifications == null || notifications.isEmpty())
            return;

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returning here leaves the stored list unchanged.
        if (notificationManager == null)
            return;

        List<NotificationKind> kindsList = new ArrayList<>();
        if (kinds != null)
            kindsList = Arrays.asList(kinds);

        List<NotificationData> removeList = new ArrayList<>();
        for (NotificationData notification : notifications) {
            boolean cond = Arrays.equals(notification.args, args);
            if (cond) {
                NotificationKind kind = notification.importance;
                if (kinds != null && !kindsList.contains(kind))
                    continue;
                notificationManager.cancel(kind.getTag(), notification.id);
                removeList.add(notification);
            }
        }

        notifications.removeAll(removeList);

        if (notifications.isEmpty())
            notificationManager.cancel(sGROUP_SUMMARY_ID);

        // Saved only after cancelling, without the matched entries.
        new s_2(null, 3).f(activity, "key_current_notifications", notifications);
    }

    /**

     * Calls the public setter "set" + attribute.b through reflection. A missing or inaccessible
     * setter, or an exception inside it, is only logged. The string case's RuntimeException is not
     * caught and reaches the caller.
     */
    public static void setInterpolatedValue(ConstraintAttribute attribute, View view, float[] values) {
        Class<?> viewClass = view.getClass();
        String methodName = "set" + attribute.getName();
        try {
            switch (attribute.getType()) {
                case INT_TYPE: {
                    // The cast truncates toward zero, so 2.9 sets 2 and -2.9 sets -2.
                    viewClass.getMethod(methodName, int.class).invoke(view, (int) values[0]);
                    break;
                }
                case FLOAT_TYPE: {
                    viewClass.getMethod(methodName, float.class).invoke(view, values[0]);
                    break;
                }
                case COLOR_DRAWABLE_TYPE: {
                    Method method = viewClass.getMethod(methodName, Drawable.class);
                    // components are converted back from linear to gamma space
                    int red = clampColorComponent((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampColorComponent((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampColorComponent((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    // Packed as ARGB: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7. Both
                    // color cases need at least four values.
                    int color = red << 16 | clampColorComponent((int) (values[3] * 255.0F)) << 24 | green << 8 | blue;
                    ColorDrawable drawable = new ColorDrawable();
                    drawable.setColor(color);
                    method.invoke(view, drawable);
                    break;
                }
                case COLOR_TYPE: {
                    Method method = viewClass.getMethod(methodName, int.class);
                    int red = clampColorComponent((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampColorComponent((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampColorComponent((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    method.invoke(view, green << 8 | (red << 16 | clampColorComponent((int) (values[3] * 255.0F)) << 24) | blue);
                    break;
                }
                case STRING_TYPE:
                    throw new RuntimeException("unable to interpolate strings " + attribute.getName());
                case BOOLEAN_TYPE: {
                    // Only values strictly above 0.5 give true; exactly 0.5 gives false.
                    viewClass.getMethod(methodName, boolean.class).invoke(view, values[0] > 0.5F);
                    break;
                }
                case DIMENSION_TYPE: {
                    viewClass.getMethod(methodName, float.class).invoke(view, values[0]);
                    break;
                }
                default:
                    break;
            }
        } catch (NoSuchMethodException e) {
            Log.e("CustomSupport", "no method " + methodName + " on View \"" + Debug.getName(view) + "\"");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport", "cannot access method " + methodName + " on View \"" + Debug.getName(view) + "\"");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void showNotifications(Context context, ArrayList<NotificationData> notifications, boolean previouslyRead) {
        if (context == null)
            return;

        // An empty batch posts nothing, leaves the stored entries unchanged and shows no summary.
        if (notifications.isEmpty())
            return;

        // notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the channel is rebuilt and registered on every call. Registering an
            // existing channel id again keeps settings the user changed.
            final String CHANNEL_NAME = context.getString(R.string.notification_channel_notification__name);
            NotificationChannel channel = new NotificationChannel("com.jaltetec.nordemex.customerportal.CHANNEL_NOTIFICATIONS", CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            final String CHANNEL_DESCRIPTION = context.getString(R.string.notification_channel_notification__description);
            channel.setDescription(CHANNEL_DESCRIPTION);

            channel.enableLights(true);

            channel.enableVibration(true);

            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131951618"), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                notificationManager.createNotificationChannel(channel);

            }
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        for (NotificationData dataInTicket : notifications) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                builder = new Notification.Builder(context, dataInTicket.channelId);
            else
                builder = new Notification.Builder(context);

            Notification.BigTextStyle bigText = new Notification.BigTextStyle().bigText(dataInTicket.body);
            Intent intent = new Intent(context, NotificationReceiver.class);
            int piDeleteFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                piDeleteFlag |= PendingIntent.FLAG_IMMUTABLE;

            // The kind's tag is both the posting tag and the delete-action prefix. The cancel
            // methods pass the same tag with the id.
            String type = dataInTicket.importance.getTag();

            build:
            {
                // Extras do not make PendingIntents distinct. The action built from tag and id
                // keeps each notification's delete intent separate despite request code 0, and
                // FLAG_UPDATE_CURRENT refreshes its extras.
                PendingIntent forDelete = PendingIntent.getBroadcast(
                        context,
                        0,
                        intent.setAction(type + dataInTicket.id)
                                .putExtra("key_id", dataInTicket.id)
                                .putExtra("key_type", dataInTicket.importance),
                        piDeleteFlag
                );
                builder
                        .setStyle(bigText)
                        .setContentTitle(dataInTicket.title)
                        .setContentText(dataInTicket.body)
                        .setSmallIcon(R.mipmap.ic_notification_small);

                Intent intentPendingIntent;

                int piContentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    piContentFlag |= PendingIntent.FLAG_IMMUTABLE;

                PendingIntent pendingIntent;
                // cases are ordinals of NotificationKind
                switch (dataInTicket.importance.ordinal()) {
                    // Ticket kinds need args[0] to be a String, or the cast throws
                    // ClassCastException.
                    case 1:
                    case 3:
                    case 7:
                    case 8: {
                        intentPendingIntent = new Intent(context, TicketDetailActivity.class);
                        intentPendingIntent
                                .putExtra("key_ticket_guid", ((String) dataInTicket.args[0]))
                                .putExtra(
                                        "key_show_reply_tab",
                                        dataInTicket.importance == NotificationKind.NOTIFICATION_NEW_COMMENT ||
                                                dataInTicket.importance == NotificationKind.NOTIFICATION_CREATE_NEW_TICKET_BT_SUBCATEGORY
                                );
                        TaskStackBuilder taskStack = TaskStackBuilder.create(context);
                        taskStack.addNextIntentWithParentStack(intentPendingIntent);
                        // key_mode goes on the first intent of the built stack, not on the detail
                        // intent.
                        Intent rootIntent = taskStack.editIntentAt(0);
                        if (rootIntent != null)
                            rootIntent.putExtra("key_mode", 1);
                        pendingIntent = taskStack.getPendingIntent(dataInTicket.id, piContentFlag);
                        break;
                    }

                    // Survey kinds need args[0] to be a String.
                    case 2:
                    case 6: {
                        intentPendingIntent = new Intent(context, SatisfactionSurveyActivity.class);
                        intentPendingIntent
                                .putExtra("key_ticket_id", ((String) dataInTicket.args[0]));
                        TaskStackBuilder taskStack = TaskStackBuilder.create(context);
                        taskStack.addNextIntentWithParentStack(intentPendingIntent);
                        Intent rootIntent = taskStack.editIntentAt(0);
                        if (rootIntent != null)
                            rootIntent.putExtra("key_mode", 1);
                        pendingIntent = taskStack.getPendingIntent(dataInTicket.id, piContentFlag);
                        break;
                    }

                    // The message kind needs args[0] as an Integer and args[1] as a String.
                    case 5: {
                        intentPendingIntent = new Intent(context, MessageDetailActivity.class);
                        MessageItem messageItem = new MessageItem();
                        messageItem.messageId = (int) dataInTicket.args[0];
                        messageItem.title = (String) dataInTicket.args[1];
                        intentPendingIntent.putExtra("key_message_item", messageItem);

                        TaskStackBuilder taskStack = TaskStackBuilder.create(context);
                        taskStack.addNextIntentWithParentStack(intentPendingIntent);
                        Intent rootIntent = taskStack.editIntentAt(0);
                        if (rootIntent != null)
                            rootIntent.putExtra("key_mode", 2);
                        pendingIntent = taskStack.getPendingIntent(dataInTicket.id, piContentFlag);
                        break;
                    }
                    // The poll kind needs args[0] to be a String.
                    case 9: {
                        intentPendingIntent = new Intent(context, PollActivity.class);
                        intentPendingIntent
                                .putExtra(
                                        "key_poll_id", (String) dataInTicket.args[0]
                                );

                        TaskStackBuilder taskStack = TaskStackBuilder.create(context);
                        taskStack.addNextIntentWithParentStack(intentPendingIntent);
                        Intent rootIntent = taskStack.editIntentAt(0);
                        if (rootIntent != null)
                            rootIntent.putExtra("key_mode", 1);
                        pendingIntent = taskStack.getPendingIntent(dataInTicket.id, piContentFlag);
                        break;
                    }
                    default:
                        // Every notification routed here shares one PendingIntent: same component,
                        // flags and request code 0. With FLAG_UPDATE_CURRENT, the latest key_mode
                        // applies to all of them.
                        intentPendingIntent = new Intent(context, MainActivity.class);
                        intentPendingIntent
                                .putExtra("key_mode", dataInTicket.importance != NotificationKind.NONE ? 1 : 0)
                                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        pendingIntent = PendingIntent.getActivity(context, 0, intentPendingIntent, piContentFlag);
                        break;
                }


                builder
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131951618"))
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setDeleteIntent(forDelete)
                ;
            }
            builder.setGroup(dataInTicket.groupId);

            builder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            builder.setCategory(Notification.CATEGORY_ALARM);

            // Without the notification permission nothing is posted. The entry is still recorded
            // below when previouslyRead is false.
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
                notificationManager.notify(type, dataInTicket.id, builder.build());
        }
        // New entries are appended to the stored list, and the summary counts everything stored.
        // When previouslyRead is true, the stored list is left as is and only this batch is
        // counted.
        if (!previouslyRead) {
            List<NotificationData> notificationIDSList = com.bumptech.glide.c_2.m(context);
            if (notificationIDSList == null)
                notificationIDSList = new ArrayList<>();

            notificationIDSList.addAll(notifications);

            new s_2(null, 3).f(context, "key_current_notifications", notificationIDSList);
            if (notificationIDSList.size() > 1)
                showGroupSummary(context, notificationManager, notificationIDSList.size());
        } else {
            if (notifications.size() > 1)
                showGroupSummary(context, notificationManager, notifications.size());
        }
    }

    /**
     * Group summaries need API 24; below that this returns without posting.
     */
    public static void showGroupSummary(Context context, NotificationManagerCompat managerCompat, int notificationCount) {
        if (context == null)
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.jaltetec.nordemex.customerportal.CHANNEL_NOTIFICATIONS");

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setSummaryText(context.getString(R.string.notification_group_notification__summary, notificationCount));

        Intent intentPendingIntent = new Intent(context, MainActivity.class);
        intentPendingIntent
                .putExtra("key_mode", 1)
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        builder.setStyle(style);
        builder.setSmallIcon(R.mipmap.ic_notification_small);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intentPendingIntent, PendingIntent.FLAG_IMMUTABLE));
        builder.setGroup("com.jaltetec.nordemex.customerportal.GROUP_ALL");
        builder.setGroupSummary(true);
        // On API 26+ only the child notifications alert. Before that, the summary's defaults are
        // cleared so it adds no default sound, vibration or lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        else
            builder.setDefaults(0);

        // Posted with a null tag under sGROUP_SUMMARY_ID, which is the id the cancel methods
        // remove when no stored entries remain.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
            managerCompat.notify(null, sGROUP_SUMMARY_ID, builder.build());

        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            new Handler(Looper.getMainLooper())
                    .post(new MultiTaskRunnable(10, managerCompat, builder));
        }
    }

    // scrambles the bits of a hash code
    public static int mixHash(int hash) {
        // The long products are cut back to 32 bits, so overflow is expected. The steps are
        // multiply, rotate left by 15, then multiply again.
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);

    }

    /**
     * A found loader is cached, but a null one is not, so a later call repeats the lookup. A found
     * or created thread is kept in dynamiteThread.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = dynamiteThread;
            ClassLoader loader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // Locking Void.class serializes this search with any other code that locks the
                    // same class object, so concurrent callers do not create duplicate groups or
                    // threads.
                    synchronized (Void.class) {
                        try {
                            // Active counts are estimates, and enumerate fills at most the array's
                            // length.
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            // Reuses an existing "dynamiteLoader" group under the main thread's
                            // group, else creates one.
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int i = 0; i < threadCount; i++) {
                                if ("GmsDynamite".equals(threads[i].getName())) {
                                    thread = threads[i];
                                    break;
                                }
                            }
                            if (thread == null) {
                                // Started with a null context class loader. The loader read below
                                // is whatever that thread's context class loader is at read time.
                                thread = new PriorityThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            // After this failure the thread stays null, so no loader is returned
                            // and nothing is cached.
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                dynamiteThread = thread;
            }
            if (thread != null) {
                // The context class loader is read while holding the thread's monitor.
                synchronized (thread) {
                    try {
                        loader = dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }

    // branch-free clamp to the range 0..255
    public static int clampColorComponent(int value) {
        // Worked values: -5 masks to 0, shifted is -255, result 0; 300 gives shifted 45, masked to
        // 0, result 255; 100 gives shifted -155, kept, result 100.
        int shifted = (value & ~(value >> 31)) - 255;
        return (shifted & shifted >> 31) + 255;
    }

    /**
     * With a null cause, a close failure propagates. With a cause, a close failure goes to
     * the cause as a suppressed exception and is not thrown here.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        cause.addSuppressed(closeException);
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Runtime exceptions from close propagate; only checked exceptions are dropped.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * The message is formatted only when debug logging is enabled for the derived tag.
     */
    public static void logDebug(String tag, String format, Object arg) {
        String logTag = toLogTag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void logError(String tag, String message, Exception e) {
        String logTag = toLogTag(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, e);
        }
    }

    // before API 26 log tags are limited to 23 characters
    public static String toLogTag(String tag) {
        // "TRuntime." is 9 characters, so a 15-character tag makes 24 and is cut to 23.
        if (Build.VERSION.SDK_INT < 26) {
            String logTag = "TRuntime.".concat(tag);
            return logTag.length() > 23 ? logTag.substring(0, 23) : logTag;
        }
        return "TRuntime.".concat(tag);
    }

    public static boolean isUserUnlocked(Context context) {
        // Before API 24 there is no locked direct-boot state, so the user counts as unlocked.
        if (Build.VERSION.SDK_INT >= 24) {
            return androidx.core.os.UserManagerCompat.isUserUnlocked(context);
        }
        return true;
    }

    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // Integer.MAX_VALUE marks an undefined adjustment. Zero and a null typeface are skipped
        // too, returning null. Weight 400 with adjustment 300 asks for 700; the sum is passed with
        // bounds 1 and 1000.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface, androidx.core.math.MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }

    /**
     * Returns the first row's value of column. It returns null when there is no row, the value is
     * SQL NULL or the query fails, including a null cursor. Failures are logged, not thrown.
     */
    public static String queryColumn(FragmentActivity activity, Uri uri, String column) {
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{column}, null, null, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    public void setFloatingActionButton(FloatingActionButton button) {
    }

    public void reset() {
    }

    public abstract boolean shouldHide(View view, float velocity);

    public abstract void updateMargin(ViewGroup.MarginLayoutParams params, int margin);

    public abstract void updateMargins(ViewGroup.MarginLayoutParams params, int start, int end);

    public abstract int getMargin(ViewGroup.MarginLayoutParams params);

    public abstract float getOffsetFraction(int position);

    public abstract int getOuterMargin(ViewGroup.MarginLayoutParams params);

    public abstract int getExpandedOffset();

    public abstract int getHiddenOffset();

    public abstract int getMinOffset();

    public abstract int getMaxOffset();

    public abstract int getViewEdge(View view);

    public abstract int getParentEdge(CoordinatorLayout parent);

    public abstract int getSheetEdge();

    public abstract boolean isMovingOutward(float velocity);

    public abstract boolean isNearInnerEdge(View view);

    public abstract boolean isSwipeSignificant(float velocityX, float velocityY);

    /**
     * The cast is unchecked after erasure, so any Throwable, checked or not, leaves unwrapped. It
     * never returns; the throw at call sites only marks the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shared by posting and cancelling of the group summary; item notifications must not use this
     * id.
     */
    private static final int sGROUP_SUMMARY_ID = Integer.MAX_VALUE;
}
