/*
 * Maps numeric product category codes 1 to 7 to enum constants, and each constant to a drawable
 * resource for its icon.
 */
package app.product;

import com.jaltetec.nordemex.customerportal.R;

public enum ProductCategory {
    AUTOMATION(1),
    LOGISTIC(2),
    FINANCIAL(3),
    JALTETEC_SOFTWARE_PACKAGE(4),
    HUMAN_RESOURCES(5),
    MOBILE_APPS(6),
    BPMS(7);

    /**
     * The numeric code matched by get, separate from the constant's ordinal.
     */
    private final int mValue;

    ProductCategory(int value) {
        mValue = value;
    }

    public static ProductCategory get(int value) {
        for (ProductCategory type : values())
            if (type.mValue == value)
                return type;
        // A linear scan of values(); an unknown code such as 0 or 8 returns null, so callers must
        // handle null.
        return null;
    }

    public int getProductIcon() {
        switch (this) {
            case AUTOMATION:
                return R.drawable.ic_automation;
            case LOGISTIC:
                return R.drawable.ic_logistic;
            case FINANCIAL:
                return R.drawable.ic_financial;
            case HUMAN_RESOURCES:
                return R.drawable.ic_human_resources;
            case MOBILE_APPS:
                return R.drawable.ic_mobile_apps;
            case BPMS:
                return R.drawable.ic_bpms;
            case JALTETEC_SOFTWARE_PACKAGE:
            // The default branch shares the software package icon, so every constant, present or
            // added later, gets a drawable.
            default:
                return R.drawable.ic_jaltetec_software_package;
        }
    }
}
