package advertise;

import com.jaltetec.nordemex.customerportal.advertise.model.AdvertiseModel;

import java.io.Serializable;

/**
 * The advertisement the portal reports in the current condition: shown over the ticket list while
 * active; a click opens url.
 */
public final class Advertisement implements Serializable {
    public final boolean active;
    public final String url;
    public final String imageUrl;

    /**
     * Copies the model's three fields once, so later changes to the model's fields are not seen
     * here.
     */
    public Advertisement(AdvertiseModel model) {
        this.active = model.Status;
        this.url = model.Link;
        this.imageUrl = model.Image;
    }
}
