/*
 * Slot operation with no int and two object arguments that moves an anchored group from another
 * GroupTable into the writer within an insert; one shared DEFAULT_INSTANCE serves all uses.
 */
package unnamed;

public final class TextLayerRenderer extends SlotOperation {

   public static final TextLayerRenderer DEFAULT_INSTANCE;


   static {
      TextLayerRenderer instance = new TextLayerRenderer(0, 2, 1);
      DEFAULT_INSTANCE = instance;
   }


   @Override
   public final void drawLayer(OperationArgs args, NodeApplier applier, GroupWriter writer, RememberTracker remembers, OperationContext context) {
      // Object 1 is the source table and object 0 the anchor, which that table turns into an
      // index.
      GroupTable table = (GroupTable)args.getObject(1);
      GroupAnchor anchor = (GroupAnchor)args.getObject(0);
      writer.beginInsert();
      writer.moveFrom(table, table.anchorIndex(anchor));
      writer.endInsert();
   }

   public TextLayerRenderer(int ints, int objects, int id) {
      super(ints, objects, id);
   }
}
