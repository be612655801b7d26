/*
 * One holder class that plays several unrelated roles, chosen by the kind set in each constructor;
 * the generic fields owner, target, config, data and extra take a different type in each role.
 * Kind 0 drives the notification list and kind 1 the message list: each keeps a set of date
 * headers in data and starts network loads. Kind 2 is a string queue kept in SharedPreferences,
 * guarded by locking on its deque. Kind 4 manages a circular reveal: it stores the reveal state in
 * data, a color in config and an optional drawable in extra. Kinds 3, 6 and 7 only store their
 * values. A method works only on an instance built with the matching constructor, because it casts
 * the fields.
 */
package app.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.u0_2;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailActivity;
import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;
import com.google.android.material.math.MathUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.dialog.ServerErrorDialogFactory;
import app.listener.ScrollToTopTask;
import app.messages.MessageCallbacks;
import app.messages.MessageListFragment;
import app.messages.MessageListLoader;
import app.support.ErrorReporter;

public final class NotificationController {

    /**
     * Static, so the count is shared by every instance and grows with each message list load.
     */
    public static int requestCounter;

    /**
     * Fixed by the constructor and used by toString; the other methods assume the right kind
     * without checking it.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public Object config;
    public Object data;
    public Object extra;
    /**
     * Kind 3, the CKEditor view binding: the root layout and the editor web view.
     */
    public Object root;
    public Object webView;

    /**
     * Generic constructor that stores all five values as given. For kind 3 it also keeps owner as
     * root and extra as webView.
     */
    public NotificationController(Object owner, Object target, Object config, Object data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.config = config;
        this.data = data;
        this.extra = extra;
        if (kind == 3) {
            this.root = owner;
            this.webView = extra;
        }
    }

    /**
     * Kind 0 setup: the error dialog factory goes in config, the date-header set in data, and the
     * host's recycler view in target.
     */
    public NotificationController(NotificationHost notificationHost) {
        this.kind = 0;
        this.config = new ServerErrorDialogFactory();
        this.data = new HashSet<>();
        this.extra = new u0_2(7, this);
        this.owner = notificationHost;
        this.target = notificationHost.customRecyclerView;
    }


    /**
     * toViewPosition is the page number. Page 1 clears the header set so a refreshed list gets its
     * date headers again.
     */
    public void fetchNotifications(int toViewPosition) {

        NotificationHost notificationHost = (NotificationHost) this.owner;

        FragmentActivity activity = notificationHost.getActivity();

        // Nothing is requested when the host is detached, so no callback will follow.
        if (activity == null)
            return;

        if (toViewPosition == 1)
            ((HashSet) this.data).clear();

        NotificationCallback callback = new NotificationCallback(0, this);

        new GetNotificationsTask(activity, activity, toViewPosition, callback).startRequest();
    }

    /**
     * Kind 6 keeps a font provider authority, package, query and certificate list, and stores a
     * dash-joined identifier in extra. Example: "a", "b", "q" gives "a-b-q". A null authority,
     * package or list throws NullPointerException; a null query is allowed.
     */
    public NotificationController(String str, String str2, String str3, List list) {
        this.kind = 6;
        if (str == null) {
            throw new NullPointerException();
        }
        this.owner = str;
        if (str2 == null) {
            throw new NullPointerException();
        }
        this.target = str2;
        this.config = str3;
        if (list == null) {
            throw new NullPointerException();
        }
        this.data = (List) list;
        this.extra = str + "-" + str2 + "-" + str3;
    }


