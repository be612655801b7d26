package app.ticket;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import pager.PageTitleAdapter;

public final class TicketPageTitleProvider extends PageTitleAdapter {
    public final TicketDetailFragment fragment;

    public TicketPageTitleProvider(TicketDetailFragment ticketDetailFragment) {
        this.fragment = ticketDetailFragment;
    }

    @Override
    public final String getPageTitle(int i) {
        // While detached, an empty title is returned, since q() needs an attached fragment.
        if (this.fragment.j() == null) {
            return "";
        }
        TicketDetailFragment ticketDetailFragment = this.fragment;
        if (i == ticketDetailFragment.ticketTabIndex) {
            return ticketDetailFragment.q(R.string.fragment_ticket_detail__main_information);
        }
        if (i == ticketDetailFragment.replyTabIndex) {
            return ticketDetailFragment.q(R.string.fragment_ticket_detail__reply);
        }
        // Indexes that are neither tab get a null title.
        return null;
    }
}
