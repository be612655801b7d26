/*
 * Holds a ticket's guid and title, plus the saved SatisfactionResult when the reply includes one.
 * It is Serializable so it can be read from fragment arguments.
 */
package ticket.satisfaction;

import com.jaltetec.nordemex.customerportal.ticket.model.TicketSatisfactionModel;

import java.io.Serializable;

public final class TicketSatisfaction implements Serializable {

    public String guid;
    public String title;
    public SatisfactionResult satisfaction;

    public TicketSatisfaction(TicketSatisfactionModel ticketSatisfactionModel) {

        guid = ticketSatisfactionModel.Guid;
        title = ticketSatisfactionModel.Title;

        // When the model has no satisfaction, this field stays null, which makes the survey screen
        // build the editable form.
        if (ticketSatisfactionModel.Satisfaction != null)
            satisfaction = new SatisfactionResult(ticketSatisfactionModel.Satisfaction);
    }

    public TicketSatisfaction() {
    }
}
