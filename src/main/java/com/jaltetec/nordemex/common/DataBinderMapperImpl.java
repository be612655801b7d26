/*
 * Maps layout resource ids to generated binding objects for five onboarding and subscription-type
 * layouts. The static table turns a resource layout id into an internal id from 1 to 5, b checks
 * the view's tag against the one tag each layout accepts and builds the matching binding, and
 * layouts not in the table yield null. a returns one more mapper, from the library's base adapters
 * package, as a dependency.
 */
package com.jaltetec.nordemex.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.b_2;
import androidx.databinding.g;


import com.jaltetec.nordemex.common.ui.ContentTextView;

import app.nordemex.resources.LayoutIds;

import app.binding.OnBoardingFragmentBinding;
import app.binding.OnBoardingItemBinding;
import app.binding.OnBoardingTextBinding;
import app.binding.OnBoardingTitleBinding;
import app.binding.SubscriptionTypeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2
{
    /**
     * Internal ids must stay above 0, since SparseIntArray.get returns 0 for a missing key and b
     * treats 0 as not mapped.
     */
    private static final int LAYOUT_FRAGMENTONBOARDING   = 1;
    private static final int LAYOUT_LISTITEMONBOARDING   = 2;
    private static final int LAYOUT_LISTITEMTRIALONBOARDING   = 3;
    private static final int LAYOUT_LISTITEMTRIALONBOARDINGHEADER   = 4;
    private static final int LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE   = 5;

    /**
     * Keyed by resource layout id; the initial capacity of 5 matches the five entries below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
    static
    {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_item_on_boarding, LAYOUT_LISTITEMONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_item_trial_on_boarding, LAYOUT_LISTITEMTRIALONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_item_trial_on_boarding_header, LAYOUT_LISTITEMTRIALONBOARDINGHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.list_item_trial_on_boarding_subscription_type, LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE);
    }

    @Override
    public g b(int layoutId, View view) {
      // 0 for any layout not in the table, which skips straight to returning null.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        // A view without a tag cannot be matched to a layout variant, so it is rejected instead of
        // returning null.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
          case  LAYOUT_FRAGMENTONBOARDING: {
            // Only the "_0" tag is accepted for each layout; any other tag throws an
            // IllegalArgumentException that names the tag received.
            if ("layout/fragment_on_boarding_0".equals(tag)) {
              return new OnBoardingFragmentBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTITEMONBOARDING: {
            if ("layout/list_item_on_boarding_0".equals(tag)) {
              return new OnBoardingItemBinding(view);
            }
            throw new IllegalArgumentException("The tag for list_item_on_boarding is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTITEMTRIALONBOARDING: {
            if ("layout/list_item_trial_on_boarding_0".equals(tag)) {
              return new OnBoardingTitleBinding(view);
            }
            throw new IllegalArgumentException("The tag for list_item_trial_on_boarding is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTITEMTRIALONBOARDINGHEADER: {
            if ("layout/list_item_trial_on_boarding_header_0".equals(tag)) {
              // Uses a one-slot array whose first element is then cast to ContentTextView and
              // handed to the binding.
              Object[] bindings = new Object[1];
              g.U(view, bindings, null, true);
              ContentTextView contentTextView = (ContentTextView) bindings[0];
              OnBoardingTextBinding binding = new OnBoardingTextBinding(view, contentTextView);
              // Flags go to -1, the text view's tag is cleared, and the binding is stored on the
              // root view under the dataBinding id so it can be found from that view later.
              binding.pendingBindingFlags = -1L;
              binding.textView.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              // The final flag value of 2 is written while holding the binding's monitor, before V
              // is called.
              synchronized (binding) {
                binding.pendingBindingFlags = 2L;
              }
              binding.V();
              return binding;
            }
            throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_header is invalid. Received: " + tag);
          }
          case  LAYOUT_LISTITEMTRIALONBOARDINGSUBSCRIPTIONTYPE: {
            if ("layout/list_item_trial_on_boarding_subscription_type_0".equals(tag)) {
              return new SubscriptionTypeBinding(view);
            }
            throw new IllegalArgumentException("The tag for list_item_trial_on_boarding_subscription_type is invalid. Received: " + tag);
          }
        }
      }
      // Null for any layout id that is not in the lookup table.
      return null;
    }

    /**
     * Returns a list holding one new mapper from the library's base adapters package.
     */
    @Override
    public List a() {
      ArrayList<b_2> result = new ArrayList<b_2>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
    }
}
