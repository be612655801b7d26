package androidx.appcompat.widget;

import java.util.HashSet;

import app.ticket.TicketCallback;
import app.ticket2.TicketListLoader;
import app.ticket2.TicketListRequest;
import app.ticket2.TicketsFragment;

/**
 * The ticket list's controller (an app class R8 placed in this package). TicketsFragment fills it:
 * a the fragment, b its CustomRecyclerView, c the error dialog factory, d the days that already
 * have a date header, e_2 the cached products, f_3 the list's callback (TypedWrapper kind 12).
 */
public final class y_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e_2;
    public Object f_3;

    public y_2(int kind) {
        this.kind = kind;
    }

    /**
     * Asks the server for a page of the fragment's ticket request; page 1 starts the date headers
     * afresh.
     */
    public final void g(int page) {
        TicketsFragment fragment = (TicketsFragment) a;
        // A detached fragment sends nothing, because the loader needs its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // Page 1 clears the days with headers so a reloaded list gets its date headers again.
        // Later pages keep them, so a day gets no second header.
        if (page == 1) {
            ((HashSet) d).clear();
        }
        TicketListRequest request = fragment.ticketRequest;
        // The fragment's request object is changed in place, so it keeps the last page asked for.
        request.pageNumber = page;
        new TicketListLoader(fragment.getActivity(), fragment.getActivity(), request, new TicketCallback(3, this)).startRequest();
    }
}
