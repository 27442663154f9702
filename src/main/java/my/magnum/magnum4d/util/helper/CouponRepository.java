package my.magnum.magnum4d.util.helper;

import java.util.HashMap;
import java.util.Map;

import my.magnum.magnum4d.core.model.game.lottery.Coupon;

/**
 * The coupon being filled in for each game, kept while the app runs so that leaving the coupon
 * screen and coming back keeps its columns.
 */
public final class CouponRepository {
    private static final CouponRepository INSTANCE = new CouponRepository();

    private final Map<Integer, Coupon> coupons = new HashMap<>();

    private CouponRepository() {
    }

    public static CouponRepository getInstance() {
        return INSTANCE;
    }

    public Coupon getCoupon(int gameId) {
        return coupons.get(gameId);
    }

    public void saveCoupon(int gameId, Coupon coupon) {
        coupons.put(gameId, coupon);
    }

    public void clearCoupon(int gameId) {
        coupons.remove(gameId);
    }
}
