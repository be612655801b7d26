/*
 * Counts down sixty seconds in one-second ticks for the OTP screen, writing the seconds left to
 * its counter view, and when time runs out hides the hint and counter and shows the resend button.
 */
package app.login;

import android.os.CountDownTimer;
import android.view.View;

import app.common2.AppUtils;

import java.util.Locale;

public final class OtpCountDownTimer extends CountDownTimer {
    public final OtpFragment fragment;

    public OtpCountDownTimer(OtpFragment fragment) {
        super(60000L, 1000L);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        // Stop timer
        this.fragment.countDownTimer.cancel();

        // Update views
        this.fragment.hintView.setVisibility(View.GONE);
        this.fragment.counterView.setVisibility(View.GONE);
        this.fragment.resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        // Integer division floors, so 59,400 ms left shows as 59 and 5,000 as 05 after %02d.
        // Anything under a second gives 0 and the tick is skipped, which leaves the previous
        // number on screen.
        int secondsRemaining = (int) (millisUntilFinished / 1000L);
        if (secondsRemaining == 0) {
            return;
        }

        String timeLeft = String.format(Locale.getDefault(), "%02d", Integer.valueOf(secondsRemaining));
        this.fragment.counterView.setText(
                AppUtils.toPersianDigits(timeLeft)
        );
    }
}
