package my.magnum.magnum4d.core.model.dbg;

import com.google.b.a.c_2;

import java.util.List;

/**
 * Holds the list read under the "dbg" key; null when never set.
 */
public class WagerInfo {
  
  @c_2(a = "dbg") private List<Dbg> mDbg;
  
  public WagerInfo() {}
  
  public List<Dbg> getDbg() {
    return mDbg;
  }
  
  public void setDbg(List<Dbg> dbg) {
    mDbg = dbg;
  }

}
