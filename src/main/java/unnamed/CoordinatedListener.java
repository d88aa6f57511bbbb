/*
 * Stays in the coordinator's registry while attached; coordinator must be set before onAttach.
 */
package unnamed;

public final class CoordinatedListener extends Node implements CoordinatorCallback {
   public AppFocusRequester coordinator;

   @Override
   public final void onAttach() {
      this.coordinator.registry.register(this);
   }

   @Override
   public final void onDetach() {
      this.coordinator.registry.unregister(this);
   }
}
