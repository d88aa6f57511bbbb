package unnamed;

public final class IntrinsicSizeWrapper implements IntrinsicMeasurable {
    /**
     * Selects the enum family in measure: 0, 1 or any other value. dimension and sizeType must
     * belong to the matching family, or the casts in measure throw ClassCastException.
     */
    public final int variant;
    public final IntrinsicMeasurable measurable;
    public final Enum dimension;
    public final Enum sizeType;

    public IntrinsicSizeWrapper(IntrinsicMeasurable intrinsicMeasurable, Enum dimension, Enum sizeType, int variant) {
        this.variant = variant;
        this.measurable = intrinsicMeasurable;
        this.dimension = dimension;
        this.sizeType = sizeType;
    }

    @Override
    public final Object getParentData() {
        return this.measurable.getParentData();
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        return this.measurable.minIntrinsicWidth(i);
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        return this.measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        return this.measurable.maxIntrinsicWidth(i);
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        return this.measurable.maxIntrinsicHeight(i);
    }

    @Override
    public final Placeable measure(long j) {
        int variant = this.variant;
        Enum dimension = this.dimension;
        Enum sizeType = this.sizeType;
        IntrinsicMeasurable measurable = this.measurable;
        // Used as the size of the axis that is not measured when the constraints leave that axis
        // unbounded.
        int i2 = 32767;
        switch (variant) {
            case 0: {
                IntrinsicSizeType type = (IntrinsicSizeType) sizeType;
                IntrinsicDimension dim = (IntrinsicDimension) dimension;
                // Any dimension other than Max selects the min intrinsic query.
                IntrinsicDimension max = IntrinsicDimension.Max;
                FixedSizePlaceable placeable;
                // For Width, the width is the min or max intrinsic width at the maximum height,
                // and the height takes that maximum height. For example, Max with a bounded max
                // height of 500 gives width = maxIntrinsicWidth(500) and height 500; with an
                // unbounded height, the height becomes 32767.
                if (type == IntrinsicSizeType.Width) {
                    int width = dim == max ? measurable.maxIntrinsicWidth(Constraints.getMaxHeight(j)) : measurable.minIntrinsicWidth(Constraints.getMaxHeight(j));
                    int height = Constraints.hasBoundedHeight(j) ? Constraints.getMaxHeight(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 0);
                } else {
                    int height = dim == max ? measurable.maxIntrinsicHeight(Constraints.getMaxWidth(j)) : measurable.minIntrinsicHeight(Constraints.getMaxWidth(j));
                    int width = Constraints.hasBoundedWidth(j) ? Constraints.getMaxWidth(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 0);
                }
                return placeable;
            }
            // Same computation as case 0, using the second enum family, and the placeable receives
            // 1 as its third argument.
            case 1: {
                IntrinsicSizeType2 type = (IntrinsicSizeType2) sizeType;
                IntrinsicDimension2 dim = (IntrinsicDimension2) dimension;
                IntrinsicDimension2 max = IntrinsicDimension2.Max;
                FixedSizePlaceable placeable;
                if (type == IntrinsicSizeType2.Width) {
                    int width = dim == max ? measurable.maxIntrinsicWidth(Constraints.getMaxHeight(j)) : measurable.minIntrinsicWidth(Constraints.getMaxHeight(j));
                    int height = Constraints.hasBoundedHeight(j) ? Constraints.getMaxHeight(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 1);
                } else {
                    int height = dim == max ? measurable.maxIntrinsicHeight(Constraints.getMaxWidth(j)) : measurable.minIntrinsicHeight(Constraints.getMaxWidth(j));
                    int width = Constraints.hasBoundedWidth(j) ? Constraints.getMaxWidth(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 1);
                }
                return placeable;
            }
            // Any variant other than 0 or 1 lands here, using the third enum family and passing 2
            // to the placeable.
            default: {
                IntrinsicSizeType3 type = (IntrinsicSizeType3) sizeType;
                IntrinsicDimension3 dim = (IntrinsicDimension3) dimension;
                IntrinsicDimension3 max = IntrinsicDimension3.Max;
                FixedSizePlaceable placeable;
                if (type == IntrinsicSizeType3.Width) {
                    int width = dim == max ? measurable.maxIntrinsicWidth(Constraints.getMaxHeight(j)) : measurable.minIntrinsicWidth(Constraints.getMaxHeight(j));
                    int height = Constraints.hasBoundedHeight(j) ? Constraints.getMaxHeight(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 2);
                } else {
                    int height = dim == max ? measurable.maxIntrinsicHeight(Constraints.getMaxWidth(j)) : measurable.minIntrinsicHeight(Constraints.getMaxWidth(j));
                    int width = Constraints.hasBoundedWidth(j) ? Constraints.getMaxWidth(j) : i2;
                    placeable = new FixedSizePlaceable(width, height, 2);
                }
                return placeable;
            }
        }
    }
}
