/*
 * Defines attribute-ID arrays for the sign-in button and loading image view, with index constants
 * giving each attribute's position in its array.
 */
package app.resources;

public abstract class StyleableIds {
    /**
     * Each index must match its array position: SignInButton_scopeUris = 2 selects the third
     * SignInButton entry.
     */
    public final static int SignInButton_buttonSize = 0;
    public final static int SignInButton_colorScheme = 1;
    public final static int SignInButton_scopeUris = 2;
    public final static int LoadingImageView[] = {
            2130968804, 2130969193, 2130969194
    };
    public final static int LoadingImageView_circleCrop = 0;
    public final static int LoadingImageView_imageAspectRatio = 1;
    public final static int LoadingImageView_imageAspectRatioAdjust = 2;
    public final static int SignInButton[] = {
            2130968735, 2130968885, 2130969613
    };
}
