package my.magnum.magnum4d.core.enums;

import my.magnum.magnum4d.R;

/**
 * How a column was picked. The id stored on a column is the origin's icon, which the coupon rows
 * show; 0 means no origin yet.
 */
public enum ColumnOrigin {
    RANDOM_PICK(R.drawable.ic_origin_random),
    MANUAL_PICK(R.drawable.ic_origin_manual),
    DICTIONARY_PICK(R.drawable.ic_origin_dictionary),
    FAVORITE_PICK(R.drawable.ic_origin_favorite),
    STATISTICS_PICK(R.drawable.ic_origin_stats);

    private final int originId;

    ColumnOrigin(int originId) {
        this.originId = originId;
    }

    public int getOriginId() {
        return originId;
    }
}
