/*
 * Dispatches one view click by its action code, with a target and payload whose types depend on
 * that code. Code 0 opens an advertisement's link from the tickets screen. Codes 1 and 2 forward
 * to a dialog's listener and dismiss the dialog. Any other code updates selection in a list
 * adapter. A target or payload of the wrong type for its code fails with ClassCastException on
 * click.
 */
package app.ticket2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cab.CabHelper;
import app.dialog.PortalLinkClickListener;
import app.dialog2.AlertDialogFragment;
import app.dialog2.ExtendedAlertDialogFragment;
import advertise.Advertisement;
import selection.ItemViewHolder;
import selection.SelectionAdapter;

public final class ClickAction implements View.OnClickListener {

    public final int actionType;
    public final Object target;
    public final Object payload;

    public ClickAction(int action, Object t, Object p) {
        actionType = action;
        target = t;
        payload = p;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                TicketsFragment ticketsFragment = (TicketsFragment) target;
                if (ticketsFragment.getActivity() != null) {
                    // Nothing happens when the advertisement has no link or the fragment is
                    // detached.
                    String url = ((Advertisement) payload).url;
                    if (url != null) {
                        Uri url2 = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, url2);
                        // The view intent is started only when resolveActivity finds an app for
                        // it, which avoids ActivityNotFoundException.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (intent.resolveActivity(ticketsFragment.getActivity().getPackageManager()) != null) {
                            ticketsFragment.startActivity(intent);
                        }
                    }
                }
                break;
            case 1:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) target;
                DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener) payload;
                if (clickListener != null)
                    clickListener.onClick(alertDialogFragment.dialog, 0);
                alertDialogFragment.dialog.dismiss();
                break;
            case 2:
                ExtendedAlertDialogFragment extendedAlertDialogFragment = (ExtendedAlertDialogFragment) target;
                PortalLinkClickListener portalLinkClickListener = (PortalLinkClickListener) payload;
                if (portalLinkClickListener != null)
                    portalLinkClickListener.onClick(extendedAlertDialogFragment.dialog, 0);
                extendedAlertDialogFragment.dialog.dismiss();
                break;
            default:
                SelectionAdapter adapter = (SelectionAdapter) target;
                CabHelper actionMode = adapter.cab;
                ItemViewHolder holder = (ItemViewHolder) payload;
                // With the contextual action bar active, a click toggles the item. Otherwise it
                // moves the highlight, except that a click on the already highlighted item is
                // ignored when the adapter's actionMode flag is set.
                if (actionMode != null && actionMode.active) {
                    adapter.toggleSelection(holder.getAdapterPosition());
                    adapter.callback.setItemSelected(holder.getAdapterPosition(), true);
                } else if (!adapter.actionMode || adapter.highlightedPosition != holder.getAdapterPosition()) {
                    adapter.clearHighlight();
                    adapter.callback.setItemSelected(holder.getAdapterPosition(), false);
                }
                break;
        }
    }
}
