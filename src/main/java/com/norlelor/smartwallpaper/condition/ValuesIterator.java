/*
 * Returns the first array element the checker accepts, scanning in array order, or the checker's
 * fallback when none match.
 */
package com.norlelor.smartwallpaper.condition;

import java.io.Serializable;

public class ValuesIterator<C> implements Serializable
{
    public C run(C[] values, ValuesChecker<C> checker )
    {
        for (C item : values)
            if(checker.match(item))
                return item;

        return checker.defaultIfNothingMatch();
    }

    public interface ValuesChecker<C>
    {
        boolean match(C item);

        C defaultIfNothingMatch();
    }
}
