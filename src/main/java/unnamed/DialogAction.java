/*
 * Handles two dialog events chosen by kind: kind 0 shows the shared dialog controller and hands
 * back a DismissAction bound to it, and any other kind runs the controller's onDismiss callback
 * only when its dismissed flag is set.
 */
package unnamed;

import kotlin.Unit;

public final class DialogAction extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final DialogController dialog;

    public DialogAction(DialogController dialogController, int i) {
        super(1);
        this.kind = i;
        this.dialog = dialogController;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        DialogController dialogController = this.dialog;
        switch (this.kind) {
            case 0:
                DialogShowEvent dialogShowEvent = (DialogShowEvent) obj;
                dialogController.show();
                return new DismissAction(2, dialogController);
            default:
                DismissEvent dismissEvent = (DismissEvent) obj;
                // A dismiss event that arrives while the flag is still false returns Unit without
                // running the callback.
                if (dialogController.dismissed.value) {
                    dialogController.onDismiss.run();
                }
                return Unit.INSTANCE;
        }
    }
}
