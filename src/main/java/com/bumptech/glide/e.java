/*
 * Collects independent static helpers plus an abstract base whose subclasses supply an intent and
 * a result for it. Many helpers branch on Build.VERSION.SDK_INT, calling a newer platform method
 * where present and a fallback otherwise. Others validate arguments, format hex or caller
 * locations, look up resource entry names, and compute RecyclerView scroll extent, offset and
 * range from two boundary views. Only y() chains helpers: it reads version lists from account data
 * and from the application, then passes one software type's arrays to findHighestCommonVersion.
 */
package com.bumptech.glide;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EdgeEffect;

import account.AccountHelper;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.version.SoftwareType;
import com.jaltetec.nordemex.common.version.Versions;
import androidx.core.graphics.drawable.DrawableCompat;
import error.ErrorCallback;
import json.JsonParser;
import app.text.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

public abstract class e implements ErrorCallback {
    public static void setOutlineConvexPathCompat(final Outline outline, final Path path) {
        // API 30 and later accept any path through setPath; API 29 tries setConvexPath, and older
        // levels check isConvex first, so a non-convex path is skipped.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
                // Thrown when the path is not convex; the outline is left unchanged.
            }
        } else {
            if (path.isConvex()) {
                outline.setConvexPath(path);
            }
        }
    }

    public static void setDrawableTint(final Drawable drawable, final int color) {
        // A color of 0 removes the tint. Only on API 21 is the tint applied as a SRC_IN color
        // filter; every other level uses DrawableCompat.
        final boolean hasTint = color != 0;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (hasTint) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(null);
            }
        } else {
            if (hasTint) {
                DrawableCompat.setTint(drawable, color);
            } else {
                DrawableCompat.setTintList(drawable, null);
            }
        }
    }

    public Object createComponent(Context context, Object data) {
        return null;
    }

    public abstract Object startForResult(Intent intent, int requestCode);

    public abstract Intent createIntent(Context context, Object data);


    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast is not checked at run time and the throwable leaves as
        // is, checked or not; the RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    // Maps a zero-based ordinal to its one-based value; unknown ordinals map to 1.
    public static int toEnumValue(int ordinal) {
        // Example: ordinal 2 matches value 3 and returns 3; ordinal 6 or -1 matches nothing and
        // falls through to 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int value : values) {
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }

    public static String bytesToHex(byte[] bytes) {
        // %02x on a Byte prints its unsigned value in lowercase, so byte -1 becomes ff and 10
        // becomes 0a.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return sb.toString();
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Zero passes; only negative values throw, with no message.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static Drawable layerDrawable(final Drawable drawable, final Drawable overlay, int width, int height) {
        // If either drawable is null the other is returned unchanged, so two nulls give null.
        if (drawable == null) {
            return overlay;
        }
        if (overlay == null) {
            return drawable;
        }

        final boolean hasFixedBounds = width != -1 && height != -1;

        // -1 marks an unspecified dimension, which falls back to the overlay's intrinsic size and,
        // if that is also -1, to the background's.
        if (width == -1) {
            width = overlay.getIntrinsicWidth();
            if (width == -1) {
                width = drawable.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            height = overlay.getIntrinsicHeight();
            if (height == -1) {
                height = drawable.getIntrinsicHeight();
            }
        }

        // An overlay larger than the background in either dimension is shrunk to fit while keeping
        // its own ratio. Example: background 100x100 and overlay 200x100 give ratio 2 against 1,
        // so width becomes 100 and height 100 / 2 = 50.
        if (width > drawable.getIntrinsicWidth() || height > drawable.getIntrinsicHeight()) {
            final float overlayRatio = width / (float) height;
            final float backgroundRatio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
            // Overlay's ratio is larger than background's ratio
            if (overlayRatio >= backgroundRatio) {
                // Set overlay's width to background's max width
                width = drawable.getIntrinsicWidth();
                // Calculate height using overlay's ratio
                height = (int) (width / overlayRatio);
            } else {
                // Set overlay's height to background's max height
                height = drawable.getIntrinsicHeight();
                // Calculate width using overlay's ratio
                width = (int) (height * overlayRatio);
            }
        }

        final LayerDrawable result;
        // API 23 and later size layer 1 directly and center it by gravity; older levels center it
        // with equal insets on each side. Example: background 100x100 and overlay 100x50 give left
        // 0, top 25, right 0, bottom 25; negative insets are clamped to 0.
        if (Build.VERSION.SDK_INT >= 23) {
            result = new LayerDrawable(new Drawable[]{drawable, overlay});
            result.setLayerSize(1, width, height);
            result.setLayerGravity(1, Gravity.CENTER);
        } else {
            Drawable inset = overlay;
            result = new LayerDrawable(new Drawable[]{drawable, inset});
            final int left = Math.max((drawable.getIntrinsicWidth() - width) / 2, 0);
            final int top = Math.max((drawable.getIntrinsicHeight() - height) / 2, 0);
            final int right = Math.max((drawable.getIntrinsicWidth() - width) / 2, 0);
            final int bottom = Math.max((drawable.getIntrinsicHeight() - height) / 2, 0);
            result.setLayerInset(1, left, top, right, bottom);
        }
        return result;
    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        // No children, no items or a missing boundary view all report 0, so no absent view is
        // measured.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smooth) {
            // Item mode counts items between the views inclusive, e.g. positions 3 and 7 give 5;
            // pixel mode spans startView's start to endView's end, capped at the total space.
            return Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1;
        }
        return Math.min(helper.getTotalSpace(), helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView));
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smooth, boolean reverse) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        int minPosition = Math.min(layoutManager.getPosition(startView), layoutManager.getPosition(endView));
        int maxPosition = Math.max(layoutManager.getPosition(startView), layoutManager.getPosition(endView));
        int itemsBefore;
        // Reverse layouts count the items after the last visible one: 20 items with max position
        // 12 leave 20 - 12 - 1 = 7.
        if (reverse) {
            itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
        } else {
            itemsBefore = Math.max(0, minPosition);
        }
        if (!smooth) {
            return itemsBefore;
        }
        int laidOutArea = Math.abs(helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView));
        int itemRange = Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView));
        // Pixel mode converts items into pixels by average visible item size, then adds how far
        // startView sits before the padded start. Example: 500 px over positions 2 to 6 is 100 px
        // per item; itemsBefore 2 gives 200, and startView at -40 with padding 0 adds 40, making
        // 240.
        return Math.round((float) itemsBefore * ((float) laidOutArea / (float) (itemRange + 1)) + (float) (helper.getStartAfterPadding() - helper.getDecoratedStart(startView)));
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startView == null || endView == null) {
            return 0;
        }
        if (!smooth) {
            return state.getItemCount();
        }
        int laidOutArea = helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView);
        // Full length is estimated from average item size: 500 px over 5 items with 20 items gives
        // 100 * 20 = 2000; the int cast truncates rather than rounds.
        return (int) ((float) laidOutArea / (float) (Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1) * state.getItemCount());
    }

    public static long[] toLongArray(final Serializable value) {
        // An int[] is widened into a new long[]; a long[] comes back as the same array object, so
        // writes to it reach the caller's data. Any other value, null included, gives null.
        if (value instanceof int[]) {
            final int[] array = (int[]) value;
            final long[] result = new long[array.length];
            for (int i = 0; i < array.length; i++) {
                result[i] = array[i];
            }
            return result;
        }
        if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }


    public static Drawable wrapOrMutateDrawable(Drawable drawable, ColorStateList mBackgroundTintList, PorterDuff.Mode mBackgroundTintMode, boolean mHasBackgroundTint) {
        if (drawable == null) {
            return null;
        }
        // With a tint list the drawable is wrapped and mutated before tinting, so the tint stays
        // off drawables that share its constant state; the mode is set only when given. With only
        // the flag set, mutate is called and the original reference is returned.
        if (mBackgroundTintList != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, mBackgroundTintList);
            if (mBackgroundTintMode != null) {
                DrawableCompat.setTintMode(drawable, mBackgroundTintMode);
            }
        } else if (mHasBackgroundTint) {
            drawable.mutate();
        }
        return drawable;
    }

    public static boolean matchesExpression(String current, String other) {
        // An exact match is checked first, so two empty strings match; otherwise an empty current
        // fails.
        if (current.equals(other)) {
            return true;
        }
        if (current.length() == 0) {
            return false;
        }
        // The whole string must be enclosed by one outer pair of parentheses.
        int depth = 0;
        // The first character must open a group and the depth may return to 0 only at the last
        // character, so (a)(b) fails at its first closing parenthesis and unbalanced text fails
        // after the loop.
        for (int index = 0; index < current.length(); index++) {
            char c = current.charAt(index);
            if (index == 0 && c != '(') {
                return false;
            }
            if (c == '(') {
                ++depth;
            } else if (c == ')') {
                --depth;
                if (depth == 0 && index != current.length() - 1) {
                    return false;
                }
            }
        }
        if (depth != 0) {
            return false;
        }
        // One outer pair is stripped: ( a+b ) leaves a+b with a space at each end, trimmed to a+b,
        // which matches a+b, but ((a)) against a leaves (a) and fails.
        String inner = current.substring(1, current.length() - 1);
        // Trim whitespace from both ends of the enclosed text.
        int start = 0;
        int end = inner.length() - 1;
        boolean startFound = false;
        // Start first moves past leading spaces, then end moves back past trailing ones; all-space
        // text leaves start past end, giving an empty result. isSpaceChar also catches separators
        // such as the no-break space that isWhitespace rejects.
        while (start <= end) {
            char c = inner.charAt(!startFound ? start : end);
            boolean isSpace = Character.isWhitespace(c) || Character.isSpaceChar(c);
            if (!startFound) {
                if (!isSpace) {
                    startFound = true;
                } else {
                    ++start;
                }
            } else {
                if (!isSpace) {
                    break;
                }
                --end;
            }
        }
        return inner.subSequence(start, end + 1).toString().equals(other);
    }

    /**
     * The input is never written. The scan stops at the first element equal to the constant,
     * returning the array as is, or equal to 0, which a clone gets in its place; with neither, a
     * copy one longer gets it appended. Example: {5, 0} keeps length 2, {5} grows to 2.
     */
    public static int[] addCheckedState(int[] states) {
        int length = states.length;
        for (int i = 0; i < length; ++i) {
            int state = states[i];
            if (state == 16842912) {
                return states;
            }
            if (state != 0) continue;
            states = (int[]) states.clone();
            states[i] = 16842912;
            return states;
        }
        states = Arrays.copyOf(states, length + 1);
        states[states.length - 1] = 16842912;
        return states;
    }

    public static ColorStateList getColorStateList2(Drawable drawable) {
        // ColorDrawable gives a single-color list; ColorStateListDrawable is read only on API 29
        // and later, and any other drawable gives null.
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static float getEdgeDistance(final EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    public static String findHighestCommonVersion(String[] availableVersions, String[] supportedVersions) {
        // A null or empty supported list gives null, and only then is an empty available list
        // checked, giving an empty string.
        if (supportedVersions == null || supportedVersions.length == 0) {
            return null;
        } else if (availableVersions == null || availableVersions.length == 0) {
            return "";
        } else {
            // The caller's availableVersions array is sorted in place as strings, so 10 sorts
            // before 9; binarySearch assumes supportedVersions is already sorted. Example:
            // available {1.2, 1.0} and supported {1.0, 1.1} test 1.2, absent, then return 1.0.
            Arrays.sort(availableVersions);
            for (int index = availableVersions.length - 1; index >= 0; index--) {
                if (Arrays.binarySearch(supportedVersions, availableVersions[index]) >= 0) {
                    return availableVersions[index];
                }
            }
            // With no common entry, C comes back when the last supported entry sorts after the
            // highest available one, S otherwise.
            return supportedVersions[supportedVersions.length - 1].compareTo(availableVersions[availableVersions.length - 1]) > 0 ? "C" : "S";
        }
    }

    public static String getCallerMethodInfo() {
        // Index 0 is this method, so index 1 is its caller; the result looks like .(Main.java:42)
        // run(), and a frame without a file name prints null.
        final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        final String prefix = ".";
        final String fileName = stackTraceElement.getFileName();
        final int lineNumber = stackTraceElement.getLineNumber();
        final String methodName = stackTraceElement.getMethodName();
        final StringBuilder sb = new StringBuilder("(");
        sb.append(fileName);
        sb.append(":");
        sb.append(lineNumber);
        sb.append(") ");
        sb.append(methodName);
        sb.append("()");
        return prefix + sb.toString();
    }

    public static String getCallerLocation() {
        // Same caller frame without the method name, e.g. .(Main.java:42).
        final StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        final String prefix = ".";
        final String fileName = stackTraceElement.getFileName();
        final int lineNumber = stackTraceElement.getLineNumber();
        final StringBuilder sb = new StringBuilder("(");
        sb.append(fileName);
        sb.append(":");
        sb.append(lineNumber);
        sb.append(")");
        return prefix + sb.toString();
    }

    public static String getResourceNameSafe(Context context, int resId) {
        // -1 gives UNKNOWN without a lookup; an id the resources cannot name gives ? plus the id,
        // e.g. ?42.
        try {
            if (resId != -1) {
                return context.getResources().getResourceEntryName(resId);
            }
            return "UNKNOWN";
        } catch (Exception ex) {
            return "?" + resId;
        }
    }

    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception ex) {
            return "UNKNOWN";
        }
    }

    public static String getLayoutResourceName(int resId, MotionLayout mMotionLayout) {
        // -1 gives UNDEFINED; unlike the helpers above, a failed lookup is not caught and reaches
        // the caller.
        if (resId == -1) {
            return "UNDEFINED";
        }

        return mMotionLayout.getContext().getResources().getResourceEntryName(resId);

    }

    public static String y(final Application application, final SoftwareType softwareType) {
        if (application == null) {
            return null;
        }

        // Account data is read only when an account name exists; no name or empty stored JSON
        // leaves availableVersions null, and null is returned below.
        final String accountName = AccountHelper.getAccountName(application);

        Versions availableVersions;
        if (!TextUtils.isEmpty(accountName)) {
            final Account account = new Account(accountName, "ir.jaltetec.nordemex");
            final AccountManager accountManager = AccountManager.get(application);
            final String availableVersionsJson = accountManager.getUserData(account, "availableVersions");
            if (!TextUtils.isEmpty(availableVersionsJson)) {
                availableVersions = (Versions) new JsonParser().fromJson(Versions.class, availableVersionsJson);
            } else {
                availableVersions = null;
            }
        } else {
            availableVersions = null;
        }

        // The application must be a BaseApplication, or the cast throws ClassCastException.
        final Versions appVersions = ((BaseApplication) application).getVersions();

        if (availableVersions == null || appVersions == null) {
            return null;
        }

        // Ordinals 0 to 16 each pick the matching pair of arrays, account side first; any other
        // ordinal throws IncompatibleClassChangeError.
        switch (softwareType.ordinal()) {
            case 0:
                return findHighestCommonVersion(availableVersions.kernelVersions, appVersions.kernelVersions);
            case 1:
                return findHighestCommonVersion(availableVersions.commonVersions, appVersions.commonVersions);
            case 2:
                return findHighestCommonVersion(availableVersions.documentManagerVersions, appVersions.documentManagerVersions);
            case 3:
                return findHighestCommonVersion(availableVersions.personalSystemVersions, appVersions.personalSystemVersions);
            case 4:
                return findHighestCommonVersion(availableVersions.fixedAssetsVersions, appVersions.fixedAssetsVersions);
            case 5:
                return findHighestCommonVersion(availableVersions.organizerVersions, appVersions.organizerVersions);
            case 6:
                return findHighestCommonVersion(availableVersions.fileManagementSystemVersions, appVersions.fileManagementSystemVersions);
            case 7:
                return findHighestCommonVersion(availableVersions.timeKeeperVersions, appVersions.timeKeeperVersions);
            case 8:
                return findHighestCommonVersion(availableVersions.jaltetecSupportVersions, appVersions.jaltetecSupportVersions);
            case 9:
                return findHighestCommonVersion(availableVersions.assessmentVersions, appVersions.assessmentVersions);
            case 10:
                return findHighestCommonVersion(availableVersions.payrollVersions, appVersions.payrollVersions);
            case 11:
                return findHighestCommonVersion(availableVersions.inventoryVersions, appVersions.inventoryVersions);
            case 12:
                return findHighestCommonVersion(availableVersions.welfareVersions, appVersions.welfareVersions);
            case 13:
                return findHighestCommonVersion(availableVersions.taskManagerVersions, appVersions.taskManagerVersions);
            case 14:
                return findHighestCommonVersion(availableVersions.bpmsVersions, appVersions.bpmsVersions);
            case 15:
                return findHighestCommonVersion(availableVersions.edmsVersions, appVersions.edmsVersions);
            case 16:
                return findHighestCommonVersion(availableVersions.logisticsCommonVersions, appVersions.logisticsCommonVersions);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    public static float onEdgePull(final EdgeEffect edgeEffect, final float deltaDistance, final float displacement) {
        // API 31 and later return the distance actually consumed; older levels apply the pull and
        // report the whole delta.
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } else {
            edgeEffect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }
}
