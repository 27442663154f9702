/*
 * Plain model of a chest. It stores a column number built from a digit string, a blacklisting
 * value, English and Chinese descriptions, an id, and a picture location formed by appending a
 * file name to a fixed prefix.
 */
package my.magnum.magnum4d.core.model.game;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

public class TreasureChest {
  
  private ColumnNumber columnNumber;
  private int blacklisting;
  private String descriptionEN;
  private String descriptionCH;
  private int id;
  /**
   * Starts as a fixed prefix so that setPictureFilename can append the file name to it.
   */
  private String pictureFilename =
          "https://s3-ap-southeast-1.amazonaws.com/static.example/treasure_chest/";
  
  public int getBlacklisting() {
    return blacklisting;
  }
  
  public ColumnNumber getColumnNumber() {
    return columnNumber;
  }
  
  public String getDescriptionCH() {
    return descriptionCH;
  }
  
  public String getDescriptionEN() {
    return descriptionEN;
  }
  
  public int getId() {
    return id;
  }
  
  public String getPictureFilename() {
    return pictureFilename;
  }
  
  public void setBlacklisting(int blacklisting) {
    this.blacklisting = blacklisting;
  }
  
  /**
   * Splits the string into one-character strings, so "1234" becomes ["1","2","3","4"]; null gives
   * an empty list. The ColumnNumber is always built with 4 as its argument, however many
   * characters arrive.
   */
  public void setColumnNumber(String digits) {
    final ArrayList<String> listString = new ArrayList<>();
    final ColumnNumber columnNumber = new ColumnNumber(4);
  
    if (digits != null) {
      for (char c : digits.toCharArray()) {
        listString.add(String.valueOf(c));
      }
    }
    columnNumber.setDigits(listString);
    this.columnNumber = columnNumber;
  }
  
  public void setDescriptionCH(String descriptionCH) {
    this.descriptionCH = descriptionCH;
  }
  
  public void setDescriptionEN(String descriptionEN) {
    this.descriptionEN = descriptionEN;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setPictureFilename(String pictureFilename) {
    // Appends rather than assigns, so each call adds to the current value; two calls with "a.png"
    // give the prefix followed by "a.pnga.png".
    this.pictureFilename += pictureFilename;
  }

}
