/*
 * Completion handler that runs its callback only when the job handle's d() returns false. Both
 * kind values take the same path, and every call returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class ConditionalAction implements UnaryFunction {
	public final int kind;
	public final JobHandle handle;
	public final Callback onComplete;

	public ConditionalAction(JobHandle handle, Callback onComplete, int kind) {
		this.kind = kind;
		this.handle = handle;
		this.onComplete = onComplete;
	}

	@Override
	public final Object k(Object throwable) {
		switch (this.kind) {
			case 0: {
				JobHandle job = handle;
				Callback cancelChild = onComplete;
				// The argument must be a Throwable or null, or this cast throws
				// ClassCastException.
				Throwable cause = (Throwable) throwable;
				if (!job.d()) {
					cancelChild.a();
				}
				return Unit.INSTANCE;
			}
			default: {
				JobHandle job = handle;
				Callback cancelChild = onComplete;
				Throwable cause = (Throwable) throwable;
				if (!job.d()) {
					cancelChild.a();
				}
				return Unit.INSTANCE;
			}
		}
	}
}
