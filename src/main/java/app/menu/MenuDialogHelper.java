package app.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Shows a menu in a dialog and dismisses the dialog once the menu closes.
 */
public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {

	public MenuBuilder menu;
	public androidx.appcompat.app.l_2 dialog;
	public ListMenuPresenter presenter;

	@Override
	public boolean onOpenSubMenu(Menu subMenu) {
		return false;
	}

	@Override
	public void onCloseMenu(Menu menu, boolean allMenusAreClosing) {
		// Closing a submenu leaves the dialog up. Only the root menu or a close-all dismisses it,
		// and the dismissal then reaches onDismiss.
		if (allMenusAreClosing || menu == this.menu) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The adapter is created lazily on first use
		if (presenter.adapter == null) {
			presenter.adapter = new MenuAdapter(presenter);
		}
		final MenuItem item = presenter.adapter.getItem(i);
		menu.performItemAction(item, null, 0);
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		presenter.onCloseMenu(menu, true);
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		final Menu menu = this.menu;

		// Only MENU and BACK are handled here.
		if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
			// Let the menu handle it
			return menu.performShortcut(keyCode, event, 0);
		}

		// A first, non-repeated DOWN of MENU or BACK is only tracked and consumed. The dialog
		// closes on the matching UP, so a key pressed elsewhere and released here does not dismiss
		// it.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// Start the tracking (and NOT forward the key event to the menu)
			final Window window = dialog.getWindow();
			// If the window, decor view or dispatcher state is null, the key falls through to
			// performShortcut.
			if (window != null) {
				final View decor = window.getDecorView();
				if (decor != null) {
					KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
					if (ds != null) {
						ds.startTracking(event, this);
						return true;
					}
				}
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
			final Window window = dialog.getWindow();
			if (window != null) {
				final View decor = window.getDecorView();
				if (decor != null) {
					KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
					if (ds != null && ds.isTracking(event)) {
						// The menu is closed before the dialog is dismissed.
						menu.close(true);
						dialogInterface.dismiss();
						return true;
					}
				}
			}
		}

		// Let the menu handle them
		return menu.performShortcut(keyCode, event, 0);
	}
}
