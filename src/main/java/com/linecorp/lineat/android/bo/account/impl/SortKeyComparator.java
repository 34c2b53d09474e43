package com.linecorp.lineat.android.bo.account.impl;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccount;

import java.util.Comparator;

/**
 * Strings sort as themselves, accounts by mid, anything else by toString. Comparison is
 * case-sensitive. A null element or null mid throws.
 */
final class SortKeyComparator implements Comparator
{
    @Override
    public final int compare(final Object first, final Object second) {
        return sortKey(first).compareTo(sortKey(second));
    }
    
    private static String sortKey(final Object o) {
        String key;
        if (o instanceof String) {
            key = (String)o;
        }
        else if (o instanceof LineAtAccount) {
            key = ((LineAtAccount)o).commonInfo.mid;
        }
        else {
            key = o.toString();
        }
        return key;
    }
}
