/*
 * Shows each onboarding feature as two grid cells, so the list is twice as long as the feature
 * list. An even position is the feature's title and the next odd position is its subscription
 * type; both map back to the feature by position / 2. The view type is the layout resource id
 * itself, so onCreateViewHolder can inflate it directly. onBindViewHolder tells the two cells
 * apart by the binding's class and applies each value immediately.
 */
package trial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.g;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItem;

import java.util.List;

import app.binding.OnBoardingTitleBinding;
import app.binding.SubscriptionTypeBinding;
import app.common2.AppUtils;
import app.nordemex.resources.LayoutIds;

/**
 * The trial onboarding features as a table: each feature is a row of its title and the icon of
 * the subscription that offers it (spans 4 and 1 of the grid's 5 columns).
 */
public final class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.BindingHolder> {
    public final Context context;
    /**
     * Read on every count and bind, not copied; a null or empty list shows no cells.
     */
    public final List<OnBoardingItem> features;

    public FeaturesAdapter(Context context, List<OnBoardingItem> features) {
        this.context = context;
        this.features = features;
    }

    @Override
    public int getItemCount() {
        // Two cells per feature: 3 features give 6 positions. The null or empty check keeps
        // features.get from ever running on a missing list.
        return AppUtils.isNullOrEmpty(features) ? 0 : features.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is odd, so it gets the subscription type layout, for feature 3 / 2 = 1.
        return position % 2 == 0 ? LayoutIds.list_item_trial_on_boarding : LayoutIds.list_item_trial_on_boarding_subscription_type;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Position 5 and position 4 both bind feature 2.
        OnBoardingItem feature = features.get(position / 2);
        if (holder.binding instanceof OnBoardingTitleBinding) {
            OnBoardingTitleBinding binding = (OnBoardingTitleBinding) holder.binding;
            binding.titleText = feature.title;
            // Sets a pending bit along with the new value, so executePendingBindings below has a
            // change to apply.
            binding.pendingBindingFlags |= 1L;
        } else {
            SubscriptionTypeBinding binding = (SubscriptionTypeBinding) holder.binding;
            binding.subscriptionType = feature.subscriptionType;
            binding.pendingBindingFlags |= 1L;
        }
        // Binds now rather than on the next frame, so a recycled cell never shows its previous
        // feature.
        holder.binding.executePendingBindings();
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the variables of whichever layout was
     * inflated.
     */
    public static final class BindingHolder extends RecyclerView.ViewHolder {
        public final g binding;

        public BindingHolder(g binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
