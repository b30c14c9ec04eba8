/*
 * Orders MostUsedAccount values by count, highest first, because it passes the arguments to
 * compareValues in swapped order.
 */
package se.raldera.raldera.cache2

import java.util.Comparator
import se.raldera.raldera.data.model2.MostUsedAccount

internal class CountComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues((o2 as MostUsedAccount).count, (o1 as MostUsedAccount).count)
    }
}
