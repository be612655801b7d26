/*
 * Represents one ticket row, built from the server's ticket model. It shares the CalendarDay
 * ordering, so tickets and day headers sort together newest first. Equality is by ticket id.
 */
package app.ticket2;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketItemModel;

import java.io.Serializable;

import app.common2.AppUtils;
import app.product.ProductItem;
import selection.FooterItem;
import selection.ViewTypedItem;

public final class TicketItem implements Serializable, ViewTypedItem {

    public final TicketStatus status;

    public final ProductItem product;
    public final long modifiedMillis;
    public final long createdMillis;
    public final String title;
    public final String ticketId;

    public TicketItem(TicketItemModel model) {
        String productId = model.ProductId;
        String productName = model.ProductName;

        // The product gets only id and name here; TicketListLoader fills in its category
        // afterwards from a product list.
        ProductItem productItem = new ProductItem();
        productItem.id = productId;
        productItem.name = productName;

        product = productItem;
        modifiedMillis = AppUtils.parseDateToMillis(model.ModifiedOnDateTime, "TicketItem.TicketItem()");
        createdMillis = AppUtils.parseDateToMillis(model.CreatedOnDateTime, "TicketItem.TicketItem()");
        title = model.Title;
        // status is null when the code matches no TicketStatus constant.
        status = TicketStatus.get(model.StatusCode);

        ticketId = model.TicketId;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof TicketItem && ((TicketItem) that).ticketId.equals(ticketId);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Ticket ID: " + ticketId;
    }

    /**
     * Tickets are ordered by modification time, newest first: a ticket modified at 200 compared
     * with one at 100 gives -1. A ticket always precedes a FooterItem, and any other type compares
     * as equal.
     */
    @Override
    public int compareTo(Object that) {
        if (that instanceof TicketItem) {
            return Long.compare(((TicketItem) that).modifiedMillis, modifiedMillis);
        } else if (that instanceof CalendarDay) {
            return Long.compare(((CalendarDay) that).endOfDayMillis, modifiedMillis);
        } else if (that instanceof FooterItem) {
            return -1;
        }
        return 0;
    }
}
