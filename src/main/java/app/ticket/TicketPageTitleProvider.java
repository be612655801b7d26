/*
 * Pager adapter for the ticket detail fragment's two tabs, which hands out two views the fragment
 * already holds instead of creating pages. Titles and views are chosen by comparing the position
 * with the fragment's ticketTabIndex and replyTabIndex.
 */
package app.ticket;

import android.view.View;
import android.view.ViewGroup;

import com.jaltetec.nordemex.customerportal.R;
import com.jaltetec.nordemex.customerportal.ticket.detail.TicketDetailFragment;

import androidx.viewpager.widget.PagerAdapter;

public final class TicketPageTitleProvider extends PagerAdapter {
    public final TicketDetailFragment fragment;

    public TicketPageTitleProvider(TicketDetailFragment ticketDetailFragment) {
        this.fragment = ticketDetailFragment;
    }

    @Override
    public final String getPageTitle(int i) {
        // getString needs an attached fragment, so a detached fragment gets an empty title
        // instead.
        if (this.fragment.getActivity() == null) {
            return "";
        }
        TicketDetailFragment ticketDetailFragment = this.fragment;
        if (i == ticketDetailFragment.ticketTabIndex) {
            return ticketDetailFragment.getString(R.string.fragment_ticket_detail__main_information);
        }
        if (i == ticketDetailFragment.replyTabIndex) {
            return ticketDetailFragment.getString(R.string.fragment_ticket_detail__reply);
        }
        // A position matching neither tab index gets a null title.
        return null;
    }

    @Override
    public final int getCount() {
        // Fixed at 2, matching the two tab index fields and the two views the fragment holds.
        return 2;
    }

    // The two tab views are the fragment's own, inflated once in onCreateView.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Every position other than ticketTabIndex receives replyTab.
        View page = position == this.fragment.ticketTabIndex ? this.fragment.mainInformationTab : this.fragment.replyTab;
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the fragment still holds it, so instantiateItem can add it again
        // later.
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison is enough.
        return view == object;
    }
}
