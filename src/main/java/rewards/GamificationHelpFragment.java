package rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jaltetec.nordemex.customerportal.R;

/**
 * The help page of the gamification: how points, rates and badges are earned.
 */
public final class GamificationHelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here would add it twice.
        return inflater.inflate(R.layout.fragment_gamification_help, container, false);
    }
}
