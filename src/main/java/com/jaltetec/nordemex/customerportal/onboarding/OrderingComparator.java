/*
 * Raw Comparator whose constructor argument picks the rule: 0 orders OnBoardingItem objects by
 * sortOrder, and any other value orders byte arrays.
 */
package com.jaltetec.nordemex.customerportal.onboarding;

import java.util.Comparator;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItem;

public final class OrderingComparator
   implements Comparator
{

    private final int kind;

    public OrderingComparator(int i)
    {
        super();
        kind = i;
    }

    public final int compare(Object obj, Object obj1)
    {
        int selectedKind = kind;
        switch (selectedKind)
        {
        default:
            // byte arrays: shorter first, then byte by byte
            byte left[] = ((byte[])((byte[])obj));
            byte right[] = ((byte[])((byte[])obj1));
            // For example, {1,2,3} sorts before {0,0,0,0} on length alone, and {1,2} against {1,3}
            // returns 2 - 3 = -1.
            if (left.length != right.length)
                return left.length - right.length;
            for (int k = 0; k < left.length; k++)
            {
                byte leftByte = left[k];
                byte rightByte = right[k];
                if (leftByte != rightByte)
                    return leftByte - rightByte;
            }

            return 0;

        case 0:
            // on-boarding items: highest priority first
            return Integer.compare(((OnBoardingItem)obj1).sortOrder, ((OnBoardingItem)obj).sortOrder);
        }
    }
}
