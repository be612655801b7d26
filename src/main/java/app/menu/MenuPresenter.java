/*
 * Declares what a menu presenter provides: setup from a context and a menu, view updates, a
 * callback, submenu and close handling, action item flagging, expanding and collapsing action
 * views, and Parcelable state saved under an id.
 */
package app.menu;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
    void initForMenu(Context context, Menu menu);

    void updateMenuView(boolean condensed);

    void setCallback(MenuCallback callback);

    boolean onSubMenuSelected(MenuBuilder subMenu);

    void onCloseMenu(Menu menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItem item);

    boolean collapseItemActionView(MenuItem item);

    int getId();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);
}
