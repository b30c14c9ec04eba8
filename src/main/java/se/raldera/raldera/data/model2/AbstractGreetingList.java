/*
 * Immutable value holding eleven lists of strings behind the GreetingList accessors: seven keyed
 * by weekday, three by time of day, and one generic. The constructor rejects any null list, so
 * every accessor returns a non-null list, and equals, hashCode and toString can dereference fields
 * without checks. Equality and hashing both cover all eleven lists, so two instances built from
 * equal lists are interchangeable as map keys. The constructor stores the given list references as
 * they are.
 */
package se.raldera.raldera.data.model2;

import java.util.List;

/**
 * Package-private, so code outside this package reaches instances only through the GreetingList
 * type.
 */
abstract class AbstractGreetingList extends GreetingList {
    private final List<String> monday;
    private final List<String> tuesday;
    private final List<String> wednesday;
    private final List<String> thursday;
    private final List<String> friday;
    private final List<String> saturday;
    private final List<String> sunday;
    private final List<String> morning;
    private final List<String> lunch;
    private final List<String> evening;
    private final List<String> generic;

    /**
     * Each argument is checked just before it is stored, and the first null found throws
     * NullPointerException naming that field. For example, a null lunch with all others set gives
     * "Null lunch". The checks run in parameter order, so with several nulls the message names the
     * earliest one.
     */
    AbstractGreetingList(
            List<String> monday,
            List<String> tuesday,
            List<String> wednesday,
            List<String> thursday,
            List<String> friday,
            List<String> saturday,
            List<String> sunday,
            List<String> morning,
            List<String> lunch,
            List<String> evening,
            List<String> generic) {
        if (monday == null) {
            throw new NullPointerException("Null monday");
        }
        this.monday = monday;
        if (tuesday == null) {
            throw new NullPointerException("Null tuesday");
        }
        this.tuesday = tuesday;
        if (wednesday == null) {
            throw new NullPointerException("Null wednesday");
        }
        this.wednesday = wednesday;
        if (thursday == null) {
            throw new NullPointerException("Null thursday");
        }
        this.thursday = thursday;
        if (friday == null) {
            throw new NullPointerException("Null friday");
        }
        this.friday = friday;
        if (saturday == null) {
            throw new NullPointerException("Null saturday");
        }
        this.saturday = saturday;
        if (sunday == null) {
            throw new NullPointerException("Null sunday");
        }
        this.sunday = sunday;
        if (morning == null) {
            throw new NullPointerException("Null morning");
        }
        this.morning = morning;
        if (lunch == null) {
            throw new NullPointerException("Null lunch");
        }
        this.lunch = lunch;
        if (evening == null) {
            throw new NullPointerException("Null evening");
        }
        this.evening = evening;
        if (generic == null) {
            throw new NullPointerException("Null generic");
        }
        this.generic = generic;
    }

    /**
     * Accepts any GreetingList, not just this class, and compares through the accessors, so
     * another GreetingList implementation with equal lists compares equal. Lists compare with
     * List.equals, element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GreetingList) {
            GreetingList that = (GreetingList) o;
            return this.monday.equals(that.monday())
                    && this.tuesday.equals(that.tuesday())
                    && this.wednesday.equals(that.wednesday())
                    && this.thursday.equals(that.thursday())
                    && this.friday.equals(that.friday())
                    && this.saturday.equals(that.saturday())
                    && this.sunday.equals(that.sunday())
                    && this.morning.equals(that.morning())
                    && this.lunch.equals(that.lunch())
                    && this.evening.equals(that.evening())
                    && this.generic.equals(that.generic());
        }
        return false;
    }

    @Override
    public List<String> evening() {
        return evening;
    }

    @Override
    public List<String> friday() {
        return friday;
    }

    @Override
    public List<String> generic() {
        return generic;
    }

    /**
     * Folds each list's hash in field order by multiplying by 1000003, then XOR-ing. Int
     * multiplication wraps on overflow, and only consistency matters. Example: an empty list
     * hashes to 1, so with monday = [] the running value becomes 1 × 1000003 = 1000003, then XOR 1
     * = 1000002. It uses the same eleven fields as equals, so equal instances hash equally.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= monday.hashCode();
        h$ *= 1000003;
        h$ ^= tuesday.hashCode();
        h$ *= 1000003;
        h$ ^= wednesday.hashCode();
        h$ *= 1000003;
        h$ ^= thursday.hashCode();
        h$ *= 1000003;
        h$ ^= friday.hashCode();
        h$ *= 1000003;
        h$ ^= saturday.hashCode();
        h$ *= 1000003;
        h$ ^= sunday.hashCode();
        h$ *= 1000003;
        h$ ^= morning.hashCode();
        h$ *= 1000003;
        h$ ^= lunch.hashCode();
        h$ *= 1000003;
        h$ ^= evening.hashCode();
        h$ *= 1000003;
        h$ ^= generic.hashCode();
        return h$;
    }

    @Override
    public List<String> lunch() {
        return lunch;
    }

    @Override
    public List<String> monday() {
        return monday;
    }

    @Override
    public List<String> morning() {
        return morning;
    }

    @Override
    public List<String> saturday() {
        return saturday;
    }

    @Override
    public List<String> sunday() {
        return sunday;
    }

    @Override
    public List<String> thursday() {
        return thursday;
    }

    /**
     * Prints under the name GreetingList whatever the concrete subclass is, listing all eleven
     * fields in declaration order using each list's own toString.
     */
    @Override
    public String toString() {
        return "GreetingList{"
                + "monday=" + monday + ", "
                + "tuesday=" + tuesday + ", "
                + "wednesday=" + wednesday + ", "
                + "thursday=" + thursday + ", "
                + "friday=" + friday + ", "
                + "saturday=" + saturday + ", "
                + "sunday=" + sunday + ", "
                + "morning=" + morning + ", "
                + "lunch=" + lunch + ", "
                + "evening=" + evening + ", "
                + "generic=" + generic
                + "}";
    }

    @Override
    public List<String> tuesday() {
        return tuesday;
    }

    @Override
    public List<String> wednesday() {
        return wednesday;
    }
}
