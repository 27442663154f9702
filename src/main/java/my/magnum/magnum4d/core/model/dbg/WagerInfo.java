/*
 * Gson-mapped wrapper whose only field is the list stored under the "dbg" JSON key.
 */
package my.magnum.magnum4d.core.model.dbg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WagerInfo {
  
  @SerializedName("dbg") private List<Dbg> mDbg;
  
  public WagerInfo() {}
  
  public List<Dbg> getDbg() {
    return mDbg;
  }
  
  public void setDbg(List<Dbg> dbg) {
    mDbg = dbg;
  }

}
