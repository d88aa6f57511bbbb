/*
 * Value key made of sixteen longs, equal only when PackedValues.isEqual holds for every part, and
 * hashed over all parts in order.
 */
package unnamed;

public final class SixteenLongKey {

   /**
    * Fields are declared in string order (part1, part10 and so on), but the constructor takes and
    * assigns them from 0 to 15.
    */
   public final long part0;
   public final long part1;
   public final long part10;
   public final long part11;
   public final long part12;
   public final long part13;
   public final long part14;
   public final long part15;
   public final long part2;
   public final long part3;
   public final long part4;
   public final long part5;
   public final long part6;
   public final long part7;
   public final long part8;
   public final long part9;


   public SixteenLongKey(long part0, long part1, long part2, long part3, long part4, long part5, long part6, long part7, long part8, long part9, long part10, long part11, long part12, long part13, long part14, long part15) {
      this.part0 = part0;
      this.part1 = part1;
      this.part2 = part2;
      this.part3 = part3;
      this.part4 = part4;
      this.part5 = part5;
      this.part6 = part6;
      this.part7 = part7;
      this.part8 = part8;
      this.part9 = part9;
      this.part10 = part10;
      this.part11 = part11;
      this.part12 = part12;
      this.part13 = part13;
      this.part14 = part14;
      this.part15 = part15;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && other instanceof SixteenLongKey) {
         SixteenLongKey key = (SixteenLongKey)other;
         if(!PackedValues.isEqual(this.part0, key.part0)) {
            return false;
         } else if(!PackedValues.isEqual(this.part1, key.part1)) {
            return false;
         } else if(!PackedValues.isEqual(this.part2, key.part2)) {
            return false;
         } else if(!PackedValues.isEqual(this.part3, key.part3)) {
            return false;
         } else if(!PackedValues.isEqual(this.part4, key.part4)) {
            return false;
         } else if(!PackedValues.isEqual(this.part5, key.part5)) {
            return false;
         } else if(!PackedValues.isEqual(this.part6, key.part6)) {
            return false;
         } else if(!PackedValues.isEqual(this.part7, key.part7)) {
            return false;
         } else if(!PackedValues.isEqual(this.part8, key.part8)) {
            return false;
         } else if(!PackedValues.isEqual(this.part9, key.part9)) {
            return false;
         } else if(!PackedValues.isEqual(this.part10, key.part10)) {
            return false;
         } else if(!PackedValues.isEqual(this.part11, key.part11)) {
            return false;
         } else if(!PackedValues.isEqual(this.part12, key.part12)) {
            return false;
         } else if(!PackedValues.isEqual(this.part13, key.part13)) {
            return false;
         } else if(!PackedValues.isEqual(this.part14, key.part14)) {
            return false;
         } else {
            // Reaching this point means parts 0 to 14 matched, so the last part decides.
            return PackedValues.isEqual(this.part15, key.part15);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The hash starts from Long.hashCode(part0) times 31, and each SharedOps.hashWith step folds
      // in the next part, part1 to part14, with multiplier 31. Long.hashCode(part15) is then added
      // with no further multiply, so two keys differing only in part15 differ in hash by exactly
      // the difference of that part's Long.hashCode.
      int stable = PackedValues.stable;
      int hash = SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(SharedOps.hashWith(Long.hashCode(this.part0) * 31, 31, this.part1), 31, this.part2), 31, this.part3), 31, this.part4), 31, this.part5), 31, this.part6), 31, this.part7), 31, this.part8), 31, this.part9), 31, this.part10), 31, this.part11), 31, this.part12), 31, this.part13), 31, this.part14);
      return Long.hashCode(this.part15) + hash;
   }
}
