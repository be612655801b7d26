package app.ticket;

import app.delegate.TypedDelegate;
import app.ticket2.TicketStatus;
import ticket.satisfaction.SatisfactionResult;

/**
 * One ticket as the detail screen shows it, built from the server's TicketModel.
 */
public final class TicketInfo {
    /**
     * A plain holder: object fields start null and times start at 0 until filled from the
     * TicketModel.
     */
    public String ticketId;
    public String ticketNumber;
    public String title;
    public String description;
    public String productName;
    public TicketStatus status;
    public String statusText;
    public String statusReason;
    /** The customer: id in primary, name in secondary. */
    public TypedDelegate customer;
    public long createdOn;
    public long modifiedOn;
    /** Null until the ticket is rated. */
    public SatisfactionResult satisfaction;
}
