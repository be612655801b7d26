/*
 * Builds, caches and places the popup for a menu anchored to a view. createPopup makes the popup
 * only once. It makes a CascadingMenuPopup when the shorter side of the display's real size
 * reaches a dimension resource, and a StandardMenuPopup otherwise. It then passes the new popup
 * the menu, the internal dismiss listener, the anchor, the presenter callback, the icon flag and
 * the gravity. showAt reuses that cached popup and may move it to a given point. onDismiss clears
 * the cache, so the next call builds a new popup from the current fields.
 */
package app.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.resources.DimenResources;

public class MenuPopupHelper {
    /**
     * showAt reads this each time for its layout direction and width, but createPopup hands it to
     * a popup only when it builds a new one.
     */
    public View anchorView;
    public MenuPopup popup;
    public int dropDownGravity;
    public final Menu menu;
    public final Context context;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public MenuCallback presenterCallback;
    public boolean forceShowIcon;
    public OnDismissListener onDismissListener;

    public final OnDismissListener internalDismissListener = new OnDismissListener(this);

    /**
     * The first argument is kept as popupStyleAttr, and gravity starts as START until a caller
     * changes it.
     */
    public MenuPopupHelper(int i, Context context, View view, Menu menu, boolean overflowOnly) {
        dropDownGravity = Gravity.START;
        this.context = context;
        this.menu = menu;
        anchorView = view;
        this.overflowOnly = overflowOnly;
        popupStyleAttr = i;
    }

    /**
     * Dropping the cached popup makes the next createPopup build a fresh one that picks up any
     * changed fields.
     */
    public void onDismiss() {
        popup = null;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final MenuPopup createPopup() {
        if (popup == null) {
            Context context1 = context;

            WindowManager windowManager = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // cascading popups are only used when the smallest screen side is wide enough
            boolean bl = Math.min(point.x,
                    point.y) >= context1.getResources().getDimensionPixelSize(
                    DimenResources.abc_cascading_menus_min_smallest_width);

            MenuPopup menuPopup;

            // Example: a real size of 1080 by 2340 px with a 720 px minimum gives a shorter side
            // of 1080, which is at least 720, so the cascading kind is used.
            if (bl) {
                View view = anchorView;
                int i = popupStyleAttr;
                boolean bl2 = overflowOnly;
                CascadingMenuPopup cascadingMenuPopup = new CascadingMenuPopup(context1, view, i, bl2);
                menuPopup = cascadingMenuPopup;
            } else {
                View view = anchorView;
                Context context2 = context;
                boolean bl2 = overflowOnly;
                Menu menu1 = menu;
                int i = popupStyleAttr;
                StandardMenuPopup standardMenuPopup = new StandardMenuPopup(i, context2, view,
                        menu1, bl2);
                menuPopup = standardMenuPopup;
            }

            menuPopup.n(menu);
            menuPopup.t(internalDismissListener);
            menuPopup.p(anchorView);
            menuPopup.i(presenterCallback);
            menuPopup.q(forceShowIcon);
            menuPopup.r(dropDownGravity);
            popup = menuPopup;
        }

        return popup;
    }

    /**
     * Returns false when no popup is cached; otherwise the result of the popup's a() decides.
     */
    public final boolean isShowing() {
        ShowableMenu popup = this.popup;
        return popup != null && popup.a();
    }

    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = createPopup();

        popup.u(showTitle);

        if (useOffsets) {
            // Masking with 7 keeps the horizontal gravity, and 5 is RIGHT. For START in a
            // right-to-left layout, x of 300 with an anchor 100 px wide becomes 200.
            if ((Gravity.getAbsoluteGravity(dropDownGravity,
                    anchorView.getLayoutDirection()) & 7) == 5) {
                x -= anchorView.getWidth();
            }

            popup.s(x);
            popup.v(y);

            float density = context.getResources().getDisplayMetrics().density;
            // This is half of 48 dp in pixels. At density 2.0 it is 48, so the rectangle stored in
            // q is a 96 px square centred on x and y.
            int i6 = (int) ((48.0f * density) / 2.0f);

            popup.q = new Rect(x - i6, y - i6, x + i6, y + i6);
        }

        popup.f();
    }
}
