package app.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.content.res.AppCompatResources;

import com.jaltetec.nordemex.customerportal.R;

import java.io.Serializable;

/**
 * The logged-in user as the second login step returns it; kept in the stored login.
 */
public final class UserProfile implements Serializable {
    public String fullName;
    public String jobTitle;
    public String level;
    /** The avatar image as the server sends it, Base64 encoded. */
    public String avatar;
    public String email;

    /**
     * The avatar image, or the default avatar when there is none or it can't be decoded.
     */
    public Bitmap createAvatarBitmap(Context context) {
        // A null or empty avatar goes straight to the default image.
        if (!TextUtils.isEmpty(avatar)) {
            try {
                byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that aren't an image, which also falls
                // through to the default.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null)
                    return bitmap;
            } catch (IllegalArgumentException ignored) {
                // not Base64: the default avatar below
            }
        }
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_avatar_default);
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes below 1,
        // hence Math.max(1, ...).
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes again on every call; nothing is cached.
     */
    public Bitmap getAvatar(Context context) {
        return createAvatarBitmap(context);
    }
}
