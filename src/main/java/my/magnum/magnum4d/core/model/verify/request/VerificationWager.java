/*
 * Holds the list of VerificationDbg entries, written under the JSON key "dbg".
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationWager {

    @SerializedName("dbg")
    private List<VerificationDbg> mDbgs;

    public void setDbg(List<VerificationDbg> dbg) {
        mDbgs = dbg;
    }

}
