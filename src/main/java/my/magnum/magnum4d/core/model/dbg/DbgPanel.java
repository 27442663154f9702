/*
 * Gson-mapped panel holding a requested count, a list of options and a list of selected strings.
 * Helpers format selections as zero-padded two-digit numbers or join them into one string. For one
 * game code, the join reads the first option to decide where to insert an "R" marker.
 */
package my.magnum.magnum4d.core.model.dbg;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DbgPanel {
  
  @SerializedName("requested") private Integer               mRequested;
  @SerializedName("options")   private List<String> mOptions;
  @SerializedName("selection") private List<String> mSelection;
  
  public List<String> getOptions() {
    return mOptions;
  }
  
  public int getRequested() {
    // A missing "requested" key leaves the boxed field null, which is reported as 0 rather than
    // failing on unboxing.
    return mRequested != null ? mRequested : 0;
  }
  
  public List<String> getSelection() {
    return mSelection;
  }
  
  @SuppressLint("DefaultLocale")
  public String getSelectionAs2DigitNumber() {
    if (mSelection == null || mSelection.isEmpty()) {
      return "";
    }
    // Only the first entry is formatted, so "7" becomes "07"; a non-numeric entry makes
    // Integer.valueOf throw NumberFormatException.
    return String.format("%02d", Integer.valueOf(mSelection.get(0)));
  }
  
  @SuppressLint("DefaultLocale")
  public String getSelectionAs2DigitNumberAtIndex(int index) {
    // An index at or past the end returns an empty string rather than throwing; the index must not
    // be negative.
    if (mSelection == null || mSelection.isEmpty() || index >= mSelection.size()) {
      return "";
    }
    return String.format("%02d", Integer.valueOf(mSelection.get(index)));
  }
  
  public String getSelectionsAsString(int gameCode) {
    StringBuilder sb = new StringBuilder();
  
    if (mSelection != null) {
      for (String selection : mSelection) {
        sb.append(selection);
      }
    
      // Example: with game code 2113 and first option "roll2", the position is 1, so selection
      // ["1","2","3","4"] becomes "1R234".
      if (gameCode == 2113 && getOptionsPosition() != -1) {
        sb.insert(getOptionsPosition(), "R");
      }
    }
    return sb.toString();
  }
  
  public void setSelection(List<String> selection) {
    mSelection = selection;
  }
  
  /**
   * Converts the last character of the first option into a zero-based position when the option
   * contains "roll". It returns -1 when options are empty, when "roll" is absent, or when that
   * last character is not a digit (the parse error is printed and swallowed); "roll0" also yields
   * -1.
   */
  private int getOptionsPosition() {
    if (mOptions == null || getOptions().isEmpty()) {
      return -1;
    }
  
    final String option = mOptions.get(0);
    if (option.contains("roll")) {
      try {
        return Integer.parseInt(option.substring(option.length() - 1)) - 1;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

}
