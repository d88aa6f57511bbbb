/*
 * Function reference that registers a timeout clause for a select. Given the clause and the select
 * state, it completes at once with Unit when the timeout is zero or negative. Otherwise it
 * schedules a TimeoutAction after timeoutMillis on the delay of the select's context and keeps the
 * returned handle as the select's disposable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class DelayClause extends FunctionReferenceBase implements ComposableFunction3 {
    /**
     * Shared instance, created with arity 3 to match the three-argument invoke. The third argument
     * is not read.
     */
    public static final DelayClause REGISTER_CLAUSE = new DelayClause(3, TimeoutClause.class, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        TimeoutClause timeoutClause = (TimeoutClause) obj;
        SelectState selectState = (SelectState) obj2;
        long j = timeoutClause.timeoutMillis;
        Unit unit = Unit.INSTANCE;
        // For example, timeoutMillis 0 or -5 sets the result immediately and schedules nothing.
        if (j <= 0) {
            selectState.result = unit;
        } else {
            TimeoutAction selectClause = new TimeoutAction(3, selectState, timeoutClause, false);
            selectState.getClass();
            CoroutineContext channelConfig = selectState.context;
            selectState.disposable = Palette.delayOf(channelConfig).scheduleTimeout(j, selectClause, channelConfig);
        }
        return unit;
    }

    public DelayClause(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
