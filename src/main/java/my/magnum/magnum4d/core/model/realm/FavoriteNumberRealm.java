/*
 * Stores a favourite number in Realm as one joined string and converts it to and from a
 * ColumnNumber that holds one string per digit. The public getter splits the string and the public
 * setter joins the list, while the realmGet$/realmSet$ pair is the field access that Realm's proxy
 * interface requires.
 */
package my.magnum.magnum4d.core.model.realm;

import io.realm.RealmObject;
import io.realm.my_magnum_magnum4d_core_model_realm_FavoriteNumberRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

public class FavoriteNumberRealm extends RealmObject implements my_magnum_magnum4d_core_model_realm_FavoriteNumberRealmRealmProxyInterface {
    private String normalDigits;

    public FavoriteNumberRealm() {
        // A managed proxy needs its realm context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Splits the stored string into one-character strings, so "0427" becomes ["0","4","2","7"]. A
     * new ColumnNumber is built on every call.
     */
    public ColumnNumber getNormalDigits() {
        ColumnNumber columnNumber = new ColumnNumber();
        ArrayList<String> arrayList = new ArrayList<>();
        for (char ch : realmGet$normalDigits().toCharArray()) {
            arrayList.add(String.valueOf(ch));
        }
        columnNumber.setDigits(arrayList);
        return columnNumber;
    }

    @Override
    public String realmGet$normalDigits() {
        return this.normalDigits;
    }

    @Override
    public void realmSet$normalDigits(String normalDigits) {
        this.normalDigits = normalDigits;
    }

    /**
     * A null column or a null digit list leaves the stored value unchanged. Digits are joined with
     * no separator, so ["12","3"] is stored as "123" and reads back as three single digits.
     */
    public void setNormalDigits(ColumnNumber columnNumber) {
        if (columnNumber != null && columnNumber.getDigits() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : columnNumber.getDigits()) {
                stringBuilder.append(s);
            }
            realmSet$normalDigits(stringBuilder.toString());
        }
    }
}
