/*
 * Continuation for TaskRepository.updateTaskDate that keeps the suspended call's locals in fields
 * and re-enters it on resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.time.LocalDate;

public final class LoadDatesContinuation extends BaseContinuation {

   public LocalDate date;
   public final TaskRepository repository;
   public long timestamp;
   public int label;
   public Object result;


   public LoadDatesContinuation(TaskRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }


   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks the call as a resumption, so updateTaskDate continues
      // from its saved state instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.repository.updateTaskDate(0L, (LocalDate)null, (Continuation)this);
   }
}
