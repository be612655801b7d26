/*
 * Page-change listener for the ticket detail pager that, after letting TabLayout sync its
 * indicator, hides the keyboard when the ticket tab is chosen and then clears and sends the tab
 * notification for the chosen page.
 */
package app.ticket;

import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;
import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener;
import app.common2.AppUtils;

public final class TicketTabListener extends TabLayoutOnPageChangeListener {
    public final TicketDetailFragment fragment;

    public TicketTabListener(TicketDetailFragment ticketDetailFragment, TabLayout tabLayout) {
        super(tabLayout);
        this.fragment = ticketDetailFragment;
    }

    @Override
    public final void onPageSelected(int i) {
        // Calling the superclass first keeps the tab indicator in step with the pager.
        super.onPageSelected(i);
        TicketDetailFragment ticketDetailFragment = this.fragment;
        if (i == ticketDetailFragment.ticketTabIndex) {
            AppUtils.hideKeyboard(ticketDetailFragment.getActivity());
        }
        ticketDetailFragment.clearNotificationForTab(i);
        TicketDetailFragment.sendTabNotification(ticketDetailFragment, i);
    }
}
