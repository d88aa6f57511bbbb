/*
 * Continuation for GlobalReminderWorker.doWork that keeps the suspended call's state in fields and
 * re-enters it on resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.obnotra.app.notification.GlobalReminderWorker;

public final class ReminderWorkerContinuation extends BaseContinuation {

   public SettingsUiState frame;
   public final GlobalReminderWorker worker;
   public int label;
   public Object result;


   public ReminderWorkerContinuation(GlobalReminderWorker worker, Continuation completion) {
      super(completion);
      this.worker = worker;
   }


   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks the call as a resumption, so doWork picks up where it
      // suspended.
      this.label |= Integer.MIN_VALUE;
      return this.worker.doWork((Continuation)this);
   }
}
