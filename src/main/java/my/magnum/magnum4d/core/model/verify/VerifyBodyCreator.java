/*
 * Turns a Coupon into the nested request body for wager verification: a VerificationGameBody wraps
 * one VerificationWager whose dbg list holds at most one VerificationDbg entry. That entry carries
 * the game id, the participating draws, game-level options and multipliers, and then
 * VerificationBoards, each with multipliers and VerificationPanels holding number selections and
 * game-type options. The normal builder maps each coupon column to one board, while the system
 * builder splits a column's numbers across several boards. Both branch on the coupon's game id and
 * cast each column to the column class that id uses, so a column of another class under that id
 * throws ClassCastException.
 */
package my.magnum.magnum4d.core.model.verify;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.core.model.verify.request.VerificationBoard;
import my.magnum.magnum4d.core.model.verify.request.VerificationDbg;
import my.magnum.magnum4d.core.model.verify.request.VerificationDraws;
import my.magnum.magnum4d.core.model.verify.request.VerificationGameBody;
import my.magnum.magnum4d.core.model.verify.request.VerificationPanel;
import my.magnum.magnum4d.core.model.verify.request.VerificationWager;

public class VerifyBodyCreator {

    /**
     * @param coupon       current coupon
     * @param numberOfDraw passed on to the participating draws
     * @return rebuilt coupon VerificationGameBody
     */
    public static VerificationGameBody verifyNormalCoupon(Coupon coupon, int numberOfDraw) {
        // Both builders fill the same shape: the wager holds a list with at most one dbg entry,
        // and that entry is added only when the coupon has columns.
        VerificationWager verificationWager = new VerificationWager();
        ArrayList<VerificationDbg> verificationDbgs = new ArrayList<>();
        VerificationDbg verificationDbg = new VerificationDbg();
        // Game id 1234 goes out as 2163 and every other id passes through unchanged, so a coupon
        // with id 1234 yields gameId 2163; the switch below still branches on the coupon's own id.
        verificationDbg.setGameId(coupon.getGameId() == 1234 ? 2163 : coupon.getGameId());
        // Participating draws come from the coupon's multiple-draws value together with the
        // caller's numberOfDraw.
        verificationDbg.setParticipatingDraws(new VerificationDraws(coupon.getMultipleDraws(), numberOfDraw));

        // For ids 2178 and 2113 the game-level options list holds exactly one entry, the coupon's
        // wager type.
        if (coupon.getGameId() == 2178
                || coupon.getGameId() == 2113) {
            ArrayList<String> options = new ArrayList<>();
            String wagerType = coupon.getWagerType();
            options.add(wagerType);
            verificationDbg.setOptions(options);
        } else if (coupon.getGameId() == 1234) {// game level options field
            ArrayList<String> options = new ArrayList<>();
            options.add("mgold");
            verificationDbg.setOptions(options);
        }

        // Id 5285 gets an explicit empty list, so its options field is set rather than left unset.
        if (coupon.getGameId() == 5285) {// Passing empty Options Array
            verificationDbg.setOptions(new ArrayList<String>());
        }

        // Only id 2178 carries a game-level multiplier list, fixed at [2].
        if (coupon.getGameId() == 2178) {// adding the game level multipliers
            ArrayList<Integer> multipliers = new ArrayList<>();
            multipliers.add(2);
            verificationDbg.setMultipliers(multipliers);
        }

        // With null columns no dbg entry is added, so the wager goes out with an empty dbg list.
        if (coupon.getColumns() != null) {
            // adding boards
            ArrayList<VerificationBoard> verificationBoards = new ArrayList<>();
            ArrayList<? extends Column> columns = coupon.getColumns();
            // Board ids are the column's index in the list, so null columns are skipped but still
            // use up an id: columns [a, null, b] give boards 0 and 2.
            for (int i = 0; i < columns.size(); i++) {
                Column couponColumn = columns.get(i);
                if (couponColumn != null) {

                    VerificationBoard verificationBoard = new VerificationBoard();
                    // Each column gets fresh multiplier and option lists, so boards never share
                    // them.
                    ArrayList<Integer> multipliers = new ArrayList<>();
                    ArrayList<String> options = new ArrayList<>();

                    ArrayList<VerificationPanel> verificationPanels = new ArrayList<>();
                    // adding panels
                    switch (coupon.getGameId()) {
                        case 2178:
                            verificationBoard.setBoardId(i);
                            // Id 2178 columns must be PowerballColumn, and each board gets its own
                            // multiplier list [2] alongside the game-level one.
                            PowerballColumn column = (PowerballColumn) couponColumn;
                            // adding multiplier
                            multipliers.add(2);
                            verificationBoard.setMultipliers(multipliers);
                            options = new ArrayList<>();
                            List<Integer> selection = new ArrayList<>();

                            // One panel per entry in numbers. A panel gets options only when a
                            // non-null game type exists at the same index, and a selection only
                            // when that number is non-null; otherwise the panel is still added
                            // with those fields unset.
                            for (int j = 0; j < column.getNumbers().size(); j++) {
                                VerificationPanel panel1 = new VerificationPanel();
                                options = new ArrayList<>();
                                if (j < column.getGameTypes().size()) {
                                    if (column.getGameTypes().get(j) != null) {
                                        options.add(column.getGameTypes().get(j).getGameCode());
                                        panel1.setOptions(options);
                                    }
                                }
                                if (column.getNumbers().get(j) != null) {
                                    // selection keeps pointing at the digit list of the last
                                    // non-null number, and the powerball loop below extends that
                                    // list; numbers [A, null] leave it on A's list.
                                    selection = column.getNumbers().get(j).getDigitsAsIntegerList();
                                    panel1.setSelection(selection);
                                }
                                verificationPanels.add(panel1);
                            }
                            // powerballs are appended to the last selection
                            for (int j = 0; j < column.getPowerballs().size(); j++) {
                                if (column.getPowerballs().get(j) != null) {
                                    // Null powerball entries are skipped, and every other entry
                                    // adds its digits as a single integer.
                                    selection.add(column.getPowerballs().get(j).getDigitsAsInteger());
                                }
                            }

                            verificationBoard.setVerificationPanels(verificationPanels);
                            verificationBoards.add(verificationBoard);
                            break;

                        case 2163:
                        case 1234:
                            // Ids 2163 and 1234 both use JackpotGoldColumn. The board multiplier
                            // is the column's own multiplier, and the board always has two panels:
                            // the main number's digits, then the special number.
                            JackpotGoldColumn couponGoldColumn = (JackpotGoldColumn) couponColumn;
                            verificationBoard.setBoardId(i);
                            multipliers.add(couponGoldColumn.getColumnMultiplier());
                            verificationBoard.setMultipliers(multipliers);
                            VerificationPanel verificationPanel1 = new VerificationPanel();
                            verificationPanel1.setSelection(couponGoldColumn.getNumber().getDigitsAsIntegerList());
                            verificationPanels.add(verificationPanel1);
                            // for the Special board
                            VerificationPanel verificationPanel2 = new VerificationPanel();
                            verificationPanel2.setSelection(couponGoldColumn.getSpecialNumberAsInteger());
                            verificationPanels.add(verificationPanel2);
                            verificationBoard.setVerificationPanels(verificationPanels);
                            verificationBoards.add(verificationBoard);
                            break;
                        case 5285:
                            // adding boards
                            verificationBoard.setBoardId(i);
                            // Id 5285 uses LifeColumn with a fixed board multiplier of 1 and one
                            // panel whose requested count equals the number of picked numbers, so
                            // six numbers give requested 6.
                            LifeColumn lifeColumn = (LifeColumn) couponColumn;
                            multipliers.add(1);
                            verificationBoard.setMultipliers(multipliers);
                            VerificationPanel verificationPanel = new VerificationPanel();

                            // Adding Options to Panel ROW
                            ArrayList<String> opt = new ArrayList<>();
                            // Panel options are an explicit empty list, matching the empty
                            // game-level list set above.
                            verificationPanel.setOptions(opt);

                            // Adding Selection ROW
                            verificationPanel.setSelection(lifeColumn.getNumbersAsInteger());

                            // Adding Requested ROW
                            verificationPanel.setRequested(lifeColumn.getNumbersAsInteger().size());

                            // Adding Panels to Board
                            verificationPanels.add(verificationPanel);
                            verificationBoard.setVerificationPanels(verificationPanels);

                            // Adding Boards to coupon
                            verificationBoards.add(verificationBoard);
                            break;
                        case 2110:
                            verificationBoard.setBoardId(i);
                            // Id 2110 uses ClassicColumn, and the board multipliers are the big
                            // forecast then the small forecast in that order, so big 3 and small 1
                            // give [3, 1].
                            ClassicColumn classicColumn = (ClassicColumn) couponColumn;
                            // adding big and small forecast multipliers
                            multipliers.add(classicColumn.getBigForecast());
                            multipliers.add(classicColumn.getSmallForecast());
                            verificationBoard.setMultipliers(multipliers);
                            VerificationPanel verificationPanelClassic = new VerificationPanel();
                            // The column's game type is read without a null check, so every id
                            // 2110 column needs one; its code becomes the panel's single option.
                            options.add(classicColumn.getGameType().getGameCode());
                            verificationPanelClassic.setOptions(options);
                            verificationPanelClassic.setSelection(classicColumn.getNumber().getDigitsAsIntegerList());
                            verificationPanels.add(verificationPanelClassic);
                            verificationBoard.setVerificationPanels(verificationPanels);
                            verificationBoards.add(verificationBoard);
                            break;
                        case 2113:
                            verificationBoard.setBoardId(i);
                            // Id 2113 uses JackpotColumn with board multiplier 1 and one panel per
                            // number, following the same per-index rules for options and selection
                            // as id 2178 but with no powerballs.
                            JackpotColumn jackpotColumn = (JackpotColumn) couponColumn;
                            multipliers.add(1);
                            verificationBoard.setMultipliers(multipliers);
                            for (int j = 0; j < jackpotColumn.getNumbers().size(); j++) {
                                VerificationPanel verificationPanelJackpot = new VerificationPanel();
                                options = new ArrayList<>();
                                if (j < jackpotColumn.getGameTypes().size()) {
                                    if (jackpotColumn.getGameTypes().get(j) != null) {
                                        options.add(jackpotColumn.getGameTypes().get(j).getGameCode());
                                        verificationPanelJackpot.setOptions(options);
                                    }
                                }

                                if (jackpotColumn.getNumbers().get(j) != null) {
                                    verificationPanelJackpot.setSelection(jackpotColumn.getNumbers().get(j).getDigitsAsIntegerList());
                                }
                                verificationPanels.add(verificationPanelJackpot);
                            }
                            verificationBoard.setVerificationPanels(verificationPanels);
                            verificationBoards.add(verificationBoard);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The boards are set even when the list is empty, so a coupon whose id has no case
            // still gets a dbg entry with no boards.
            verificationDbg.setVerificationBoards(verificationBoards);
            verificationDbgs.add(verificationDbg);
        }

        // The body is returned in every case, even when dbg is empty.
        verificationWager.setDbg(verificationDbgs);
        return new VerificationGameBody(verificationWager);
    }

    /**
     * @param coupon       current coupon to be built
     * @param numberOfDraw passed on to the participating draws
     * @return system coupon VerificationGameBody
     */
    public static VerificationGameBody verifySystemCoupon(Coupon coupon, int numberOfDraw) {
        VerificationWager verificationWager = new VerificationWager();
        ArrayList<VerificationDbg> verificationDbgs = new ArrayList<>();
        VerificationDbg verificationDbg = new VerificationDbg();
        // Unlike the normal builder, the game id is not remapped here, and only ids 2178 and 2113
        // produce boards; any other id yields a dbg entry with an empty board list.
        verificationDbg.setGameId(coupon.getGameId());
        verificationDbg.setParticipatingDraws(new VerificationDraws(coupon.getMultipleDraws(), numberOfDraw));

        // Both 2178 and 2113 get the same single wager-type option as in the normal builder, and
        // no other id gets game-level options.
        if (coupon.getGameId() == 2178
                || coupon.getGameId() == 2113) {
            ArrayList<String> options = new ArrayList<>();
            String wagerType = coupon.getWagerType();
            options.add(wagerType);
            verificationDbg.setOptions(options);
        }

        // The game-level multiplier [2] applies to id 2178 only; the boards built below carry no
        // multipliers.
        if (coupon.getGameId() == 2178) {// adding the game level multipliers
            ArrayList<Integer> multipliers = new ArrayList<>();
            multipliers.add(2);
            verificationDbg.setMultipliers(multipliers);
        }

        if (coupon.getColumns() != null) {
            // adding boards
            ArrayList<VerificationBoard> verificationBoards = new ArrayList<>();
            ArrayList<? extends Column> columns = coupon.getColumns();
            // Each non-null column is handled on its own and its boards are appended to one shared
            // list; board ids restart for each column, so two columns can produce boards with the
            // same id.
            for (int i = 0; i < columns.size(); i++) {
                Column couponColumn = columns.get(i);
                if (couponColumn != null) {
                    // adding panels
                    switch (coupon.getGameId()) {
                        case 2178:
                            // one board per number, each followed by the powerballs panel
                            for (int j = 0; j < ((PowerballColumn) couponColumn).getNumbers().size(); j++) {
                                VerificationBoard verificationBoard = new VerificationBoard();
                                ArrayList<VerificationPanel> verificationPanels = new ArrayList<>();
                                // Board ids start at 1: numbers [A, B, C] give boards 1, 2 and 3,
                                // each holding A, B or C followed by the powerball panel.
                                int boardId = j + 1;
                                verificationBoard.setBoardId(boardId);
                                VerificationPanel panel = new VerificationPanel();
                                List<Integer> selection = new ArrayList<>();
                                // A null number leaves that board's first panel without a
                                // selection, but the panel and the board are still added.
                                if (((PowerballColumn) couponColumn).getNumbers().get(j) != null) {
                                    selection = ((PowerballColumn) couponColumn).getNumbers().get(j).getDigitsAsIntegerList();
                                    panel.setSelection(selection);
                                }
                                verificationPanels.add(panel);

                                List<Integer> selection2 = new ArrayList<>();
                                VerificationPanel panel2 = new VerificationPanel();
                                // The powerball panel is rebuilt for every board from the same
                                // powerballs, skipping null entries, and it always gets a
                                // selection even if that selection ends up empty.
                                for (int k = 0; k < ((PowerballColumn) couponColumn).getPowerballs().size(); k++) {
                                    if (((PowerballColumn) couponColumn).getPowerballs().get(k) != null) {
                                        selection2.add(((PowerballColumn) couponColumn).getPowerballs().get(k).getDigitsAsInteger());
                                    }
                                }
                                panel2.setSelection(selection2);
                                verificationPanels.add(panel2);

                                verificationBoard.setVerificationPanels(verificationPanels);
                                verificationBoards.add(verificationBoard);
                            }
                            break;

                        case 2113:
                            // two numbers per board
                            for (int j = 0; j < ((JackpotColumn) couponColumn).getNumbers().size(); j += 2) {
                                VerificationBoard verificationBoard = new VerificationBoard();
                                ArrayList<VerificationPanel> verificationPanels = new ArrayList<>();
                                // The board id is the index of the second number, one above j:
                                // numbers [n0..n4] give board 1 with n0 and n1, board 3 with n2
                                // and n3, and board 5 with n4 alone.
                                int nextIndex = j + 1;
                                verificationBoard.setBoardId(nextIndex);
                                VerificationPanel verificationPanelJackpot = new VerificationPanel();
                                List<String> options = new ArrayList<>();
                                // The first panel is added even when its number is null; it then
                                // has no selection, and it has options only if a game type exists
                                // at index j.
                                if (((JackpotColumn) couponColumn).getNumbers().get(j) != null) {
                                    verificationPanelJackpot.setSelection(((JackpotColumn) couponColumn).getNumbers().get(j).getDigitsAsIntegerList());
                                }
                                if (j < ((JackpotColumn) couponColumn).getGameTypes().size()) {
                                    if (((JackpotColumn) couponColumn).getGameTypes().get(j) != null) {
                                        options.add(((JackpotColumn) couponColumn).getGameTypes().get(j).getGameCode());
                                        verificationPanelJackpot.setOptions(options);
                                    }
                                }
                                verificationPanels.add(verificationPanelJackpot);

                                // for the second row of the board
                                if (nextIndex < ((JackpotColumn) couponColumn).getNumbers().size()
                                        && ((JackpotColumn) couponColumn).getNumbers().get(nextIndex) != null) {
                                    // This is reached only when the next number exists and is
                                    // non-null, so an odd count such as five numbers leaves the
                                    // last board with a single panel.
                                    VerificationPanel verificationPanelJackpot2 = new VerificationPanel();
                                    List<String> options2 = new ArrayList<>();
                                    verificationPanelJackpot2.setSelection(((JackpotColumn) couponColumn).getNumbers().get(nextIndex).getDigitsAsIntegerList());
                                    verificationPanels.add(verificationPanelJackpot2);

                                    // The second panel's options follow the same rule and are set
                                    // only when a non-null game type sits at nextIndex.
                                    if (nextIndex < ((JackpotColumn) couponColumn).getGameTypes().size()) {
                                        if (((JackpotColumn) couponColumn).getGameTypes().get(nextIndex) != null) {
                                            options2.add(((JackpotColumn) couponColumn).getGameTypes().get(nextIndex).getGameCode());
                                            verificationPanelJackpot2.setOptions(options2);
                                        }
                                    }
                                }
                                verificationBoard.setVerificationPanels(verificationPanels);
                                verificationBoards.add(verificationBoard);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // As in the normal builder, the boards are set and the dbg entry is added even when no
            // board was built, while a null column list adds no dbg entry.
            verificationDbg.setVerificationBoards(verificationBoards);
            verificationDbgs.add(verificationDbg);
        }

        verificationWager.setDbg(verificationDbgs);
        return new VerificationGameBody(verificationWager);
    }
}
