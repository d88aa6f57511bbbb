/*
 * Holds five named Sentinel constants, each built with its name and the argument 1.
 */
package unnamed;

public abstract class StateSentinels {
    public static final Sentinel stateReg = new Sentinel("STATE_REG", 1);
    public static final Sentinel stateCompleted = new Sentinel("STATE_COMPLETED", 1);
    public static final Sentinel stateCancelled = new Sentinel("STATE_CANCELLED", 1);
    public static final Sentinel noResult = new Sentinel("NO_RESULT", 1);
    public static final Sentinel paramClause0 = new Sentinel("PARAM_CLAUSE_0", 1);
}