    /**
     * Creates a queue backed by the given preferences and loads the stored items into it.
     */
    public static NotificationController createQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        NotificationController queue = new NotificationController(preferences, executor);
        ArrayDeque items = (ArrayDeque) queue.data;
        synchronized (items) {
            ((ArrayDeque) queue.data).clear();
            String stored = ((SharedPreferences) queue.owner).getString((String) queue.target, "");
            if (!TextUtils.isEmpty(stored) && stored.contains((String) queue.config)) {
                String[] parts = stored.split((String) queue.config, -1);
                if (parts.length == 0) {
                    Log.e("FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        ((ArrayDeque) queue.data).add(part);
                    }
                }
            }
        }
        return queue;
    }

    /**
     * Returns a copy, so callers cannot change the stored state. The MAX_VALUE marker is replaced
     * by the real distance to the furthest corner. Example: center (0,0) in a 100x200 view gives
     * about 223.6.
     */
    public RevealInfo getCurrentState() {
        RevealInfo state = (RevealInfo) this.data;
        if (state == null) {
            return null;
        }
        RevealInfo copy = new RevealInfo(state);
        if (copy.radius == Float.MAX_VALUE) {
            float centerX = copy.centerX;
            float centerY = copy.centerY;
            View view = (View) this.target;
            copy.radius = MathUtils.distanceToFurthestCorner(centerX, centerY, 0, 0, (float) view.getWidth(), (float) view.getHeight());
        }
        return copy;
    }

    /**
     * True only when the delegate is opaque and no partial reveal is active, meaning the state is
     * null or marked as full.
     */
    public boolean isTransformed() {
        boolean z = true;
        boolean z2 = ((CircularRevealHelper.Delegate) this.owner).actualIsOpaque()
                && (((RevealInfo) this.data) == null || ((RevealInfo) this.data).radius == Float.MAX_VALUE);
        if (!z2) {
            z = false;
        }
        return z;
    }


    /**
     * Only the ticket GUID and the reply-tab flag are passed. Request code 102 lets the activity
     * recognise the result when it comes back.
     */
    public void openTicket(NotificationItem notificationItem, boolean showReplyTab) {
        NotificationHost notificationHost = (NotificationHost) this.owner;

        FragmentActivity activity = notificationHost.getActivity();

        if (activity == null)
            return;

        Intent intent = new Intent(notificationHost.getActivity(), TicketDetailActivity.class)
                .putExtra("key_ticket_guid", notificationItem.targetGuid)
                .putExtra("key_show_reply_tab", showReplyTab);

        notificationHost.getActivity().startActivityForResult(intent, 102);
    }

    /**
     * Peeks at the first element from the queue.
     *
     * @return the first element or null if the queue is empty
     */
    @Nullable
    public String peekItem() {
        // Locks on the same deque as removeItem and createQueue.
        synchronized (((ArrayDeque) this.data)) {
            return (String) ((ArrayDeque) this.data).peek();
        }
    }

    /**
     * 清除指定元素
     *
     * @param item 数据
     * @return true 如果删除成功
     */
    public boolean removeItem(Object item) {
        synchronized (((ArrayDeque) this.data)) {
            // Only the first equal element is removed; the executor task is scheduled only when a
            // removal happened.
            boolean wasRemoved = ((ArrayDeque) this.data).remove(item);

            if (wasRemoved) {
                ScrollToTopTask scrollToTopTask = new ScrollToTopTask(17, this);
                ((ScheduledThreadPoolExecutor) this.extra).execute(scrollToTopTask);
            }

            return wasRemoved;
        }
    }

    /**
     * Kind 1 version of fetchNotifications. Flag 1 clears the header set. The shared counter is
     * increased first, so each loader gets a new number.
     */
    public void loadNotifications(int flag, boolean isLoaderReset) {

        MessageListFragment fragment = (MessageListFragment) this.owner;
        if (fragment.getActivity() == null)
            return;

        if (flag == 1) {
            ((HashSet) this.data).clear();
        }

        NotificationController.requestCounter++;
        FragmentActivity ctx = fragment.getActivity();
        MessageCallbacks callback = new MessageCallbacks(0, this);
        new MessageListLoader(ctx, ctx, flag, isLoaderReset, callback, requestCounter).startRequest();
    }

    public void setDrawable(@Nullable Drawable drawable) {
        this.extra = drawable;
        ((View) this.target).invalidate();
    }

    public void setColor2(@ColorInt int color) {
        ((Paint) this.config).setColor(color);
        ((View) this.target).invalidate();
    }

    /**
     * Null clears the reveal. Otherwise the values are copied into the stored state, or into a new
     * copy the first time, so the caller's object is never kept.
     */
    public void setState(RevealInfo revealInfo) {
        View view = (View) this.target;
        if (revealInfo == null) {
            this.data = null;
        } else {
            RevealInfo current = (RevealInfo) this.data;
            if (current == null) {
                this.data = new RevealInfo(revealInfo);
            } else {
                float centerX = revealInfo.centerX;
                float centerY = revealInfo.centerY;
                float radius = revealInfo.radius;
                current.centerX = centerX;
                current.centerY = centerY;
                current.radius = radius;
            }

            // Radii within 1e-4 of the furthest corner are marked as full coverage. Example: in a
            // 100x100 view centered at (50,50) the corner is about 70.71 away, so a radius of
            // 70.71 becomes MAX_VALUE.
            if (revealInfo.radius + 1.0E-4f >= MathUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, 0, 0, (float) view.getWidth(), (float) view.getHeight())) {
                ((RevealInfo) this.data).radius = Float.MAX_VALUE;
            }
        }
        view.invalidate();
    }

    public void draw2(Canvas canvas) {
        boolean z = this.data == null || ((RevealInfo) this.data).radius == Float.MAX_VALUE;

        Paint paint = (Paint) this.config;
        ViewGroup viewGroup = (ViewGroup) this.owner;
        View view = (View) this.target;

        // Both branches draw the delegate's content and then fill the view with the overlay color
        // unless it is fully transparent.
        if (z) {
            ((CircularRevealHelper.Delegate) viewGroup).actualDraw(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), paint);
            }
        } else {
            ((CircularRevealHelper.Delegate) viewGroup).actualDraw(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), paint);
            }
        }
        // The drawable is centered on the reveal point. Example: 20x10 bounds at center (50,40)
        // translate by (40,35), and the translation is undone after drawing.
        if (((Drawable) this.extra) != null && ((RevealInfo) this.data) != null) {
            Rect bounds = ((Drawable) this.extra).getBounds();
            float width = ((RevealInfo) this.data).centerX - ((float) bounds.width()) / 2.0f;
            float height = ((RevealInfo) this.data).centerY - ((float) bounds.height()) / 2.0f;
            canvas.translate(width, height);
            ((Drawable) this.extra).draw(canvas);
            canvas.translate(-width, -height);
        }
    }

    @Override
    public String toString() {
        // Only kind 6 has its own text; every other kind uses Object.toString.
        switch (this.kind) {
            case 6: {
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.owner + ", mProviderPackage: "
                        + (String) this.target + ", mQuery: " + (String) this.config + ", mCertificates:");
                int i = 0;
                while (true) {
                    List certificateSets = (List) this.data;
                    // Loop ends once every certificate set has been printed. Each certificate is
                    // Base64 encoded inside brackets per set.
                    if (i >= certificateSets.size()) {
                        return builder.append("}mCertificatesArray: 0").toString();
                    }
                    builder.append(" [");
                    List certificates = (List) certificateSets.get(i);
                    for (int j = 0; j < certificates.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) certificates.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                    i++;
                }
            }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 7 keeps the motion layout and starts with two empty lists in target and extra.
     */
    public NotificationController(MotionLayout motionLayout) {
        this.kind = 7;
        this.target = new ArrayList<>();
        this.extra = new ArrayList<>();
        this.owner = motionLayout;
    }

    /**
     * Kind 1 setup, the same as kind 0 but for the message list fragment and its recycler view.
     */
    public NotificationController(MessageListFragment fragment) {
        this.kind = 1;
        this.config = new ServerErrorDialogFactory();
        this.data = new HashSet<>();
        this.extra = new u0_2(16, this);
        this.owner = fragment;
        this.target = fragment.recyclerView;
    }

    /**
     * Kind 2 setup: the preferences key sits in target and the item separator in config;
     * createQueue reads both.
     */
    public NotificationController(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        this.kind = 2;
        this.data = new ArrayDeque<>();
        this.owner = preferences;
        this.target = "topic_operation_queue";
        this.config = ",";
        this.extra = executor;
    }

    /**
     * Kind 4 setup. setWillNotDraw(false) makes the view run its draw pass. The anti-aliased paint
     * starts fully transparent, so no overlay is drawn until setColor2.
     */
    public NotificationController(CircularRevealHelper.Delegate revealView) {
        this.kind = 4;
        this.owner = (ViewGroup) revealView;
        this.target = (View) revealView;
        ((View) this.target).setWillNotDraw(false);
        new Path();
        new Paint(7);
        Paint paint = new Paint(1);
        this.config = paint;
        paint.setColor(0);
    }

}
