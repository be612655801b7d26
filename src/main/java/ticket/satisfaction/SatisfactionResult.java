/*
 * Holds a submitted satisfaction (point, description and chosen options) built from the server
 * model. It is Serializable so it can travel in fragment arguments and Intent extras.
 */
package ticket.satisfaction;

import com.jaltetec.nordemex.customerportal.ticket.model.SatisfactionModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.common2.AppUtils;

public final class SatisfactionResult implements Serializable {

    public int point;
    public String description;
    public ArrayList<SatisfactionOption> options;

    public SatisfactionResult(SatisfactionModel satisfactionModel) {

        point = satisfactionModel.Point;
        description = satisfactionModel.Description;
        options = AppUtils.collectResults(satisfactionModel.Options);
    }

    public SatisfactionResult() {
    }
}
